/*
 * Checks the web screen opened for a Jaincyclopedia entry, which loads the entry's page into a
 * WebView beside a bar of four buttons. Its WebViewClient decides which links stay inside the
 * screen. Each test builds a fresh activity through open and finds views by their position in the
 * hierarchy.
 */
package com.tordaro.jainstotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tordaro.jainstotra.modal.JainCyclopediaPaath;
import com.tordaro.jainstotra.modal.JainPaath.StotraType;
import com.tordaro.jainstotra.ui.IMCustomView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * The paath extra must be on the Intent before buildActivity, since setup runs creation; the
     * Tirthankar entry leads to the jain-tirthankars URL checked below.
     */
    private static WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("paath", new JainCyclopediaPaath(StotraType.StotraTypeJCTirthankar, RuntimeEnvironment.getApplication()));
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Sends one event at local point (1, 1) straight to the view, so no hit testing against the
     * window takes place.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void pageLoadsAboveTheBarAndCloseFinishes() {
        WebViewActivity activity = open();
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = (WebView) page.getChildAt(0);
        assertEquals("http://jaincyclopedia.org/jain-tirthankars/", shadowOf(webView).getLastLoadedUrl());
        ViewGroup bar = page.findViewById(100);
        assertEquals(4, bar.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertTrue(bar.getChildAt(i) instanceof IMCustomView);
        }
        // The first button acts on release: a down event alone leaves the activity running, and
        // only the up event finishes it.
        touch(bar.getChildAt(0), MotionEvent.ACTION_DOWN);
        assertFalse(activity.isFinishing());
        touch(bar.getChildAt(0), MotionEvent.ACTION_UP);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkThatIsNotWebGoesToAnotherApp() {
        WebViewActivity activity = open();
        WebView webView = (WebView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning false lets the WebView load the https page itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://jaincyclopedia.org/"));
        assertFalse(activity.isFinishing());

        // A mailto link is taken over: true keeps the WebView from loading it, an ACTION_VIEW
        // Intent with the same data goes to another app, and the activity finishes.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:someone@app.example"));
        Intent handed = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handed.getAction());
        assertEquals("mailto:someone@app.example", handed.getDataString());
        assertTrue(activity.isFinishing());
    }
}
