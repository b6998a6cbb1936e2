/*
 * Base fragment with shared helpers for login checks, toasts, rendering a view into a PNG on
 * external storage, and uploads of images and posters whose outcomes reach overridable hooks. Each
 * upload keeps its RxJava subscriber in one field, and onPause unsubscribes it so a paused
 * fragment stops receiving results.
 */
package com.fenvonex.c2c.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;


import com.fenvonex.c2c.R;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.homepage.cooperation.model.UploadImageModel;
import com.fenvonex.c2c.ui.homepage.login.LoginActivity;
import com.fenvonex.c2c.ui.homepage.poster.PosterImageReadyListener;
import com.fenvonex.c2c.ui.homepage.share.model.ShareModel;

import java.io.File;
import java.io.FileOutputStream;

import rx.Subscriber;

public class BaseFragment extends Fragment {

    /**
     * Holds only the most recent request; starting another replaces it, so onPause cancels only
     * that one.
     */
    protected Subscriber subscriber;

    public BaseFragment() {

    }

    protected String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
    protected boolean isLogin() {
        // A broker id of "0" means no session, so this opens the login screen and returns false.
        if (BaseApplication.getInstans().getBroker_id().equals("0")) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return false;
        }else {
            return true;
        }
    }

    /**
     * Swaps in a fixed QR image when requested, then renders the view on white and saves it as
     * logo<millis>.png under fang100poster. It always calls listener.getImage, passing the path,
     * or an empty string when storage is unmounted or writing fails.
     */
    public void viewSaveToImage(View view, boolean needfang100,PosterImageReadyListener listener) {
        ImageView qrcode = (ImageView) view.findViewById(R.id.qrcode);
        if (needfang100) {
            qrcode.setImageResource(R.drawable.qr_fang100);
        }
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap cachebmp = loadBitmapFromView(view);
        String pic = "";
        FileOutputStream fos = null;
        try {
            boolean isHasSDCard = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            if (isHasSDCard) {

                File sdRoot = Environment.getExternalStorageDirectory();

                String path = sdRoot.getPath() + "/fang100poster";
                File folder = new File(path);
                if (!folder.exists()) {
                    folder.mkdir();
                }
                String name = "logo" + System.currentTimeMillis() + ".png";
                File file = new File(folder, name);
                fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value 90 is ignored.
                boolean saved = cachebmp.compress(Bitmap.CompressFormat.PNG, 90, fos);

                fos.flush();
                fos.close();
                if (saved) {
                    pic = file.getAbsolutePath();
                }
            } else {
                throw new Exception("创建文件失败!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        view.destroyDrawingCache();
        listener.getImage(pic);
    }

    private Bitmap loadBitmapFromView(View view) {
        // The view needs nonzero width and height, because createBitmap rejects zero sizes and
        // this call runs outside the try.
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // 如果不设置canvas画布为白色，则生成透明
        c.drawColor(Color.WHITE);
        // Lays the view out again at its own size at the origin before drawing.
        view.layout(0, 0, w, h);
        view.draw(c);
        return bmp;
    }

    private Bitmap createWatermarkBitmap(Bitmap src, String formatted) {
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(newb);
        Paint paint = new Paint();// 创建画笔
        paint.setColor(Color.RED);
        paint.setTextSize(16);
        paint.setAntiAlias(true);// 去除锯齿
        cv.drawBitmap(src, 0, 0, paint);// 在 0，0坐标开始画入src

        // With the default left alignment, the text starts at the center point rather than being
        // centered on it.
        cv.drawText(formatted, w / 2, h / 2, paint);// 在src的中心画入水印
        cv.save(Canvas.ALL_SAVE_FLAG);// 保存
        cv.restore();// 恢复
        return newb;
    }

    /**
     * On success, afterUpload gets code 0 and the uploaded image URL; on error it gets code 1 and
     * the message. Subclasses override afterUpload to react.
     */
    protected void uploadFile(String filePath) {
        subscriber = new RxSubscribe<UploadImageModel>(getActivity(), R.string.uploading_pic) {
            @Override
            protected void _onNext(UploadImageModel model) {
                afterUpload(0, model.getImage_url());
            }

            @Override
            protected void _onError(String message,int errortype) {
                afterUpload(1, message);
            }
        };
        HttpMethods.getInstance().uploadFile(subscriber, filePath, "2");
    }

    protected void afterUpload(int result,String msg){

    }

    protected void afterUploadPoster(int result,String msg){

    }

    /**
     * Same pattern: afterUploadPoster gets 0 with the server message, or 1 with the error message.
     */
    protected void uploadPoster(String url,String house_type,String title){
        subscriber = new RxSubscribe<HasHeadResult>(getActivity(), R.string.uploading_pic) {
            @Override
            protected void _onNext(HasHeadResult result) {
                afterUploadPoster(0, result.getMsg());
            }

            @Override
            protected void _onError(String message,int errortype) {
                afterUploadPoster(1, message);
            }
        };
        HttpMethods.getInstance().postPoster(subscriber, url,house_type,title);
    }

    /**
     * Delegates to the activity helper and passes no extra callbacks.
     */
    protected void showShare(ShareModel bean){
        BaseActivity.showShare(getActivity(), bean, null, null);
    }

}
