/*
 * Opens the detail screen the way a row tap does. The tap's intent is caught from MainActivity and
 * built by hand, because Robolectric records started activities without launching them. The tests
 * check the version buttons, the version shown first, and rows that start nothing.
 */
package com.tordaro.jainstotra;

import static com.tordaro.jainstotra.AppHost.startMain;
import static com.tordaro.jainstotra.AppHost.tapRow;
import static com.tordaro.jainstotra.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tordaro.jainstotra.modal.JainPaath.StotraType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * Clears intents already started, such as one at launch, so the next read returns this tap's
     * intent.
     */
    private static DetailActivity open(MainActivity main, StotraType type) {
        shadowOf(main).clearNextStartedActivities();
        tapRow(main, type);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    @Test
    public void paathRowOpensItsTextInEachVersion() {
        MainActivity main = startMain();
        DetailActivity detail = open(main, StotraType.StotraTypeMeriBhavnaPaath);
        assertEquals("मेरी भावना", text(detail, R.id.detailTitle));
        // The bundled text ends in a newline, and the screen opens on Hindi because that version
        // comes first.
        assertEquals("मेरी भावना (Hindi)\n", text(detail, R.id.detailTextView));
        // Meri Bhavna has no Sanskrit version, so that button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.sanskritButton).getVisibility());

        // Switching to Roman and back to Hindi reloads each text from its asset.
        detail.findViewById(R.id.romanButton).performClick();
        assertEquals("मेरी भावना (Roman)\n", text(detail, R.id.detailTextView));
        detail.findViewById(R.id.hindiButton).performClick();
        assertEquals("मेरी भावना (Hindi)\n", text(detail, R.id.detailTextView));
    }

    @Test
    public void paathWithOneVersionShowsOnlyItsButton() {
        // Manglashtak has only a Sanskrit path, so it opens on the Sanskrit version.
        DetailActivity detail = open(startMain(), StotraType.StotraTypeManglashtak);
        assertEquals("मंगलाष्टक (Sanskrit)\n", text(detail, R.id.detailTextView));
        for (int id : new int[] {R.id.hindiButton, R.id.romanButton, R.id.engButton}) {
            assertEquals(View.GONE, detail.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sanskritButton).getVisibility());
    }

    @Test
    public void sectionRowsOpenNothing() {
        MainActivity main = startMain();
        shadowOf(main).clearNextStartedActivities();
        // These three types are section and end rows, and tapping them starts nothing.
        tapRow(main, StotraType.StotraTypeNone);
        tapRow(main, StotraType.StotraTypeMaxPaath);
        tapRow(main, StotraType.StotraTypeMaxValue);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
