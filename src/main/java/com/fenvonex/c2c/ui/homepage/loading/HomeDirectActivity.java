/*
 * Shows a full-screen tap-through page before the main screen. Tapping the image and pressing back
 * both open MainActivity with the "first" extra set to true, then finish this activity. Only the
 * tap path also reads the "newhome_first_show" flag from the default shared preferences. While
 * that flag is unset, it saves true and opens NewHouseDirectActivity as well, so that extra page
 * appears on the first tap-through only, until the preferences are cleared.
 */
package com.fenvonex.c2c.ui.homepage.loading;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.MainActivity;

public class HomeDirectActivity extends Activity {


    ImageView guide_imageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_direct);
        guide_imageview = (ImageView) findViewById(R.id.guide_imageview);
        // The null check lets the layout omit this view without crashing; with no view, only back
        // leaves the page.
        if (guide_imageview != null) {
            guide_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent homepange = new Intent(HomeDirectActivity.this, MainActivity.class);
                    homepange.putExtra("first", true);
                    startActivity(homepange);
                    // finish() only schedules the close, so the preference check below still runs
                    // in this click.
                    finish();
                    // 判断是否首次打开新房经纪圈页面
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(HomeDirectActivity.this);
                    // A missing key reads as false, which counts as "not yet shown".
                    boolean newhouse_first = sp.getBoolean("newhome_first_show", false);
                    if(!newhouse_first){
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("newhome_first_show", true);
                        // apply() writes to disk later, but the in-memory value changes at once,
                        // so a second quick tap already reads true.
                        editor.apply();//异步
                        // Started after MainActivity, so it opens above it; closing it reveals the
                        // main screen.
                        Intent intent=new Intent(HomeDirectActivity.this, NewHouseDirectActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }
    @Override
    public void onBackPressed() {
        // Back runs the default handling and also opens MainActivity, but it skips the new-house
        // page check.
        super.onBackPressed();
        Intent homepange = new Intent(HomeDirectActivity.this, MainActivity.class);
        homepange.putExtra("first", true);
        startActivity(homepange);
        finish();
    }
}
