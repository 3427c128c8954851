/*
 * Binds a list of JSON wallet records to rows of R.layout.row_wallet_history. Each row shows the
 * amount, wallet name, mobile number, a formatted date and a localized status. Rows are recycled
 * through MyViewHolder, stored in each view's tag, so the view lookups happen once per inflated
 * view. Dates arrive wrapped as "/Date(...)/" and are stripped to a millisecond string for
 * Utils.getMilliSecondsToDate. The backing list is the caller's own, held by reference.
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

public class WalletHistoryAdapter extends BaseAdapter {

    private ArrayList<JSONObject> JsonObjList = new ArrayList<>();
    private Activity context;
    private LayoutInflater inflater;

    public WalletHistoryAdapter(Activity context, ArrayList<JSONObject> myList) {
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyViewHolder holder;
        // A holder is built only for a newly inflated row; a recycled row reuses the holder in its
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_wallet_history, parent,
                    false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        final JSONObject jRowData = JsonObjList.get(position);
        try {

            // The amount is shown as the raw string, with no currency prefix or parsing.
            holder.tvAmount.setText(jRowData.getString(Constants.amount));
            holder.tvWalletName.setText(jRowData.getString(Constants.wallet_name));
            holder.tvMobileNo.setText(jRowData.getString(Constants.mobile_no));
            final String Date = jRowData.getString(Constants.date);

            // For example, "/Date(1500000000000)/" is reduced to "1500000000000" and then
            // formatted on one line as day-month-year with an abbreviated month name.
            holder.tvDate.setText(Utils.getMilliSecondsToDate(Date.replace("/Date(", "")
                    .replace(")/", ""), "dd-MMM-yyyy"));
            String Status = jRowData.getString(Constants.status);
            // Exact, case-sensitive matches against "Success", "Pending" and "Fail" select a
            // string resource, so the shown text comes from resources rather than from the raw
            // JSON value.
            if (Status.equals("Success")) {

                holder.tvStatus.setText(context.getString(R.string.Success));
            } else if (Status.equals("Pending")) {
                holder.tvStatus.setText(context.getString(R.string.Pending));
            } else if (Status.equals("Fail")) {
                holder.tvStatus.setText(context.getString(R.string.Fail));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private class MyViewHolder {
        private TextView tvWalletName, tvMobileNo, tvAmount, tvDate, tvStatus;
        private LinearLayout llytMain;

        public MyViewHolder(View item) {
            this.llytMain = item.findViewById(R.id.llytMain);
            this.tvWalletName = item.findViewById(R.id.tvWalletName);
            this.tvMobileNo = item.findViewById(R.id.tvMobileNo);
            this.tvAmount = item.findViewById(R.id.tvAmount);
            this.tvDate = item.findViewById(R.id.tvDate);
            this.tvStatus = item.findViewById(R.id.tvStatus);

            // Utils.setFontStyles1 is applied to the row's root layout once, when the view is
            // first inflated.
            Utils.setFontStyles1(llytMain);

        }
    }
}
