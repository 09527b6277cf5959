/*
 * Stand-in for the code-scanner library's CodeScanner, which no registry serves. The camera is a
 * device and is not rebuilt: this keeps the decode callback, through which a decoded code
 * reaches the app; starting and releasing the preview do nothing.
 */
package com.budiyev.android.codescanner;

import android.content.Context;

public class CodeScanner {
    private DecodeCallback decodeCallback;

    public CodeScanner(Context context, CodeScannerView view) {
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
    }

    public void releaseResources() {
    }
}
