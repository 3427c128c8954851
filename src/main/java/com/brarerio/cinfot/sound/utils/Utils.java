/*
 * Static helpers used around a server request. The network check decides whether to ask the
 * server, pdialog and pdialog_dismiss bracket the request with one shared progress dialog, and
 * ResponsePostMethod sends the form and returns the reply as text. Toasts go through the context
 * kept by AbcSoundApp, so its onCreate must have run. MoreAppsDownload sends the same kind of POST
 * from a background thread, using the user id from Preferences.
 */
package com.brarerio.cinfot.sound.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brarerio.cinfot.sound.AbcSoundApp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Utils {

    /* Set while a full-screen fragment is showing */
    public static boolean checkFullscreen = false;
    /* Set when a more-apps download is reported */
    public static boolean MoreAppDownload = false;

    /**
     * Only one dialog is tracked: a second pdialog call replaces the reference, and
     * pdialog_dismiss then closes only the latest dialog.
     */
    private static ProgressDialog progressDialog;

    /* Tells the user when there is no network and showMessage is set */
    public static boolean isNetworkAvailable(Activity activity, boolean showMessage) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so null counts as offline, as
        // does a network that exists but is not connected.
        boolean available = info != null && info.isConnected();
        if (!available && showMessage) {
            ShowToast("No internet connection.");
        }
        return available;
    }

    public static void pdialog(Activity activity) {
        // The last two arguments make it indeterminate and not cancelable, so the back key cannot
        // close it; it stays until pdialog_dismiss.
        progressDialog = ProgressDialog.show(activity, null, "Please wait...", true, false);
    }

    public static void pdialog_dismiss() {
        // Does nothing when pdialog was never called or the dialog is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /* Posts the parameters as a form to Constants.MainUrl + name; gives the body, or "" on failure */
    public static String ResponsePostMethod(String name, HashMap<String, String> params) {
        try {
            StringBuilder form = new StringBuilder();
            // Joins key=value pairs with '&', each part UTF-8 URL-encoded in the map's iteration
            // order; {a=1, b=x y} gives a=1&b=x+y. A null key or value makes encode throw, and the
            // catch turns that into an empty result.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            // name is appended with no separator, so MainUrl must end with '/', as
            // BackendStub.url() does.
            HttpURLConnection connection = (HttpURLConnection) new URL(Constants.MainUrl + name).openConnection();
            connection.setRequestMethod("POST");
            // setDoOutput lets the connection send a body; the form is written and the stream
            // closed before the response is read.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getInputStream throws for an error status such as 404, so an error reply gives ""
            // instead of its body.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void OkAlertDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void ShowToast(String message) {
        Toast.makeText(AbcSoundApp.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    /* Gives every text view in the layout the app's font */
    public static void setFontStyles1(ViewGroup layout) {
        // Walks the view tree depth-first; Button and EditText extend TextView, so they take the
        // first branch and get the font too.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(Typeface.SANS_SERIF);
            } else if (child instanceof ViewGroup) {
                setFontStyles1((ViewGroup) child);
            }
        }
    }

    public static String getMilliSecondsToDate(String milliSeconds, String dateFormat) {
        // milliSeconds must be a decimal epoch-millisecond string, or parseLong throws
        // NumberFormatException; the pattern is applied in the device's default locale and time
        // zone.
        return new SimpleDateFormat(dateFormat).format(new Date(Long.parseLong(milliSeconds)));
    }

    /* Reports a more-apps download of the current user to the server */
    public static class MoreAppsDownload extends AsyncTask<Void, Void, String> {
        /**
         * Set on the thread that creates the task and only read in doInBackground.
         */
        private final String download, packageName;

        public MoreAppsDownload(String download, String packageName) {
            this.download = download;
            this.packageName = packageName;
        }

        @Override
        protected String doInBackground(Void... params) {
            HashMap<String, String> KeyParams = new HashMap<String, String>();
            KeyParams.put(Constants.user_unique_id, Preferences.getUserId());
            KeyParams.put(Constants.download, download);
            KeyParams.put(Constants.package_name, packageName);
            return ResponsePostMethod(Constants.More_Apps_Download, KeyParams);
        }
    }
}
