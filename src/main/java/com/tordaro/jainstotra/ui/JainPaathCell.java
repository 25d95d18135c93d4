/*
 * Shows one paath row and moves its audio image through section, download, unavailable, play and
 * pause looks. refreshCell picks the look from the JainPaath and stores a matching integer tag on
 * the image. downloadAudio swaps the image for a circular progress bar and starts
 * DownloadJSAudioAsync. That task fills the bar as bytes arrive, then calls downloadFinished to
 * restore the image and remove the bar. handlePlayPause, downloadAudio and downloadFinished read
 * the paath field without a null check, so refreshCell must run first.
 */
package com.tordaro.jainstotra.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.pascalwelsch.holocircularprogressbar.HoloCircularProgressBar;
import com.tordaro.jainstotra.R;
import com.tordaro.jainstotra.modal.JSTextView;
import com.tordaro.jainstotra.modal.JainPaath;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JainPaathCell extends FrameLayout {
    /**
     * Created by downloadAudio, filled by onProgressUpdate and removed from btnLayout by
     * downloadFinished.
     */
    private HoloCircularProgressBar progressBar;

    public static JainPaathCell inflate(Context context, ViewGroup viewGrp) {
        return (JainPaathCell) LayoutInflater.from(context).inflate(R.layout.paath_row, viewGrp, false);
    }

    /**
     * Set by refreshCell. The play, download and delete methods act on it.
     */
    protected JainPaath paath;

    public JainPaathCell(Context c) {
        super(c);
    }

    public JainPaathCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JainPaathCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public void refreshCell(JainPaath p) {

        this.paath = p;
        FrameLayout row = (FrameLayout) findViewById(R.id.row);
        Button b = (Button) findViewById(R.id.paathButton);
        ImageView img = (ImageView) findViewById(R.id.paathImageButton);
        JainPaath.StotraType type = p.getStotraType();
        JSTextView tv = (JSTextView) findViewById(R.id.paathText);
        tv.setText(p.getTitle());
        // The Max types and None act as section headers, with a disabled button and no image.
        // Every other type is a playable entry.
        if (type == JainPaath.StotraType.StotraTypeMaxPaath
                || type == JainPaath.StotraType.StotraTypeMaxStotra
                || type == JainPaath.StotraType.StotraTypeMaxAarti
                || type == JainPaath.StotraType.StotraTypeMaxChalisa
                || type == JainPaath.StotraType.StotraTypeNone
                ) {

            b.setEnabled(false);
            img.setVisibility(View.INVISIBLE);
            row.setBackgroundColor(getResources().getColor(R.color.row_section_color));
            img.setTag(111);
        } else {
            row.setBackgroundColor(getResources().getColor(R.color.default_bg_color));
            b.setEnabled(true);
            img.setVisibility(View.VISIBLE);
            b.setTag(p.getStotraType().ordinal());
            b.setFocusable(false);
            // A value of -1 means getAudioPath gives nothing to play. The cell then looks for a
            // copy in external storage, and after that for a CDN address. Any other value goes
            // straight to play or pause.
            if (p.getAudioPath() == -1) {
                if (p.isAudioPresentInExternalDir()) {
                    if (p.isPlaying()) {
                        img.setBackgroundResource(R.drawable.pause);
                        img.setTag(444);
                    } else {
                        img.setBackgroundResource(R.drawable.play);
                        img.setTag(555);
                    }
                } else {
                    // With no CDN address the audio cannot be fetched, so the image is hidden and
                    // the button disabled (tag 333).
                    if (p.getAudioCDNPaath() != null) {
                        img.setTag(222);
                        img.setVisibility(View.VISIBLE);
                        b.setEnabled(true);
                        img.setBackgroundResource(R.drawable.download_flat_orange);
                    } else {
                        img.setTag(333);
                        img.setVisibility(View.INVISIBLE);
                        b.setEnabled(false);
                    }

                }
            } else {
                b.setEnabled(true);
                Log.v("", "audio path exists for " + p.getStotraType());
                if (p.isPlaying()) {
                    img.setBackgroundResource(R.drawable.pause);
                    img.setTag(444);
                } else {
                    img.setBackgroundResource(R.drawable.play);
                    img.setTag(555);
                }

            }
        }


    }

    /**
     * Only redraws the image from paath.isPlaying(). The caller must already have changed the
     * playing state.
     */
    public void handlePlayPause() {

        Log.d("AUDIO", "play/pause for paath:" + paath.getStotraType() + "\tplaying:" + paath.isPlaying());
        playbackPlayPaused(paath.isPlaying());
    }


    /**
     * Swaps only the background. The image tag keeps the 444 or 555 value that refreshCell set.
     */
    public void playbackPlayPaused(boolean isPlaying) {
        ImageView img = (ImageView) findViewById(R.id.paathImageButton);
        if (isPlaying) {
            img.setBackgroundResource(R.drawable.pause);
        } else {
            img.setBackgroundResource(R.drawable.play);
        }
    }

    /**
     * The button is disabled until downloadFinished, so the row cannot start a second download in
     * the meantime. Needs a non-null CDN address and an external path from the paath.
     */
    public void downloadAudio() {
        Log.d("AUDIO", "here:" + paath.getStotraType());
        Button b = (Button) findViewById(R.id.paathButton);
        b.setEnabled(false);
        ImageView img = (ImageView) findViewById(R.id.paathImageButton);
        img.setVisibility(View.INVISIBLE);
        // holographic progress bar
        progressBar = new HoloCircularProgressBar(getContext());
        // Converts 32 dp to pixels. At a density of 2.0 the bar is 64 × 64 px.
        final float scale = getResources().getDisplayMetrics().density;
        int width = (int) (32 * scale);
        int height = (int) (32 * scale);

        progressBar.setMarkerProgress(0.0f);
        progressBar.setProgress(0f);
        LayoutParams ll = new LayoutParams(width, height);
        ll.gravity = Gravity.CENTER;

        progressBar.setLayoutParams(ll);
        progressBar.setProgressColor(getResources().getColor(R.color.kesar_color));
        progressBar.setProgressBackgroundColor(Color.WHITE);

        FrameLayout layout = (FrameLayout) findViewById(R.id.btnLayout);
        layout.addView(progressBar);
        // The task takes the URL as its first argument and the destination file path as its
        // second.
        new DownloadJSAudioAsync(this.getContext()).execute(paath.getAudioCDNPaath(), paath.getAudioPathInExternalDir());


    }


    /**
     * Success needs the file to exist and the last progress value to be 100. Anything else, such
     * as an error at 40 % or a non-200 reply that leaves progress at 0, deletes the partial file
     * and shows the download icon again (tag 222).
     */
    private void downloadFinished(int progress) {
        Log.d("AUDIO", "progress:" + progress);
        Button b = (Button) findViewById(R.id.paathButton);
        b.setEnabled(true);
        ImageView img = (ImageView) findViewById(R.id.paathImageButton);
        img.setVisibility(View.VISIBLE);
        if (paath.isAudioPresentInExternalDir() && progress == 100) {
            img.setBackgroundResource(R.drawable.play);
            img.setTag(555);
        } else {
            img.setTag(222);
            img.setBackgroundResource(R.drawable.download_flat_orange);

            File file = new File(paath.getAudioPathInExternalDir());
            file.delete();

        }

        FrameLayout layout = (FrameLayout) findViewById(R.id.btnLayout);
        // Removes the bar added in downloadAudio, so the restored image is the only thing left in
        // btnLayout.
        layout.removeView(progressBar);
    }

    /**
     * Does nothing when paath is null or has no external copy. The view is changed only if the
     * file is actually deleted. Any exception is printed and ignored, which leaves the row
     * unchanged.
     */
    public void deleteAudio() {
        if (paath != null && paath.isAudioPresentInExternalDir()) {

            try {
                String filePaath = paath.getAudioPathInExternalDir();
                File file = new File(filePaath);
                if (file.exists()) {
                    if (file.delete()) {
                        Button b = (Button) findViewById(R.id.paathButton);
                        ImageView img = (ImageView) findViewById(R.id.paathImageButton);

                        // The row falls back to the same download or unavailable look that
                        // refreshCell uses when there is no local copy.
                        if (paath.getAudioCDNPaath() != null) {
                            img.setVisibility(View.VISIBLE);
                            img.setTag(222);
                            img.setBackgroundResource(R.drawable.download_flat_orange);
                            b.setEnabled(true);
                        } else {
                            b.setEnabled(false);
                            img.setVisibility(View.INVISIBLE);
                            img.setTag(333);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A non-static inner class, so its callbacks can reach the cell's progressBar and
     * downloadFinished directly.
     */
    class DownloadJSAudioAsync extends AsyncTask<String, String, String> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;
        /**
         * Written on the background thread for each chunk, then read once in onPostExecute to
         * decide success.
         */
        int progress;

        public DownloadJSAudioAsync(Context c) {
            this.context = c;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The lock is held from here until onPostExecute releases it, which happens after both
            // success and failure.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();

        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;

            try {

                URL url = new URL(aurl[0]);
                Log.d("AUDIO", "will connect");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Each connect or read waits at most 30 seconds before throwing. The exception
                // handler turns that into an error message.
                conn.setReadTimeout(30000);
                conn.setConnectTimeout(30000);
                conn.connect();
                Log.d("AUDIO", "conn established");

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + conn.getResponseCode()
                            + " " + conn.getResponseMessage();
                }

                int lengthOfFile = conn.getContentLength();
                Log.d("AUDIO", "Lenght of file: " + lengthOfFile);
                Log.d("AUDIO", "Will write to file:" + aurl[1]);

                // Copies in 1024-byte chunks. Progress is published before each chunk is written.
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(aurl[1]);

                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;


                    // total is a long, so total * 100 cannot overflow int. Integer division
                    // truncates, so 1023 of 1024 bytes gives 99 and only the last byte reaches
                    // 100. An unknown length (-1) or 0 gives no fraction, so the bar shows 100.
                    progress = lengthOfFile > 0 ? (int) ((total * 100) / lengthOfFile) : 100;
                    publishProgress("" + progress);

                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Removes any partly written file, so an interrupted download does not leave a
                // file that looks present.
                File file = new File(aurl[1]);
                file.delete();
                return e.toString();
            }
            // Null means success to onPostExecute. A non-200 reply or an exception returns a
            // message, which is shown as a toast.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("AUDIO", progress[0]);
            // Turns the percent string into the bar's 0–1 range, so "45" becomes 0.45.
            progressBar.setProgress(Float.parseFloat(progress[0]) / 100);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("AUDIO", "post execute:" + result);
            // downloadFinished runs before the wake lock is released and before any error toast is
            // shown.
            downloadFinished(this.progress);
            mWakeLock.release();
            if (result != null)
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG)
                        .show();

        }
    }
}
