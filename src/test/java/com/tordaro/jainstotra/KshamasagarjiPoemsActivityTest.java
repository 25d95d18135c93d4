/*
 * Drives the poems flow end to end: it taps the poems row on the launcher and rebuilds that
 * activity from the Intent the tap started. It then checks the list of 60 entries and the list's
 * title. Finally it clicks one entry and rebuilds the detail screen from that Intent to check the
 * poem's title and text.
 */
package com.tordaro.jainstotra;

import static com.tordaro.jainstotra.AppHost.startMain;
import static com.tordaro.jainstotra.AppHost.tapRow;
import static com.tordaro.jainstotra.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tordaro.jainstotra.modal.JainPaath.StotraType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KshamasagarjiPoemsActivityTest {

    @Test
    public void poemsRowListsTitlesAndOpensThePoemFile() throws Exception {
        MainActivity main = startMain();
        // Launching can already start another activity, such as the daily quote, so this clear
        // makes the next Intent read the one from the tap.
        shadowOf(main).clearNextStartedActivities();
        tapRow(main, StotraType.StotraTypeKshamasagarjiPoems);
        Intent intent = shadowOf(main).getNextStartedActivity();
        KshamasagarjiPoemsActivity poems = Robolectric.buildActivity(KshamasagarjiPoemsActivity.class, intent).setup().get();
        ListView list = poems.findViewById(R.id.poemsListView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(60, list.getCount());
        assertEquals("मुनिश्री क्षमासागरजी महाराज की कविताएँ", AppHost.text(poems, R.id.poemActivityTitle));

        // Position 8 is the ninth entry, and its Intent carries the one-based number as text, so
        // the expected path is "9".
        list.performItemClick(list.getAdapter().getView(8, null, list), 8, 0);
        Intent poemIntent = shadowOf(poems).getNextStartedActivity();
        assertEquals("9", poemIntent.getStringExtra("path"));
        KshamasagarjiPoemsDetailActivity poem = Robolectric.buildActivity(KshamasagarjiPoemsDetailActivity.class, poemIntent).setup().get();
        TextView text = poem.findViewById(R.id.poemTextView);
        waitFor(() -> text.length() > 0);
        assertEquals("आवाज़ें", AppHost.text(poem, R.id.poemDetailActivityTitle));
        assertEquals("आवाज़ें\n", text.getText().toString());
    }
}
