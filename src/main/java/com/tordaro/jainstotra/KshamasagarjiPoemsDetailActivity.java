/*
 * Displays one poem's text, read from the app's assets. onCreate shows the heading from the
 * "title" extra and makes the text view scroll with no line cap. It then calls getPoem on a
 * background thread for "kshamasagarji poems/<path>.txt", where <path> is the "path" extra, and
 * posts the result to the UI thread. The lifecycle overrides only call the superclass.
 */
package com.tordaro.jainstotra;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Window;

import com.tordaro.jainstotra.modal.JSTextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class KshamasagarjiPoemsDetailActivity extends BaseActivity {

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.poem_activity_detail);

        // "path" is the one-based number string from the list screen. For example, "7" leads to
        // "kshamasagarji poems/7.txt".
        String filepath =  (String) getIntent().getSerializableExtra("path");
        Log.d("AUDIO", "filepath:" + filepath);

        JSTextView title = findViewById(R.id.poemDetailActivityTitle);
        String titleText = (String) getIntent().getSerializableExtra("title");
        title.setText(titleText);

        textView = findViewById(R.id.poemTextView);
        // ScrollingMovementMethod lets the TextView scroll its own content. Integer.MAX_VALUE
        // keeps it from limiting long poems by line count.
        textView.setMovementMethod(new ScrollingMovementMethod());
        textView.setMaxLines(Integer.MAX_VALUE);


        final Activity activity = KshamasagarjiPoemsDetailActivity.this;

        new Thread() {
            @Override
            public void run() {
                // The asset read is I/O, so it runs off the UI thread. textView is assigned before
                // the thread starts, so the posted Runnable sees it.
                final String text = getPoem(filepath);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(text);
                    }
                });
            }
        }.start();

    }

    /**
     * Returns the file's lines, each ending in "\n", including the last. Any exception is caught
     * and whatever was read so far is returned, which is empty if the file could not be opened.
     */
    private String getPoem(String path) {

        BufferedReader reader = null;
        StringBuffer buffer = new StringBuffer();
        try {
            String filepath = "kshamasagarji poems/"+path+".txt";
            Log.d("AUDIO", "filepath:" + filepath);
            reader = new BufferedReader(
                    new InputStreamReader(getAssets().open(filepath)));
            // loop until end of file
            String mLine = reader.readLine();
            // The first line is appended before the loop and every later line inside it. readLine
            // returns null at end of file, which stops the loop, so an empty file yields "".
            if (mLine != null) {
                buffer.append(mLine).append("\n");
            }
            while (mLine != null) {
                mLine = reader.readLine();
                if (mLine != null) {
                    buffer.append(mLine).append("\n");
                }
            }

        } catch (IOException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }

        } catch (Exception e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        } finally {
            // Runs on every path, including after a catch block has already closed the reader.
            // Closing a closed Closeable has no effect, so the second close is harmless.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return buffer.toString();
    }

    protected void onPause() {

        super.onPause();
    }

    private JSTextView textView;

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
