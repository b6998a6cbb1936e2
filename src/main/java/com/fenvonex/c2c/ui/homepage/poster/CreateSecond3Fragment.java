/*
 * Shows the SecondPoster passed in the arguments on the fragment_create_second3 layout and lets
 * the user attach a photo and a QR image, then save the poster. Tapping the photo area or the QR
 * image posts a MessageEvent tagged model_second_3 with nqr or qr. onTakeImageEvent puts the file
 * path from each incoming ImageEvent into the view named by its qr field. The save button runs
 * viewSaveToImage, then uploadFile; afterUpload calls uploadPoster, and afterUploadPoster opens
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

public class CreateSecond3Fragment extends BaseFragment implements View.OnClickListener {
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
     * Set in initData from the arguments; afterUpload later needs its block name, so it has to be
     * non-null when an upload succeeds.
     */
    SecondPoster np;
    String poster_url;
    String poster_url_local;
    /**
     * True until a QR image arrives, then false; every save hands the current value to
     * viewSaveToImage.
     */
    boolean needfang100 = true;
    /**
     * Lazily created and reused while this fragment lives; onDestroy clears it, so the next poster
     * screen gets a fresh instance.
     */
    private static CreateSecond3Fragment instance;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_second3, null);
        init(view);
        initData();
        // Guarded because this same instance can build its view again, and EventBus refuses to
        // register one subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only clears the static field if it still holds this fragment, leaving any newer instance
        // in place.
        if (instance == this) {
            instance = null;
        }
    }

    private void initData() {
        // An arguments bundle must exist; a missing "sp" entry leaves np null and skips all text
        // setup.
        np = ((SecondPoster) getArguments().getSerializable("sp"));
        if (np != null) {
            selling_point.setText(np.getSellingPoint());
            block_name.setText(np.getBlockName());
            price.setText(np.getPrice() + "万");
            name.setText(np.getName());
            phone.setText(np.getPhone());
            // For area 120, room 4, ting 2 and wei 2 the text becomes "120㎡  \t4室2厅2卫".
            String hx1 = np.getArea() + "㎡  \t" + np.getRoom() + "室" + np.getTing() + "厅" + np.getWei() + "卫";
            huxing.setText(hx1);
        }
    }

    public static CreateSecond3Fragment newInstance() {
        if (instance == null) {
            instance = new CreateSecond3Fragment();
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
               // Queues the capture so it runs after the click handling finishes rather than
               // inside it.
               new Handler().post(runnable);
            }
        });


        btn_upload.setOnClickListener(this);
        pic.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Ignored while the upload button is visible; once a photo has loaded and hidden
                // it, tapping the photo asks for a new one.
                if (btn_upload.getVisibility() == View.VISIBLE) return;
                EventBus.getDefault().post(new MessageEvent("model_second_3", "nqr"));
            }

            public void onOutsidePhotoTap() {
            }
        });
        qrcode.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Falls through without a break: returns while the upload button is visible, otherwise
            // sends the same nqr request as the button.
            case R.id.pic:
                if (btn_upload.getVisibility() == View.VISIBLE) return;
            case R.id.btn_upload:
                EventBus.getDefault().post(new MessageEvent("model_second_3", "nqr"));
                break;
            case R.id.qrcode:
                EventBus.getDefault().post(new MessageEvent("model_second_3", "qr"));
                break;
        }
    }

    final Runnable runnable = new Runnable() {
        public void run() {
            // Draws the poster frame into an image file; the listener uploads that file and stores
            // its path for the display screen.
            viewSaveToImage(poster, needfang100, new PosterImageReadyListener() {
                @Override
                public void getImage(String pic) {
                    uploadFile(pic);
                   poster_url_local=pic;
                }
            });
        }
    };

    @Override
    protected void afterUpload(int result, String msg) {
        super.afterUpload(result, msg);
        // A nonzero result ends the chain here; on zero, msg is kept as poster_url and sent to
        // uploadPoster with "1" and the block name.
        if (result == 0) {
            poster_url = msg;
            uploadPoster(msg, "1", np.getBlockName());
        }
    }

    @Override
    protected void afterUploadPoster(int result, String msg) {
        super.afterUploadPoster(result, msg);
        // Passes poster_url as "url" and the local rendered file as "local" to the display screen.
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
        // The "qr" branch loads the QR image and sets needfang100 to false; otherwise the photo is
        // loaded and the upload button is hidden, turning on photo taps.
        if (event.qr.equals("qr")) {
            ImageLoaderUtil.getInstance().displayFileImage(getActivity(), event.getPic(), qrcode);
            needfang100 = false;
        } else {
            btn_upload.setVisibility(View.INVISIBLE);
            ImageLoaderUtil.getInstance().displayFileImage(getActivity(), event.getPic(), pic);
        }
    }

}
