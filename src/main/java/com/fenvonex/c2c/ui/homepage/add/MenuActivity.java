/*
 * Shows an ArcMenuView over a full-screen activity and turns the picked item into a launch of
 * InputHouseActivity with two boolean extras, "isRent" and "isCustomer". preparedCreate sets the
 * layout that initView's findViewById needs. The click listener starts the input screen only when
 * isLogin() returns true. Both listeners close this activity, so a click or a menu close always
 * ends here.
 */
package com.fenvonex.c2c.ui.homepage.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.ui.homepage.input.InputHouseActivity;
import com.fenvonex.c2c.views.ArcMenuView;

public class MenuActivity extends BaseActivity {

    private ArcMenuView menu;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_menu);
    }

    @Override
    protected void initView() {
        menu = (ArcMenuView) findViewById(R.id.menu);
        menu.setOnMenuItemClickListener(new ArcMenuView.OnMenuItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // Item clicks map position to flags: 1 gives isRent false and isCustomer false, 2
                // gives rent only, 3 gives customer only, and 4 gives both true.
                String tag = (String) view.getTag();
                // Any other position starts nothing but still reaches finish() below.
                switch (pos) {
                    case 1:
                        if (isLogin()) {
                            Intent intent = new Intent(MenuActivity.this, InputHouseActivity.class);
                            intent.putExtra("isRent", false);
                            intent.putExtra("isCustomer", false);
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        if (isLogin()) {
                            Intent intent = new Intent(MenuActivity.this, InputHouseActivity.class);
                            intent.putExtra("isRent", true);
                            intent.putExtra("isCustomer", false);
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        if (isLogin()) {
                            Intent intent = new Intent(MenuActivity.this, InputHouseActivity.class);
                            intent.putExtra("isRent", false);
                            intent.putExtra("isCustomer", true);
                            startActivity(intent);
                        }
                        break;
                    case 4:
                        if (isLogin()) {
                            Intent intent = new Intent(MenuActivity.this, InputHouseActivity.class);
                            intent.putExtra("isRent", true);
                            intent.putExtra("isCustomer", true);
                            startActivity(intent);
                        }
                        break;
                }
                // Runs whatever the position or the login result, so the menu never stays open
                // after a click.
                finish();
            }
        });
        menu.setOnMenuCloseListener(new ArcMenuView.OnMenuCloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        // Called last, once both listeners are attached.
        menu.call();
    }

    @Override
    protected void initData() {}

}
