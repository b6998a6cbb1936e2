/*
 * Runs the fifth new-house poster template. It shows NewPoster details, collects a main photo and
 * a QR image, and uploads a snapshot of the finished layout. Image requests leave as MessageEvents
 * tagged "model_new_5" with "nqr" or "qr" and come back as ImageEvents, which onTakeImageEvent
 * routes into pic or qrcode. Saving runs through runnable, viewSaveToImage and uploadFile;
 * afterUpload registers the uploaded URL through uploadPoster, and afterUploadPoster opens
 * PosterDisplayActivity with the remote URL and the local snapshot path.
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

public class CreateNew5Fragment extends BaseFragment implements View.OnClickListener {

    private static CreateNew5Fragment instance;
    Topbar topbar;
    FrameLayout poster;
    ImageView btn_upload,qrcode;
    PhotoView pic;
    TextView selling_point,discount,block_name,huxing,huxing1,price,name,phone;

    NewPoster np;
    /**
     * poster_url is the src accepted in afterUpload and poster_url_local is the snapshot path from
     * runnable. Both are read by afterUploadPoster.
     */
    String poster_url,poster_url_local;
    /**
     * Passed to viewSaveToImage. Set to false once a QR image is picked, and set back to true
     * whenever the view is created.
     */
    boolean needfang100=true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_create_new5,null);
        needfang100=true;
        init(view);
        initData();
        // onCreateView can run again on the same instance, and a second EventBus registration of
        // one subscriber throws, hence the check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is dropped only in onDestroy, so it outlives a torn-down view.
        EventBus.getDefault().unregister(this);
        // Clears the static field only when it still holds this object, so a newer instance is not
        // lost.
        if(instance==this){
            instance = null;
        }
    }
    private void initData() {
        // Expects the bundle set by CreatePosterActivity. A null "np" leaves all text views as
        // inflated.
        np = (NewPoster) getArguments().getSerializable("np");
        if(np!=null){
            selling_point.setText(np.getSellingPoint());
            discount.setText(np.getDiscount());
            block_name.setText(np.getBlockName());
            price.setText(np.getPrice()+"元/平米");
            name.setText(np.getName());
            phone.setText(np.getPhone());
            // For example, area1 "120", room1 "4", ting1 "2" and wei1 "2" produce "120㎡/4室2厅2卫";
            // when area2 is non-empty, its layout follows after a tab.
            String hx1 = np.getArea1()+"㎡/"+np.getRoom1()+"室"+np.getTing1()+"厅"+np.getWei1()+"卫";
            if(!TextUtils.isEmpty(np.getArea2())){
                hx1+="\t"+np.getArea2()+"㎡/"+np.getRoom2()+"室"+np.getTing2()+"厅"+np.getWei2()+"卫";
            }
            huxing.setText(hx1);
            // huxing1 is shown and filled only when a third area is given.
            if(!TextUtils.isEmpty(np.getArea3())){
                String  hx2 = np.getArea3()+"㎡/"+np.getRoom3()+"室"+np.getTing3()+"厅"+np.getWei3()+"卫";
                huxing1.setVisibility(View.VISIBLE);
                huxing1.setText(hx2);
            }
        }
    }

    /**
     * Returns the same object until onDestroy clears it, so the next poster screen gets a fresh
     * instance.
     */
    public static CreateNew5Fragment newInstance() {
        if(instance==null){
            instance = new CreateNew5Fragment();
        }
        return instance;
    }
    private void init(View view) {
        poster =(FrameLayout)view.findViewById(R.id.poster);
        btn_upload = (ImageView)view.findViewById(R.id.btn_upload);
        pic = (PhotoView)view.findViewById(R.id.pic);
        qrcode = (ImageView)view.findViewById(R.id.qrcode);
        selling_point = (TextView)view.findViewById(R.id.selling_point);
        discount = (TextView)view.findViewById(R.id.discount);
        block_name = (TextView)view.findViewById(R.id.block_name);
        huxing = (TextView)view.findViewById(R.id.huxing);
        huxing1 = (TextView)view.findViewById(R.id.huxing1);
        price = (TextView)view.findViewById(R.id.price);
        name = (TextView)view.findViewById(R.id.name);
        phone = (TextView)view.findViewById(R.id.phone);
        topbar =(Topbar)view.findViewById(R.id.topbar);
        topbar.setTitle("海报制作");
        topbar.getRightTV1().setVisibility(View.VISIBLE);
        topbar.getRightTV1().setTextColor(getResources().getColor(R.color.orange_ff8200));
        topbar.getRightTV1().setText("保存/分享");
        topbar.getRightTV1().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        topbar.getRightTV1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting defers the snapshot until the current click handling has returned.
                new Handler().post(runnable);
            }
        });
        btn_upload.setOnClickListener(this);
        pic.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Tapping the photo asks for a new one only after a main photo has hidden
                // btn_upload.
                if(btn_upload.getVisibility()!= View.VISIBLE){
                    EventBus.getDefault().post(new MessageEvent("model_new_5","nqr"));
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
            case R.id.pic:
                // Mirrors the photo-tap rule: nothing happens while the upload button is still
                // showing.
                if(btn_upload.getVisibility()== View.VISIBLE){
                    return;
                }
                EventBus.getDefault().post(new MessageEvent("model_new_5","nqr"));
                break;
            case R.id.btn_upload:
                EventBus.getDefault().post(new MessageEvent("model_new_5","nqr"));
                break;
            // The "qr" tag requests the QR image rather than the main photo.
            case R.id.qrcode:EventBus.getDefault().post(new MessageEvent("model_new_5","qr"));
                return;
        }
    }
    @Override
    protected void afterUpload(int code, String src) {
        super.afterUpload(code, src);
        // A non-zero code stops here; on 0, src is kept as poster_url and sent to uploadPoster
        // together with "3" and the block name.
        if(code==0){
            poster_url = src;
            uploadPoster(src, "3",np.getBlockName());
        }
    }

    @Override
    protected void afterUploadPoster(int code, String url) {
        super.afterUploadPoster(code, url);
        // Only a zero code opens PosterDisplayActivity, carrying "url" and "local" from the two
        // stored fields.
        if(code==0){
            Intent go = new Intent(getActivity(),PosterDisplayActivity.class);
            go.putExtra("url",poster_url);
            go.putExtra("local",poster_url_local);
            startActivity(go);
        }
    }
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            viewSaveToImage(poster, needfang100, new PosterImageReadyListener() {
                @Override
                public void getImage(String posterPath) {
                    // The snapshot path is uploaded and also kept as poster_url_local for the
                    // display screen.
                    uploadFile(posterPath);
                    poster_url_local = posterPath;
                }
            });
        }
    };
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakeImageEvent(ImageEvent event){
        System.out.println("event 回调:"+event.getPic());
        // The "qr" branch loads into qrcode and turns needfang100 off for later saves. Every other
        // tag hides btn_upload and loads the main photo.
        if(event.qr.equals("qr")){
            ImageLoaderUtil.getInstance().displayFileImage(getActivity(),event.getPic(),qrcode);
            needfang100=false;
        }else{
            btn_upload.setVisibility(View.INVISIBLE);
            ImageLoaderUtil.getInstance().displayFileImage(getActivity(),event.getPic(),pic);
        }
    }
}
