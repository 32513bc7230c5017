/*
 * Shows the terms screen only until the user accepts it once, tracked by the "firstTimeInside"
 * flag in the "PolicyValue" preferences. The policy text is read from the privacy_policy.txt asset
 * on a worker thread and rendered as HTML on the main thread. Scrolling to the end ticks the
 * accept box, and the box's state restyles the start button. Pressing start while the box is
 * checked saves the flag as false and moves on to PermissionScreen.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import view.deleted.message.whatsdelete.R;

public class PolicyScreen extends Activity {
    CheckBox acceptCheckBox ;
    Button startButton ;
    ScrollView scrollView ;
    TextView privacyText ;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("PolicyValue", MODE_PRIVATE);
        // Defaults to true when the key has never been written, so a fresh install shows the
        // terms.
        boolean firstTimeInside = prefs.getBoolean("firstTimeInside", true);
        if (!firstTimeInside) {
            startActivity(new Intent(PolicyScreen.this, PermissionScreen.class));
            // finish() does not end onCreate, so the layout and listeners below are still set up
            // before the activity closes.
            finish();
        }
        setContentView(R.layout.term_and_conditions);

        acceptCheckBox = findViewById(R.id.checkBox) ;
        startButton = findViewById(R.id.btn_start) ;
        scrollView = findViewById(R.id.scrollEnd) ;
        privacyText = findViewById(R.id.tv_info) ;
        TextView privacy_policy = findViewById(R.id.tv_pri);

        privacy_policy.setOnClickListener(view -> {
            Intent viewIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.privacy_link)));
            startActivity(viewIntent);
        });

        // Written by the reader thread and read only in the runnable posted after the loop ends,
        // so the two threads never use it at the same moment.
        final StringBuilder sb = new StringBuilder();

        new Thread(() -> {
            try
            {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(getAssets().open("privacy_policy.txt")));
                // do reading, usually loop until end of file reading
                String mLine = null;
                // readLine drops line terminators and lines are joined with nothing between them,
                // so visible breaks must come from HTML markup in the file.
                while ((mLine = reader.readLine()) != null)
                {
                    sb.append( mLine);
                }
                reader.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            // Views may only be touched on the main thread. This post also runs after an
            // IOException, and then shows whatever was read, possibly nothing.
            new Handler(getMainLooper()).post(() -> {
                Log.i("lengthL", "run: asdaca" + sb.length());
                privacyText.setText(Html.fromHtml( sb.toString().trim()));
            });
        }).start();

        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            View view = scrollView.getChildAt(0);
            // This is the distance still left below the visible area. For example, a child bottom
            // of 2000, height 800 and scrollY 1200 gives 0, which ticks the box.
            int   diff = (view.getBottom() - (scrollView.getHeight()  + scrollView
                    .getScrollY()));
            if (diff <= 0) {
                // Only ever checks the box; unchecking is left to the user.
                acceptCheckBox.setChecked(true);
            }
        });

        acceptCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!b) {
                startButton.setBackground(getResources().getDrawable(R.drawable.circular_button_main));
                startButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            }else {
                startButton.setBackground(getResources().getDrawable(R.drawable.filled_background_true));
                startButton.setTextColor(getResources().getColor(R.color.white));
            }
        });

        startButton.setOnClickListener(view -> {
            if (!acceptCheckBox.isChecked()){
                Toast.makeText(getApplicationContext(), "you have to accept privacy policies first !", Toast.LENGTH_SHORT).show();
            }else {
                // apply() writes asynchronously, so the flag may not be on disk yet when
                // PermissionScreen starts.
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("firstTimeInside", false);
                edit.apply();
                startActivity(new Intent(PolicyScreen.this, PermissionScreen.class));
                finish();
            }

        });
    }
}
