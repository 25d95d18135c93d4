/*
 * Drives the audio panel and the rows' play icons on the main screen through AppHost, where every
 * bundled source lasts DURATION_MS. The tests cover starting, pausing and resuming playback from
 * the row and from the panel, seeking and completion, next and previous across the audio that can
 * play, and a download that can't play.
 */
package com.tordaro.jainstotra;

import static com.tordaro.jainstotra.AppHost.dialog;
import static com.tordaro.jainstotra.AppHost.icon;
import static com.tordaro.jainstotra.AppHost.downloaded;
import static com.tordaro.jainstotra.AppHost.press;
import static com.tordaro.jainstotra.AppHost.row;
import static com.tordaro.jainstotra.AppHost.startMain;
import static com.tordaro.jainstotra.AppHost.tapIcon;
import static com.tordaro.jainstotra.AppHost.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.sun.net.httpserver.HttpServer;
import com.tordaro.jainstotra.modal.JainPaath.StotraType;
import com.tordaro.jainstotra.ui.AudioView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioViewTest {

    /**
     * The resource id of the image on the panel's own play button.
     */
    private static int panelIcon(MainActivity main) {
        return shadowOf(((ImageButton) main.findViewById(R.id.play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playIconPlaysBundledAudioAndPauses() {
        MainActivity main = startMain();
        // A freshly built AudioView starts with its seek bar disabled, before anything plays.
        assertFalse(new AudioView(main).findViewById(R.id.seekbar).isEnabled());
        tapIcon(main, StotraType.StotraTypeNamokarPaath);
        assertEquals("मंगलाचरण", text(main, R.id.currentPaathTitle));
        // DURATION_MS of 4000 shows as "0:04".
        assertEquals("0:04", text(main, R.id.endtime));
        assertTrue(main.findViewById(R.id.seekbar).isEnabled());
        assertEquals(R.drawable.pause, icon(main, StotraType.StotraTypeNamokarPaath));
        assertEquals(R.drawable.pause, panelIcon(main));

        // A second tap on the playing row's icon pauses, and pausing disables the seek bar.
        tapIcon(main, StotraType.StotraTypeNamokarPaath);
        assertEquals(R.drawable.play, icon(main, StotraType.StotraTypeNamokarPaath));
        assertFalse(main.findViewById(R.id.seekbar).isEnabled());

        // The panel's button toggles the same player as the row, and the row icon follows it.
        main.findViewById(R.id.play).performClick();
        assertEquals(R.drawable.pause, icon(main, StotraType.StotraTypeNamokarPaath));
        main.findViewById(R.id.play).performClick();
        assertEquals(R.drawable.play, icon(main, StotraType.StotraTypeNamokarPaath));
        assertEquals(R.drawable.play, panelIcon(main));

        // Time passed while paused doesn't count: only the 1500 ms after resuming does, shown in
        // whole seconds as "0:01".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        main.findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("0:01", text(main, R.id.starttime));
        // Tapping another row's icon switches playback, and the previous row's icon goes back to
        // play.
        tapIcon(main, StotraType.StotraTypeBhaktamarStotra);
        assertEquals("भक्तामर स्तोत्र", text(main, R.id.currentPaathTitle));
        assertEquals(R.drawable.play, icon(main, StotraType.StotraTypeNamokarPaath));
        assertEquals(R.drawable.pause, icon(main, StotraType.StotraTypeBhaktamarStotra));
    }

    @Test
    public void seekingAndCompletionMoveTheControls() {
        MainActivity main = startMain();
        tapIcon(main, StotraType.StotraTypeNamokarPaath);
        SeekBar seekbar = main.findViewById(R.id.seekbar);
        // Imitates a drag by hand: start tracking, move to 2, stop tracking.
        shadowOf(seekbar).getOnSeekBarChangeListener().onStartTrackingTouch(seekbar);
        seekbar.setProgress(2);
        shadowOf(seekbar).getOnSeekBarChangeListener().onStopTrackingTouch(seekbar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After 1500 ms more playback the progress is still at least 2, so the seek took effect.
        // The start-time text is the failure message.
        assertTrue(text(main, R.id.starttime), seekbar.getProgress() >= 2);

        // Idling a full duration runs playback to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppHost.DURATION_MS));
        // On completion the time resets to "00:00", the bar returns to 0 and is disabled, and both
        // icons go back to play.
        assertEquals("00:00", text(main, R.id.starttime));
        assertEquals(0, seekbar.getProgress());
        assertFalse(seekbar.isEnabled());
        assertEquals(R.drawable.play, icon(main, StotraType.StotraTypeNamokarPaath));
        assertEquals(R.drawable.play, panelIcon(main));
    }

    @Test
    public void nextAndPreviousWrapThroughPlayableAudio() throws Exception {
        MainActivity main = startMain();
        tapIcon(main, StotraType.StotraTypeNamokarPaath);
        // Previous from the first playable row wraps round to Bhaktamar.
        main.findViewById(R.id.previous).performClick();
        assertEquals("भक्तामर स्तोत्र", text(main, R.id.currentPaathTitle));
        assertEquals(R.drawable.play, icon(main, StotraType.StotraTypeNamokarPaath));
        assertEquals(R.drawable.pause, icon(main, StotraType.StotraTypeBhaktamarStotra));
        // Next from Bhaktamar wraps round to the first playable row and then back again.
        main.findViewById(R.id.next).performClick();
        assertEquals("मंगलाचरण", text(main, R.id.currentPaathTitle));
        main.findViewById(R.id.next).performClick();
        assertEquals("भक्तामर स्तोत्र", text(main, R.id.currentPaathTitle));

        // Once a file sits where Meri Bhavna's audio is looked for, previous from Bhaktamar stops
        // at that row.
        downloaded(StotraType.StotraTypeMeriBhavnaPaath, "audio");
        main.findViewById(R.id.previous).performClick();
        assertEquals("मेरी भावना", text(main, R.id.currentPaathTitle));
        assertEquals(R.drawable.pause, icon(main, StotraType.StotraTypeMeriBhavnaPaath));
    }

    @Test
    public void brokenDownloadAsksToDownloadAgain() throws Exception {
        // The file is written before startMain, so the app finds it as already downloaded at
        // launch.
        File broken = downloaded(StotraType.StotraTypeMeriBhavnaPaath, "part");
        MainActivity main = startMain();
        DataSource brokenSource = DataSource.toDataSource(broken.getPath());
        // Replaces AppHost's provider after launch: the broken file gets no media info and cannot
        // play, and every other source lasts 1000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(brokenSource) ? null : new ShadowMediaPlayer.MediaInfo(1000, 0));
        HttpServer server = AppHost.serve(200, "whole audio".getBytes());
        try {
            // Points the row's download at the local server under the same file name, so a retry
            // overwrites the broken file.
            main.getPaathAtIndex(StotraType.StotraTypeMeriBhavnaPaath.ordinal()).setAudioCDNPaath(AppHost.url(server, broken.getName()));
            tapIcon(main, StotraType.StotraTypeMeriBhavnaPaath);
            assertEquals("Audio file not downloaded completely. Retry?", shadowOf(dialog()).getMessage());
            // Declining closes the dialog and leaves the broken file in place.
            press(DialogInterface.BUTTON_NEGATIVE);
            assertFalse(dialog().isShowing());
            assertTrue(broken.exists());

            // Another row plays first, then the broken row is tapped again, and accepting the
            // retry starts a download.
            tapIcon(main, StotraType.StotraTypeNamokarPaath);
            tapIcon(main, StotraType.StotraTypeMeriBhavnaPaath);
            press(DialogInterface.BUTTON_POSITIVE);
            FrameLayout buttons = row(main, StotraType.StotraTypeMeriBhavnaPaath).findViewById(R.id.btnLayout);
            // A third child appears in the row's button layout while the download runs, and it
            // goes away when the download ends.
            assertEquals(3, buttons.getChildCount());
            AppHost.waitFor(() -> buttons.getChildCount() == 2);
            // The retried download replaced the broken file with the server's body.
            assertArrayEquals("whole audio".getBytes(), Files.readAllBytes(broken.toPath()));
        } finally {
            server.stop(0);
        }
    }
}
