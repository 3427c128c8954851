/*
 * Shows one large TextView whose text is the string extra under Constants.task in the starting
 * intent; a missing extra gives null, which TextView shows as empty.
 */
package com.brarerio.cinfot.sound.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.brarerio.cinfot.sound.utils.Constants;

/* Shows the task that the sound buttons opened it for */
public class TaskAssignActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvTask = new TextView(this);
        tvTask.setTextSize(48);
        tvTask.setText(getIntent().getStringExtra(Constants.task));
        setContentView(tvTask);
    }
}
