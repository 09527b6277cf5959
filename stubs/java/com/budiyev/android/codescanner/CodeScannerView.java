/*
 * Stand-in for the code-scanner library's CodeScannerView, which no registry serves: the place
 * where the camera preview would show. The camera is a device and is not rebuilt here.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
