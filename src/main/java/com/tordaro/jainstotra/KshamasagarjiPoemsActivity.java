/*
 * Shows a list of poem titles and opens the one tapped in a detail screen. onCreate sets a
 * title-less layout with a heading from the "title" extra, then fills poemArrayList on a
 * background thread and posts prepareListView back to the UI thread, which attaches PoemsAdapter
 * and a click listener. A tap turns the row position into a one-based number string and passes it,
 * with the row's title, to KshamasagarjiPoemsDetailActivity, which loads the text file of that
 * number. The order of entries is therefore the mapping from titles to text files.
 */
package com.tordaro.jainstotra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tordaro.jainstotra.modal.JSTextView;

import java.util.ArrayList;

public class KshamasagarjiPoemsActivity extends BaseActivity {


    ListView listView;
    /**
     * Filled once by the background thread in onCreate, then only read by the adapter and the
     * click handler. Index i pairs with file i+1, so inserting, removing or reordering an entry
     * changes which text every later title opens.
     */
    ArrayList<String> poemArrayList = new ArrayList<>();
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.poems_activity);
        JSTextView title = findViewById(R.id.poemActivityTitle);
        // getSerializableExtra returns null when the "title" extra is absent.
        String titleText = (String) getIntent().getSerializableExtra("title");
        title.setText(titleText);
        listView = findViewById(R.id.poemsListView);
        // Captured so the anonymous Thread can post work back with runOnUiThread.
        final Activity activity =  KshamasagarjiPoemsActivity.this;

        new Thread() {
            @Override
            public void run() {
                // list position + 1 is the poem's asset file name
                poemArrayList.add("अनहोनी - 1"); // 01
                poemArrayList.add("अनहोनी - 2"); // 02
                poemArrayList.add("अन्तत:"); // 03
                poemArrayList.add("असल में"); // 04
                poemArrayList.add("आखिरी गीत से पहले"); // 05
                poemArrayList.add("आघात"); // 06
                poemArrayList.add("आत्मदीक्षा"); // 07
                poemArrayList.add("आत्मालोचन"); // 08
                // Titles written as Unicode escapes still take one slot each; this is entry 9, so
                // it opens file 9.
                poemArrayList.add("\u0906\u0935\u093e\u091c\u093c\u0947\u0902"); // 09
                poemArrayList.add("उपलब्धि"); // 10
                poemArrayList.add("एक अनुभूति"); // 11
                poemArrayList.add("एक अहसास था"); // 12
                poemArrayList.add("और और अपना"); // 13
                poemArrayList.add("कठिन लेकिन सुखद"); // 14
                poemArrayList.add("\u0915\u092e\u091c\u093c\u094b\u0930\u0940"); // 15
                poemArrayList.add("कल ?"); // 16
                poemArrayList.add("\u0915\u093e\u0917\u091c\u093c \u0914\u0930 \u092e\u0948\u0902"); // 17
                poemArrayList.add("क्रम"); // 18
                poemArrayList.add("खेल"); // 19
                poemArrayList.add("गंतव्य"); // 20
                poemArrayList.add("घर"); // 21
                poemArrayList.add("चुप रह जाता हूँ"); // 22
                poemArrayList.add("छियाछाई"); // 23
                poemArrayList.add("ज्ञानी"); // 24
                poemArrayList.add("झूठा सच"); // 25
                poemArrayList.add("तुम्हारा होना"); // 26
                poemArrayList.add("दाता"); // 27
                poemArrayList.add("दूसरा दिन"); // 28
                poemArrayList.add("नदी आई है"); // 29
                poemArrayList.add("नियम बने रहते हैं"); // 30
                poemArrayList.add("निःशेष"); // 31
                poemArrayList.add("परख"); // 32
                poemArrayList.add("पहला कदम"); // 33
                poemArrayList.add("प्रतियोगिता"); // 34
                poemArrayList.add("प्रश्न और उत्तर"); // 35
                poemArrayList.add("\u092b\u093e\u0928\u0942\u0938 \u092a\u0930 \u091a\u093f\u0921\u093c\u093f\u092f\u093e"); // 36
                poemArrayList.add("मन ही तो है"); // 37
                poemArrayList.add("मुक्ति"); // 38
                poemArrayList.add("मुश्किल है"); // 39
                poemArrayList.add("मैं कविता लिखता हूँ"); // 40
                poemArrayList.add("मैंने ऐसा क्यों सोचा"); // 41
                poemArrayList.add("रेत पर पैरों की छाप"); // 42
                poemArrayList.add("लयातीत"); // 43
                poemArrayList.add("\u0932\u093f\u0916\u0928\u093e-\u092a\u0922\u093c\u0928\u093e"); // 44
                poemArrayList.add("लोग हँसते हैं"); // 45
                poemArrayList.add("विश्वास"); // 46
                poemArrayList.add("शीशा देने वाला"); // 47
                poemArrayList.add("सफेद पर सफेद"); // 48
                poemArrayList.add("समय बदल गया है"); // 49
                poemArrayList.add("सहयात्राएँ"); // 50
                poemArrayList.add("साक्षात्कार - 1"); // 51
                poemArrayList.add("साक्षात्कार - 2"); // 52
                poemArrayList.add("साधना"); // 53
                poemArrayList.add("सान्निध्य"); // 54
                poemArrayList.add("सावधान"); // 55
                poemArrayList.add("सिर्फ अपने लिए"); // 56
                poemArrayList.add("\u0938\u0940\u0922\u093c\u0940 \u0939\u0942\u0901"); // 57
                poemArrayList.add("\u0938\u0942\u0930\u091c \u0914\u0930 \u091a\u093f\u0921\u093c\u093f\u092f\u093e"); // 58
                poemArrayList.add("स्वयं अकेला"); // 59
                poemArrayList.add("स्वीकारोक्ति"); // 60

                // The adapter is attached only after all 60 entries are added. Views may only be
                // touched on the UI thread, hence the post rather than a direct call.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        prepareListView();
                    }
                });
            }
        }.start();




    }


    /**
     * Converts a zero-based list position into the file number the detail screen reads. For
     * example, position 0 sends path "1", and position 59 sends "60". The title extra is the same
     * string shown in the row.
     */
    private void launchPoemDetailActivity(int position) {
        String fileName = poemArrayList.get(position);
        Intent poem = new Intent(KshamasagarjiPoemsActivity.this, KshamasagarjiPoemsDetailActivity.class);
        // Plain concatenation gives no zero padding, so the first poem's path is "1", not "01".
        poem.putExtra("path", ""+(position+1));
        poem.putExtra("title", fileName);
        startActivity(poem);
    }




    private void prepareListView() {
        // The context is used only to get a LayoutInflater for rows.
        listView.setAdapter(new PoemsAdapter(KshamasagarjiPoemsActivity.this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Only the position matters here, because the adapter's getItem returns null and
                // getItemId returns 0.
                launchPoemDetailActivity(position);
            }
        });

    }


    /**
     * An inner, non-static class, so it reads the enclosing activity's poemArrayList directly.
     * getCount follows that list's size.
     */
    public class PoemsAdapter extends BaseAdapter {
        Context context;

        PoemsAdapter(Context ctx) {
            context = ctx;
        }

        public int getCount() {
            return poemArrayList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * The annotation silences the lint hint about calling findViewById on every bind instead
         * of caching views in a holder object.
         */
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // Logs each bound title under the tag "AUDIO".
            Log.d("AUDIO", "view:" + poemArrayList.get(position));
            // A recycled row is reused when ListView supplies one. Otherwise a new row is inflated
            // with attachToRoot false, because ListView adds the returned view itself.
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.poem_row, parent, false);
            }
            JSTextView tv = row.findViewById(R.id.poemRowTitle);
            tv.setText(poemArrayList.get(position));
            return row;
        }
    }

}
