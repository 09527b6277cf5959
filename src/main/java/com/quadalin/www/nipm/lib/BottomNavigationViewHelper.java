/*
 * Static helper that shows every item's label on a bottom navigation bar and stops items sliding
 * sideways on selection.
 */
package com.quadalin.www.nipm.lib;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * Keeps every bottom tab labelled and in place.
 */
public class BottomNavigationViewHelper {

    public static void removeShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
