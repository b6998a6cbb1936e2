/*
 * Base activity that subclasses extend to get images from a folder picker, the camera or the
 * editing screens, and to upload them. The start methods launch those screens for a result with
 * one of four request codes. onActivityResult sends each successful result to an empty after… hook
 * that subclasses override. A camera capture needs a MediaStore URI created before launch and kept
 * across recreation through the saved instance state. uploadPictures compresses and posts each
 * image on an IO thread and shows a shared progress dialog. It calls afteruploadPictures on the
 * main thread for each response, and onBackPressed tears this down.
 */
package com.fenvonex.c2c.ui.homepage.picture;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RetryWhenNetworkException;
import com.fenvonex.c2c.http.RxHelper;
import com.fenvonex.c2c.tools.FileUtils;
import com.fenvonex.c2c.tools.PictureUtil;
import com.fenvonex.c2c.ui.homepage.cooperation.model.UploadImageModel;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * <P>
 * 类描述：图片处理Activity</br>
 */
public abstract class BaseEditPictureActivity extends BaseActivity {

    /**
     * 相册图片的请求码
     */
    public static final int ALBUMREQUESTCODE = 101;
    /**
     * 照片的请求码
     */
    public static final int TAKPICEQUESTCODE = ALBUMREQUESTCODE + 1;
    /**
     * 编辑图片列表的请求码
     */
    private static final int EDIT_PIC_LIST_CODE = ALBUMREQUESTCODE + 100;
    /**
     * 编辑图片的请求码
     */
    private static final int EDIT_PIC_CODE = ALBUMREQUESTCODE + 101;

    /**
     * 是否是从相册进来
     */
    public static final String FROM_ALBUM = "from_album";
    // 是否显示删除按钮参数
    public static final String SHOW_DELETE = "show_delete";
    /**
     * 图片数量
     */
    public static final String PICTURESIZE = "picturesize";

    /**
     * 图片选择框 图片选择列表弹出框,在照相的时候有效
     */
    private ChoosePicDialog dialog;
    /**
     * 拍照的Uri
     */
    private Uri takePictureUri;
    /**
     * Created on the first upload and reused by both uploadPictures overloads; onBackPressed
     * dismisses it if it is still showing.
     */
    private ProgressDialog uploadProgressDialog;

    /**
     * <P>
     * 方法名称：压缩bitmap
     * </P>
     * <P>
     * 功能说明：按屏幕尺寸缩小采样率后解码图片
     * </P>
     */
    private Bitmap getBitmapFromPath(String fileUri) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // bitmap returned here is null and is overwritten below.
        opt.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(fileUri, opt);

        int picWidth = opt.outWidth;
        int picHeight = opt.outHeight;

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The current display size in pixels, which depends on the orientation at the moment of
        // the call.
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        opt.inSampleSize = 1;

        // The factor comes from the image's longer side only, by integer division against the
        // matching screen side: a 4000x3000 photo on a 1080-wide screen gives 4000/1080 = 3, and
        // an image no larger than the screen keeps 1. A square image takes the height branch.
        if (picWidth > picHeight) {
            if (picWidth > screenWidth)
                opt.inSampleSize = picWidth / screenWidth;
        } else {
            if (picHeight > screenHeight)
                opt.inSampleSize = picHeight / screenHeight;
        }

        opt.inJustDecodeBounds = false;
        // The second pass decodes pixels at the reduced size; the result is null if the file
        // cannot be decoded.
        bmp = BitmapFactory.decodeFile(fileUri, opt);

