/*
 * Shows five rule texts passed in as string extras under the keys tuijian, daikan, rengou, qianyue
 * and jieyong, each in its own TextView after the prefix 流程：, and finishes when the close image is
 * tapped.
 */
package com.fenvonex.c2c.ui.homepage.loupan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;

public class RecommendRuleActivity extends BaseActivity {

	private ImageView close_imageview;
	private TextView tuijian_textview, daikan_textview, rengou_textview,
			qianyue_textview, jieyong_textview;
	private String tuijian, daikan, rengou, qianyue, jieyong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recommend_rule);
	}

	@Override
	protected void initView() {
		close_imageview = (ImageView) findViewById(R.id.close_imageview);
		tuijian_textview = (TextView) findViewById(R.id.tuijian_textview);
		daikan_textview = (TextView) findViewById(R.id.daikan_textview);
		rengou_textview = (TextView) findViewById(R.id.rengou_textview);
		qianyue_textview = (TextView) findViewById(R.id.qianyue_textview);
		jieyong_textview = (TextView) findViewById(R.id.jieyong_textview);
		close_imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		// A missing extra makes getStringExtra return null, and string concatenation then shows
		// the word null after the prefix. Each value is otherwise shown verbatim, with no
		// formatting.
		tuijian = getIntent().getStringExtra("tuijian");
		daikan = getIntent().getStringExtra("daikan");
		rengou = getIntent().getStringExtra("rengou");
		qianyue = getIntent().getStringExtra("qianyue");
		jieyong = getIntent().getStringExtra("jieyong");
		tuijian_textview.setText("流程：" + this.tuijian);
		daikan_textview.setText("流程：" + this.daikan);
		rengou_textview.setText("流程：" + this.rengou);
		qianyue_textview.setText("流程：" + this.qianyue);
		jieyong_textview.setText("流程：" + this.jieyong);
	}
}
