/*
 * Binds a list of JSON objects, one per listed app, to rows of R.layout.row_more_app. getView
 * recycles rows through MyViewHolder and fills in name, status, amount, referral code and note
 * from the row's JSON. It loads the logo through the shared image loader and attaches three click
 * handlers. The store button either launches the package, checked via appInstalledOrNot, or opens
 * its Play Store page and, for a positive amount, starts Utils.MoreAppsDownload. The copy button
 * puts the referral code on the clipboard, and the check-status link shows the row's check_status
 * text in a dialog.
 */
package com.brarerio.cinfot.sound.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarerio.cinfot.sound.AbcSoundApp;
import com.brarerio.cinfot.sound.R;
import com.brarerio.cinfot.sound.utils.Constants;
import com.brarerio.cinfot.sound.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppAdapter extends BaseAdapter {

    /**
     * Replaced in the constructor by the caller's own list, held by reference, so getCount and
     * getView always read that list.
     */
    private ArrayList<JSONObject> JsonObjList = new ArrayList<>();
    private Activity context;
    private LayoutInflater inflater;

    private ClipboardManager myClipboard;
    /**
     * Overwritten on every copy click and shared by all rows; only the latest clip is kept here.
     */
    private ClipData myClip;
    private AbcSoundApp application;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public MoreAppAdapter(Activity context, ArrayList<JSONObject> myList) {
        myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        JsonObjList = myList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoader.getInstance();
        application = (AbcSoundApp) AbcSoundApp.getAppContext().getApplicationContext();
        // The same display options, with R.mipmap.loading_large as the loading image, are passed
        // to every displayImage call below.
        options = application.getAdapterImageOptions(R.mipmap.loading_large);
    }

    @Override
    public int getCount() {
        return JsonObjList.size();
    }

    @Override
    public Object getItem(int position) {
        return JsonObjList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyViewHolder holder;
        // Only a newly inflated row builds a holder. Recycled rows carry theirs in the tag, so the
        // findViewById lookups and the underline setup in MyViewHolder run once per view, not once
        // per bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_more_app, parent,
                    false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        final JSONObject jRowData = JsonObjList.get(position);
        // Any missing key throws JSONException, which skips the rest of this row's binding; the
        // catch below only logs it.
        try {
            holder.tvAppName.setText(jRowData.getString(Constants.app_name));

            final String Status = jRowData.getString(Constants.status);
            // The match is exact and case-sensitive: "Pending" shows the check-status link, while
            // "pending" or any other value hides it.
            if (Status.equals("Pending")) {
                holder.tvCheckStatus.setVisibility(View.VISIBLE);
            } else {
                holder.tvCheckStatus.setVisibility(View.GONE);
            }
            holder.tvStatus.setText(Status);
            final String Amount = jRowData.getString(Constants.amount);
            // Amount is parsed as a float. "10.5" shows the amount and the status block, while "0"
            // or "-2" hides both. Non-numeric text throws NumberFormatException, which is caught
            // by the general Exception catch at the end.
            if (Float.valueOf(Amount) > 0) {
                holder.tvAmount.setVisibility(View.VISIBLE);
                holder.llytStatus.setVisibility(View.VISIBLE);
                holder.tvAmount.setText(Amount);
            } else {
                holder.tvAmount.setVisibility(View.GONE);
                holder.llytStatus.setVisibility(View.GONE);
            }
            holder.tvRefferCode.setText(jRowData.getString(Constants.referral_code));
            holder.tvNote.setText(jRowData.getString(Constants.note));
            final String PackageName = jRowData.getString(Constants.package_name);
            final String CheckStatus = jRowData.getString(Constants.check_status);
            // The returned value is discarded, so this call only matters when the id key is
            // absent: the JSONException then stops binding before the logo and the click listeners
            // are set.
            jRowData.getString(Constants.id);

            // The logo field is appended to Constants.MainUrl to build the full image address.
            imageLoader.displayImage(Constants.MainUrl + jRowData.getString(Constants.app_logo), holder.ivAppName, options);

            // Listeners are set again on every bind and replace those left by the recycled view's
            // previous row, so a click acts on the row currently shown.
            holder.ivPlayStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The check uses the application context from AbcSoundApp, not the
                        // Activity held in context.
                        boolean isAppInstalled = appInstalledOrNot(AbcSoundApp.getAppContext(), PackageName);
                        if (isAppInstalled) {
                            Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(PackageName);
                            context.startActivity(LaunchIntent);
                        } else {
                            Intent viewIntent =
                                    new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + PackageName));
                            context.startActivity(viewIntent);
                            // Amount is the string captured at bind time. The download call runs
                            // only for rows with a positive amount, and only after the store page
                            // was requested.
                            if (Float.valueOf(Amount) > 0) {
                                Utils.MoreAppDownload = true;
                                new Utils.MoreAppsDownload("1", PackageName).execute();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.ibtnCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The referral code is read again from the row's JSON at click time; a
                        // JSONException is only logged, and then nothing is copied.
                        myClip = ClipData.newPlainText("text", jRowData.getString(Constants.referral_code));
                        myClipboard.setPrimaryClip(myClip);
                        Toast.makeText(context, "Copy to Refer Code.", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.tvCheckStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CheckStatus was captured when the row was bound, so the dialog shows that
                    // row's check_status text under the R.string.CheckStatus title.
                    Utils.OkAlertDialog(context, context.getString(R.string.CheckStatus), CheckStatus);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class MyViewHolder {
        private TextView tvStatus, tvAmount, tvAppName, tvRefferCode, tvCheckStatus, tvNote;
        private ImageButton ivPlayStore, ibtnCopy;
        private LinearLayout llytMain, llytStatus;
        private ImageView ivAppName;

        public MyViewHolder(View item) {
            this.llytMain = item.findViewById(R.id.llytMain);
            this.llytStatus = item.findViewById(R.id.llytStatus);
            this.ivAppName = item.findViewById(R.id.ivAppName);
            this.tvAppName = item.findViewById(R.id.tvAppName);
            this.tvRefferCode = item.findViewById(R.id.tvRefferCode);
            this.tvStatus = item.findViewById(R.id.tvStatus);
            this.tvCheckStatus = item.findViewById(R.id.tvCheckStatus);
            this.tvAmount = item.findViewById(R.id.tvAmount);
            this.tvNote = item.findViewById(R.id.tvNote);
            this.ibtnCopy = item.findViewById(R.id.ibtnCopy);
            this.ivPlayStore = item.findViewById(R.id.ivPlayStore);
            // The underline spans the whole R.string.CheckStatus text and is set once per inflated
            // view; binding later only changes its visibility.
            SpannableString content = new SpannableString(context.getString(R.string.CheckStatus));
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            tvCheckStatus.setText(content);
            // Utils.setFontStyles1 is applied to the row's root layout once, when the view is
            // first inflated.
            Utils.setFontStyles1(llytMain);

        }
    }

    /**
     * A package counts as installed when PackageManager returns info for it. NameNotFoundException
     * means it is not installed.
     */
    private boolean appInstalledOrNot(Context context, String packageName) {
        boolean app_installed;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;

        }
        return app_installed;
    }
}
