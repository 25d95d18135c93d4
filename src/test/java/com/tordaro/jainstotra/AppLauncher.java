/*
 * start opens MainActivity under a paused frame clock and the decode media provider, then shows it
 * and any screen it started. It then applies each tap in the order given. After each tap it
 * settles one second and follows any screen the tap opened, then shows the result. show prints the
 * visible view tree through print and writes a PNG numbered by the screen field. tap tries a
 * showing dialog's buttons first, then list rows, then any view by text, then the options menu.
 */
package com.tordaro.jainstotra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: Robolectric hosts the app as a device would. It stands in for the device's media
 * decoder, opens MainActivity, prints what each screen shows and saves it as target/screen-N.png.
 *
 * mvn -q test -Dtest=AppLauncher -Dtap="TEXT|TEXT…" taps, in order: a list row or a button by its
 * text or description, a menu item or a dialog button by its title, "play:TITLE" a row's icon,
 * "hold:TITLE" a long press on a row; the tap goes on in the screen that the last one opened.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    /**
     * Counts the saved screens, so the first PNG is screen-0.png, and numbers rise across the
     * whole run.
     */
    private int screen;

    @Test
    public void start() throws Exception {
        // Frames follow the clock, as on a device: the panel's title animation does not run ahead.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(AppLauncher::decode);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        show(activity);
        // A screen that MainActivity starts at launch is shown, but activity stays MainActivity,
        // so the first tap still goes to the main screen.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            show(open(started));
        }
        String taps = System.getProperty("tap", "");
        // An empty property means no taps. The bar is escaped because split takes a regular
        // expression.
        for (String tap : taps.isEmpty() ? new String[0] : taps.split("\\|")) {
            System.out.println("== tap: " + tap);
            tap(activity, tap);
            settle();
            started = shadowOf(activity).getNextStartedActivity();
            // An intent with no component names no class of this app, so it is only printed. A
            // chooser wraps its target in EXTRA_INTENT, which is unwrapped for the printout.
            if (started != null && started.getComponent() == null) {
                Intent handed = started.hasExtra(Intent.EXTRA_INTENT) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
                System.out.println("handed to another app: " + handed + " " + handed.getExtras());
            } else if (started != null) {
                // An explicit intent's screen becomes the target of the taps that follow.
                activity = open(started);
            }
            show(activity);
        }
    }

    /** The device's decoder: bundled audio and files that begin like audio play for 4 s. */
    private static ShadowMediaPlayer.MediaInfo decode(DataSource source) {
        // Only files directly in the app's root directory are checked. A missing directory gives
        // null, which is treated as empty.
        File[] files = new File(MainActivity.getRootDirPath()).listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (source.equals(DataSource.toDataSource(file.getPath())) && !looksLikeAudio(file)) {
                // Returning null gives the shadow player no media for this source, so a download
                // that isn't audio cannot play. Any other source lasts DURATION_MS.
                return null;
            }
        }
        return new ShadowMediaPlayer.MediaInfo(AppHost.DURATION_MS, 0);
    }

    private static boolean looksLikeAudio(File file) {
        byte[] head = new byte[8];
        try (FileInputStream in = new FileInputStream(file)) {
            // A file shorter than 8 bytes, such as one holding "part", counts as not audio.
            if (in.read(head) < head.length) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        // ISO-8859-1 maps each byte to exactly one char, so the prefixes below compare raw bytes.
        // They are the ID3, Ogg, RIFF, MP4 "ftyp" box at offset 4, and MPEG frame-sync signatures.
        String text = new String(head, java.nio.charset.StandardCharsets.ISO_8859_1);
        return text.startsWith("ID3") || text.startsWith("OggS") || text.startsWith("RIFF")
                || text.startsWith("ftyp", 4) || ((head[0] & 0xFF) == 0xFF && (head[1] & 0xE0) == 0xE0);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // The intent must name a component, whose class is loaded by name and built with the
        // intent as its launch intent.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets one second pass: the screen's frames run, and what its threads and downloads post back. */
    private static void settle() throws InterruptedException {
        // 40 steps of 25 ms advance one second of looper time. The real sleeps let download
        // threads make progress and post their results to the main looper.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    private static void tap(Activity activity, String tap) {
        // A showing dialog is checked first, so its buttons win over views of the same text behind
        // it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                if (tap.contentEquals(dialog.getButton(which).getText())) {
                    dialog.getButton(which).performClick();
                    return;
                }
            }
        }
        View root = activity.getWindow().getDecorView();
        // Strips the prefix so that rows are matched by the title alone.
        String title = tap.replaceFirst("^(play|hold):", "");
        // Only the first visible ListView is searched. Each row is built fresh by the adapter, and
        // the tap goes to that fresh row.
        ListView list = (ListView) find(root, ListView.class);
        for (int i = 0; list != null && i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, title) == null) {
                continue;
            }
            if (tap.startsWith("play:")) {
                row.findViewById(R.id.paathButton).performClick();
            } else if (tap.startsWith("hold:")) {
                // The long press calls the list's listener directly with position and id both
                // equal to the index.
                list.getOnItemLongClickListener().onItemLongClick(list, row, i, i);
            } else {
                list.performItemClick(row, i, i);
            }
            return;
        }
        // Otherwise any visible view whose text or content description equals the whole tap string
        // is clicked.
        View view = find(root, tap);
        if (view != null) {
            view.performClick();
            return;
        }
        // A throwaway PopupMenu only holds the items that onCreateOptionsMenu adds. The match is
        // then delivered through the shadow by item id.
        PopupMenu menu = new PopupMenu(activity, root);
        activity.onCreateOptionsMenu(menu.getMenu());
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (tap.contentEquals(menu.getMenu().getItem(i).getTitle())) {
                shadowOf(activity).clickMenuItem(menu.getMenu().getItem(i).getItemId());
                return;
            }
        }
        // An unmatched tap is printed and the run goes on with the next one.
        System.out.println("nothing shows: " + tap);
    }

    /** The first visible view under view that shows the text, or that is of the class. */
    private static View find(View view, Object wanted) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // TextViews are matched by their text, and other views by their content description.
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (wanted instanceof Class ? ((Class<?>) wanted).isInstance(view) : shown != null && wanted.toString().contentEquals(shown)) {
            return view;
        }
        // Children of an AdapterView are not searched here, because rows are reached through the
        // adapter in tap.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof AdapterView) && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void show(Activity activity) throws IOException {
        System.out.println("== screen " + screen + ": " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            // Prints title, message and both button labels, e.g. "dialog: T / M [OK] [Cancel]".
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                    + " [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
                    + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        }
        // The toast is reset after printing so that it is not reported again on the next screen.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen-" + screen++ + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Rows are printed from fresh adapter views, prefixed with their index such as "0. ", and
        // each nested line inherits the prefix.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getCount(); i++) {
                print(list.getAdapter().getView(i, null, list), indent + i + ". ");
            }
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ImageView) {
            // An ImageView with no drawable falls back to its background. A drawable not made from
            // a resource reports 0 and prints an empty line.
            Drawable image = ((ImageView) view).getDrawable() != null ? ((ImageView) view).getDrawable() : view.getBackground();
            int icon = image == null ? 0 : shadowOf(image).getCreatedFromResId();
            System.out.println(icon == 0 ? "" : indent + "[" + view.getResources().getResourceEntryName(icon) + "]");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
