/*
 * Shows the basic parameters of one property listing: a LoupanModel arrives as the Serializable
 * extra "houseModel", and initData copies its fields into text views that initView looked up from
 * activity_house_basic_info. initData reads those view fields, so initView must have run first.
 * When the extra is absent, only the title is set and every other view keeps its layout text.
 * Times are stored in seconds and shown as yyyy-MM-dd, and the channel list is joined with commas.
 */
package com.fenvonex.c2c.ui.homepage.loupan;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanModel;
import com.fenvonex.c2c.views.Topbar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoupanBasicInfoActivity extends BaseActivity {
    private Topbar topbar;
    private TextView kaifashang_textview;
    private TextView qushubankuai_textview;
    private TextView xiangmudizhi_textview;
    private TextView shouloudizhi_textview;
    private TextView cankaojunjia_textview;
    private TextView jiaofushijian_textview;
    private TextView xiangmuxiangzhi_textview;
    private TextView jianzhuleixing_textview;
    private TextView canquanqixian_textview;
    private TextView zhandimianji_textview;
    private TextView jianzhumianji_textview;
    private TextView rongjilv_textview;
    private TextView lvhualv_textview;
    private TextView defanglv_textview;
    private TextView cheweishu_textview;
    private TextView wuyegongsi_textview;
    private TextView wuyefei_textview;
    private TextView kaipanshijian_textview;

    /**
     * Set once in initData from the Intent; null when the launching Intent carried no such extra.
     */
    private LoupanModel houseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_house_basic_info);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        kaifashang_textview = (TextView) findViewById(R.id.kaifashang_textview);

        qushubankuai_textview = (TextView) findViewById(R.id.qushubankuai_textview);

        xiangmudizhi_textview = (TextView) findViewById(R.id.xiangmudizhi_textview);

        shouloudizhi_textview = (TextView) findViewById(R.id.shouloudizhi_textview);

        cankaojunjia_textview = (TextView) findViewById(R.id.cankaojunjia_textview);

        jiaofushijian_textview = (TextView) findViewById(R.id.jiaofushijian_textview);

        xiangmuxiangzhi_textview = (TextView) findViewById(R.id.xiangmuxiangzhi_textview);

        jianzhuleixing_textview = (TextView) findViewById(R.id.jianzhuleixing_textview);

        canquanqixian_textview = (TextView) findViewById(R.id.canquanqixian_textview);

        zhandimianji_textview = (TextView) findViewById(R.id.zhandimianji_textview);

        jianzhumianji_textview = (TextView) findViewById(R.id.jianzhumianji_textview);

        rongjilv_textview = (TextView) findViewById(R.id.rongjilv_textview);

        lvhualv_textview = (TextView) findViewById(R.id.lvhualv_textview);

        defanglv_textview = (TextView) findViewById(R.id.defanglv_textview);

        cheweishu_textview = (TextView) findViewById(R.id.cheweishu_textview);

        wuyegongsi_textview = (TextView) findViewById(R.id.wuyegongsi_textview);

        wuyefei_textview = (TextView) findViewById(R.id.wuyefei_textview);

        kaipanshijian_textview = (TextView) findViewById(R.id.kaipanshijian_textview);
    }

    @Override
    protected void initData() {
        houseModel = (LoupanModel) getIntent().getSerializableExtra("houseModel");
        topbar.setTitle("基本参数");
        if (houseModel != null) {
            // Prefixing with "" turns any getter result into a String, so a null value shows as
            // the text null instead of throwing.
            kaifashang_textview.setText("" + houseModel.getLp_kfs());
            // Shows district and street as one label, so district A and street B give "A-B".
            qushubankuai_textview.setText("" + houseModel.getDistrict() + "-" + houseModel.getStreet());
            xiangmudizhi_textview.setText("" + houseModel.getLp_loc());
            shouloudizhi_textview.setText("" + houseModel.getLp_saleaddr());


            // The model stores both times in seconds while Date expects milliseconds, so each is
            // scaled by 1000; 86400 becomes 86400000, one day after the epoch.
            long kptime = CommonUtils.getLong(houseModel.getLp_kptime()) * 1000;
            long jftime = CommonUtils.getLong(houseModel.getLp_jftime()) * 1000;

            // The pattern gives year-month-day text in the device's default time zone, so the same
            // timestamp may show a different day on devices in different zones.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

            kaipanshijian_textview.setText("" + sf.format(new Date(kptime)));
            jiaofushijian_textview.setText("" + sf.format(new Date(jftime)));


            jianzhuleixing_textview.setText("" + houseModel.getBuild_type());
            // Passed without the "" prefix, so the getter's value goes to setText as it is.
            canquanqixian_textview.setText(houseModel.getLp_property());
            // Areas get a square-metre suffix and the fee below gets a yuan-per-square-metre
            // suffix; the values themselves are shown unconverted.
            zhandimianji_textview.setText("" + houseModel.getLp_coverarea() + "m²");
            jianzhumianji_textview.setText("" + houseModel.getLp_buildarea() + "m²");
            rongjilv_textview.setText("" + houseModel.getLp_cubagerate());
            lvhualv_textview.setText("" + houseModel.getLp_viresrate());
            defanglv_textview.setText("" + houseModel.getLp_dfl());
            cheweishu_textview.setText("" + houseModel.getLp_chwinfo());
            wuyegongsi_textview.setText("" + houseModel.getLp_wygs());
            wuyefei_textview.setText("" + houseModel.getLp_servprice() + "元/m²");
            // The channel label is set only when CommonUtils.isEmpty reports the collection
            // non-empty; otherwise the view keeps its layout text.
            if (!CommonUtils.isEmpty(houseModel.getLp_channel())) {

                String xingzhi = "";

                // Each entry is followed by a comma, so ["a", "b"] builds "a,b,".
                for (String s : houseModel.getLp_channel()) {
                    xingzhi += s + ",";
                }


                if (!TextUtils.isEmpty(xingzhi)) {

                    // Drops the one trailing comma left by the loop, turning "a,b," into "a,b".
                    if (xingzhi.endsWith(",")) {
                        xingzhi = xingzhi.substring(0, xingzhi.length() - 1);
                    }

                }

                xiangmuxiangzhi_textview.setText("" + xingzhi);


            }


        }


    }
}
