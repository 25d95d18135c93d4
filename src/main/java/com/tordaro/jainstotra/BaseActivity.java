package com.tordaro.jainstotra;

import android.app.Activity;

/**
 * Common parent of the app's screens; they use nothing beyond Activity's own members.
 */
public class BaseActivity extends Activity {
}
