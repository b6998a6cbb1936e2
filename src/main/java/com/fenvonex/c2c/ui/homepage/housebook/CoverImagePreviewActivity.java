/*
 * Shows one cover image at full size and, on confirmation, hands the same CoverModel and its
 * position back to the caller with RESULT_OK; the back action closes without setting a result.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.housebook.model.CoverModel;
import com.fenvonex.c2c.views.Topbar;

public class CoverImagePreviewActivity extends BaseActivity implements View.OnClickListener{

    private Topbar topbar;
    private ImageView preview_imageview;
    private TextView back_textview;
    private TextView set_cover_textview;
    private CoverModel selectedCoverModel;
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cover_image_preview);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        preview_imageview = (ImageView) findViewById(R.id.preview_imageview);
        back_textview = (TextView) findViewById(R.id.back_textview);
        set_cover_textview = (TextView) findViewById(R.id.set_cover_textview);

        back_textview.setOnClickListener(this);
        set_cover_textview.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The caller must pass "selected_cover_model", because its URL is loaded a few lines
        // below; the position defaults to 0 when absent.
        selectedCoverModel = (CoverModel) getIntent().getSerializableExtra("selected_cover_model");
        selectedPosition = getIntent().getIntExtra("selected_position",0);

        topbar.setTitle("更多封面");
        ImageLoaderUtil.getInstance().displayImage(this,selectedCoverModel.getUrl(),preview_imageview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_textview:
                finish();
                break;
            case R.id.set_cover_textview:
                // Both values go back unchanged under the same keys they arrived with, so the
                // caller can tell which cover was chosen.
                Intent intent = new Intent();
                intent.putExtra("selected_cover_model",selectedCoverModel);
                intent.putExtra("selected_position",selectedPosition);
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }
}
