/*
 * Lets the user build a property listing poster from a SecondPoster passed in the arguments, pick
 * a main picture and a QR image through EventBus requests, and save the result. Saving runs
 * runnable, viewSaveToImage, uploadFile, afterUpload, uploadPoster and afterUploadPoster in that
 * order. Each upload step moves on only when its result is zero, and the last step opens
 * PosterDisplayActivity with the remote and local paths. newInstance hands out one static instance
 * until onDestroy clears it.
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

public class CreateSecond5Fragment extends BaseFragment implements View.OnClickListener{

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
     * Remote path returned by the first upload; afterUploadPoster passes it to the display screen
     * as "url".
     */
    String poster_url;
    /**
     * Device path of the rendered image, set in the save callback and passed on as "local" so the
     * display screen can show it without a download.
     */
    String poster_url_local;

    Topbar topbar;

    /**
     * Listing data read in initData; afterUpload calls its getBlockName, so the save chain expects
     * it to be set.
     */
    SecondPoster np;

    /**
     * Static and reused while this fragment lives; onDestroy clears it, so the next poster screen
     * gets a fresh instance.
     */
    private static CreateSecond5Fragment instance = null;

    /**
     * Handed to viewSaveToImage when the poster is rendered. It turns false once the user has
     * supplied a QR image for the current view.
     */
    boolean needfang100 = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_create_second5,null);
        // The instance is reused across views, so the QR flag goes back to its default for each
        // new view.
        needfang100 = true;
        init(view);
        initData();
        // A reused instance may still be registered, and EventBus throws on a second register of
        // the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only the current singleton clears the static slot, so destroying an older instance
        // cannot drop a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    private void initData() {

        // getArguments must be non-null or this line throws; a missing "sp" value just leaves the
        // layout's own texts in place.
        np = (SecondPoster) getArguments().getSerializable("sp");

        if(np!=null){
            selling_point.setText(np.getSellingPoint());
            block_name.setText(np.getBlockName());
            price.setText(np.getPrice()+"万");
            name.setText(np.getName());
            phone.setText(np.getPhone());

            // Example: area "89", room "3", ting "2", wei "1" gives 89㎡, then a space and a tab,
            // then 3室2厅1卫.
            String hx1 = np.getArea() + "㎡" + " \t" + np.getRoom()+"室"+np.getTing()+"厅"+np.getWei()+"卫";
            huxing.setText(hx1);
        }

    }

    /**
     * Creates an instance only when none is held, so callers get the same object until onDestroy
     * clears the slot.
     */
    public static CreateSecond5Fragment newInstance(){
        if (instance==null){
            instance = new CreateSecond5Fragment();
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
        topbar.getRightTV1().setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

        topbar.getRightTV1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture is queued on the main looper, so it runs after the current click
                // handling returns rather than inside it.
                new Handler().post(runnable);
            }
        });
        btn_upload.setOnClickListener(this);
        // PhotoView handles touches itself, so taps come through this listener; a new main picture
        // is requested only after one is shown, which is when btn_upload is hidden.
        pic.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if(btn_upload.getVisibility()!=View.VISIBLE){
                    EventBus.getDefault().post(new MessageEvent("model_second_5","nqr"));
                }
            }

            public void onOutsidePhotoTap() {

            }
        });
        qrcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_upload:
                // "nqr" requests the main picture and "qr" the QR image; onTakeImageEvent uses the
                // same marker to choose the target view.
                EventBus.getDefault().post(new MessageEvent("model_second_5","nqr"));
                break;
            case  R.id.pic:
                if(btn_upload.getVisibility()!=View.VISIBLE){
                    EventBus.getDefault().post(new MessageEvent("model_second_5","nqr"));
                }
                break;
            case R.id.qrcode:
                EventBus.getDefault().post(new MessageEvent("model_second_5","qr"));
                break;
        }
    }

    @Override
    protected void afterUpload(int result, String msg) {
        super.afterUpload(result, msg);
        // A nonzero result ends the chain here. On success msg is taken as the remote path and
        // sent on with type "1" and the block name.
        if(result==0){
            poster_url = msg;
            uploadPoster(msg,"1",np.getBlockName());
        }
    }

    @Override
    protected void afterUploadPoster(int result, String msg) {
        super.afterUploadPoster(result, msg);
        // Only a successful second upload opens the display screen.
        if(result==0){
            Intent go = new Intent(getActivity(), PosterDisplayActivity.class);
            go.putExtra("url",poster_url);
            go.putExtra("local",poster_url_local);
            startActivity(go);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakeImageEvent(ImageEvent event) {
        System.out.println("event 回调:"+event.getPic());
        // "qr" fills the QR view and clears needfang100. Any other value fills the main picture
        // and hides the upload button, which also turns on tap-to-replace for the picture.
        if (event.qr.equals("qr")) {
            ImageLoaderUtil.getInstance().displayFileImage(getActivity(), event.getPic(), qrcode);
            needfang100 = false;
        } else {
            btn_upload.setVisibility(View.INVISIBLE);
            ImageLoaderUtil.getInstance().displayFileImage(getActivity(), event.getPic(), pic);
        }
    }

    /**
     * Renders the poster frame to a file; the listener starts the upload with that path and keeps
     * it for the display screen.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            viewSaveToImage(poster, needfang100, new PosterImageReadyListener() {
                @Override
                public void getImage(String pic) {
                    uploadFile(pic);
                    poster_url_local = pic;
                }
            });
        }
    };
}
