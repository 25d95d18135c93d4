package com.tordaro.jainstotra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tordaro.jainstotra.modal.JainPaath;
import com.tordaro.jainstotra.modal.JainPaath.StotraType;
import com.tordaro.jainstotra.ui.JainPaathCell;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part in the tests (the device's media decoder, the frame clock, the main looper),
 * and the user's taps on the main screen.
 */
final class AppHost {
    static final int DURATION_MS = 4000;

    static MainActivity startMain() {
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Runs the main looper for one frame: with the frame clock paused, layout waits for a frame. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Idles the main looper until the condition holds, while other threads do their work. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static JainPaathCell row(MainActivity main, StotraType type) {
        ListView list = main.findViewById(R.id.paathListView);
        return (JainPaathCell) list.getAdapter().getView(type.ordinal(), null, list);
    }

    static void tapRow(MainActivity main, StotraType type) {
        ListView list = main.findViewById(R.id.paathListView);
        list.performItemClick(row(main, type), type.ordinal(), type.ordinal());
        idle();
    }

    static void tapIcon(MainActivity main, StotraType type) {
        row(main, type).findViewById(R.id.paathButton).performClick();
        idle();
    }

    static Object iconTag(MainActivity main, StotraType type) {
        return row(main, type).findViewById(R.id.paathImageButton).getTag();
    }

    /** The drawable that the row's icon shows. */
    static int icon(MainActivity main, StotraType type) {
        return shadowOf(row(main, type).findViewById(R.id.paathImageButton).getBackground()).getCreatedFromResId();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /** Puts a file where the row's audio is looked for, as a finished download would. */
    static File downloaded(StotraType type, String content) throws IOException {
        File file = new File(new JainPaath(type, RuntimeEnvironment.getApplication()).getAudioPathInExternalDir());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    static HttpServer serve(int status, byte[] body) throws IOException {
        return serve(status, body, body.length);
    }

    /** An HTTP server on this machine answering every path with the status and body; length 0 gives no length. */
    static HttpServer serve(int status, byte[] body, long length) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String url(HttpServer server, String fileName) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + fileName;
    }
}
