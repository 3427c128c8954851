/*
 * Binds a list of JSON transfer records to rows of R.layout.row_earning_history. Each row shows
 * the mobile number, the amount with a currency prefix, the date, the application name and the
 * remark. Rows are recycled through MyViewHolder, kept in each view's tag. Dates arrive wrapped as
 * "/Date(...)/" and are unwrapped to a millisecond string before Utils.getMilliSecondsToDate
 * formats them.
 */
package com.brarerio.cinfot.sound.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarerio.cinfot.sound.R;
import com.brarerio.cinfot.sound.utils.Constants;
import com.brarerio.cinfot.sound.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferHistoryAdapter extends BaseAdapter {

    private ArrayList<JSONObject> JsonObjList = new ArrayList<>();
    private Activity context;
    private LayoutInflater inflater;

    public TransferHistoryAdapter(Activity context, ArrayList<JSONObject> myList) {
        // The caller's list is held by reference, not copied.
        JsonObjList = myList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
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
        // Here the id equals the position, unlike the sibling adapters, which return 0.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyViewHolder holder;
        // A holder is built only for a newly inflated row; recycled rows reuse the holder stored
        // in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_earning_history, parent,
                    false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        final JSONObject jRowData = JsonObjList.get(position);
        try {

            holder.tvMobileNo.setText(jRowData.getString(Constants.mobile_no));
            // The R.string.rs prefix is joined directly to the amount text, with nothing added in
            // between.
            holder.tvAmount.setText(context.getString(R.string.rs) + jRowData.getString(Constants.amount));
            final String Date = jRowData.getString(Constants.date);

            // For example, "/Date(1500000000000)/" becomes "1500000000000" after both replace
            // calls. The pattern's newlines put day, month and year on three separate lines.
            holder.tvDate.setText(Utils.getMilliSecondsToDate(Date.replace("/Date(", "")
                    .replace(")/", ""), "dd\nMMM\nyyyy"));
            holder.tvAppName.setText(jRowData.getString(Constants.application_name));
            holder.tvStatus.setText(jRowData.getString(Constants.remark));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private class MyViewHolder {
        private TextView tvMobileNo, tvAmount, tvDate, tvStatus, tvAppName;
        private LinearLayout llytMain;

        public MyViewHolder(View item) {
            this.llytMain = item.findViewById(R.id.llytMain);
            this.tvAppName = item.findViewById(R.id.tvAppName);
            this.tvMobileNo = item.findViewById(R.id.tvMobileNo);
            this.tvAmount = item.findViewById(R.id.tvAmount);
            this.tvDate = item.findViewById(R.id.tvDate);
            this.tvStatus = item.findViewById(R.id.tvStatus);

            // Utils.setFontStyles1 is applied to the root layout once per inflated row.
            Utils.setFontStyles1(llytMain);

        }
    }
}
