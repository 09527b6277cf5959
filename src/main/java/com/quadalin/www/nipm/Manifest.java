/*
 * Holds the app's own permission name as a constant.
 */
package com.quadalin.www.nipm;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.quadalin.www.nipm.permission.C2D_MESSAGE";
    }
}
