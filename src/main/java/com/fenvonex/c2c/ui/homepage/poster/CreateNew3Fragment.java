/*
 * Fills the third poster template (layout fragment_create_new3) with house-listing data from a
 * NewPoster argument, lets the user choose a main picture and a QR image through EventBus requests
 * tagged "model_new_3", and captures the poster frame as an image on Save/Share. Upload happens in
 * two chained BaseFragment calls: uploadFile reports to afterUpload, which calls uploadPoster,
 * which reports to afterUploadPoster. poster_url and poster_url_local carry the results until
 * PosterDisplayActivity opens. newInstance hands out one cached fragment, and the fragment
 * receives EventBus events from onCreateView until onDestroy.
 */
package com.fenvonex.c2c.ui.homepage.poster;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.fenvonex.c2c.ui.homepage.poster.beans.NewPoster;
import com.fenvonex.c2c.views.Topbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CreateNew3Fragment extends BaseFragment implements View.OnClickListener {
    Topbar topbar;
    PhotoView pic;
    ImageView qrcode, btn_upload;
    TextView selling_point, discount, block_name, huxing, huxing1,price,name,phone;
    NewPoster np;
    /**
     * True until a QR image is shown, then false. viewSaveToImage gets its value at the moment
     * Save/Share runs, so the order of choosing images matters.
     */
    boolean needfang100 = true;
    /**
     * onDestroy clears this only when it refers to the fragment being destroyed, so the next
     * newInstance call starts over with a new fragment.
     */
    private static CreateNew3Fragment instance;
    FrameLayout poster;
    //生成海报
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_new3, null);
        init(view);
        initData();
        // The check is required because the cached fragment may create its view repeatedly, and a
        // second EventBus registration of the same subscriber throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
    }
    private void initData() {
        // Reads a serialized NewPoster from "np" in the arguments, which must be attached by the
        // caller because newInstance adds none. With no poster, the layout's text stays unchanged.
        np=(NewPoster)getArguments().getSerializable("np");
        if (np!=null){
            selling_point.setText(np.getSellingPoint());
            discount.setText(np.getDiscount());
            block_name.setText(np.getBlockName());
            price.setText(np.getPrice()+"元/平米");
            name.setText(np.getName());
            phone.setText(np.getPhone());
            // Example: area1 "75", room1 "2", ting1 "1" and wei1 "1" produce "75㎡/2室1厅1卫". A
            // second layout follows after a tab; a third shows in huxing1 only when area3 is set.
            String hx1=np.getArea1()+"㎡/"+np.getRoom1()+"室"+np.getTing1()+"厅"+np.getWei1()+"卫";
            if (!TextUtils.isEmpty(np.getArea2())){
                hx1=hx1+"\t"+np.getArea2()+"㎡/"+np.getRoom2()+"室"+np.getTing2()+"厅"+np.getWei2()+"卫";
            }
            huxing.setText(hx1);

            if (!TextUtils.isEmpty(np.getArea3())){
                String hx2=np.getArea3()+"㎡/"+np.getRoom3()+"室"+np.getTing3()+"厅"+np.getWei3()+"卫";
                huxing1.setVisibility(View.VISIBLE);
                huxing1.setText(hx2);
            }
        }
    }
    public static CreateNew3Fragment newInstance() {
        if (instance == null) {
            instance = new CreateNew3Fragment();
        }
        return instance;
    }
    private void init(View view) {
        poster=(FrameLayout) view.findViewById(R.id.poster);
        btn_upload = (ImageView) view.findViewById(R.id.btn_upload);
        pic = (PhotoView) view.findViewById(R.id.pic);
        qrcode = (ImageView) view.findViewById(R.id.qrcode);
        selling_point = (TextView) view.findViewById(R.id.selling_point);
        discount = (TextView) view.findViewById(R.id.discount);
        block_name = (TextView) view.findViewById(R.id.block_name);
        huxing = (TextView) view.findViewById(R.id.huxing);
        huxing1=(TextView)view.findViewById(R.id.huxing1);
        price=(TextView)view.findViewById(R.id.price);
        name=(TextView)view.findViewById(R.id.name);
        phone=(TextView)view.findViewById(R.id.phone);
        topbar = (Topbar) view.findViewById(R.id.topbar);
        topbar.setTitle("海报制作");
        topbar.getRightTV1().setVisibility(View.VISIBLE);
        topbar.getRightTV1().setTextColor(getResources().getColor(R.color.orange_ff8200));
        topbar.getRightTV1().setText("保存/分享");
        topbar.getRightTV1().setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        topbar.getRightTV1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Handler, created on the main thread, queues the capture to run after this
                // click completes, still on the main thread.
                new Handler().post(runnable);
            }
        });
        btn_upload.setOnClickListener(this);
        pic.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (btn_upload.getVisibility()!=View.VISIBLE){
                    EventBus.getDefault().post(new MessageEvent("model_new_3","nqr"));
                }
            }

            public void onOutsidePhotoTap() {

            }
        });
        qrcode.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // Missing break is intended: with a picture already displayed, the pic case falls into the
        // btn_upload case and sends the same "nqr" request.
        switch (view.getId()) {
            case R.id.pic:
                // a tap on the picture only counts once an image has been chosen
                if (btn_upload.getVisibility() == View.VISIBLE) {
                    break;
                }
            case R.id.btn_upload:
                EventBus.getDefault().post(new MessageEvent("model_new_3","nqr"));
                break;
            case R.id.qrcode:
                EventBus.getDefault().post(new MessageEvent("model_new_3","qr"));
                break;
        }
    }
    @Override
    protected void afterUpload(int result, String msg) {
        super.afterUpload(result, msg);
        // A result of 0 signals success, with msg as the uploaded address. It is saved for
        // afterUploadPoster, and uploadPoster reads np, so a poster must have been loaded.
        if (result == 0) {
            poster_url = msg;
            uploadPoster(msg, "3",np.getBlockName());
        }
    }
    String poster_url;  //海报链接
    String poster_url_local;    //图片本地路径
    @Override
    protected void afterUploadPoster(int result, String msg) {
        super.afterUploadPoster(result, msg);
        // Launches PosterDisplayActivity only after both uploads succeed, passing the remote
        // address and the local path saved by the runnable.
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
        if (event.qr.equals("qr")) {
            ImageLoaderUtil.getInstance().displayFileImage(getActivity(), event.getPic(), qrcode);
            needfang100 = false;
        } else {
            // Making btn_upload INVISIBLE signals that a picture exists; later taps on the photo
            // or the pic case use this visibility to request a replacement.
            btn_upload.setVisibility(View.INVISIBLE);
            ImageLoaderUtil.getInstance().displayFileImage(getActivity(), event.getPic(), pic);
        }
    }
}
