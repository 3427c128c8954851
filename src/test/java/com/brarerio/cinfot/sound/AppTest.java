/*
 * Each test starts MainActivity through Harness, so the fragments' POSTs reach BackendStub's
 * loopback server. The tests then click controls and check what Robolectric's shadows recorded:
 * media players, dialogs, toasts, the clipboard and the intents passed to startActivity. Effects
 * on the server side are read from the stub's calls list. After every click that sends a request,
 * waitForRequests lets the reply reach the UI before anything is asserted.
 */
package com.brarerio.cinfot.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarerio.cinfot.sound.activity.MainActivity;
import com.brarerio.cinfot.sound.activity.TaskAssignActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class AppTest extends Harness {
    private static final String NUMBER = "+919876543210";

    @Test
    public void startShowsBothFragments() throws Exception {
        View screen = start("1001", NUMBER).getWindow().getDecorView();
        for (int id : new int[] {R.id.ibtnA, R.id.ibtnB, R.id.ibtnC, R.id.ibtnD, R.id.ibtnE, R.id.ibtnF,
                R.id.btnBonusBtn, R.id.tvWhatsAppNo, R.id.ibtnWhatsApp, R.id.ibtnCopy}) {
            // isShown is true only if the view and all its ancestors are visible and attached, so
            // this also checks that both fragments were added to the window.
            assertTrue(screen.findViewById(id).isShown());
        }
    }

    @Test
    public void soundButtonPlaysItsSoundAndOpensItsTask() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Set before start, so every MediaPlayer the app creates, early or on the click, is
        // collected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity activity = start("1001", NUMBER);

        activity.findViewById(R.id.ibtnB).performClick();

        // The last player created is the one the click started, with R.raw.b_task as its source.
        ShadowMediaPlayer played = players.get(players.size() - 1);
        assertEquals(R.raw.b_task, played.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());
        // Harness gives every source a 300 ms duration, so moving the looper clock 300 ms ends
        // playback; after that every player is expected to be released, which is the END state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
        // The started intent must name TaskAssignActivity and carry the button's letter under the
        // "task" key, and an activity built from that intent must show the letter.
        Intent task = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskAssignActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("b", task.getStringExtra("task"));
        // android.R.id.content is the frame that setContentView fills, so its first child is the
        // TextView that TaskAssignActivity creates.
        ViewGroup content = Robolectric.buildActivity(TaskAssignActivity.class, task).setup().get()
                .findViewById(android.R.id.content);
        assertEquals("b", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void bonusIsGrantedOnceADayAndNeedsTheNetwork() throws Exception {
        MainActivity activity = start("1001", NUMBER);
        // Lets the start-up requests finish, so only the bonus request is pending after each
        // click.
        waitForRequests();

        activity.findViewById(R.id.btnBonusBtn).performClick();
        waitForRequests();
        // The server grants one bonus per user per day, so the first click gets the success
        // message and the second click, on the same day, the refusal.
        assertBonusDialog("Bonus added to your wallet.");
        activity.findViewById(R.id.btnBonusBtn).performClick();
        waitForRequests();
        assertBonusDialog("Bonus already taken today.");

        // Without an active network the app must not call the server at all: the call count stays
        // the same, and the toast from Utils.isNetworkAvailable appears instead.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        int calls = backend.calls.size();
        activity.findViewById(R.id.btnBonusBtn).performClick();
        waitForRequests();
        assertEquals(calls, backend.calls.size());
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Dismissing the dialog makes the next check pass only if the next click opens a new dialog,
     * because an old, dismissed one fails isShowing.
     */
    private static void assertBonusDialog(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Bonus", shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
    }

    @Test
    public void whatsAppNumberFromTheServerIsCopiedAndSent() throws Exception {
        MainActivity activity = start("1001", NUMBER);
        waitForRequests();
        // The shown number must equal the one the server was started with, which proves it came
        // from the GetWhatsApp reply.
        assertEquals(NUMBER, text(activity.getWindow().getDecorView(), R.id.tvWhatsAppNo));

        activity.findViewById(R.id.ibtnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(NUMBER, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy to Chipboard.", ShadowToast.getTextOfLatestToast());

        // Expected as a SENDTO intent to smsto: plus the number, limited to the com.whatsapp
        // package so that only that app can handle it.
        activity.findViewById(R.id.ibtnWhatsApp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("smsto:" + NUMBER, sent.getDataString());
        assertEquals("com.whatsapp", sent.getPackage());
    }

    @Test
    public void whatsAppButtonsDoNothingWithoutANumber() throws Exception {
        // With an empty number BackendStub answers GetWhatsApp with flag false; the request must
        // still be made, and then neither button may copy anything or start an activity.
        MainActivity activity = start("1001", "");
        waitForRequests();
        assertTrue(backend.calls.contains("Android/GetWhatsApp"));

        activity.findViewById(R.id.ibtnCopy).performClick();
        activity.findViewById(R.id.ibtnWhatsApp).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