        return bmp;
    }

    /**
     * <P>
     * 方法名称：onActivityResult
     * </P>
     *
     * @param requestCode 101:本地相册带回来 102:拍照带回来 201:编辑图片列表 202:编辑图片
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Cancelled or failed results are ignored entirely, so no hook runs for them.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ALBUMREQUESTCODE: {
                    // The folder picker returns its selection as a Serializable list under "data";
                    // an absent or empty list calls no hook.
                    List<ImageItem> lisPath = (List<ImageItem>) data
                            .getSerializableExtra("data");
                    if (lisPath != null && lisPath.size() > 0) {
                        afterGetPicture(lisPath);
                    }
                    break;
                }
                case BaseEditPictureActivity.TAKPICEQUESTCODE: {
                    ImageItem imageItem = new ImageItem();
                    // Some camera apps return a URI in the result. Otherwise the photo was written
                    // to takePictureUri, which was passed as EXTRA_OUTPUT before launch; that is
                    // why this field is saved across recreation.
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        String pathImage = PictureUtil.getRealPath(this, uri);
                        imageItem.setImagePath(pathImage);
                    } else {
                        String path = PictureUtil.getRealPath(this, takePictureUri);
                        imageItem.setImagePath(path);
                        // The scan broadcast is sent after the rotation below, so the media
                        // scanner indexes the rewritten file.
                        Intent intent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(takePictureUri);
                        // Rotation is best-effort: any exception from reading the orientation,
                        // decoding or rewriting is swallowed, so the broadcast and the hook still
                        // run with the file as it is.
                        try {
                            // The orientation must be read before the rewrite, because a bitmap
                            // re-encoded through Bitmap.compress carries no EXIF tags.
                            int degree = getBitmapDegree(imageItem.getImagePath());
                            Bitmap bitmap = getBitmapFromPath(imageItem
                                    .getImagePath());
                            rotateBitmapByDegree(bitmap, degree,
                                    imageItem.getImagePath());
                        } catch (Exception e) {
                        }
                        this.sendBroadcast(intent);
                    }
                    // A path that PictureUtil could not resolve leaves the item empty and skips
                    // the hook.
                    if (!TextUtils.isEmpty(imageItem.getImagePath())) {
                        afterTakePicture(imageItem);
                    }
                    break;
                }
                case EDIT_PIC_LIST_CODE://在ImageViewFlowActivity中选择完成
                    // Both overloads are called, so a subclass can override either the plain
                    // notification or the one that receives the list returned by
                    // ImageViewFlowActivity.
                    afterEditPictureList();
                    afterEditPictureList((List<ImageItem>) data.getSerializableExtra("picture_list"));

                    break;
                case EDIT_PIC_CODE: {//在PictureActivity中选择完成
                    // The returned item's selected flag is copied onto the entry at the same
                    // position in AlbumInitHelper's chosen list; a missing "postion" extra gives
                    // position 0.
                    ImageItem imageItem = (ImageItem) data
                            .getSerializableExtra("picture");
                    int postion = data.getIntExtra("postion", 0);
                    ImageItem imgItem = (ImageItem) AlbumInitHelper.getChoosedPicList().get(postion);
                    imgItem.setSelected(imageItem.isSelected());
                    afterEditPicture();
                    afterEditPicture(imageItem);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * <P>
     * 方法名称：onSaveInstanceState
     * </P>
     *
     * @param outState void
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the pending camera URI if the activity is destroyed while the camera app is in
        // front. Without it, the TAKPICEQUESTCODE branch would have no file to read when the
        // camera returns no URI.
        if (takePictureUri != null) {
            outState.putParcelable("takePictureUri", takePictureUri);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * <P>
     * 方法名称：onRestoreInstanceState
     * </P>
     *
     * @param savedInstanceState void
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Null when no capture was pending, since the key is only written for a non-null URI.
        takePictureUri = savedInstanceState.getParcelable("takePictureUri");
    }

    /**
     * 启动图片编辑或者选择列表
     *
     * @param postion      点击了哪一张图片
     * @param isFromAlbum  是否来自于相册
     * @param isShowDelete 是否显示删除选项
     */
    public void startEditPictureList(int postion, boolean isFromAlbum,
                                     boolean isShowDelete) {
        Intent intent = new Intent(this, ImageViewFlowActivity.class);
        intent.putExtra("postion", postion);
        intent.putExtra(FROM_ALBUM, isFromAlbum);
        intent.putExtra(SHOW_DELETE, isShowDelete);
        // The result arrives under EDIT_PIC_LIST_CODE and triggers both afterEditPictureList
        // hooks.
        startActivityForResult(intent, EDIT_PIC_LIST_CODE);
    }

    /**
     * 启动图片编辑或者选择列表
     *
     * @param imageItems
     */
    public void startEditPictureList(List<ImageItem> imageItems, int postion) {
        Intent intent = new Intent(this, ImageViewFlowActivity.class);
        intent.putExtra("postion", postion);
        // The list is stored as Serializable, so it must be a serializable List of serializable
        // items; this overload always offers deletion.
        intent.putExtra("picture_list", (Serializable) imageItems);
        intent.putExtra(SHOW_DELETE, true);
        startActivityForResult(intent, EDIT_PIC_LIST_CODE);
    }

    /**
     * 启动图片编辑或者选择界面
     *
     * @param imageItem  显示的图片
     * @param isShowDony 是否显示删除选项
     */
    public void startEditPicture(ImageItem imageItem, int postion,
                                 boolean isShowDony) {
        Intent intent = new Intent(this, PictureActivity.class);
        intent.putExtra("picture", imageItem);
        intent.putExtra("postion", postion);
        intent.putExtra(SHOW_DELETE, isShowDony);
        // The returned item and position are read by the EDIT_PIC_CODE branch of onActivityResult
        // to update the chosen list.
        startActivityForResult(intent, EDIT_PIC_CODE);
    }

    /**
     * 从查看图片进入多张查看图片界面
     *
     * @param lisPath
     * @param postion
     */
    public void startPictureList(List<ImageItem> lisPath, int postion) {
        Intent intent = new Intent(this, PictureViewPagerActivity.class);
        intent.putExtra("picture_list", (Serializable) lisPath);
        intent.putExtra("postion", postion);
        intent.putExtra(SHOW_DELETE, false);
        // Started without a request code, so nothing comes back to onActivityResult; deletion is
        // hidden because this screen only views.
        startActivity(intent);
    }

    /**
     * 查看单张图片
     *
     * @param imageItem
     */
    public void startPicture(ImageItem imageItem) {
        Intent intent = new Intent(this, PictureActivity.class);
        intent.putExtra("picture", imageItem);
        intent.putExtra(SHOW_DELETE, false);
        startActivity(intent);
    }

    /**
     * 设置takePictureUri
     */
    public Uri setTakePictureUri() {
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "KuaiFangTong");
        values.put(MediaStore.Images.Media.DESCRIPTION, "KuaiFangTong");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Each call inserts a new external MediaStore image row and replaces takePictureUri. The
        // camera then writes the photo into that row through EXTRA_OUTPUT.
        takePictureUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return takePictureUri;
    }

    /**
     * <P>
     * 方法名称：startTakePicture
     * </P>
     * <P>
     * 功能说明：启动相机
     * </P>
     */
    public void startTakePicture() {
        // Without mounted external storage only a toast is shown, and no MediaStore row is
        // created.
        if (!FileUtils.isSDCARDMounted()) {
            Toast.makeText(this, R.string.no_sd_info, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, setTakePictureUri());
            // The listener is notified only when a dialog was created through showPictureDialog
            // and given a listener.
            if (dialog != null && dialog.getChoosePicListener() != null) {
                dialog.getChoosePicListener().takePicClickListener();
            }
            try {
                startActivityForResult(intent, TAKPICEQUESTCODE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.no_apk, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * <P>
     * 方法名称：startAlbum
     * </P>
     * <P>
     * 功能说明：打开相册
     * </P>
     */
    public void startAlbum() {
        if (dialog != null && dialog.getChoosePicListener() != null) {
            dialog.getChoosePicListener().albumClickListener();
        }
        Intent intent = new Intent(this, PicFolderActivity.class);
        startActivityForResult(intent, ALBUMREQUESTCODE);
    }

    /**
     * <P>
     * 方法名称：startAlbum
     * </P>
     * <P>
     * 功能说明：打开相册并传入图片数量
     * </P>
     */
    public void startAlbum(int pictureSize) {
        if (dialog != null && dialog.getChoosePicListener() != null) {
            dialog.getChoosePicListener().albumClickListener();
        }
        Intent intent = new Intent(this, PicFolderActivity.class);
        // Passes the count limit to PicFolderActivity under PICTURESIZE; ChoosePicDialog uses this
        // overload only when its pictureSize is nonzero.
        intent.putExtra(PICTURESIZE, pictureSize);
        startActivityForResult(intent, ALBUMREQUESTCODE);
    }

    /**
     * 拍照后调用
     */
    protected void afterTakePicture(ImageItem imageItem) {

    }

    /**
     * 编辑图片列表后调用
     */
    protected void afterEditPictureList() {

    }

    /**
     * 编辑图片后调用
     */
    protected void afterEditPicture(ImageItem imageItem) {

    }

    /**
     * 编辑图片列表后调用
     *
     * @param imageItems
     */
    protected void afterEditPictureList(List<ImageItem> imageItems) {

    }

    /**
     * 编辑图片后调用
     */
    protected void afterEditPicture() {

    }

    /**
     * 返回选择的图片list
     */
    protected void afterGetPicture(List<ImageItem> imageItems) {

    }

    /**
     * <P>
     * 方法名称：showPictureDialog
     * </P>
     * <P>
     * 功能说明：显示选图片对话框
     * </P>
     */
    protected void showPictureDialog() {
        // Each call replaces any earlier dialog, so startTakePicture and startAlbum notify only
        // the latest dialog's listener. The dialog's buttons call back into this activity's start
        // methods.
        dialog = new ChoosePicDialog(this);
        dialog.show();
    }

    /**
     * 获取图片旋转角度
     *
     * @param filepath
     * @return
     */
    private int getBitmapDegree(String filepath) {
        // Maps the EXIF orientation tag to clockwise degrees. A missing tag, any other value such
        // as a mirrored orientation, or an IOException gives 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filepath);
            int orienttation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orienttation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 根据URI获取Bitmap对象
     *
     * @param uri
     * @return
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        Bitmap bmp = null;
        try {
            // A full-size decode through the content resolver; any failure is printed and yields
            // null.
            bmp = MediaStore.Images.Media.getBitmap(this
                    .getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * 根据angle角度旋转bitmap并写回文件
     *
     * @param bm
     * @param angle
     * @param filepath
     */
    private void rotateBitmapByDegree(Bitmap bm, int angle, String filepath) {
        Bitmap returnBm = null;
        try {
            Matrix matrix = new Matrix();
            matrix.reset();
            // With angle 0 the matrix stays identity, and createBitmap can then return bm itself
            // rather than a copy.
            matrix.postRotate(angle);
            try {
                // Filtering smooths the rotated pixels; width and height swap for 90 and 270
                // degrees.
                returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                        bm.getHeight(), matrix, true);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }

            // If the rotation failed, the unrotated bitmap is written instead.
            if (returnBm == null) {
                returnBm = bm;
            }
            // The source is recycled only when a separate bitmap was made; otherwise it is the one
            // still to be written.
            if (bm != returnBm) {
                bm.recycle();
            }
            // Runs even for angle 0, so a decoded file is always re-encoded as JPEG quality 80 at
            // the screen-sampled size. A null bm leaves the file untouched.
            if (returnBm == null) {
                return;
            }
            // The camera file itself is overwritten, so the full-resolution original bytes are
            // replaced.
            File myCaptureFile = new File(filepath);
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(myCaptureFile));
            try {
                returnBm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (FileNotFoundException e) {
            return;
        } catch (IOException e) {
            return;
        } finally {
            // The result is freed after writing; the source, when distinct, was already freed
            // above.
            if (returnBm != null) {
                returnBm.recycle();
            }
        }
    }


    /**
     * Runs on the main thread once per successfully uploaded image; subclasses override it to
     * collect the returned model.
     */
    public void afteruploadPictures(UploadImageModel uploadImageModel) {

    }

    /**
     * Uploads each item with type "3". The two-argument overload is the same pipeline with the
     * caller's type value.
     */
    public void uploadPictures(List<ImageItem> imageItems) {
        if (uploadProgressDialog == null) {
            uploadProgressDialog = new ProgressDialog(this);
        }
        uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        uploadProgressDialog.setMessage(getString(R.string.upload_pic_message));
        uploadProgressDialog.show();
        // Stored in the inherited subscriber field so onBackPressed can unsubscribe it; a second
        // call replaces the reference to an earlier one.
        subscriber = new Subscriber<UploadImageModel>() {
            @Override
            public void onCompleted() {
                // The dialog closes on completion or error and stays up while the individual
                // images are posted.
                if (uploadProgressDialog != null) {
                    uploadProgressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (uploadProgressDialog != null) {
                    uploadProgressDialog.dismiss();
                }
            }

            @Override
            public void onNext(UploadImageModel uploadImageModel) {
                afteruploadPictures(uploadImageModel);
            }
        };
        // An empty list completes at once, so the dialog appears and is dismissed with no hook
        // call. handleResult turns each HasHeadResult into the UploadImageModel the subscriber
        // receives. retryWhen resubscribes the whole chain under RetryWhenNetworkException's rule,
        // which compresses and sends every image again.
        Observable.from(imageItems).map(new Func1<ImageItem, String>() {
            @Override
            public String call(ImageItem imageItem) {
                // Runs on the IO scheduler because of subscribeOn below, so compression stays off
                // the main thread.
                return ImageUtils.getTmpCompressImagePath(imageItem);
            }
        }).flatMap(new Func1<String, Observable<HasHeadResult<UploadImageModel>>>() {
            @Override
            public Observable<HasHeadResult<UploadImageModel>> call(String compressPath) {
                File file = new File(compressPath);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                // Each file is sent as the multipart part "Filedata" under its own file name, with
                // an "app" text part in the map.
                MultipartBody.Part fileBody = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
                RequestBody appBody = RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        "kft");
                HashMap<String, RequestBody> map = new HashMap<String, RequestBody>();
                map.put("app", appBody);
                // flatMap subscribes to every upload as it is produced, so responses can reach
                // onNext in a different order from imageItems.
                return HttpMethods.getInstance().getHttpUploadApi().uploadImage(fileBody, "3", map);
            }
        }).compose(RxHelper.<UploadImageModel>handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void uploadPictures(List<ImageItem> imageItems, final String type) {
        if (uploadProgressDialog == null) {
            uploadProgressDialog = new ProgressDialog(this);
        }
        uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        uploadProgressDialog.setMessage(getString(R.string.upload_pic_message));
        uploadProgressDialog.show();
        subscriber = new Subscriber<UploadImageModel>() {
            @Override
            public void onCompleted() {
                if (uploadProgressDialog != null) {
                    uploadProgressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (uploadProgressDialog != null) {
                    uploadProgressDialog.dismiss();
                }
            }

            @Override
            public void onNext(UploadImageModel uploadImageModel) {
                afteruploadPictures(uploadImageModel);
            }
        };
        Observable.from(imageItems).map(new Func1<ImageItem, String>() {
            @Override
            public String call(ImageItem imageItem) {
                return ImageUtils.getTmpCompressImagePath(imageItem);
            }
        }).flatMap(new Func1<String, Observable<HasHeadResult<UploadImageModel>>>() {
            @Override
            public Observable<HasHeadResult<UploadImageModel>> call(String compressPath) {
                File file = new File(compressPath);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                MultipartBody.Part fileBody = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
                RequestBody appBody = RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        "kft");
                HashMap<String, RequestBody> map = new HashMap<String, RequestBody>();
                map.put("app", appBody);
                // The caller's type replaces the fixed "3" used by the one-argument overload.
                return HttpMethods.getInstance().getHttpUploadApi().uploadImage(fileBody, type, map);
            }
        }).compose(RxHelper.<UploadImageModel>handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleanup runs after the inherited back handling: temporary compressed images are deleted,
        // and any running upload is unsubscribed so no further onNext or dialog dismissal arrives.
        ImageUtils.deleteTmpImagesDir();
        if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
            uploadProgressDialog.dismiss();
        }
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }
}
