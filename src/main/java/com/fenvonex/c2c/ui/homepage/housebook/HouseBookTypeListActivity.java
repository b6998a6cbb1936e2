/*
 * Acts as a chooser that hands a house type code back to the activity that started it. Each type
 * label sets RESULT_OK with an int extra "input_type" and then closes the screen: all is 0, old
 * house 1, rent 2, new house 3 and project 4. The blank area and the cancel button close the
 * screen without calling setResult, so the caller gets Android's default RESULT_CANCELED and no
 * data. Resuming also triggers loading of any uncached house book config.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;

public class HouseBookTypeListActivity extends BaseActivity implements View.OnClickListener {
    private TextView all_textview,oldhouse_textview,rent_textview,newhouse_textview,project_textview;
    private TextView cancel_button;
    /**
     * A tappable area outside the list, so tapping it dismisses the chooser just like cancel does.
     */
    private View blank_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_housebook_type_list);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts loading only the config types whose cached item is still null.
        HouseBookUtils.initHouseBookConfig(this);
    }

    @Override
    protected void initView() {
      all_textview = (TextView) findViewById(R.id.all_textview);
        oldhouse_textview = (TextView) findViewById(R.id.oldhouse_textview);
        rent_textview = (TextView) findViewById(R.id.rent_textview);
        newhouse_textview = (TextView) findViewById(R.id.newhouse_textview);
        project_textview = (TextView) findViewById(R.id.project_textview);
        cancel_button = (TextView) findViewById(R.id.cancel_button);
        blank_view = findViewById(R.id.blank_view);

        all_textview.setOnClickListener(this);
        oldhouse_textview.setOnClickListener(this);
        rent_textview.setOnClickListener(this);
        newhouse_textview.setOnClickListener(this);
        project_textview.setOnClickListener(this);
        cancel_button.setOnClickListener(this);
        blank_view.setOnClickListener(this);
    }

    /**
     * Left empty because the choices are fixed in the layout and need no intent data.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Closes the screen without a result, so the caller sees a cancel.
            case R.id.blank_view:
                finish();
                break;
            // Code 0 means all types. It is a filter value, and initLouShuConfig does not load
            // config for it.
            case R.id.all_textview:
                Intent all_intent = new Intent();
                all_intent.putExtra("input_type", 0);
                // setResult must come before finish() for the caller's onActivityResult to receive
                // the code.
                setResult(RESULT_OK,all_intent);
                finish();
                break;
            case R.id.oldhouse_textview:
                Intent old_intent = new Intent();
                old_intent.putExtra("input_type", 1);
                setResult(RESULT_OK,old_intent);
                finish();
                break;
            case R.id.rent_textview:
                Intent rent_intent = new Intent();
                rent_intent.putExtra("input_type", 2);
                setResult(RESULT_OK,rent_intent);
                finish();
                break;
            case R.id.newhouse_textview:
                Intent new_intent = new Intent();
                new_intent.putExtra("input_type", 3);
                setResult(RESULT_OK,new_intent);
                finish();
                break;
            case R.id.project_textview:
                Intent pro_intent = new Intent();
                pro_intent.putExtra("input_type", 4);
                setResult(RESULT_OK,pro_intent);
                finish();
                break;
            // Closes the screen like the blank area does, with no result set.
            case R.id.cancel_button:
                finish();
                break;
        }
    }
}
