/*
 * Builds the third rental poster layout, filling its text from a RentPoster read out of the "rp"
 * argument. Photo and QR image requests go out over EventBus tagged "model_rent_3", and the chosen
 * file returns through onTakeImageEvent. Pressing save/share posts runnable, which captures the
 * poster view and uploads the image file. When that upload succeeds, afterUpload registers the
 * poster with uploadPoster, and afterUploadPoster then opens PosterDisplayActivity with the remote
 * url and the local path. Unlike its sibling layouts, afterUpload here falls back to the on-screen
 * block name when np is null.
 */
package com.fenvonex.c2c.ui.homepage.poster;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseFragment;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.poster.beans.RentPoster;
import com.fenvonex.c2c.views.Topbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CreateRent3Fragment extends BaseFragment implements View.OnClickListener {
    /**
     * newInstance caches this object while it lives; onDestroy clears it, so the next poster screen
     * gets a fresh instance instead of old needfang100 and poster_url.
     */
    private static CreateRent3Fragment instance;

    /**
     * Local path of the most recent capture, handed over as the "local" extra.
     */
    String poster_url_local;
    FrameLayout poster;
    ImageView btn_upload;
    PhotoView pic;
    ImageView qrcode;
    TextView selling_point;
    TextView block_name;
    TextView huxing;
    TextView floor;
    TextView price;
    TextView name;
    TextView phone;
    /**
     * Given to viewSaveToImage on each capture; cleared once a QR image is received and not reset
     * afterwards.
     */
    boolean needfang100 = true;

    /**
     * Read from the "rp" argument; null leaves the layout text in place and makes afterUpload use
     * block_name's text.
     */
    RentPoster np;
    Topbar topbar;
    /**
     * Upload result text, passed on as the "url" extra.
     */
    String poster_url;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_rent3, null);
        // initData depends on the views found by init, so this order is required.
        init(view);
        initData();
        // A reused cached instance can reach this point again; since EventBus throws on a repeated
        // register, the check skips it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only a cache that still refers to this object is cleared, so a later instance survives.
        if (instance == this) {
            instance = null;
        }
    }

    private void initData() {
        // Arguments must hold a Bundle before the view is built; getSerializable is called on it
        // directly.
        np = (RentPoster) getArguments().getSerializable("rp");
        if (np != null) {
            selling_point.setText(np.getSellingPoint());
            block_name.setText(np.getBlockName());
            // Example: price 4200 gives "租金4200元/月".
            price.setText("租金" + np.getPrice() + "元/月");
            name.setText(np.getName());
            phone.setText(np.getPhone());
            // Example: area 120, room 4, ting 2, wei 2 give "120㎡4室2厅2卫".
            String hx1 = np.getArea() + "㎡" + np.getRoom() + "室"
                    + np.getTing() + "厅"
                    + np.getWei() + "卫";
            huxing.setText(hx1);
            // Example: floor 12 and all_floor 30 give "12层30层".
            floor.setText(np.getFloor() + "层" + np.getAll_floor() + "层");
        }
    }

    /**
     * Hands back the existing instance while one is cached; no arguments are set, so "rp" comes
     * from the caller.
     */
    public static CreateRent3Fragment newInstance() {
        if (instance == null) {
            instance = new CreateRent3Fragment();
        }
        return instance;
    }

    /**
     * Reused for every save/share press; each run captures with the current needfang100 value.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            viewSaveToImage(poster, needfang100, new PosterImageReadyListener() {

                @Override
                public void getImage(String pic) {
                    // Starts the upload that ends in afterUpload, and keeps the path for the
                    // display intent.
                    uploadFile(pic);
                    poster_url_local = pic;
                }
            });
        }
    };

    private void init(View view) {
        poster = (FrameLayout) view.findViewById(R.id.poster);
        btn_upload = (ImageView) view.findViewById(R.id.btn_upload);
        pic = (PhotoView) view.findViewById(R.id.pic);
        qrcode = (ImageView) view.findViewById(R.id.qrcode);
        selling_point = (TextView) view.findViewById(R.id.selling_point);
        block_name = (TextView) view.findViewById(R.id.block_name);
        huxing = (TextView) view.findViewById(R.id.huxing);
        floor = (TextView) view.findViewById(R.id.floor);
        price = (TextView) view.findViewById(R.id.price);
        name = (TextView) view.findViewById(R.id.name);
        phone = (TextView) view.findViewById(R.id.phone);
        topbar = (Topbar) view.findViewById(R.id.topbar);
        topbar.setTitle("海报制作");
        topbar.getRightTV1().setVisibility(View.VISIBLE);
        topbar.getRightTV1().setTextColor(getResources().getColor(R.color.orange_ff8200));
        topbar.getRightTV1().setText("保存/分享");
        // Size unit 2 is TypedValue.COMPLEX_UNIT_SP, making the label 14sp.
        topbar.getRightTV1().setTextSize(2, 14);
        topbar.getRightTV1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture is queued on the main thread's looper and runs after the click
                // handler finishes.
                new Handler().post(runnable);
            }
        });
        btn_upload.setOnClickListener(this);

        pic.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A photo tap requests a photo only after one has been picked, which is when
                // btn_upload has been hidden.
                if (btn_upload.getVisibility() != View.VISIBLE) {
                    EventBus.getDefault().post(new MessageEvent("model_rent_3", "nqr"));
                }
            }

            public void onOutsidePhotoTap() {

            }
        });

        qrcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // "nqr" requests the main photo and "qr" the QR image; the result comes back as an
        // ImageEvent.
        switch (v.getId()) {
            case R.id.btn_upload:
                EventBus.getDefault().post(new MessageEvent("model_rent_3", "nqr"));
                break;
            case R.id.pic:
                if (btn_upload.getVisibility() != View.VISIBLE) {
                    EventBus.getDefault().post(new MessageEvent("model_rent_3", "nqr"));
                }
                break;
            case R.id.qrcode:
                EventBus.getDefault().post(new MessageEvent("model_rent_3", "qr"));
                break;
        }
    }

    @Override
    protected void afterUpload(int result, String msg) {
        super.afterUpload(result, msg);
        if (result == 0) {
            poster_url = msg;
            // If np is null, the block name is taken from block_name, which then shows its layout
            // text.
            uploadPoster(msg, "2", np != null ? np.getBlockName() : block_name.getText().toString());
        }

    }

    @Override
    protected void afterUploadPoster(int result, String msg) {
        super.afterUploadPoster(result, msg);
        // Opens the display screen only on result 0, sending the uploaded url and the local
        // capture path.
        if (result == 0) {
            Intent go = new Intent(getActivity(), PosterDisplayActivity.class);
            go.putExtra("url", poster_url);
            go.putExtra("local", poster_url_local);
            startActivity(go);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakeImageEvent(final ImageEvent event) {
        System.out.println("event 回调:" + event.getPic());
        // A value of "qr" shows the file in qrcode and clears needfang100; otherwise btn_upload is
        // hidden and the file goes into pic.
        if (event.qr.equals("qr")) {
            ImageLoaderUtil.getInstance().displayFileImage(getActivity(), event.getPic(), qrcode);
            needfang100 = false;
        } else {
            btn_upload.setVisibility(View.INVISIBLE);
            ImageLoaderUtil.getInstance().displayFileImage(getActivity(), event.getPic(), pic);
        }
    }
}
