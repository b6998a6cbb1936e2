/*
 * Lets the user pick a poster template and opens the matching input screen. initModels builds
 * three fixed lists of PosterModeItem, one per house kind. The TopGroupButton tab listener swaps
 * which list the grid adapter shows. When a template is chosen, its mode type selects the input
 * activity, and the item is passed along as the "model" extra.
 */
package com.fenvonex.c2c.ui.homepage.poster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.ui.homepage.poster.adapter.PosterModeAdapter;
import com.fenvonex.c2c.ui.homepage.poster.beans.PosterModeItem;
import com.fenvonex.c2c.views.OnTabSelectorListener;
import com.fenvonex.c2c.views.TopGroupButton;

import java.util.ArrayList;
import java.util.List;

public class PosterModesActivity extends BaseActivity implements View.OnClickListener {
    GridView data;
    PosterModeAdapter adapter;
    TopGroupButton tgb;
    /**
     * Lists filled once by initModels. The tab listener hands them directly to the adapter.
     */
    List<PosterModeItem> second;
    List<PosterModeItem> newh;
    List<PosterModeItem> rent;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_poster_models);
    }

    @Override
    protected void initView() {
        initModels();
        findViewById(R.id.back).setOnClickListener(this);
        data= (GridView) findViewById(R.id.data);
        adapter=new PosterModeAdapter(thisInstance);
        data.setAdapter(adapter);
        adapter.setOnItemSelector(new PosterModeAdapter.OnItemSelector() {
            @Override
            public void onItemSelected(PosterModeItem bean) {
                // Mode types 0, 1 and 2 are the first constructor argument that initModels gives
                // to the second-hand, new and rental lists. They choose the second, new or rent
                // input screen.
                System.out.println(""+bean.getModeType());
                Intent input=null;
                switch (bean.getModeType()){
                    case 0:
                        input=new Intent(thisInstance,PosterInputSecondActivity.class);
                        break;
                    case 1:
                        input=new Intent(thisInstance,PosterInputNewActivity.class);
                        break;
                    case 2:
                        input=new Intent(thisInstance,PosterInputRentActivity.class);
                        break;
                }
                // The chosen template travels under "model", which PosterInputSecondActivity reads
                // back in initData.
                input.putExtra("model",bean);
                startActivity(input);
            }
        });
        tgb= (TopGroupButton) findViewById(R.id.tgb);
        // The tab order here must match the switch in onSelected: position 0 shows second, 1 newh
        // and 2 rent.
        tgb.setTitles(new String[]{"二手房","新房","租房"});
        tgb.setOnTabSelectorListener(new OnTabSelectorListener() {
            @Override
            public void onSelected(int position, String title) {
                switch (position){
                    case 0:
                        adapter.setData(second);
                        break;
                    case 1:
                        adapter.setData(newh);
                        break;
                    case 2:
                        adapter.setData(rent);
                        break;
                }
            }
        });
        // Called after the listener is set and after initModels ran at the top of initView, so the
        // first tab can load the second-hand list at once.
        tgb.setPosition(0);
    }

    @Override
    protected void initData() {

    }

    /**
     * Each kind gets six templates. The first five share the same first two arguments and differ
     * by drawable. Only the first argument is read back here, through getModeType in the selection
     * callback.
     */
    private void initModels() {
        second=new ArrayList<>();
        PosterModeItem s1=new PosterModeItem(0,1,R.drawable.mode_second_hand_house_1);
        PosterModeItem s2=new PosterModeItem(0,1,R.drawable.mode_second_hand_house_2);
        PosterModeItem s3=new PosterModeItem(0,1,R.drawable.mode_second_hand_house_3);
        PosterModeItem s4=new PosterModeItem(0,1,R.drawable.mode_second_hand_house_4);
        PosterModeItem s5=new PosterModeItem(0,1,R.drawable.mode_second_hand_house_5);
        // The sixth entry in each list differs in its second argument (0) and uses the
        // h5_img_empty drawable instead of a template image.
        PosterModeItem s6=new PosterModeItem(0,0,R.drawable.h5_img_empty);
        second.add(s1);
        second.add(s2);
        second.add(s3);
        second.add(s4);
        second.add(s5);
        second.add(s6);

        newh=new ArrayList<>();
        PosterModeItem n1=new PosterModeItem(1,1,R.drawable.mode_new_house_1);
        PosterModeItem n2=new PosterModeItem(1,1,R.drawable.mode_new_house_2);
        PosterModeItem n3=new PosterModeItem(1,1,R.drawable.mode_new_house_3);
        PosterModeItem n4=new PosterModeItem(1,1,R.drawable.mode_new_house_4);
        PosterModeItem n5=new PosterModeItem(1,1,R.drawable.mode_new_house_5);
        PosterModeItem n6=new PosterModeItem(1,0,R.drawable.h5_img_empty);
        newh.add(n1);
        newh.add(n2);
        newh.add(n3);
        newh.add(n4);
        newh.add(n5);
        newh.add(n6);

        rent=new ArrayList<>();
        PosterModeItem r1=new PosterModeItem(2,1,R.drawable.mode_rent_house_1);
        PosterModeItem r2=new PosterModeItem(2,1,R.drawable.mode_rent_house_2);
        PosterModeItem r3=new PosterModeItem(2,1,R.drawable.mode_rent_house_3);
        PosterModeItem r4=new PosterModeItem(2,1,R.drawable.mode_rent_house_4);
        PosterModeItem r5=new PosterModeItem(2,1,R.drawable.mode_rent_house_5);
        PosterModeItem r6=new PosterModeItem(2,0,R.drawable.h5_img_empty);
        rent.add(r1);
        rent.add(r2);
        rent.add(r3);
        rent.add(r4);
        rent.add(r5);
        rent.add(r6);
    }



    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so the switch has one case.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
