/*
 * Fills the fragment_create_second2 poster layout with the SecondPoster from its arguments and
 * lets the user add a main photo and a QR image before saving. Taps post a MessageEvent tagged
 * model_second_2, with nqr for the photo or qr for the QR code. An ImageEvent carrying a file path
 * is loaded by onTakeImageEvent into the view its qr field selects. Saving chains viewSaveToImage,
 * uploadFile, afterUpload with uploadPoster, and afterUploadPoster, which opens
 * PosterDisplayActivity.
 */
package com.fenvonex.c2c.ui.homepage.poster;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseFragment;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.poster.beans.SecondPoster;
import com.fenvonex.c2c.views.Topbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CreateSecond2Fragment extends BaseFragment implements View.OnClickListener {
    Topbar topbar;
    FrameLayout poster;
    ImageView btn_upload;
    PhotoView pic;
    ImageView qrcode;
    TextView selling_point;
    TextView block_name;
    TextView huxing;
    TextView price;
    TextView name;
    TextView phone;
    /**
     * Read once in initData; afterUpload also reads its block name, so it must be set before a
     * save completes.
     */
    SecondPoster np;
    String poster_url;
    String poster_url_local;
    /**
     * Starts true and turns false once a QR image is loaded; each save passes its current value to
     * viewSaveToImage.
     */
    boolean needfang100 = true;
    /**
     * Lazily created and reused while this fragment lives; onDestroy clears it, so the next poster
     * screen gets a fresh instance.
     */
    private static CreateSecond2Fragment instance;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_second2, null);
        init(view);
        initData();
        // onCreateView can run again on this reused instance, and EventBus rejects a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Compares first so that a newer instance stored by newInstance is not cleared.
        if (instance == this) instance = null;
    }

    private void initData() {
        // Needs an arguments bundle; if no SecondPoster is stored under "sp", np is null and the
        // text views keep their layout contents.
        np = ((SecondPoster) getArguments().getSerializable("sp"));
        if (np != null) {
            selling_point.setText(np.getSellingPoint());
            block_name.setText(np.getBlockName());
            price.setText(np.getPrice() + "万");
            name.setText(np.getName());
            phone.setText(np.getPhone());
            // With area 89, room 3, ting 2 and wei 1 this yields "89㎡  \t3室2厅1卫".
            String hx1 = np.getArea() + "㎡  \t" + np.getRoom() + "室" + np.getTing() + "厅" + np.getWei() + "卫";
            huxing.setText(hx1);
        }
    }

    public static CreateSecond2Fragment newInstance() {
        if (instance == null) {
            instance = new CreateSecond2Fragment();
        }
        return instance;
    }

    private void init(View view) {
        poster = (FrameLayout) view.findViewById(R.id.poster);
        btn_upload = (ImageView) view.findViewById(R.id.btn_upload);
        pic = (PhotoView) view.findViewById(R.id.pic);
        qrcode = (ImageView) view.findViewById(R.id.qrcode);

        selling_point = (TextView) view.findViewById(R.id.selling_point);
        block_name = (TextView) view.findViewById(R.id.block_name);
        huxing = (TextView) view.findViewById(R.id.huxing);
        price = (TextView) view.findViewById(R.id.price);
        name = (TextView) view.findViewById(R.id.name);
        phone = (TextView) view.findViewById(R.id.phone);

        topbar = (Topbar) view.findViewById(R.id.topbar);
        topbar.setTitle("海报制作");
        topbar.getRightTV1().setVisibility(View.VISIBLE);
        topbar.getRightTV1().setTextColor(getResources().getColor(R.color.orange_ff8200));
        topbar.getRightTV1().setText("保存/分享");
        topbar.getRightTV1().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        topbar.getRightTV1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting defers the capture until this click callback has returned.
                new Handler().post(runnable);
            }
        });

        btn_upload.setOnClickListener(this);
        pic.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // While the upload button shows, it alone starts picking; after onTakeImageEvent
                // hides it, a tap on the photo requests a replacement.
                if (btn_upload.getVisibility() == View.VISIBLE) return;
                EventBus.getDefault().post(new MessageEvent("model_second_2", "nqr"));
            }

            public void onOutsidePhotoTap() {
            }
        });
        qrcode.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No break here: returns while the upload button is visible, otherwise falls through
            // to the nqr request.
            case R.id.pic:
                if (btn_upload.getVisibility() == View.VISIBLE) return;
            case R.id.btn_upload:
                EventBus.getDefault().post(new MessageEvent("model_second_2", "nqr"));
                break;
            case R.id.qrcode:
                EventBus.getDefault().post(new MessageEvent("model_second_2", "qr"));
                break;
        }
    }

    final Runnable runnable = new Runnable() {
        public void run() {
            // Renders the poster frame to a file; the listener starts the upload and keeps the
            // path for the display screen.
            viewSaveToImage(poster, needfang100, new PosterImageReadyListener() {
                @Override
                public void getImage(String pic) {
                    uploadFile(pic);
                    poster_url_local = pic;
                }
            });
        }
    };

    @Override
    protected void afterUpload(int result, String msg) {
        super.afterUpload(result, msg);
        // Any nonzero result stops the chain; on zero, msg becomes poster_url and is passed to
        // uploadPoster with "1" and the block name.
        if (result == 0) {
            poster_url = msg;
            uploadPoster(msg, "1", np.getBlockName());
        }
    }

    @Override
    protected void afterUploadPoster(int result, String msg) {
        super.afterUploadPoster(result, msg);
        // The display screen gets poster_url under "url" and the rendered file path under "local".
        if (result == 0) {
            Intent go = new Intent(getActivity(), PosterDisplayActivity.class);
            go.putExtra("url", poster_url);
            go.putExtra("local", poster_url_local);
            startActivity(go);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakeImageEvent(ImageEvent event) {
        System.out.println("event 回调:" + event.getPic());
        // A "qr" event fills the QR image and clears needfang100; any other value fills the photo
        // and hides the upload button, which enables tap-to-replace.
        if (event.qr.equals("qr")) {
            ImageLoaderUtil.getInstance().displayFileImage(getActivity(), event.getPic(), qrcode);
            needfang100 = false;
        } else {
            btn_upload.setVisibility(View.INVISIBLE);
            ImageLoaderUtil.getInstance().displayFileImage(getActivity(), event.getPic(), pic);
        }
    }

}
