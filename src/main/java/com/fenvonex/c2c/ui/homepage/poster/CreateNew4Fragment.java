/*
 * Builds a new-house poster screen by filling text views from the NewPoster passed as the "np"
 * argument, letting the user pick a main photo and a QR image, and then snapshotting and uploading
 * the poster layout. Picking goes through EventBus: a tap posts a MessageEvent tagged
 * "model_new_4" with "nqr" or "qr", the hosting activity answers with an ImageEvent, and
 * onTakeImageEvent loads the file into pic or qrcode. The save/share button runs runnable, which
 * hands the poster view and needfang100 to viewSaveToImage and sends the resulting path to
 * uploadFile. The afterUpload and afterUploadPoster hooks then carry the URLs on to
 * PosterDisplayActivity.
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

public class CreateNew4Fragment extends BaseFragment implements View.OnClickListener {

    private static CreateNew4Fragment instance;
    FrameLayout poster;
    ImageView btn_upload,qrcode;
    PhotoView pic;
    Topbar topbar;
    TextView selling_point,discount,block_name,huxing,huxing1,price,name,phone;

    NewPoster np;
    String poster_url,poster_url_local;
    /**
     * Passed to viewSaveToImage on every save. onTakeImageEvent clears it, and nothing here sets
     * it back to true, so it stays false for this instance once a QR image has arrived.
     */
    boolean needfang100=true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_create_new4,null);
        init(view);
        initData();
        // The same instance can build its view more than once, and EventBus throws when one
        // subscriber is registered twice, so registration is checked first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The static field may already hold a newer instance, so it is cleared only while it still
        // points at this one.
        if(instance==this){
            instance = null;
        }
    }

    private void initData() {
        // Reads the bundle that CreatePosterActivity sets through setArguments. When "np" is null,
        // every text view keeps its layout text.
        np = (NewPoster) getArguments().getSerializable("np");
        if(np!=null){
            selling_point.setText(np.getSellingPoint());
            discount.setText(np.getDiscount());
            block_name.setText(np.getBlockName());
            price.setText(np.getPrice()+"元/平米");
            name.setText(np.getName());
            phone.setText(np.getPhone());
            // With area1 "89", room1 "3", ting1 "2" and wei1 "1" this gives "89㎡/3室2厅1卫". A
            // non-empty area2 appends a second layout after a tab.
            String hx1 = np.getArea1()+"㎡/"+np.getRoom1()+"室"+np.getTing1()+"厅"+np.getWei1()+"卫";
            if(!TextUtils.isEmpty(np.getArea2())){
                hx1+="\t"+np.getArea2()+"㎡/"+np.getRoom2()+"室"+np.getTing2()+"厅"+np.getWei2()+"卫";
            }
            huxing.setText(hx1);
            // A third layout goes on its own line in huxing1, which is made visible only here.
            if(!TextUtils.isEmpty(np.getArea3())){
                String  hx2 = np.getArea3()+"㎡/"+np.getRoom3()+"室"+np.getTing3()+"厅"+np.getWei3()+"卫";
                huxing1.setVisibility(View.VISIBLE);
                huxing1.setText(hx2);
            }
        }
    }

    /**
     * Returns the same object until onDestroy clears it, so needfang100, np and the loaded images
     * carry over only while this fragment lives.
     */
    public static CreateNew4Fragment newInstance() {
        if(instance==null){
            instance = new CreateNew4Fragment();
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
                // Queues the capture on the main thread's message queue, so it runs after this
                // click has finished dispatching.
                new Handler().post(runnable);
            }
        });
        btn_upload.setOnClickListener(this);
        pic.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // While btn_upload is visible no main photo has been loaded, so taps on the photo
                // do nothing until the upload button has been used.
                if(btn_upload.getVisibility()!= View.VISIBLE){
                    EventBus.getDefault().post(new MessageEvent("model_new_4","nqr"));
                }
            }

            public void onOutsidePhotoTap() {

            }
        });
        qrcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pic:
                if(btn_upload.getVisibility()== View.VISIBLE){
                    return;
                }
                EventBus.getDefault().post(new MessageEvent("model_new_4","nqr"));
                break;
            case R.id.btn_upload:
                EventBus.getDefault().post(new MessageEvent("model_new_4","nqr"));
                break;
            // Posts the "qr" request, which the host activity answers by opening the picture
            // chooser.
            case R.id.qrcode:EventBus.getDefault().post(new MessageEvent("model_new_4","qr"));
                return;
        }
    }

    @Override
    protected void afterUpload(int code, String src) {
        super.afterUpload(code, src);
        // Only code 0 goes on: src becomes poster_url and is passed to uploadPoster with "3" and
        // the block name from np. Any other code ends the chain here.
        if(code==0){
            poster_url = src;
            uploadPoster(src, "3",np.getBlockName());
        }
    }

    @Override
    protected void afterUploadPoster(int code, String url) {
        super.afterUploadPoster(code, url);
        // On code 0, opens PosterDisplayActivity with the remote URL under "url" and the snapshot
        // path under "local". Other codes leave the user on this screen.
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
                    uploadFile(posterPath);
                    poster_url_local = posterPath;
                }
            });
        }
    };
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakeImageEvent(ImageEvent event){
        System.out.println("event 回调:"+event.getPic());
        // ThreadMode.MAIN delivers on the UI thread, so the views can be changed directly. A "qr"
        // tag fills qrcode and clears needfang100; any other tag fills the main photo.
        if(event.qr.equals("qr")){
            ImageLoaderUtil.getInstance().displayFileImage(getActivity(),event.getPic(),qrcode);
            needfang100=false;
        }else{
            // Hiding btn_upload marks the main photo as loaded, which lets a tap on the photo pick
            // it again.
            btn_upload.setVisibility(View.INVISIBLE);
            ImageLoaderUtil.getInstance().displayFileImage(getActivity(),event.getPic(),pic);
        }
    }
}
