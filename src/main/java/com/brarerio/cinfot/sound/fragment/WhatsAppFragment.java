/*
 * Fetches a number from the GetWhatsApp path when the fragment is created and shows it. The user
 * can copy the number to the clipboard or open a conversation with it in the app whose package is
 * set on the intent. WhatsAppNo starts empty and only WhatsAppNoCall.onPostExecute fills it, so
 * both buttons do nothing until a successful response arrives. findViews first shows whatever
 * value is current, and the response handler updates the text view again. Utils.checkFullscreen is
 * toggled in the same way as in TodayTaskFragment.
 */
package com.brarerio.cinfot.sound.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarerio.cinfot.sound.R;
import com.brarerio.cinfot.sound.utils.Constants;
import com.brarerio.cinfot.sound.utils.Preferences;
import com.brarerio.cinfot.sound.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WhatsAppFragment extends Fragment implements View.OnClickListener{
    /**
     * Obtained in findViews, so the copy branch in onClick depends on the view having been
     * created.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private ImageButton ibtnCopy,ibtnWhatsApp;
    /**
     * Stays empty until the server answers with flag "true". The emptiness checks in onClick rely
     * on this default.
     */
    private String WhatsAppNo = "";
    private TextView tvWhatsAppNo;

    private LinearLayout llytMain;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_whatsapp, container, false);
        findViews(view);
        return view;
    }

    private void findViews(View rootView) {
        myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        llytMain = rootView.findViewById(R.id.llytMain);

        tvWhatsAppNo = rootView.findViewById(R.id.tvWhatsAppNo);
        // Empty on first creation. If the view is rebuilt after the request has finished, the
        // number already fetched is shown again.
        tvWhatsAppNo.setText(WhatsAppNo);
        ibtnCopy = rootView.findViewById(R.id.ibtnCopy);
        ibtnWhatsApp = rootView.findViewById(R.id.ibtnWhatsApp);

        ibtnCopy.setOnClickListener(this);
        ibtnWhatsApp.setOnClickListener(this);

        Utils.setFontStyles1(llytMain);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started in onCreate instead of onCreateView, so the request runs once per fragment
        // instance and not on every view rebuild.
        if (Utils.isNetworkAvailable(getActivity(),true)) {
            new WhatsAppNoCall().execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.checkFullscreen=true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.checkFullscreen=false;
    }

    @Override
    public void onClick(View v) {
        if (v == ibtnWhatsApp) {
            if (!WhatsAppNo.isEmpty()) {
                // ACTION_SENDTO with a smsto: URI opens a conversation addressed to the number.
                // setPackage limits the intent to that one app, so no chooser appears.
                Uri uri = Uri.parse("smsto:" + WhatsAppNo);
                Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                // The body is empty, so the conversation opens with no text filled in.
                i.putExtra("sms_body", "");
                i.setPackage("com.whatsapp");
                startActivity(i);
            }
        } else if (v == ibtnCopy){
            if (!WhatsAppNo.isEmpty()) {
                // The clip holds only the number. "text" is just the clip's label.
                myClip = ClipData.newPlainText("text", WhatsAppNo);
                myClipboard.setPrimaryClip(myClip);
                Utils.ShowToast("Copy to Chipboard.");
            }
        }
    }

    /* Loads the WhatsApp number to show */
    private class WhatsAppNoCall extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.pdialog(getActivity());
        }
        @Override
        protected String doInBackground(Void... param) {
            HashMap<String, String> KeyParams = new HashMap<String, String>();
            KeyParams.put(Constants.user_unique_id, Preferences.getUserId());
            return Utils.ResponsePostMethod(Constants.GetWhatsApp, KeyParams);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                Utils.pdialog_dismiss();
                try {
                    JSONObject Response = new JSONObject(result);
                    // Here the flag is read with getString and compared with "true". A JSON
                    // boolean true also matches, because getString turns it into "true". Any other
                    // value leaves the number unchanged.
                    if (Response.getString(Constants.flag).equals("true")) {
                        //succ
                        WhatsAppNo = Response.getString(Constants.data);
                        tvWhatsAppNo.setText(WhatsAppNo);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
