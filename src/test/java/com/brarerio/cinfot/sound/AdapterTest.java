/*
 * The setup starts MainActivity with BackendStub's server on loopback as user 1001 and waits until
 * its start-up requests are answered. Each test then swaps the whole content for a ListView
 * holding the adapter, idles the main looper so the rows are built, and reads the row views. Rows
 * are JSONObjects built from alternating keys and values, except for MultiTaskAdapter, which takes
 * strings of a status and a name joined by @@@@. The more-apps test also clicks each row control
 * and checks the dialog, clipboard, started intents and the download the server recorded.
 */
package com.brarerio.cinfot.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarerio.cinfot.sound.activity.MainActivity;
import com.brarerio.cinfot.sound.adapter.MoreAppAdapter;
import com.brarerio.cinfot.sound.adapter.MultiTaskAdapter;
import com.brarerio.cinfot.sound.adapter.TransferHistoryAdapter;
import com.brarerio.cinfot.sound.adapter.WalletHistoryAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/* Each test plays the list screen that feeds an adapter its rows, inside the app's own activity */
public class AdapterTest extends Harness {
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // waitForRequests returns once no progress dialog is showing, so the fragments' start-up
        // requests are answered before any test looks at dialogs or started activities.
        activity = start("1001", "+919876543210");
        waitForRequests();
    }

    private ListView show(BaseAdapter adapter) {
        ListView list = new ListView(activity);
        // Replaces the activity's whole content, so the list fills the window, and getChildAt(i)
        // is row i while all rows fit on screen.
        activity.setContentView(list);
        list.setAdapter(adapter);
        // Layout and the adapter's getView calls run from the main looper; idling it makes the
        // rows exist before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static JSONObject row(String... keysAndValues) throws Exception {
        JSONObject row = new JSONObject();
        // Arguments alternate key and value; an odd count reads past the end and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    /**
     * Fills every field the more-apps row reads; only name, status, amount and package vary, and
     * the referral code is REF- plus the name. app_logo names a file in src/main/res/mipmap, which
     * the server returns on a GET.
     */
    private static JSONObject moreApp(String name, String status, String amount, String packageName) throws Exception {
        return row("app_name", name, "status", status, "amount", amount, "referral_code", "REF-" + name,
                "note", "Install and open", "package_name", packageName, "check_status", "Checked every Monday",
                "id", "1", "app_logo", "success_task.png");
    }

    @Test
    public void moreAppRows() throws Exception {
        ListView list = show(new MoreAppAdapter(activity, new ArrayList<>(Arrays.asList(
                moreApp("Paid", "Pending", "12.5", "com.example.paid"),
                moreApp("Installed", "Approved", "0", "com.example.installed")))));
        // Row 0 is pending with a non-zero amount, row 1 approved with amount 0; for row 1 the
        // asserts expect the amount, the status block and the check-status link to be hidden.
        View paid = list.getChildAt(0), installed = list.getChildAt(1);

        assertEquals("Paid", text(paid, R.id.tvAppName));
        assertEquals("12.5", text(paid, R.id.tvAmount));
        assertTrue(paid.findViewById(R.id.llytStatus).isShown());
        assertEquals(View.GONE, installed.findViewById(R.id.tvAmount).getVisibility());
        assertEquals(View.GONE, installed.findViewById(R.id.llytStatus).getVisibility());

        assertEquals(View.GONE, installed.findViewById(R.id.tvCheckStatus).getVisibility());
        // Clicking check status is expected to open an alert whose message is the row's
        // check_status text.
        paid.findViewById(R.id.tvCheckStatus).performClick();
        assertEquals("Checked every Monday", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The copy button is expected to put the row's referral code on the system clipboard.
        paid.findViewById(R.id.ibtnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("REF-Paid", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // For a package that is not installed, a click is expected to open the store page for
        // package_name and report the download in the background; waitFor polls until the server
        // has recorded the user|package key.
        paid.findViewById(R.id.ivPlayStore).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.paid",
                shadowOf(activity).getNextStartedActivity().getDataString());
        waitFor(() -> backend.downloads.contains("1001|com.example.paid"));
        assertTrue(backend.downloads.contains("1001|com.example.paid"));

        // Registers a launcher activity for the installed package with Robolectric's package
        // manager, so the app finds it installed; the same click is then expected to launch that
        // app instead of the store.
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        ComponentName launcher = new ComponentName("com.example.installed", "com.example.installed.Main");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
        installed.findViewById(R.id.ivPlayStore).performClick();
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void taskRows() throws Exception {
        // The expected mark is success_task for yes, fail_task for no and tranfarant for later. A
        // name matching a mipmap resource, loading_large, is expected as the picture, while an
        // unknown name such as Drink leaves the picture empty.
        MultiTaskAdapter adapter = new MultiTaskAdapter(activity,
                new ArrayList<>(Arrays.asList("yes@@@@loading_large", "no@@@@Drink", "later@@@@Walk")));
        ListView list = show(adapter);

        assertEquals("loading_large", text(list.getChildAt(0), R.id.tvTastName));
        int[] marks = {R.mipmap.success_task, R.mipmap.fail_task, R.mipmap.tranfarant};
        for (int i = 0; i < marks.length; i++) {
            ImageView check = list.getChildAt(i).findViewById(R.id.ivCheck);
            assertEquals(marks[i], shadowOf(check.getDrawable()).getCreatedFromResId());
        }
        ImageView picture = list.getChildAt(0).findViewById(R.id.ivMultiWork);
        assertEquals(R.mipmap.loading_large, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertNull(((ImageView) list.getChildAt(1).findViewById(R.id.ivMultiWork)).getDrawable());

        // addAll is expected to replace the rows, not append: afterwards only Sleep is shown.
        adapter.addAll(new ArrayList<>(Arrays.asList("no@@@@Sleep")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("Sleep", text(list.getChildAt(0), R.id.tvTastName));
    }

    @Test
    public void transferHistoryRows() throws Exception {
        // date comes in the /Date(millis)/ form and is expected as day, short month name and year
        // on three lines; amount is expected with the R.string.rs prefix.
        ListView list = show(new TransferHistoryAdapter(activity, new ArrayList<>(Arrays.asList(row("mobile_no", "9876543210",
                "amount", "250", "date", "/Date(1700049600000)/", "application_name", "Abc Sound", "remark", "Sent")))));
        View row = list.getChildAt(0);

        assertEquals("15\nNov\n2023", text(row, R.id.tvDate));
        assertEquals(activity.getString(R.string.rs) + "250", text(row, R.id.tvAmount));
        assertEquals("9876543210", text(row, R.id.tvMobileNo));
    }

    @Test
    public void walletHistoryRows() throws Exception {
        ArrayList<JSONObject> rows = new ArrayList<>();
        // The three rows differ only in status, so each row's tvStatus must show the string
        // resource for that status.
        for (String status : new String[] {"Success", "Pending", "Fail"}) {
            rows.add(row("amount", "100", "wallet_name", "Paytm", "mobile_no", "9876543210",
                    "date", "/Date(1700049600000)/", "status", status));
        }
        ListView list = show(new WalletHistoryAdapter(activity, rows));

        // Same /Date(millis)/ input as the transfer rows, but expected as day, month and year
        // joined by hyphens.
        assertEquals("15-Nov-2023", text(list.getChildAt(0), R.id.tvDate));
        int[] labels = {R.string.Success, R.string.Pending, R.string.Fail};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(activity.getString(labels[i]), text(list.getChildAt(i), R.id.tvStatus));
        }
    }
}
