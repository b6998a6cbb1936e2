/*
 * Shows an ArcMenuView and turns the picked item into a launch of HouseBookStylesActivity in add
 * mode, carrying an input_type extra. The layout is set in preparedCreate and the view is found in
 * initView; initData relies on that lookup to wire the listeners and then calls the menu's call
 * method. Whether an item is picked or the menu closes, this activity finishes, so it does not
 * stay on the back stack.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.views.ArcMenuView;

public class AddHouseBookMenuActivity extends BaseActivity{

    private ArcMenuView menu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_loushu_menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // HouseBookUtils.initHouseBookConfig runs on every resume, not only on first creation.
        HouseBookUtils.initHouseBookConfig(this);
    }

    @Override
    protected void initView() {
        menu = (ArcMenuView) findViewById(R.id.menu);
    }

    @Override
    protected void initData() {
        menu.setOnMenuItemClickListener(new ArcMenuView.OnMenuItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                String tag = (String) view.getTag();
                Intent intent = new Intent(AddHouseBookMenuActivity.this, HouseBookStylesActivity.class);
                intent.putExtra(InputHouseBookInfoActivity.INPUT_MODE,InputHouseBookInfoActivity.MODE_ADD);
                // Positions 1 to 4 pass the same number as input_type; any other position adds no
                // input_type extra, yet the activity still starts.
                switch (pos) {
                    case 1:// 1.手动输入 2.手机导入 3.云端恢复 4.白联盟导入
                        intent.putExtra("input_type", 1);
                        break;
                    case 2:
                        intent.putExtra("input_type", 2);
                        break;
                    case 3:
                        intent.putExtra("input_type", 3);
                        break;
                    case 4:
                        intent.putExtra("input_type", 4);
                        break;
                }
                startActivity(intent);
                finish();
            }
        });
        menu.setOnMenuCloseListener(new ArcMenuView.OnMenuCloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        menu.call();
    }

}
