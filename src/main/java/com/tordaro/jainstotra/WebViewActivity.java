/*
 * Shows the link held by a JainCyclopediaPaath, which arrives in the "paath" intent extra, either
 * as a full-screen video or as an in-app browser with a four-button bar at the bottom. onCreate
 * reads the URL and picks the path by how the URL ends. Video URLs go to a VideoView that closes
 * the activity when playback ends or fails. Any other URL goes to a WebView laid out above the bar
 * that buildStatusBar adds. The shared WebViewClient hands non-web schemes and store links to
 * other apps and keeps the forward icon in step with the WebView history, and onDestroy releases
 * the WebView when one was built.
 */
package com.tordaro.jainstotra;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.tordaro.jainstotra.modal.JainCyclopediaPaath;
import com.tordaro.jainstotra.ui.IMCustomView;
import com.tordaro.jainstotra.ui.IMCustomView.SwitchIconType;
import com.tordaro.jainstotra.ui.IMWrapperFunctions;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {
    public final static String EXTRA_URL = "extra_url";
    public final static String EXTRA_BROWSER_ACTIVITY_TYPE = "extra_browser_type";
    public final static int GET_IMAGE = 101;

    /**
     * Bar height in density-independent units; buildStatusBar multiplies it by mDensity, so at a
     * density of 2.0 the bar is 88 pixels tall.
     */
    private static final int STATUS_BAR_HEIGHT = 44;
    /**
     * View id given to the button bar so the WebView can be placed ABOVE it in the RelativeLayout.
     */
    private static final int BUTTON_BAR_ID = 100;
    public final static int EXTRA_BROWSER_STATUS_BAR = 101;

    private WebView mBrowserWebview;
    /**
     * Display density scale read in onCreate; it must be set before buildStatusBar sizes the bar
     * and icons.
     */
    private float mDensity;
    /**
     * Created only by buildStatusBar, so it is null on the video path; the page callbacks check
     * for null before touching it.
     */
    private IMCustomView mForwardButton;

    private VideoView videoView;
    private MediaController mediaControls;
    private RelativeLayout rlParent;

    /**
     * Attached only to the browser WebView; the page start and finish callbacks drive the forward
     * icon, and the URL override sends some links out of the app.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mForwardButton != null) {
                // While a new page loads the forward state is not yet known, so the icon is shown
                // inactive until onPageFinished checks the history.
                mForwardButton.setSwitchInt(IMCustomView.SwitchIconType.FORWARD_INACTIVE);
                mForwardButton.invalidate();
            }
        };
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mForwardButton != null) {
                if (view.canGoForward()) {
                    mForwardButton.setSwitchInt(IMCustomView.SwitchIconType.FORWARD_ACTIVE);
                    mForwardButton.invalidate();
                } else {
                    mForwardButton.setSwitchInt(IMCustomView.SwitchIconType.FORWARD_INACTIVE);
                    mForwardButton.invalidate();
                }
            }
            // Pushes cookies to storage after each page; this relies on createInstance having run
            // in onCreate.
            CookieSyncManager.getInstance().sync();
        };
        // Returns true when the URL was handed to another app, so the WebView does not load it,
        // and false for ordinary http or https links, which the WebView then loads itself.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null) return false;
            boolean retVal = false;
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            Intent mainIntent = null;
            // Any scheme other than http or https, such as mailto: or tel:, is offered to the
            // system as a VIEW intent.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                mainIntent = new Intent(Intent.ACTION_VIEW, uri);
            }
            if ("play.google.com".equals(host) || "market.android.com".equals(host)) {
                String query = uri.getQuery();
                String gpUrl = "market://details?" + query;
                mainIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(gpUrl));
            }
            if (mainIntent != null) {
                try {
                    startActivity(mainIntent);
                    finish();
                } catch (ActivityNotFoundException e) {
                    Log.w("Inmobi",
                            "Unable to start activity for " + url + ". Ensure that your phone can handle this intent.");
                }
                // Set to true even when no app could handle the intent, so such a link is neither
                // opened elsewhere nor loaded in the WebView.
                retVal = true;
            }
            return retVal;
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which happens at the end of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full screen is set below API 9 and from API 11 up, so devices on API 9 and 10 keep the
        // status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD || Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mDensity = getResources().getDisplayMetrics().density;
        JainCyclopediaPaath paath = (JainCyclopediaPaath)getIntent().getSerializableExtra("paath");
        String urlToLoad = paath.getJainCyclopeDiaUrl();
        // createInstance must come before any getInstance call, here and in onPageFinished.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        // With a null URL no layout is built and the content view is left unset.
        if (urlToLoad!= null)
        {
            rlParent = new RelativeLayout(this);
            rlParent.setBackgroundColor(Color.WHITE);
            // Used by whichever branch runs; only the browser branch adds positioning rules to it.
            RelativeLayout.LayoutParams paramWebView = new RelativeLayout.LayoutParams(
                    IMWrapperFunctions.getParamFillParent(),IMWrapperFunctions.getParamFillParent());
            // Matched only on the final characters, with no dot, so a URL ending in "/clip.mp4"
            // plays as video and every other URL opens in the browser.
            if (urlToLoad.endsWith("avi") || urlToLoad.endsWith("mp4") || urlToLoad.endsWith("mov")) {
                videoView = new VideoView(this);
                if (mediaControls == null) {
                    mediaControls = new MediaController(this);
                }
                videoView.setMediaController(mediaControls);
                videoView.setVideoPath(urlToLoad);
                videoView.requestFocus();
                videoView.start();
                // A timeout of 0 keeps the controls visible until they are hidden. They are shown
                // once the view is attached, when its window token exists.
                videoView.post(new Runnable() {
                    @Override
                    public void run() {
                        mediaControls.show(0);
                    }
                });
                rlParent.addView(videoView, paramWebView);
                // When playback ends the activity closes; the video screen has no button bar.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        finish();
                    }
                });
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener; the activity closes either way.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Log.e("Inmobi","An error occured while playing video.\nWhat:" + what+ "\textra:" + extra);
                        finish();
                        return true;
                    }
                });
            } else {

                mBrowserWebview = new WebView(this);
                // Pins the WebView from the top down to the bar's top edge; the bar carrying
                // BUTTON_BAR_ID is added right after by buildStatusBar.
                paramWebView.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                paramWebView.addRule(RelativeLayout.ABOVE, BUTTON_BAR_ID);
                rlParent.addView(mBrowserWebview, paramWebView);
                buildStatusBar(rlParent);

                mBrowserWebview.getSettings().setJavaScriptEnabled(true);
                mBrowserWebview.setWebViewClient(mWebViewClient);
                // Wide viewport with overview mode lays a page out at its own width and zooms out
                // to fit the screen.
                mBrowserWebview.getSettings().setLoadWithOverviewMode(true);
                mBrowserWebview.getSettings().setUseWideViewPort(true);
                // Loading starts only after the client is set, so the first page already goes
                // through the override and forward-icon updates.
                mBrowserWebview.loadUrl(urlToLoad);
            }
            setContentView(rlParent);
        }
    }

    /**
     * Builds the bottom bar of four equal icons (close, refresh, back, forward), each turning cyan
     * on press and acting on release; it needs mDensity set, and its handlers use mBrowserWebview.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void buildStatusBar(ViewGroup mainLayout) {

        LinearLayout layButtonBar = new LinearLayout(this);
        layButtonBar.setOrientation(LinearLayout.HORIZONTAL);
        layButtonBar.setId(BUTTON_BAR_ID);
        // A weight sum of 100 with each icon weighted 25 splits the width into four equal
        // quarters.
        layButtonBar.setWeightSum(100);
        // Consumes touches on the bar itself so they are not passed on to the layout behind it.
        layButtonBar.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        layButtonBar.setBackgroundResource(android.R.drawable.bottom_bar);
        layButtonBar.setBackgroundColor(Color.GRAY);
        RelativeLayout.LayoutParams paramButtonBar = new RelativeLayout.LayoutParams(
                IMWrapperFunctions.getParamFillParent(),
                (int) (STATUS_BAR_HEIGHT * mDensity));
        paramButtonBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainLayout.addView(layButtonBar, paramButtonBar);
        // One params object is shared by all four icons, so changing it changes the size of every
        // icon.
        LinearLayout.LayoutParams paramIcons = new LinearLayout.LayoutParams(
                IMWrapperFunctions.getParamFillParent(),
                IMWrapperFunctions.getParamFillParent());
        paramIcons.weight = 25;
        IMCustomView close = new IMCustomView(this, mDensity,
                SwitchIconType.CLOSE_ICON);
        layButtonBar.addView(close, paramIcons);
        close.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN is what makes Android deliver the matching
                // ACTION_UP; the action runs on release, after the press colour is reset to grey.
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    v.setBackgroundColor(Color.GRAY);
                    finish();
                }
                else if(event.getAction() == MotionEvent.ACTION_DOWN)
                    v.setBackgroundColor(Color.CYAN);
                return true;
            }
        });

        IMCustomView refresh = new IMCustomView(this, mDensity,
                SwitchIconType.REFRESH);
        layButtonBar.addView(refresh, paramIcons);
        refresh.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    v.setBackgroundColor(Color.GRAY);
                    mBrowserWebview.reload();
                }
                else if(event.getAction() == MotionEvent.ACTION_DOWN)
                    v.setBackgroundColor(Color.CYAN);
                return true;
            }
        });

        IMCustomView back = new IMCustomView(this, mDensity,
                SwitchIconType.BACK);
        layButtonBar.addView(back, paramIcons);
        back.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    v.setBackgroundColor(Color.GRAY);
                    // With no earlier page in the history, back closes the activity instead.
                    if (mBrowserWebview.canGoBack()) {
                        mBrowserWebview.goBack();
                    } else {
                        finish();
                    }
                }
                else if(event.getAction() == MotionEvent.ACTION_DOWN)
                    v.setBackgroundColor(Color.CYAN);
                return true;
            }
        });

        // Kept in a field so the WebViewClient can switch its icon between active and inactive.
        mForwardButton = new IMCustomView(this, mDensity,
                SwitchIconType.FORWARD_INACTIVE);
        layButtonBar.addView(mForwardButton, paramIcons);
        mForwardButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    v.setBackgroundColor(Color.GRAY);
                    // Does nothing when there is no later page; the icon state itself is set by
                    // the page callbacks.
                    if (mBrowserWebview.canGoForward()) {
                        mBrowserWebview.goForward();
                    }
                }
                else if(event.getAction() == MotionEvent.ACTION_DOWN)
                    v.setBackgroundColor(Color.CYAN);
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when a video was shown; otherwise loading is stopped and the WebView is destroyed
        // as the activity goes.
        if (mBrowserWebview != null) {
            mBrowserWebview.stopLoading();
            mBrowserWebview.destroy();
        }
    }


}
