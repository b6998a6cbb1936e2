package com.fenvonex.c2c.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.BaseValues;
import com.fenvonex.c2c.ui.homepage.add.MenuActivity;
import com.fenvonex.c2c.ui.homepage.cooperation.CooperationsFragment;
import com.fenvonex.c2c.ui.homepage.homepage.HomeFragment;
import com.fenvonex.c2c.ui.homepage.mine.MineFragment;

/**
 * 主界面：底部按钮切换 首页 / 合作 / 发布 / 金融 / 我的。
 * Page indexes (extra "MainActivity.PageInfo" and setBottomBtns): 0 首页 HomeFragment,
 * 1 合作 CooperationsFragment, 2 发布 (opens the publish menu, not a page), 3 金融 (the finance
 * web page that FinanceActivity also shows), 4 我的 MineFragment.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String PAGE_INFO = "MainActivity.PageInfo";

    private static final int PAGE_HOME = 0;
    private static final int PAGE_COOPERATION = 1;
    private static final int PAGE_PUBLISH = 2;
    private static final int PAGE_FINANCE = 3;
    private static final int PAGE_MINE = 4;

    /**
     * Set by a screen that hands over to the cooperation tab (the search screen's "more" row and
     * the "去合作中心看看" buttons). On the next resume the cooperation tab is shown, with the
     * search below when cooperate_type is set, and the flag is cleared.
     */
    public static boolean isFromSearch;
    /**
     * Set before the cooperation tab opens one of its screens. On the next resume the tab keeps
     * its list as it is instead of reloading it, and the flag is cleared.
     */
    public static boolean isFromCooperate;
    /**
     * The search handed over with isFromSearch. 0 means no search, only the tab switch.
     */
    public static int cooperate_type;
    public static String keyword;
    public static int house_type;
    public static int cooperate_tab_index;

    /**
     * Applied to the cooperation tab by the next setBottomBtns(1) when cooperateType is not 0,
     * then cooperateType goes back to 0.
     */
    public int houseType;
    public int cooperateType;
    public int cooperateTabIndex;
    private String cooperateKeyword;

    private TextView[] tabs;
    private int currentIndex = -1;
    private WebViewFragment financeFragment;
    private boolean resumedOnce;
    private long lastBackTime;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        BaseApplication.getInstans().mainIsRun = true;
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{
                (TextView) findViewById(R.id.main_tab_home),
                (TextView) findViewById(R.id.main_tab_cooperation),
                (TextView) findViewById(R.id.main_tab_publish),
                (TextView) findViewById(R.id.main_tab_finance),
                (TextView) findViewById(R.id.main_tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // A pending hand-over to the cooperation tab is shown by onResume instead.
        if (!isFromSearch) {
            setBottomBtns(getIntent().getIntExtra(PAGE_INFO, PAGE_HOME));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int page = intent.getIntExtra(PAGE_INFO, -1);
        if (page < 0) {
            return;
        }
        if (intent.getBooleanExtra("qiangzhi", false)) {
            // Forced: the requested page wins over any pending hand-over, and is rebuilt even
            // when it is already shown.
            isFromSearch = false;
            isFromCooperate = false;
            setBottomBtns(page);
        } else if (page != currentIndex) {
            setBottomBtns(page);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFromSearch) {
            isFromSearch = false;
            isFromCooperate = false;
            if (cooperate_type != 0) {
                cooperateType = cooperate_type;
                houseType = house_type;
                cooperateTabIndex = cooperate_tab_index;
                cooperateKeyword = keyword;
                cooperate_type = 0;
                keyword = null;
            }
            setBottomBtns(PAGE_COOPERATION);
        } else if (isFromCooperate) {
            isFromCooperate = false;
        } else if (resumedOnce && currentIndex == PAGE_COOPERATION) {
            // Back from a screen the tab did not open: the list is reloaded.
            CooperationsFragment fragment = CooperationsFragment.newInstance();
            if (fragment.isAdded() && fragment.getView() != null && fragment.refreshInfo != null) {
                fragment.headerRefresh();
            }
        }
        resumedOnce = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab_home:
                setBottomBtns(PAGE_HOME);
                break;
            case R.id.main_tab_cooperation:
                setBottomBtns(PAGE_COOPERATION);
                break;
            case R.id.main_tab_publish:
                setBottomBtns(PAGE_PUBLISH);
                break;
            case R.id.main_tab_finance:
                setBottomBtns(PAGE_FINANCE);
                break;
            case R.id.main_tab_mine:
                setBottomBtns(PAGE_MINE);
                break;
        }
    }

    /**
     * Shows the page of the given index and marks its bottom button. Index 2 opens the publish
     * menu over the current page; an unknown index shows the home page.
     */
    public void setBottomBtns(int index) {
        if (index == PAGE_PUBLISH) {
            Intent menu = new Intent(this, MenuActivity.class);
            startActivity(menu);
            return;
        }
        Fragment fragment;
        switch (index) {
            case PAGE_COOPERATION:
                CooperationsFragment cooperations = CooperationsFragment.newInstance();
                if (cooperateType != 0) {
                    cooperations.isFromHomeSearch = true;
                    cooperations.searchCpperateType = cooperateType;
                    cooperations.houseType = houseType;
                    cooperations.selectedPosition = cooperateTabIndex;
                    cooperations.searchKey = cooperateKeyword;
                    cooperateType = 0;
                    cooperateKeyword = null;
                } else {
                    cooperations.isFromHomeSearch = false;
                }
                fragment = cooperations;
                break;
            case PAGE_FINANCE:
                if (financeFragment == null) {
                    financeFragment = WebViewFragment.newInstance(FinanceActivity.FINANCE_URL,
                            FinanceActivity.FINANCE_TITLE, false, null);
                }
                fragment = financeFragment;
                break;
            case PAGE_MINE:
                fragment = MineFragment.newInstance();
                break;
            default:
                index = PAGE_HOME;
                fragment = HomeFragment.newInstance();
                break;
        }
        currentIndex = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(getResources().getColor(
                    i == index ? R.color.orange_ff7200 : R.color.black_666666));
        }
        // replace() recreates the page's view, so a page picks up the fields set on it above.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_content, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentIndex == PAGE_COOPERATION) {
                CooperationsFragment cooperations = CooperationsFragment.newInstance();
                // false: back only closed the tab's drop-down.
                if (cooperations.isAdded() && !cooperations.onKeyDown(keyCode, event)) {
                    return true;
                }
            }
            long now = System.currentTimeMillis();
            if (now - lastBackTime > 2000) {
                lastBackTime = now;
                showToast("再按一次退出程序");
            } else {
                // Every open activity finishes on this broadcast, this one included.
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(new Intent(BaseValues.ACTION_APP_FINISH));
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        BaseApplication.getInstans().mainIsRun = false;
        super.onDestroy();
    }
}
