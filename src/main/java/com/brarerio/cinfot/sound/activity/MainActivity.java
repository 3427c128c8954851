/*
 * Builds the screen in code, with no XML layout: two FrameLayout containers stacked in a vertical
 * LinearLayout, each given its fragment in one transaction when the activity is first created.
 */
package com.brarerio.cinfot.sound.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brarerio.cinfot.sound.fragment.TodayTaskFragment;
import com.brarerio.cinfot.sound.fragment.WhatsAppFragment;

/* The launcher: today's tasks above the WhatsApp support number */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout llytMain = new LinearLayout(this);
        llytMain.setOrientation(LinearLayout.VERTICAL);
        FrameLayout task = new FrameLayout(this);
        FrameLayout whatsApp = new FrameLayout(this);
        // Each container needs a unique id so the fragment transaction can address it;
        // View.generateViewId exists from API 17.
        task.setId(View.generateViewId());
        whatsApp.setId(View.generateViewId());
        llytMain.addView(task);
        llytMain.addView(whatsApp);
        setContentView(llytMain);
        // On a recreation the fragment manager restores the fragments it already holds, so adding
        // them again here would put a second copy of each on screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(task.getId(), new TodayTaskFragment())
                    .add(whatsApp.getId(), new WhatsAppFragment())
                    .commit();
        }
    }
}
