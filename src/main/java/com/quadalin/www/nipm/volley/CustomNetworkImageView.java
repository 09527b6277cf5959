package com.quadalin.www.nipm.volley;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * The speaker photo view of the rating rows.
 */
public class CustomNetworkImageView extends NetworkImageView {

    public CustomNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
