/*
 * Builds the user's "mine" page. On every resume it checks login by broker id and switches between
 * the logged-in and logged-out panels. When logged in, it fetches MineInfo and fills the photo,
 * VIP and auth badges, name, level and credit, and hides activity entries based on their statuses.
 * The yaoqing and baoxiang objects from that response are kept for the click handler, which opens
 * the invite and box pages from them. Most entries in onClick are gated by isLogin(). On first
 * use, onActivityCreated shows a guide once, using a flag in the default SharedPreferences.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.BaseFragment;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.tools.Logs;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;
import com.fenvonex.c2c.ui.homepage.change_center.ChangeCenterActivity;
import com.fenvonex.c2c.ui.homepage.change_center.RechargeActivity;
import com.fenvonex.c2c.ui.homepage.mine.bean.Baoxiang;
import com.fenvonex.c2c.ui.homepage.mine.bean.MineInfo;
import com.fenvonex.c2c.ui.homepage.mine.bean.VIPBean;
import com.fenvonex.c2c.ui.homepage.mine.bean.Yaoqing;
import com.fenvonex.c2c.ui.homepage.share.model.ShareModel;
import com.fenvonex.c2c.views.CircleImageView;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * newInstance hands back this one object until it is destroyed. Its fields, such as myInfo,
     * yaoqing and baoxiang, carry over between uses.
     */
    private static MineFragment instance;
    TextView vip_des;
    ImageView member_auth, edit;
    TextView level, jifen;
    CircleImageView headPhoto;
    ImageView iv_is_auth;
    TextView name;
    /**
     * Cleared on every onResume and set only by a response whose member_auth is exactly "1".
     * onClick reads it to decide whether the auth badge opens BusinessCardActivity.
     */
    boolean is_auth = false;

    /**
     * The bg_login and bg_unlogin panels are swapped in onResume. The other three are only ever
     * hidden, based on the statuses in MineInfo.
     */
    LinearLayout bg_baoxiang, bg_yaoqing, bg_huodong, bg_login, bg_unlogin;
    MineInfo myInfo;
    /**
     * These stay null until a MineInfo response arrives, which is why the invite and box click
     * cases check them for null.
     */
    Yaoqing yaoqing;
    Baoxiang baoxiang;

    protected String getTAG() {
        return getClass().getName();
    }

    /**
     * Creates the object only while no instance is held, so repeated calls return the same
     * fragment along with its cached data.
     */
    public static MineFragment newInstance() {
        if (instance == null) {
            instance = new MineFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only while it still points to this object.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs here so every field is bound before onResume touches the views.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        initView(view);
        Logs.info("onCreateView()");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A missing key reads as false, so the guide shows on the first run. The flag is written
        // before the guide starts, so it shows only once.
        final boolean is_first = sp.getBoolean("fangdou_first_show", false);
        if (!is_first) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("fangdou_first_show", true);
            editor.apply();
            Intent intent = new Intent(getActivity(), FangdouGuideActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset here so an authenticated state from an earlier response does not stay set when the
        // new request fails or returns something else.
        is_auth = false;
        if (getIsLogin()) {
            getMineInfo();
            bg_unlogin.setVisibility(View.GONE);
            bg_login.setVisibility(View.VISIBLE);
            edit.setVisibility(View.VISIBLE);
        } else {
            bg_unlogin.setVisibility(View.VISIBLE);
            bg_login.setVisibility(View.GONE);
            // In the logged-out state the level and credit show "--" instead of values from a
            // previous login.
            level.setText("--");
            jifen.setText("--");
            edit.setVisibility(View.GONE);
        }
    }

    /**
     * @return 获取当前是否登录
     */
    private boolean getIsLogin() {
        // A broker id of "0" means logged out, and any other value counts as logged in.
        // getBroker_id must not return null here.
        return !BaseApplication.getInstans().getBroker_id().equals("0");
    }

    private void initView(View view) {
        // 会员描述
        vip_des = (TextView) view.findViewById(R.id.vip_des);
        // 会员标识
        member_auth = (ImageView) view.findViewById(R.id.member_auth);
        edit = (ImageView) view.findViewById(R.id.edit);
        edit.setOnClickListener(this);
        level = (TextView) view.findViewById(R.id.level);
        jifen = (TextView) view.findViewById(R.id.jifen);
        headPhoto = (CircleImageView) view.findViewById(R.id.photo);
        headPhoto.setOnClickListener(this);
        name = (TextView) view.findViewById(R.id.name);
        // 认证图片展示
        iv_is_auth = (ImageView) view.findViewById(R.id.is_auth);
        iv_is_auth.setOnClickListener(this);
        bg_baoxiang = (LinearLayout) view.findViewById(R.id.btn_choujiang);
        bg_yaoqing = (LinearLayout) view.findViewById(R.id.btn_yaoqing);
        bg_huodong = (LinearLayout) view.findViewById(R.id.huodong);
        bg_login = (LinearLayout) view.findViewById(R.id.bg_login);
        bg_unlogin = (LinearLayout) view.findViewById(R.id.bg_unlogin);
        // All of these share one listener, and onClick dispatches on the view id.
        view.findViewById(R.id.btn_set).setOnClickListener(this);
        view.findViewById(R.id.btn_shop).setOnClickListener(this);
        view.findViewById(R.id.btn_chongzhi).setOnClickListener(this);
        view.findViewById(R.id.myshop).setOnClickListener(this);
        view.findViewById(R.id.myfriends).setOnClickListener(this);
        view.findViewById(R.id.myevaluate).setOnClickListener(this);
        view.findViewById(R.id.btn_yaoqing).setOnClickListener(this);
        view.findViewById(R.id.btn_choujiang).setOnClickListener(this);
        view.findViewById(R.id.myattention).setOnClickListener(this);
        view.findViewById(R.id.mycustomer).setOnClickListener(this);
        view.findViewById(R.id.btn_xiugai).setOnClickListener(this);
        view.findViewById(R.id.mylevel).setOnClickListener(this);
        view.findViewById(R.id.myintegration).setOnClickListener(this);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
    }

    // 获取个人信息
    private void getMineInfo() {

        subscriber = new RxSubscribe<MineInfo>(getActivity(), R.string.loading) {
            @Override
            protected void _onNext(MineInfo info) {
                // A null response changes nothing on screen and keeps the earlier myInfo, yaoqing
                // and baoxiang.
                if (info != null) {
                    myInfo = info;

                    ImageLoaderUtil.getInstance().displayImage(MineFragment.this.getActivity(), info.getPhoto(),
                            headPhoto, R.drawable.default_headimg);
                    // Only the exact string "1" counts as authenticated.
                    if (!TextUtils.isEmpty(info.getMember_auth()) && info.getMember_auth().equals("1")) {
                        is_auth = true;
                    }
                    // The raw member_auth value is stored app-wide whether or not it equals "1".
                    BaseApplication.getInstans().setAuth(info.getMember_auth());
                    VIPBean vipBean = info.getVip();

                    // When vip_status is 1, the VIP icon and vip_des are shown and the auth badge
                    // follows is_auth. Otherwise member_auth is shown only for authenticated
                    // users, and vip_des is left as it is.
                    if (vipBean.getVip_status() == 1) {
                        member_auth.setVisibility(View.VISIBLE);
                        member_auth.setImageResource(R.drawable.vip_icon);
                        vip_des.setText(vipBean.getVip_days());
                        vip_des.setVisibility(View.VISIBLE);
                        if (is_auth) {
                            iv_is_auth.setImageResource(R.drawable.mycenter_certified);
                        } else {
                            iv_is_auth.setImageResource(R.drawable.gotocertified);
                        }
                    } else {
                        if (is_auth) {
                            iv_is_auth.setImageResource(R.drawable.mycenter_certified);
                            member_auth.setVisibility(View.VISIBLE);
                        } else {
                            iv_is_auth.setImageResource(R.drawable.gotocertified);
                            member_auth.setVisibility(View.GONE);
                        }
                    }


                    name.setText(info.getUsername());

                    // An empty trust value keeps the previous level text. For example, trust "3"
                    // displays as "L3".
                    if (!TextUtils.isEmpty(info.getTrust())) {
                        level.setText("L" + info.getTrust());
                    }
                    // Credit is shown as text and also stored in BaseApplication.
                    jifen.setText("" + info.getCredit());
                    BaseApplication.getInstans().setJifen(info.getCredit());

                    yaoqing = info.getYaoqing();
                    baoxiang = info.getBaoxiang();
                    // When both statuses are 0, the whole bg_huodong block is hidden. When only
                    // one is 0, only that entry is hidden; for example, yaoqing 0 with baoxiang 1
                    // hides bg_yaoqing. These calls only hide views and never make them visible
                    // again.
                    if (yaoqing.getStatus() == 0 && baoxiang.getStatus() == 0) {
                        bg_huodong.setVisibility(View.GONE);
                    } else if (yaoqing.getStatus() == 0) {
                        bg_yaoqing.setVisibility(View.GONE);
                    } else if (baoxiang.getStatus() == 0) {
                        bg_baoxiang.setVisibility(View.GONE);
                    }
                }


            }

            // Errors are dropped, so the views keep whatever they showed before.
            @Override
            protected void _onError(String message, int type) {
            }
        };
        HttpMethods.getInstance().getMineInfo(subscriber);
    }


    /**
     * Every case except btn_set goes through isLogin() first. btn_set opens SetActivity without
     * that check, and btn_login calls isLogin() and ignores the result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_chongzhi:

                if (isLogin()) {

                    Intent go_chongzhi = new Intent(getActivity(), RechargeActivity.class);

                    startActivity(go_chongzhi);
                }

                break;
            case R.id.photo:
            case R.id.btn_xiugai:
            case R.id.edit:
                if (isLogin()) {

                    Intent go_photo = new Intent(getActivity(), PersonalActivity.class);

                    startActivity(go_photo);

                }

                break;
            case R.id.is_auth:

                // The auth badge opens BusinessCardActivity only for users not yet authenticated.
                // For authenticated users the tap does nothing.
                if (isLogin() && !is_auth) {
                    Intent card = new Intent(getActivity(), BusinessCardActivity.class);
                    startActivity(card);

                }
                break;
            case R.id.btn_login:
                isLogin();
                break;
            case R.id.mylevel:

                if (isLogin()) {

                    Intent mylevel = new Intent(getActivity(), MyLevelActivity.class);
                    startActivity(mylevel);

                }

                break;

            case R.id.myintegration:
                if (isLogin()) {

                    Intent myintegration = new Intent(getActivity()
                            , MyIntegrationActivity.class);
                    startActivity(myintegration);

                }
                break;
            case R.id.myshop:

                if (isLogin()) {

                    Intent myshop = new Intent(getActivity(), MyShopActivity.class);
                    startActivity(myshop);

                }
                break;
            case R.id.myattention:
                if (isLogin()) {

                    Intent myattention = new Intent(getActivity()
                            , MyAttentionHouseActivity.class);
                    startActivity(myattention);

                }
                break;
            case R.id.mycustomer:

                if (isLogin()) {

                    Intent customer = new Intent(getActivity()
                            , CustomerActivity.class);
                    startActivity(customer);

                }
                break;

            case R.id.myfriends:
                if (isLogin()) {

                    Intent myfriends = new Intent(getActivity()
                            , MyFriendsActivity.class);
                    startActivity(myfriends);

                }
                break;
            case R.id.myevaluate:
                if (isLogin()) {

                    Intent myevaluate = new Intent(getActivity()
                            , MyEvaluateActivity.class);
                    startActivity(myevaluate);

                }
                break;
            case R.id.btn_shop:

                if (isLogin()) {
                    Intent go_shop = new Intent(getActivity(), ChangeCenterActivity.class);
                    startActivity(go_shop);

                }

                break;
            case R.id.btn_yaoqing:
                // The share fields of yaoqing are copied into a ShareModel under the "shareModel"
                // key, which InviteFriendsActivity reads in initView.
                if (isLogin() && yaoqing != null) {
                    Intent intentYaoqing = new Intent(getActivity(), InviteFriendsActivity.class);
                    ShareModel sm = new ShareModel();
                    sm.setShare_text(yaoqing.getShare_content());
                    sm.setShare_url(yaoqing.getShare_url());
                    sm.setShare_title(yaoqing.getShare_title());
                    sm.setShare_image_url(yaoqing.getShare_icon());
                    intentYaoqing.putExtra("shareModel", sm);
                    startActivity(intentYaoqing);
                }

                break;
            case R.id.btn_choujiang:

                if (isLogin() && baoxiang != null) {
                    Intent choujiang = new Intent(getActivity(), WebViewActivity.class);
                    choujiang.putExtra("title", "我的宝箱");
                    choujiang.putExtra("isshare", false);
                    // The page address is baoxiang's ad_url with the string from
                    // getBaseHttpGetArgus appended directly, and sharing is turned off through
                    // "isshare".
                    choujiang.putExtra("path", baoxiang.getAd_url() + BaseApplication.getInstans().getBaseHttpGetArgus());
                    startActivity(choujiang);
                }

                break;
            case R.id.btn_set:
                Intent go_set = new Intent(getActivity(), SetActivity.class);
                startActivity(go_set);
                break;

            default:
                break;
        }
    }
}
