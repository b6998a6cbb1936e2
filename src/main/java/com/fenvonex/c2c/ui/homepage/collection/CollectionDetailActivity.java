/*
 * Shows one house listing. initData reads house_id and isSell from the launching Intent, fetches
 * the detail from the sell or rent endpoint, and its callback fills the shared fields (phone,
 * firstPhone, is_collect, collectStatus, is_contact, url) that later taps read. The page at url is
 * shown in the embedded WebView. A keypad overlay (bg_phone) edits the phone string one digit at a
 * time; dialling, number checking and cancelling all close it and restore phone to firstPhone.
 * Mark/unmark and collect/uncollect send requests and flip local flags only when the server
 * returns result 1. Each request reassigns the shared subscriber field before calling HttpMethods.
 */
package com.fenvonex.c2c.ui.homepage.collection;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;
import com.fenvonex.c2c.ui.homepage.collection.bean.CollectDetail;
import com.fenvonex.c2c.ui.homepage.mine.BusinessCardActivity;
import com.fenvonex.c2c.views.Topbar;

import java.util.HashMap;
import java.util.Map;

public class CollectionDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_collect, tv_un_collect, tv_mark, tv_un_mark, tv_phone, tv_check;
    private WebView webview;
    /**
     * Chooses between the sell and rent variants of every request in this class and is forwarded
     * to ReportActivity; it defaults to true when the Intent carries no value.
     */
    private boolean isSell = true;
    private String house_id;
    private Topbar topbar;
    private String url;
    private String checkUrl;
    /**
     * Starts as "" rather than null so the length checks in onClick and setPhoneNumber work before
     * any detail has loaded.
     */
    private String phone = "";
    /**
     * Must match the case in onActivityResult, or a finished report never shows its toast.
     */
    private static final int REQUEST_REPORT = 1001;
    /**
     * The TYPE_ values only select the text shown by showToast(int).
     */
    private static final int TYPE_REPORT = 1;
    private static final int TYPE_COLLECT_YES = 2;
    private static final int TYPE_COLLECT_NO = 3;
    /**
     * Compared with collectStatus to decide whether the next collect request adds or removes.
     */
    private static final int STATUS_YES = 1;
    private View bg_phone, bg_limit;
    private TextView txt_phone, quxiao, num0, num1, num2, num3, num4, num5, num6, num7, num8, num9, call, go_check;
    private ImageView clear, del;
    /**
     * The number from the server, restored into phone whenever the keypad closes, so digits typed
     * in one session are discarded before the next; it stays "" if the server sent none.
     */
    private String firstPhone = "";
    /**
     * 0 means the listing is not marked, so the mark button is shown; any other value shows
     * unmark.
     */
    private int is_contact;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collection_detail);
    }

    /**
     * A non-empty argument appends one digit, for example phone "13" plus "5" gives "135"; an
     * empty argument clears the number, which is how the clear button works.
     */
    private void setPhoneNumber(String c) {
        if (!TextUtils.isEmpty(c)) {
            phone = phone + c;
        } else {
            phone = "";
        }
        txt_phone.setText(phone);
        // The clear icon is shown only while there is something to clear.
        if (phone.length() > 0) {
            clear.setVisibility(View.VISIBLE);
        } else {
            clear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // make_phone and check open the same keypad panel and differ only in which action
            // button (call or go_check) is made visible.
            case R.id.make_phone:
                txt_phone.setText(phone);
                bg_phone.setVisibility(View.VISIBLE);
                call.setVisibility(View.VISIBLE);
                go_check.setVisibility(View.GONE);
                if (phone.length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
                break;
            case R.id.check:
                txt_phone.setText(phone);
                bg_phone.setVisibility(View.VISIBLE);
                go_check.setVisibility(View.VISIBLE);
                call.setVisibility(View.GONE);
                if (phone.length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
                break;
            // The argument is sent to the server as the requested state; on success contact()
            // toggles the local flag rather than copying this value.
            case R.id.mark:
                contact(1);
                break;
            case R.id.unmark:
                contact(0);
                break;
            // Both buttons go to the same method, which reads collectStatus to decide the
            // direction, not which button was tapped.
            case R.id.collect:
            case R.id.uncollect:
                collectHouse();
                break;
            case R.id.report://举报
                Intent intent = new Intent(thisInstance, ReportActivity.class);
                intent.putExtra("isSell", isSell);
                intent.putExtra("house_id", house_id);
                intent.putExtra("phone", phone);
                startActivityForResult(intent, REQUEST_REPORT);
                break;
            case R.id.auth:
                Intent card = new Intent(this, BusinessCardActivity.class);
                startActivity(card);
                break;
            case R.id.clear:
                setPhoneNumber("");
                clear.setVisibility(View.GONE);
                break;
            case R.id.num1:
                setPhoneNumber("1");
                break;
            case R.id.num2:
                setPhoneNumber("2");
                break;
            case R.id.num3:
                setPhoneNumber("3");
                break;
            case R.id.num4:
                setPhoneNumber("4");
                break;
            case R.id.num5:
                setPhoneNumber("5");
                break;
            case R.id.num6:
                setPhoneNumber("6");
                break;
            case R.id.num7:
                setPhoneNumber("7");
                break;
            case R.id.num8:
                setPhoneNumber("8");
                break;
            case R.id.num9:
                setPhoneNumber("9");
                break;
            case R.id.num0:
                setPhoneNumber("0");
                break;
            // With no number the toast is shown and break leaves the panel open for input.
            case R.id.call:
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    break;
                }
                DeviceUtil.callDial(this, phone);
                // Resetting here makes the next opening of the keypad start from the server's
                // number, not from what was just dialled.
                phone = firstPhone;
                bg_phone.setVisibility(View.GONE);
                break;
            // The typed number is appended unencoded to a search URL and opened in WebViewActivity
            // with sharing turned off.
            case R.id.go_check:
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                } else {
                    Intent check = new Intent(this, WebViewActivity.class);
                    check.putExtra("path", "http://m.baidu.com/s?word=" + phone);
                    check.putExtra("isshare", false);
                    check.putExtra("title", "号码验证");
                    startActivity(check);

                }
                // Unlike call, this runs after the empty-input toast too, so the panel always
                // closes.
                phone = firstPhone;
                bg_phone.setVisibility(View.GONE);
                break;
            case R.id.quxiao:
                phone = firstPhone;
                bg_phone.setVisibility(View.GONE);
                break;
            // Drops the last digit: "138" becomes "13", "13" becomes "1", and "1" or "" becomes
            // "".
            case R.id.del:
                if (phone.length() > 2) {
                    phone = phone.substring(0, phone.length() - 1);
                } else if (phone.length() == 2) {
                    phone = phone.substring(0, 1);
                } else {
                    phone = "";
                }
                txt_phone.setText(phone);
                if (phone.length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void initView() {
        bg_limit = findViewById(R.id.limit);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        clear = (ImageView) findViewById(R.id.clear);
        call = (TextView) findViewById(R.id.call);
        go_check = (TextView) findViewById(R.id.go_check);
        quxiao = (TextView) findViewById(R.id.quxiao);
        del = (ImageView) findViewById(R.id.del);
        num0 = (TextView) findViewById(R.id.num0);
        num1 = (TextView) findViewById(R.id.num1);
        num2 = (TextView) findViewById(R.id.num2);
        num3 = (TextView) findViewById(R.id.num3);
        num4 = (TextView) findViewById(R.id.num4);
        num5 = (TextView) findViewById(R.id.num5);
        num6 = (TextView) findViewById(R.id.num6);
        num7 = (TextView) findViewById(R.id.num7);
        num8 = (TextView) findViewById(R.id.num8);
        num9 = (TextView) findViewById(R.id.num9);
        txt_phone.setOnClickListener(this);
        clear.setOnClickListener(this);
        call.setOnClickListener(this);
        go_check.setOnClickListener(this);
        quxiao.setOnClickListener(this);
        del.setOnClickListener(this);
        num0.setOnClickListener(this);
        num1.setOnClickListener(this);
        num2.setOnClickListener(this);
        num3.setOnClickListener(this);
        num4.setOnClickListener(this);
        num5.setOnClickListener(this);
        num6.setOnClickListener(this);
        num7.setOnClickListener(this);
        num8.setOnClickListener(this);
        num9.setOnClickListener(this);

        // onClick has no case for this id, so taps on the overlay itself are taken by it and do
        // nothing.
        bg_phone = findViewById(R.id.bg_phone);
        bg_phone.setOnClickListener(this);
        topbar = (Topbar) findViewById(R.id.topbar);
        // Fixed title: "房源详情" (house listing details).
        topbar.setTitle("房源详情");
        tv_collect = (TextView) findViewById(R.id.collect);
        tv_un_collect = (TextView) findViewById(R.id.uncollect);
        tv_mark = (TextView) findViewById(R.id.mark);
        tv_un_mark = (TextView) findViewById(R.id.unmark);
        tv_phone = (TextView) findViewById(R.id.make_phone);
        tv_check = (TextView) findViewById(R.id.check);
        findViewById(R.id.make_phone).setOnClickListener(this);
        findViewById(R.id.check).setOnClickListener(this);
        findViewById(R.id.collect).setOnClickListener(this);
        findViewById(R.id.uncollect).setOnClickListener(this);
        findViewById(R.id.mark).setOnClickListener(this);
        findViewById(R.id.unmark).setOnClickListener(this);
        findViewById(R.id.report).setOnClickListener(this);
        findViewById(R.id.auth).setOnClickListener(this);

        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setUserAgentString("User-Agent：Mozilla/5.0 (Linux)");
        // JavaScript and DOM storage are enabled for the listing page's scripts; wide viewport
        // with overview mode scales the page to the screen width.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        // Pinch zoom stays available through the built-in controls while their on-screen buttons
        // are hidden.
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setBlockNetworkImage(false);
        String userAgent = webview.getSettings().getUserAgentString();
        //设置UA
        webview.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:51.0) Gecko/20100101 Firefox/51.0");
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                return super.onJsBeforeUnload(view, url, message, result);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Returning true on both paths means the WebView never handles a navigation by itself:
            // tel: links go to the system, and every other URL is reloaded into this same WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    String telphone = url.replace("//", "");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telphone));
                    startActivity(intent);
                } else {
                    webview.loadUrl(url);
                }
                return true;
            }
        });
    }

    private int is_collect;
    /**
     * Tracks the collect state between requests; set from is_collect when the detail loads and
     * updated after each successful collectHouse call.
     */
    int collectStatus = 0;


    @Override
    protected void initData() {
        house_id = getIntent().getStringExtra("house_id");
        isSell = getIntent().getBooleanExtra("isSell", true);

        subscriber = new RxSubscribe<CollectDetail>(this, R.string.loading) {
            @Override
            protected void _onNext(CollectDetail bean) {
                if (bean != null) {
                    // A look_status of 1 hides the bg_limit overlay; any other value keeps it over
                    // the page.
                    if (bean.getLook_status() == 1) {
                        bg_limit.setVisibility(View.GONE);
                    } else {
                        bg_limit.setVisibility(View.VISIBLE);
                    }
                    is_collect = bean.getIs_collect();
                    is_contact = bean.getIs_contact();
                    // A null number becomes "" so later length checks do not fail.
                    phone = bean.getTelno1() == null ? "" : bean.getTelno1();

                    // firstPhone keeps its previous value when the server sends no number.
                    if (!TextUtils.isEmpty(phone)) {
                        firstPhone = phone;
                    }
                    url = bean.getOldurl();
                    checkUrl = bean.getValidate_phone();
                    collectStatus = is_collect;
                    // Nothing is loaded when the detail has no page address, leaving the WebView
                    // blank.
                    if (!TextUtils.isEmpty(url)) {
                        webview.loadUrl(url);
                    }
                    if (is_contact == 0) {
                        tv_un_mark.setVisibility(View.GONE);
                        tv_mark.setVisibility(View.VISIBLE);
                    } else {
                        tv_un_mark.setVisibility(View.VISIBLE);
                        tv_mark.setVisibility(View.GONE);
                    }
                    if (is_collect == 0) {
                        tv_un_collect.setVisibility(View.GONE);
                        tv_collect.setVisibility(View.VISIBLE);
                    } else {
                        tv_un_collect.setVisibility(View.VISIBLE);
                        tv_collect.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void _onError(String message, int type) {
                // Only type 1 errors are shown; every other error type is dropped with no message.
                switch (type) {
                    case 1:
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        if (isSell) {
            HttpMethods.getInstance().getCollectSellDetail(subscriber, house_id);
        } else {
            HttpMethods.getInstance().getCollectRentDetail(subscriber, house_id);
        }
    }

    /**
     * Builds a centred custom toast from layout_toast; a type that matches no case keeps whatever
     * text the layout already had.
     */
    private void showToast(int type) {
        final TextView toast;
        Toast toast1;
        View layout = getLayoutInflater().inflate(R.layout.layout_toast, null, false);
        toast = (TextView) layout.findViewById(R.id.tv);
        switch (type) {
            case TYPE_COLLECT_NO:
                toast.setText("取消收藏");
                break;
            case TYPE_COLLECT_YES:
                toast.setText("收藏成功");
                break;
            case TYPE_REPORT:
                toast.setText("举报成功");
                break;
        }
        toast1 = new Toast(this.getApplicationContext());
        toast1.setGravity(Gravity.CENTER, 0, 0);   //setGravity用来设置Toast显示的位置，相当于xml中的android:gravity或android:layout_gravity
        toast1.setDuration(Toast.LENGTH_SHORT);
        toast1.setView(layout);
        toast1.show();

    }

    /**
     * The server decides success; when getResult() is not 1 the buttons stay as they were and no
     * message is shown. Example: is_contact 0, mark tapped, contact(1) succeeds, is_contact
     * becomes 1 and unmark replaces mark.
     */
    private void contact(final int contact) {
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult result) {
                if (result.getResult() == 1) {
                    // Toggles instead of using the contact argument, so the local flag and the
                    // visible button always switch together on success.
                    if (is_contact == 0) {
                        is_contact = 1;
                    } else {
                        is_contact = 0;
                    }
                    if (is_contact == 0) {
                        tv_un_mark.setVisibility(View.GONE);
                        tv_mark.setVisibility(View.VISIBLE);
                    } else {
                        tv_un_mark.setVisibility(View.VISIBLE);
                        tv_mark.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void _onError(String message, int type) {
                Toast.makeText(CollectionDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        };
        if (isSell) {
            HttpMethods.getInstance().getContactSellPhone(subscriber, contact, house_id);
        } else {
            HttpMethods.getInstance().getContactRentPhone(subscriber, contact, house_id);

        }
    }


    private void collectHouse() {

        // Asks to remove (2) when the listing is already collected and to add (1) otherwise.
        // Example: collectStatus 1 gives focus 2; on success collectStatus becomes 0, the "取消收藏"
        // toast shows and the collect button returns.
        int focus = collectStatus == STATUS_YES ? 2 : 1;
        // Unlike initData and contact, no loading string is passed to this subscriber.
        subscriber = new RxSubscribe<HasHeadResult>(this) {
            @Override
            protected void _onNext(HasHeadResult result) {

                if (result.getResult() == 1) {
                    if (collectStatus == STATUS_YES) {
                        collectStatus = 0;
                        showToast(TYPE_COLLECT_NO);
                    } else {
                        collectStatus = STATUS_YES;
                        showToast(TYPE_COLLECT_YES);
                    }
                    // is_collect is kept equal to collectStatus so both fields describe the same
                    // state.
                    is_collect = collectStatus;
                    if (is_collect == 0) {
                        tv_un_collect.setVisibility(View.GONE);
                        tv_collect.setVisibility(View.VISIBLE);
                    } else {
                        tv_un_collect.setVisibility(View.VISIBLE);
                        tv_collect.setVisibility(View.GONE);
                    }
                } else {
                    // A failed result shows the server's own message instead of the custom toast.
                    showToast(result.getMsg());
                }
            }

            @Override
            protected void _onError(String message, int type) {
                Toast.makeText(CollectionDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        };
        if (isSell) {
            HttpMethods.getInstance().getCollectSellHouse(subscriber, focus, house_id);
        } else {
            HttpMethods.getInstance().getCollectRentHouse(subscriber, focus, house_id);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a report that ReportActivity finishes with RESULT_OK shows the success toast; a
        // cancelled report shows nothing.
        switch (requestCode) {
            case REQUEST_REPORT:
                if (resultCode == RESULT_OK) {
                    showToast(TYPE_REPORT);
                }
                break;
        }

    }

    /**
     * Sends the listing id as rowid, with cooperate_type "1" for sell or "2" for rent; both
     * callbacks are empty, so neither success nor failure has any visible effect.
     */
    private void tongji() {
        subscriber = new RxSubscribe(this) {
            @Override
            protected void _onNext(Object o) {

            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        Map<String, String> map = new HashMap<String, String>();
        if (isSell) {
            map.put("cooperate_type", "1");
        } else {
            map.put("cooperate_type", "2");
        }
        map.put("rowid", house_id);
        HttpMethods.getInstance().tongji(subscriber, map);
    }


}
