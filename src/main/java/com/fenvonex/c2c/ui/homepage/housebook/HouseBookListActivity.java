/*
 * Shows the user's house books in a grid, filtered by house type, and lets the user open, delete
 * or create them. initView wires the views to this activity's onClick, and initData installs the
 * adapter and loads the full list. Each filter change or successful delete calls getLouShuList
 * again with the current loushu_type. Loads and deletes go through HttpMethods with an RxSubscribe
 * stored in the shared subscriber field, so each new request replaces the previous one in that
 * field. The static isRefresh flag lets a later onResume reload the list.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.cooperation.MyCooperationListActivity;
import com.fenvonex.c2c.ui.homepage.housebook.adapter.HouseBookListAdapter;
import com.fenvonex.c2c.ui.homepage.housebook.model.HouseBookModel;
import com.fenvonex.c2c.views.ConfirmDialogListener;
import com.fenvonex.c2c.views.CustomDialogUtil;

import java.util.List;

public class HouseBookListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Public and static so any code can ask for a reload. onResume refetches once with the current
     * filter when it is true, then clears it whether or not a reload ran.
     */
    public static boolean isRefresh;

    private ImageView back;

    private TextView title_textview;

    private TextView cooperate_loushu_textview;

    private TextView make_loushu_textview;

    private TextView edit_textview;

    private GridView loushu_gridview;

    private View empty_view;

    private View blank_view;

    private TextView all_textview;

    private TextView oldhouse_textview;

    private TextView rent_textview;

    private TextView newhouse_textview;

    private TextView project_textview;


    private TextView cancel_button;

    /**
     * True while the grid is in delete mode. Item taps are ignored then, and the flag is handed to
     * the adapter through setDelete.
     */
    private boolean isEdit;

    private HouseBookListAdapter adapter;

    private View search_view;

    /**
     * Current filter sent to the server: 0 all, 1 second-hand, 2 rent, 3 new homes, 4 project. It
     * is kept so reloads after a delete or a resume use the same filter.
     */
    private int loushu_type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // initView's findViewById calls depend on this layout being set first; otherwise every
        // lookup returns null.
        setContentView(R.layout.activity_housebook_list);
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        title_textview = (TextView) findViewById(R.id.title_textview);
        cooperate_loushu_textview = (TextView) findViewById(R.id.cooperate_loushu_textview);
        make_loushu_textview = (TextView) findViewById(R.id.make_loushu_textview);
        edit_textview = (TextView) findViewById(R.id.edit_textview);
        loushu_gridview = (GridView) findViewById(R.id.loushu_gridview);
        empty_view = findViewById(R.id.empty_view);
        blank_view = findViewById(R.id.blank_view);
        search_view = findViewById(R.id.search_view);
        all_textview = (TextView) findViewById(R.id.all_textview);
        oldhouse_textview = (TextView) findViewById(R.id.oldhouse_textview);
        rent_textview = (TextView) findViewById(R.id.rent_textview);
        newhouse_textview = (TextView) findViewById(R.id.newhouse_textview);
        project_textview = (TextView) findViewById(R.id.project_textview);
        cancel_button = (TextView) findViewById(R.id.cancel_button);

        back.setOnClickListener(this);
        cooperate_loushu_textview.setOnClickListener(this);
        make_loushu_textview.setOnClickListener(this);
        title_textview.setOnClickListener(this);
        edit_textview.setOnClickListener(this);
        blank_view.setOnClickListener(this);
        all_textview.setOnClickListener(this);
        oldhouse_textview.setOnClickListener(this);
        rent_textview.setOnClickListener(this);
        newhouse_textview.setOnClickListener(this);
        project_textview.setOnClickListener(this);
        cancel_button.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        adapter = new HouseBookListAdapter(this);
        loushu_gridview.setAdapter(adapter);
        loushu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isEdit) {
                    // The position indexes the adapter's own list, so the clicked model is
                    // whatever the last successful load put there.
                    HouseBookModel houseBookModel = adapter.getList().get(position);
                    Intent intent = new Intent(HouseBookListActivity.this, HouseBookPreviewActivity.class);
                    // The preview screen reads these two extras; house_type is converted to an int
                    // with CommonUtils.getInt before it is sent.
                    intent.putExtra("loushu_id", houseBookModel.getId());
                    intent.putExtra("input_type", CommonUtils.getInt(houseBookModel.getHouse_type()));
                    startActivity(intent);
                }
            }
        });
        adapter.setOnDeleteListener(new HouseBookListAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                showDeleteDialog(position);
            }
        });
        // The first load always uses loushu_type 0, the full list.
        getLouShuList(loushu_type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh) {
            getLouShuList(loushu_type);
        }
        isRefresh = false;

        HouseBookUtils.initHouseBookConfig(this);
    }

    private void showDeleteDialog(final int position) {
        // The book to delete is looked up in the adapter by position when the dialog callback
        // runs, not when the dialog opens.
        CustomDialogUtil.showCustomerDialog(this, "确定删除该楼书吗？\n删除后不可恢复！", "", "取消", "确定",
            new ConfirmDialogListener() {

                @Override
                public void onPositive(DialogInterface dialog) {

                }

                @Override
                public void onNegative(DialogInterface dialog) {
                    // The delete request is sent from onNegative while onPositive is empty, so
                    // which visible button deletes depends on how CustomDialogUtil maps its two
                    // labels to these callbacks.
                    deleteLouShu(adapter.getList().get(position).getId());
                }
            });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.blank_view:
                search_view.setVisibility(View.GONE);
                break;
            case R.id.title_textview:
                search_view.setVisibility(View.VISIBLE);
                break;
            case R.id.edit_textview:
                // Each tap flips the mode and the button label, then redraws the grid so every
                // cell picks up the new delete flag.
                if (isEdit) {
                    isEdit = false;
                    edit_textview.setText("编辑");
                } else {
                    isEdit = true;
                    edit_textview.setText("取消");
                }
                adapter.setDelete(isEdit);
                adapter.notifyDataSetChanged();
                break;

            case R.id.cooperate_loushu_textview:
                Intent intent = new Intent(this, MyCooperationListActivity.class);
                intent.putExtra("isfrom_loushu", true);
                startActivity(intent);
                break;
            case R.id.make_loushu_textview:
                Intent addIntent = new Intent(this, AddHouseBookMenuActivity.class);
                startActivity(addIntent);
                break;
            case R.id.all_textview:
                // Each filter option stores its type code for later reloads, shows the option's
                // name as the title, closes the filter panel and reloads. For example, choosing
                // rent sets loushu_type to 2 and requests type "2".
                loushu_type = 0;
                title_textview.setText("全部");
                search_view.setVisibility(View.GONE);
                getLouShuList(0);
                break;
            case R.id.oldhouse_textview:
                loushu_type = 1;
                title_textview.setText("二手房");
                search_view.setVisibility(View.GONE);
                getLouShuList(1);
                break;
            case R.id.rent_textview:
                loushu_type = 2;
                title_textview.setText("出租");
                search_view.setVisibility(View.GONE);
                getLouShuList(2);
                break;
            case R.id.newhouse_textview:
                loushu_type = 3;
                title_textview.setText("新房");
                search_view.setVisibility(View.GONE);
                getLouShuList(3);
                break;
            case R.id.project_textview:
                loushu_type = 4;
                title_textview.setText("项目盘");
                search_view.setVisibility(View.GONE);
                getLouShuList(4);
                break;
            case R.id.cancel_button:
                search_view.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 获取楼书列表
     */
    private void getLouShuList(int house_type) {
        subscriber = new RxSubscribe<List<HouseBookModel>>(this) {
            @Override
            protected void _onNext(List<HouseBookModel> list) {
                // A non-empty list replaces the adapter's content. A null or empty list only swaps
                // the grid for the empty view, so the old items stay in the adapter though hidden.
                if (list != null && list.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                    loushu_gridview.setVisibility(View.VISIBLE);
                    adapter.clear();
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    empty_view.setVisibility(View.VISIBLE);
                    loushu_gridview.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message, int type) {
                // A failed load hides the grid the same way an empty result does, so the user sees
                // the empty view rather than an error message.
                empty_view.setVisibility(View.VISIBLE);
                loushu_gridview.setVisibility(View.GONE);
            }
        };
        // The type code goes to the server as a decimal string; for example, 3 becomes "3".
        String typeStr = house_type + "";
        HttpMethods.getInstance().getLouShuList(subscriber, typeStr);
    }

    private void deleteLouShu(String id) {
        subscriber = new RxSubscribe<HasHeadResult>(this) {
            @Override
            protected void _onNext(HasHeadResult s) {
                // Only a result of 1 counts as success and triggers a reload with the current
                // filter. Any other result, and any error, leaves the list unchanged with no
                // message.
                if (s.getResult() == 1) {
                    Toast.makeText(HouseBookListActivity.this, "删除成功！", Toast.LENGTH_LONG).show();
                    getLouShuList(loushu_type);
                }
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().deleteLouShu(subscriber, id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the filter panel open, Back only closes it and returns false without calling
            // super, so the activity stays open. Otherwise Back behaves as normal.
            if (search_view.getVisibility() == View.VISIBLE) {
                search_view.setVisibility(View.GONE);
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
