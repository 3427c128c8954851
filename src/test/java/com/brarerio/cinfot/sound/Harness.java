/*
 * start brings up a BackendStub server on a free port, points Constants.MainUrl at it and stores
 * the user id before MainActivity is built, so the app's first requests already reach that server;
 * stopBackend closes it after each test. waitFor and waitForRequests poll while idling the main
 * looper, because the server replies on its own threads and the replies reach the UI only when the
 * looper runs.
 */
package com.brarerio.cinfot.sound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarerio.cinfot.sound.activity.MainActivity;
import com.brarerio.cinfot.sound.utils.Constants;
import com.brarerio.cinfot.sound.utils.Preferences;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.BackendStub;

/* The host's part: the backend stand-in on loopback, the user id, the device's media, the start */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    protected BackendStub backend;

    protected MainActivity start(String user, String whatsAppNo) throws Exception {
        // Port 0 lets the system pick a free port; url() reports the port it chose.
        backend = BackendStub.start(0, whatsAppNo, new File("src/main/res/mipmap"));
        Constants.MainUrl = backend.url();
        Preferences.setUserId(user);
        // ShadowMediaPlayer needs media info for each source it plays; every sound here lasts 300
        // ms and needs no preparation time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 seconds. A condition still false after that is not
        // reported here, so the caller's assertion fails instead.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle runs whatever the reply that ended the wait posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /* Until no progress dialog shows: the requests have been answered */
    protected static void waitForRequests() throws InterruptedException {
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return !(dialog instanceof ProgressDialog && dialog.isShowing());
        });
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
