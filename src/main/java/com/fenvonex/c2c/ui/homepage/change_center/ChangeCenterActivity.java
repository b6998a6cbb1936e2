/*
 * Lets the user exchange credit for items tied to a phone number, across three tabs chosen by the
 * type field: 0 and 1 show a grid backed by the bill and flow adapters, and 2 shows a VIP list.
 * Typing or picking an 11-digit number calls getData, whose success fills both grid adapters and
 * then chains getVipInfo. Tapping an item opens BuyItemActivity with request code 1005 and a flag
 * telling whether the stored credit covers the price; onActivityResult then shows the returned
 * balance. A contact picker (request 1000) fills the number field directly, or through a popup
 * when the contact has several numbers.
 */
package com.fenvonex.c2c.ui.homepage.change_center;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;
import com.fenvonex.c2c.ui.homepage.change_center.bean.ExchangeItem;
import com.fenvonex.c2c.ui.homepage.change_center.bean.ShopExchangeBean;
import com.fenvonex.c2c.ui.homepage.change_center.bean.VipBean;
import com.fenvonex.c2c.ui.homepage.change_center.bean.VipItem;
import com.fenvonex.c2c.ui.homepage.mine.BusinessCardActivity;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChangeCenterActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout bg_no_vip;
    LinearLayout bg_vip;
    ShopItemAdapter billAdapter;
    private TextView btn_huafei;
    private TextView btn_liuliang;
    private TextView btn_vip;
    /**
     * Balance from the last successful getData; each item's credit is compared with it to set the
     * canBuy extra, and it is 0 until a load succeeds.
     */
    int credit;
    ImageView empty;
    ShopItemAdapter flowAdapter;
    GridView gridview;
    ListView listview;
    TextView number;
    private String phone;
    private View pic_hf;
    private View pic_ll;
    private View pic_vip;
    ScrollView scrollView;
    private EditText telphone_editext;
    private VipBean vipBean;
    TextView where;
    /**
     * Created by showContactsPoupWindow and dismissed at the start of every onActivityResult.
     */
    private PopupWindow popupWindow = null;
    /**
     * Rebuilt on each contact pick from that contact's non-empty numbers; it feeds mAdapter when
     * the popup opens.
     */
    private List<String> phoneList = null;
    /**
     * Selected tab: 0 is the bill grid, 1 the flow grid and 2 the VIP list. It is also sent to
     * BuyItemActivity as the "type" extra.
     */
    private int type = 0;
    /**
     * Backs the popup list of one contact's numbers; its contents are replaced each time the popup
     * opens.
     */
    private BaseListAdapter<String> mAdapter = new BaseListAdapter<String>(this.thisInstance) {
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (0 == 0) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ChangeCenterActivity.this.thisInstance).inflate(R.layout.telphone_listview_item, null);
                viewHolder.phone_textview = (TextView) convertView.findViewById(R.id.phone_textview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Spaces are stripped for display only, e.g. "123 4567" shows as "1234567"; the list
            // keeps the raw value.
            viewHolder.phone_textview.setText(((String) this.list.get(position)).replace(" ", ""));
            return convertView;
        }
    };

    /**
     * Holds a row's number view and is stored as that row's tag.
     */
    class ViewHolder {
        TextView phone_textview;

        ViewHolder() {
        }
    }

    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_center);
    }

    protected void initView() {
        this.scrollView = (ScrollView) findViewById(R.id.scrollView);
        this.listview = (ListView) findViewById(R.id.listview);
        this.bg_no_vip = (LinearLayout) findViewById(R.id.bg_no_vip);
        this.bg_vip = (LinearLayout) findViewById(R.id.bg_vip);
        this.empty = (ImageView) findViewById(R.id.empty);
        this.where = (TextView) findViewById(R.id.where);
        this.number = (TextView) findViewById(R.id.number);
        this.gridview = (GridView) findViewById(R.id.gridview);
        this.btn_huafei = (TextView) findViewById(R.id.huafei);
        this.btn_liuliang = (TextView) findViewById(R.id.liuliang);
        this.btn_vip = (TextView) findViewById(R.id.vip);
        this.btn_vip.setOnClickListener(this);
        this.btn_huafei.setOnClickListener(this);
        this.btn_liuliang.setOnClickListener(this);
        this.pic_hf = findViewById(R.id.pic_hf);
        this.pic_ll = findViewById(R.id.pic_ll);
        this.pic_vip = findViewById(R.id.pic_vip);
        // No adapters exist yet, so this first call only sets tab colours, indicators and panels.
        updateView(this.type);
        this.telphone_editext = (EditText) findViewById(R.id.phone);
        findViewById(R.id.contacts_imageview).setOnClickListener(this);
        findViewById(R.id.tips).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_chongzhi).setOnClickListener(this);
        this.telphone_editext.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                String txt = s.toString().replace(" ", "");
                // Spaces are removed before counting, so "123 4567 8901" (13 characters) counts as
                // 11 and triggers a load. Any other length does nothing, and every edit that lands
                // on 11 characters reloads.
                if (txt.length() == 11) {
                    ChangeCenterActivity.this.getData(txt);
                }
            }
        });
        // Set after the watcher is attached, so a stored 11-digit number loads the lists as soon
        // as the screen opens.
        this.telphone_editext.setText(BaseApplication.getInstans().getPhone());
    }

    /**
     * Left empty because loading starts from the text watcher in initView.
     */
    protected void initData() {
    }

    /**
     * Replaces the inherited subscriber and requests the shop list for the given number. On
     * success with data it shows the grid, stores credit and fills the retreat text. The VIP
     * request follows whether or not data came back.
     */
    private void getData(String phone) {
        this.subscriber = new RxSubscribe<HasHeadResult<ShopExchangeBean>>(this, R.string.loading) {
            protected void _onNext(HasHeadResult<ShopExchangeBean> result) {
                ShopExchangeBean shopBean = result.getData();
                if (shopBean != null) {
                    ChangeCenterActivity.this.gridview.setVisibility(View.VISIBLE);
                    ChangeCenterActivity.this.empty.setVisibility(View.GONE);
                    ChangeCenterActivity.this.number.setText("房豆总数: " + shopBean.getCredit());
                    ChangeCenterActivity.this.credit = shopBean.getCredit();
                    ChangeCenterActivity.this.where.setText(shopBean.getRetreat());
                    // The first load creates each adapter with its click listener; later loads
                    // only swap the list, so the listener set here stays in place.
                    if (ChangeCenterActivity.this.billAdapter == null) {
                        ChangeCenterActivity.this.billAdapter = new ShopItemAdapter(shopBean.getBill(), this.context);
                        ChangeCenterActivity.this.billAdapter.setListener(new ShopItemAdapter.ShopClickListener() {
                            public void itemClick(ExchangeItem bean) {
                                // Only auth "1" may buy; any other value sends the user to
                                // BusinessCardActivity instead.
                                if (BaseApplication.getInstans().getAuth().equals("1")) {
                                    Intent intent = new Intent(ChangeCenterActivity.this.thisInstance, BuyItemActivity.class);
                                    boolean canBuy = false;
                                    // Equal amounts count as affordable: credit 300 against an
                                    // item costing 300 gives true, and 299 gives false.
                                    if (ChangeCenterActivity.this.credit >= bean.getCredit()) {
                                        canBuy = true;
                                    }
                                    intent.putExtra("canBuy", canBuy);
                                    intent.putExtra("bean", bean);
                                    intent.putExtra("type", ChangeCenterActivity.this.type);
                                    // The phone is passed exactly as it appears in the field,
                                    // including any spaces.
                                    intent.putExtra("phone", ChangeCenterActivity.this.telphone_editext.getEditableText().toString());
                                    // Request 1005 routes the purchase result back to
                                    // onActivityResult, which refreshes the shown balance.
                                    ChangeCenterActivity.this.startActivityForResult(intent, 1005);
                                    return;
                                }
                                Intent card = new Intent(ChangeCenterActivity.this.thisInstance, BusinessCardActivity.class);
                                ChangeCenterActivity.this.startActivity(card);
                            }
                        });
                    } else {
                        ChangeCenterActivity.this.billAdapter.setList(shopBean.getBill());
                    }
                    // Same set-up as the bill adapter, for the flow list shown on tab 1.
                    if (ChangeCenterActivity.this.flowAdapter == null) {
                        ChangeCenterActivity.this.flowAdapter = new ShopItemAdapter(shopBean.getFlow(), this.context);
                        ChangeCenterActivity.this.flowAdapter.setListener(new ShopItemAdapter.ShopClickListener() {
                            public void itemClick(ExchangeItem bean) {
                                if (BaseApplication.getInstans().getAuth().equals("1")) {
                                    Intent intent = new Intent(ChangeCenterActivity.this.thisInstance, BuyItemActivity.class);
                                    boolean canBuy = false;
                                    if (ChangeCenterActivity.this.credit >= bean.getCredit()) {
                                        canBuy = true;
                                    }
                                    intent.putExtra("canBuy", canBuy);
                                    intent.putExtra("bean", bean);
                                    intent.putExtra("type", ChangeCenterActivity.this.type);
                                    intent.putExtra("phone", ChangeCenterActivity.this.telphone_editext.getEditableText().toString());
                                    ChangeCenterActivity.this.startActivityForResult(intent, 1005);
                                    return;
                                }
                                Intent card = new Intent(ChangeCenterActivity.this.thisInstance, BusinessCardActivity.class);
                                ChangeCenterActivity.this.startActivity(card);
                            }
                        });
                    } else {
                        ChangeCenterActivity.this.flowAdapter.setList(shopBean.getFlow());
                    }
                    // Run again now that the adapters exist, so the grid gets the adapter that
                    // matches the current tab.
                    ChangeCenterActivity.this.updateView(ChangeCenterActivity.this.type);
                }
                // Placed here so the VIP request starts only after the shop list answers; it takes
                // over the subscriber field.
                ChangeCenterActivity.this.getVipInfo();
            }

            // Shows the empty image in place of the grid and clears the retreat text (8 is GONE, 0
            // is VISIBLE). credit keeps its previous value.
            protected void _onError(String message, int type) {
                ChangeCenterActivity.this.where.setText("");
                ChangeCenterActivity.this.gridview.setVisibility(8);
                ChangeCenterActivity.this.empty.setVisibility(0);
            }
        };
        HttpMethods.getInstance().getShopList(this.subscriber, phone);
    }

    /**
     * Each success builds a fresh VipAdapter for the list on tab 2. Unlike the grid listeners,
     * taps here skip the auth check.
     */
    private void getVipInfo() {
        this.subscriber = new RxSubscribe<HasHeadResult<VipBean>>(this, R.string.loading) {
            protected void _onNext(HasHeadResult<VipBean> vipBeanHasHeadResult) {
                if (vipBeanHasHeadResult != null) {
                    ChangeCenterActivity.this.vipBean = vipBeanHasHeadResult.getData();
                    // Requires the result's data and its goods to be non-null.
                    VipAdapter adapter = new VipAdapter(ChangeCenterActivity.this.vipBean.getGoods().getData(), this.context);
                    ChangeCenterActivity.this.listview.setAdapter(adapter);
                    adapter.setListener(new VipAdapter.ClickListener() {
                        public void itemClick(VipItem vip) {
                            // A VIP entry is copied into an ExchangeItem with its credit, shopid
                            // and title, so BuyItemActivity treats it like any grid item.
                            ExchangeItem bean = new ExchangeItem();
                            bean.setCredit(vip.getCredit());
                            bean.setShopid(vip.getShopid());
                            bean.setTitle(vip.getTitle());
                            Intent intent = new Intent(ChangeCenterActivity.this.thisInstance, BuyItemActivity.class);
                            boolean canBuy = false;
                            if (ChangeCenterActivity.this.credit >= bean.getCredit()) {
                                canBuy = true;
                            }
                            intent.putExtra("canBuy", canBuy);
                            intent.putExtra("bean", bean);
                            intent.putExtra("type", ChangeCenterActivity.this.type);
                            intent.putExtra("phone", ChangeCenterActivity.this.telphone_editext.getEditableText().toString());
                            ChangeCenterActivity.this.startActivityForResult(intent, 1005);
                        }
                    });
                }
            }

            protected void _onError(String message, int type) {
            }
        };
        HttpMethods.getInstance().getVipList(this.subscriber);
    }

    /**
     * Highlights the chosen tab in orange and the others in dark grey, and shows only that tab's
     * indicator. Grid tabs attach their adapter if it is loaded and clear its selection with -1.
     * The VIP tab swaps the no-VIP panel for the VIP panel. Every call ends scrolled to the top.
     */
    private void updateView(int type) {
        if (type == 0) {
            this.btn_huafei.setTextColor(getResources().getColor(R.color.orange_ff8200));
            this.btn_liuliang.setTextColor(getResources().getColor(R.color.black_333333));
            this.btn_vip.setTextColor(getResources().getColor(R.color.black_333333));
            this.pic_hf.setVisibility(View.VISIBLE);
            this.pic_ll.setVisibility(View.GONE);
            this.pic_vip.setVisibility(View.GONE);
            if (this.billAdapter != null) {
                this.gridview.setAdapter(this.billAdapter);
                this.billAdapter.setCurrentPos(-1);
            }
            this.bg_no_vip.setVisibility(View.VISIBLE);
            this.bg_vip.setVisibility(View.GONE);
        } else if (type == 1) {
            this.btn_liuliang.setTextColor(getResources().getColor(R.color.orange_ff8200));
            this.btn_huafei.setTextColor(getResources().getColor(R.color.black_333333));
            this.btn_vip.setTextColor(getResources().getColor(R.color.black_333333));
            this.pic_ll.setVisibility(View.VISIBLE);
            this.pic_hf.setVisibility(View.GONE);
            this.pic_vip.setVisibility(View.GONE);
            if (this.flowAdapter != null) {
                this.gridview.setAdapter(this.flowAdapter);
                this.flowAdapter.setCurrentPos(-1);
            }
            this.bg_no_vip.setVisibility(View.VISIBLE);
            this.bg_vip.setVisibility(View.GONE);
        } else if (type == 2) {
            this.btn_vip.setTextColor(getResources().getColor(R.color.orange_ff8200));
            this.btn_huafei.setTextColor(getResources().getColor(R.color.black_333333));
            this.btn_liuliang.setTextColor(getResources().getColor(R.color.black_333333));
            this.pic_ll.setVisibility(View.GONE);
            this.pic_hf.setVisibility(View.GONE);
            this.pic_vip.setVisibility(View.VISIBLE);
            // 8 is GONE and 0 is VISIBLE.
            this.bg_no_vip.setVisibility(8);
            this.bg_vip.setVisibility(0);
        }
        this.scrollView.scrollTo(0, 0);
    }

    /**
     * Clears any highlighted grid item on return, for example from BuyItemActivity.
     */
    protected void onResume() {
        super.onResume();
        if (this.billAdapter != null) {
            this.billAdapter.setCurrentPos(-1);
        }
        if (this.flowAdapter != null) {
            this.flowAdapter.setCurrentPos(-1);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                return;
            case R.id.tips:
                Intent web = new Intent(this, WebViewActivity.class);
                web.putExtra("path", "http://m.app.example/about/ad3");
                web.putExtra("isshare", false);
                web.putExtra("title", "兑换规则");
                startActivity(web);
                return;
            case R.id.btn_chongzhi:
                Intent go_chongzhi = new Intent(this.thisInstance, RechargeActivity.class);
                startActivity(go_chongzhi);
                return;
            // Tab switches only redraw and send no request, since one getData call fills both grid
            // adapters.
            case R.id.vip:
                this.type = 2;
                updateView(this.type);
                return;
            case R.id.huafei:
                this.type = 0;
                updateView(this.type);
                return;
            case R.id.liuliang:
                this.type = 1;
                updateView(this.type);
                return;
            case R.id.contacts_imageview:
                // Opens the system contact picker; the chosen contact comes back under request
                // code 1000.
                startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 1000);
                return;
            default:
                return;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any open number popup is closed before a new result is handled.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
        if (requestCode == 1000) {
            if (data != null) {
                Uri contactData = data.getData();
                ContentResolver reContentResolverol = getContentResolver();
                String contactId = "";
                try {
                    // Reads the picked contact's _id; a failure here is swallowed and the phone
                    // query below still runs.
                    Cursor username_cursor = managedQuery(contactData, null, null, null, null);
                    username_cursor.moveToFirst();
                    contactId = username_cursor.getString(username_cursor.getColumnIndex("_id"));
                } catch (Exception e) {
                }
                try {
                    this.phoneList = new ArrayList<>();
                    // Collects every non-empty "data1" value for that contact_id from the phone
                    // table. One number goes straight into the field, which triggers a load
                    // through the watcher; several open the popup; none leaves the field
                    // unchanged.
                    Cursor telphone_cursor = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
                    while (telphone_cursor.moveToNext()) {
                        String telphone_number = telphone_cursor.getString(telphone_cursor.getColumnIndex("data1"));
                        if (!TextUtils.isEmpty(telphone_number)) {
                            this.phoneList.add(telphone_number);
                        }
                    }
                    if (this.phoneList != null && this.phoneList.size() > 0) {
                        if (this.phoneList.size() == 1) {
                            this.telphone_editext.setText(this.phoneList.get(0).replace(" ", ""));
                        } else {
                            showContactsPoupWindow(this.telphone_editext);
                        }
                    }
                    telphone_cursor.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } else if (requestCode == 1005 && data != null) {
            // Shows the balance returned by the exchange, or 0 if the extra is missing.
            int x = data.getIntExtra("credit", 0);
            this.number.setText("房豆总数: " + x);
            showToast(data.getStringExtra("msg"));
        }
    }

    /**
     * Shows msg in a custom layout as a short toast (duration 0), centred on screen (gravity 17).
     */
    protected void showToast(String msg) {
        View layout = getLayoutInflater().inflate(R.layout.layout_toast, null, false);
        ((TextView) layout.findViewById(R.id.tv)).setText(msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(17, 0, 0);
        toast.setDuration(0);
        toast.setView(layout);
        toast.show();
    }

    private void showContactsPoupWindow(View parent_view) {
        View popView = LayoutInflater.from(this.thisInstance).inflate(R.layout.telphone_poupwindow, null);
        // -1 is MATCH_PARENT, so the popup covers the screen, and tapping its blank image closes
        // it.
        this.popupWindow = new PopupWindow(popView, -1, -1);
        this.popupWindow.setOutsideTouchable(true);
        ListView listView = (ListView) popView.findViewById(R.id.phone_listview);
        ((ImageView) popView.findViewById(R.id.blank_imageview)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChangeCenterActivity.this.popupWindow.dismiss();
            }
        });
        // Cleared before refilling so numbers from an earlier contact don't remain.
        this.mAdapter.getList().clear();
        this.mAdapter.addAll(this.phoneList);
        listView.setAdapter(this.mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The chosen number is stripped of spaces before it enters the field, where the
                // watcher loads it if it has 11 digits.
                ChangeCenterActivity.this.telphone_editext.setText(((String) ChangeCenterActivity.this.mAdapter.getList().get(position)).replace(" ", ""));
                ChangeCenterActivity.this.popupWindow.dismiss();
            }
        });
        // 81 is BOTTOM combined with CENTER_HORIZONTAL.
        this.popupWindow.showAtLocation(parent_view, 81, 0, 0);
    }
}
