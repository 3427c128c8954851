/*
 * Shows six letter buttons and a bonus button. Each letter button plays a raw sound chosen by that
 * letter and then opens TaskAssignActivity with the same letter. The bonus button runs GetBonus
 * when Utils.isNetworkAvailable allows it. GetBonus posts the stored user id to the AddBonus path
 * on a worker thread and shows the server's message in a dialog. onResume sets the shared
 * Utils.checkFullscreen flag and onDestroy clears it. The views are looked up only in
 * onCreateView, so onClick depends on that having run.
 */
package com.brarerio.cinfot.sound.fragment;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.brarerio.cinfot.sound.R;
import com.brarerio.cinfot.sound.activity.TaskAssignActivity;
import com.brarerio.cinfot.sound.utils.Constants;
import com.brarerio.cinfot.sound.utils.Preferences;
import com.brarerio.cinfot.sound.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TodayTaskFragment extends Fragment implements View.OnClickListener{

    /**
     * The six letter buttons. onClick tells them apart by comparing object references, not view
     * ids.
     */
    private ImageView ibtnA,ibtnB,ibtnC,ibtnD,ibtnE,ibtnF;
    private Button btnBonusBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false because the fragment manager attaches the returned view to
        // the container itself.
        final View view = inflater.inflate(R.layout.fragment_task, container, false);
        findViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is set on every resume, not once in onCreate, so it is true again after the user
        // comes back from TaskAssignActivity.
        Utils.checkFullscreen=true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is cleared only on destroy, not on pause, so it stays true while an activity
        // started from here covers the fragment.
        Utils.checkFullscreen=false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void findViews(View rootView) {
        ibtnA = rootView.findViewById(R.id.ibtnA);
        ibtnB = rootView.findViewById(R.id.ibtnB);
        ibtnC = rootView.findViewById(R.id.ibtnC);
        ibtnD = rootView.findViewById(R.id.ibtnD);
        ibtnE = rootView.findViewById(R.id.ibtnE);
        ibtnF = rootView.findViewById(R.id.ibtnF);
        btnBonusBtn = rootView.findViewById(R.id.btnBonusBtn);

        // The fragment is the one listener for all seven views, and onClick routes each click by
        // which view was passed in.
        ibtnA.setOnClickListener(this);
        ibtnB.setOnClickListener(this);
        ibtnC.setOnClickListener(this);
        ibtnD.setOnClickListener(this);
        ibtnE.setOnClickListener(this);
        ibtnF.setOnClickListener(this);
        btnBonusBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each letter button passes a one-letter prefix to SoundPlayRaw. A view that matches no
        // branch is ignored.
        if (view == ibtnA) {
            SoundPlayRaw("a");
        } else if (view == ibtnB) {
            SoundPlayRaw("b");
        } else if (view == ibtnC) {
            SoundPlayRaw("c");
        } else if (view == ibtnD) {
            SoundPlayRaw("d");
        } else if (view == ibtnE) {
            SoundPlayRaw("e");
        } else if (view == ibtnF) {
            SoundPlayRaw("f");
        }else  if (view == btnBonusBtn) {
            // The network is checked before the task starts, so no progress dialog opens when the
            // device is offline.
            if (Utils.isNetworkAvailable(getActivity(),true)) {
                new GetBonus().execute();
            }
        }
    }

    private void SoundPlayRaw(String sound_name) {
        // The resource is found by name at run time. For example, "c" becomes the raw resource
        // "c_task" in this app's package. getIdentifier returns 0 when no resource has that name.
        int resID = getResources().getIdentifier(sound_name+"_task", "raw", getActivity().getPackageName());
        MediaPlayer mp = MediaPlayer.create(getActivity(), resID);
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Every tap creates a new MediaPlayer, so fast taps can play overlapping sounds. Each
        // player releases itself when its playback ends.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        // start() does not wait for playback to finish, so the activity below opens while the
        // sound is still playing.
        mp.start();

        Intent i = new Intent(getActivity(), TaskAssignActivity.class);
        // CLEAR_TOP means that if TaskAssignActivity is already in the task, the activities above
        // it are closed and it is reused instead of stacked again.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The "task" extra carries the same letter that picked the sound, for example "a".
        i.putExtra("task",sound_name);
        startActivity(i);
    }

    /* Requests the bonus for the current user */
    private class GetBonus extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.pdialog(getActivity());
        }
        @Override
        protected String doInBackground(Void... param) {
            // The only parameter is the stored user id, which is "" if none has been saved.
            HashMap<String, String> KeyParams = new HashMap<String, String>();
            KeyParams.put(Constants.user_unique_id, Preferences.getUserId());
            // Runs on a worker thread. The returned string is passed to onPostExecute as result.
            return Utils.ResponsePostMethod(Constants.AddBonus, KeyParams);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is dismissed before parsing, so it closes even when the response is
                // not valid JSON.
                Utils.pdialog_dismiss();
                try {
                    JSONObject Response = new JSONObject(result);
                    // Both outcomes show the server's message. If the flag or message key is
                    // missing, a JSONException is thrown and only a stack trace is printed, with
                    // no dialog.
                    if (Response.getBoolean(Constants.flag)) {
                        //succ
                        Utils.OkAlertDialog(getActivity(), "Bonus", Response.getString(Constants.message));
                    } else {
                        Utils.OkAlertDialog(getActivity(), "Bonus", Response.getString(Constants.message));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } catch (Exception e) {
                // The outer catch covers failures outside parsing, such as errors thrown while
                // dismissing the dialog or showing the alert.
                e.printStackTrace();
            }
        }
    }
}
