/*
 * Shows a list of task strings as rows of R.layout.row_multiple_select, each string holding a
 * status and a name joined by "@@@@". getView splits each entry and puts the name in the text
 * view. It picks a success, fail or neutral marker from the status and loads, as the task image, a
 * mipmap whose resource name equals the task name. addAll swaps in a new list and refreshes the
 * rows.
 */
package com.brarerio.cinfot.sound.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarerio.cinfot.sound.R;

import java.util.ArrayList;

public class MultiTaskAdapter extends BaseAdapter {

    private ArrayList<String> arrayStringList = new ArrayList<>();
    private Activity context;
    private LayoutInflater inflater;

    public MultiTaskAdapter(Activity context, ArrayList<String> myList) {
        arrayStringList = myList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Replaces the whole list reference rather than appending, then tells the list view to redraw.
     */
    public void addAll(ArrayList<String> myList) {
        this.arrayStringList = myList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayStringList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayStringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_multiple_select, parent,
                    false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // For example, "yes@@@@music" splits into ["yes", "music"]. Each entry must contain the
        // separator, otherwise splitTask[1] throws ArrayIndexOutOfBoundsException.
        final String[] splitTask = arrayStringList.get(position).split("\\@@@@");
        holder.tvTastName.setText(splitTask[1]);
        // Only the exact strings "yes" and "no" get a result icon; any other status shows
        // R.mipmap.tranfarant.
        if (splitTask[0].equals("yes")) {
            holder.ivCheck.setImageResource(R.mipmap.success_task);
        } else if (splitTask[0].equals("no")) {
            holder.ivCheck.setImageResource(R.mipmap.fail_task);
        } else {

            holder.ivCheck.setImageResource(R.mipmap.tranfarant);
        }
        // The task name is used as a mipmap resource name; getIdentifier returns 0 when no mipmap
        // of that name exists in this package.
        int resource_id_actual = context.getResources().
                getIdentifier(splitTask[1], "mipmap", context.getPackageName());
        holder.ivMultiWork.setImageResource(resource_id_actual);
        return convertView;
    }

    private class MyViewHolder {
        private TextView tvTastName;
        private ImageView ivMultiWork, ivCheck;


        public MyViewHolder(View item) {
            this.ivMultiWork = item.findViewById(R.id.ivMultiWork);
            this.ivCheck = item.findViewById(R.id.ivCheck);
            this.tvTastName = item.findViewById(R.id.tvTastName);

        }
    }
}
