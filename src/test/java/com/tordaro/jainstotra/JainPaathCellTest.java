/*
 * Tests a row's audio download and delete through its icon and dialogs, against a local AppHost
 * server or a file placed by hand. download performs the shared flow: it points Meri Bhavna at the
 * server, accepts the dialog, waits for the progress child to leave, and returns the expected
 * file. Other tests cover a download with no declared length, a server error, header and end rows
 * refreshed with a paath, and a long-press delete.
 */
package com.tordaro.jainstotra;

import static com.tordaro.jainstotra.AppHost.dialog;
import static com.tordaro.jainstotra.AppHost.icon;
import static com.tordaro.jainstotra.AppHost.iconTag;
import static com.tordaro.jainstotra.AppHost.press;
import static com.tordaro.jainstotra.AppHost.row;
import static com.tordaro.jainstotra.AppHost.startMain;
import static com.tordaro.jainstotra.AppHost.tapIcon;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.pascalwelsch.holocircularprogressbar.HoloCircularProgressBar;
import com.sun.net.httpserver.HttpServer;
import com.tordaro.jainstotra.modal.JainCyclopediaPaath;
import com.tordaro.jainstotra.modal.JainPaath;
import com.tordaro.jainstotra.modal.JainPaath.StotraType;
import com.tordaro.jainstotra.ui.JainPaathCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class JainPaathCellTest {
    private static final StotraType MERI_BHAVNA = StotraType.StotraTypeMeriBhavnaPaath;

    /** Downloads Meri Bhavna's audio from the server through the row's icon and the dialog. */
    private static File download(MainActivity main, HttpServer server) throws Exception {
        JainPaath paath = main.getPaathAtIndex(MERI_BHAVNA.ordinal());
        // The URL's last segment names the file that is saved.
        paath.setAudioCDNPaath(AppHost.url(server, "meri_bhavna.m4a"));
        tapIcon(main, MERI_BHAVNA);
        assertEquals("Download audio?", shadowOf(dialog()).getMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        FrameLayout buttons = row(main, MERI_BHAVNA).findViewById(R.id.btnLayout);
        // While the download runs, a progress bar is the layout's third child.
        assertTrue(buttons.getChildAt(2) instanceof HoloCircularProgressBar);
        // Waits up to 500 rounds of 20 ms for the progress bar to be removed, whatever the
        // outcome.
        AppHost.waitFor(() -> buttons.getChildCount() == 2);
        // Returns where the file should be even after a failed download, so callers can check that
        // it is absent.
        return new File(paath.getAudioPathInExternalDir());
    }

    @Test
    public void downloadSavesTheAudioAndTheRowPlaysIt() throws Exception {
        // 5000 zero bytes are sent with a declared length.
        byte[] audio = new byte[5000];
        HttpServer server = AppHost.serve(200, audio);
        try {
            MainActivity main = startMain();
            File file = download(main, server);
            assertEquals("meri_bhavna.m4a", file.getName());
            assertArrayEquals(audio, Files.readAllBytes(file.toPath()));
            // After a successful download the icon's tag is 555 and it shows play.
            assertEquals(555, iconTag(main, MERI_BHAVNA));
            assertEquals(R.drawable.play, icon(main, MERI_BHAVNA));

            // The downloaded row now plays, and its icon turns to pause.
            tapIcon(main, MERI_BHAVNA);
            assertEquals("मेरी भावना", AppHost.text(main, R.id.currentPaathTitle));
            assertEquals(R.drawable.pause, icon(main, MERI_BHAVNA));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void downloadOfUnknownLengthSavesTheAudio() throws Exception {
        // A length of 0 makes the server send chunks with no declared length, and the file must
        // still hold every byte.
        HttpServer server = AppHost.serve(200, "chunked audio".getBytes(), 0);
        try {
            MainActivity main = startMain();
            File file = download(main, server);
            assertArrayEquals("chunked audio".getBytes(), Files.readAllBytes(file.toPath()));
            assertEquals(555, iconTag(main, MERI_BHAVNA));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void headerCellsRefreshedWithAnEntryShowIt() throws Exception {
        // The file is placed before launch, so Meri Bhavna counts as downloaded from the start.
        AppHost.downloaded(MERI_BHAVNA, "audio");
        MainActivity main = startMain();
        JainPaathCell header = row(main, StotraType.StotraTypeNone);
        // A header row given a paath that has audio enables its button and shows its icon.
        header.refreshCell(main.getPaathAtIndex(MERI_BHAVNA.ordinal()));
        assertTrue(header.findViewById(R.id.paathButton).isEnabled());
        assertEquals(View.VISIBLE, header.findViewById(R.id.paathImageButton).getVisibility());

        JainPaathCell end = row(main, StotraType.StotraTypeMaxValue);
        end.refreshCell(new JainCyclopediaPaath(StotraType.StotraTypeJCTirthankar, main));
        // An end row given a cyclopedia entry takes the default background colour and shows its
        // icon.
        assertEquals(main.getColor(R.color.default_bg_color), ((ColorDrawable) end.findViewById(R.id.row).getBackground()).getColor());
        assertEquals(View.VISIBLE, end.findViewById(R.id.paathImageButton).getVisibility());
    }

    @Test
    public void serverErrorShowsToastAndLeavesNoFile() throws Exception {
        // A 404 answer must not leave a file behind.
        HttpServer server = AppHost.serve(404, "missing".getBytes());
        try {
            MainActivity main = startMain();
            File file = download(main, server);
            // The toast carries the HTTP status and reason.
            assertEquals("Download error: Server returned HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
            assertFalse(file.exists());
            // Without a file, the tag stays 222 and the icon stays the download one.
            assertEquals(222, iconTag(main, MERI_BHAVNA));
            assertEquals(R.drawable.download_flat_orange, icon(main, MERI_BHAVNA));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void longPressDeletesDownloadedAudioOnly() throws Exception {
        File file = AppHost.downloaded(MERI_BHAVNA, "audio");
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.paathListView);
        int namokar = StotraType.StotraTypeNamokarPaath.ordinal();
        // Long-pressing a bundled row opens no dialog, so the latest dialog is still null in this
        // test.
        list.getOnItemLongClickListener().onItemLongClick(list, row(main, StotraType.StotraTypeNamokarPaath), namokar, namokar);
        assertEquals(null, dialog());

        list.getOnItemLongClickListener().onItemLongClick(list, row(main, MERI_BHAVNA), MERI_BHAVNA.ordinal(), MERI_BHAVNA.ordinal());
        assertEquals("Delete audio from SD Card?", shadowOf(dialog()).getMessage());
        // Confirming deletes the file, and the row goes back to its download icon with tag 222.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertEquals(222, iconTag(main, MERI_BHAVNA));
        assertEquals(R.drawable.download_flat_orange, icon(main, MERI_BHAVNA));
    }
}
