package com.tordaro.jainstotra.ui;

import android.view.ViewGroup;

public class IMWrapperFunctions {

    /**
     * The layout size that fills the parent.
     */
    public static int getParamFillParent() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
