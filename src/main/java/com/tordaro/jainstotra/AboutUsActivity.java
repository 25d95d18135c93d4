/*
 * Shows the about screen from the activity_about_us layout, in a window with no title bar.
 */
package com.tordaro.jainstotra;

import android.os.Bundle;
import android.view.Window;

public class AboutUsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about_us);
    }
}
