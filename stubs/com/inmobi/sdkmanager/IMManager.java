package com.inmobi.sdkmanager;

import android.content.Context;

/**
 * Stand-in for the InMobi ad SDK's manager, which is not rebuilt here. It takes the call that
 * MainActivity makes and shows no ads.
 */
public class IMManager {

    public static void initializeOnce(Context context, String appId) {
    }
}
