/*
 * Takes a JainPaath from the "paath" extra and shows its title. For each of four language versions
 * it shows or hides a button by whether that version has a path. A click loads that version's
 * asset text into a scrolling view. The screen opens on the first version that exists.
 */
package com.tordaro.jainstotra;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.tordaro.jainstotra.modal.JSTextView;
import com.tordaro.jainstotra.modal.JainPaath;

import java.io.IOException;
import java.util.Scanner;

/**
 * Shows one paath: its title and the text of one version, with a button for each version it has.
 */
public class DetailActivity extends BaseActivity {

    private JainPaath paath;
    private JSTextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail);

        // The starting intent must carry the paath under "paath", since its title is read on the
        // next lines without a check.
        paath = (JainPaath) getIntent().getSerializableExtra("paath");
        JSTextView title = findViewById(R.id.detailTitle);
        title.setText(paath.getTitle());
        textView = findViewById(R.id.detailTextView);
        // The text view scrolls its own content, which is why showVersion resets the scroll
        // position.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Same order as the buttons: the screen opens on the first version the paath has.
        String[] paths = {paath.getHindiPath(), paath.getSanskritPath(), paath.getRomanPath(), paath.getEngPath()};
        int[] buttonIds = {R.id.hindiButton, R.id.sanskritButton, R.id.romanButton, R.id.engButton};
        String firstPath = null;
        for (int i = 0; i < paths.length; i++) {
            final String path = paths[i];
            Button button = findViewById(buttonIds[i]);
            // A null path hides its button, so that version's listener can't be reached.
            button.setVisibility(path == null ? View.GONE : View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVersion(path);
                }
            });
            // Only a non-null path is kept here, so firstPath ends as the first existing version
            // in array order: a paath with only a Sanskrit path opens on Sanskrit.
            if (firstPath == null) {
                firstPath = path;
            }
        }
        // With no versions at all, nothing is loaded and the text view keeps the layout's content.
        if (firstPath != null) {
            showVersion(firstPath);
        }
    }

    private void showVersion(String path) {
        String text = "";
        // The "\A" delimiter matches only at the input's start, so next() returns the whole file
        // as one token. An empty file gives no token and leaves "". On an IOException the trace is
        // printed and "" is shown.
        try (Scanner scanner = new Scanner(getAssets().open(path), "UTF-8").useDelimiter("\\A")) {
            if (scanner.hasNext()) {
                text = scanner.next();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only the Hindi text goes through paath: it is stored with the setter, and what the
        // getter returns is what gets shown.
        if (path.equals(paath.getHindiPath())) {
            paath.setHindiVersion(text);
            text = paath.getHindiVersion();
        }
        textView.setText(text);
        // Switching versions starts the new text at the top rather than at the old scroll offset.
        textView.scrollTo(0, 0);
    }
}
