// Stand-in for RongCloud IMKit's io.rong.imkit.widget.provider.CameraInputProvider: the "拍照" plugin of
// the input bar; takes a picture with the camera app, saves it in the cache folder and sends it as an
// ImageMessage.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.rong.imkit.RongContext;
import io.rong.message.ImageMessage;

public class CameraInputProvider extends InputProvider.ExtendProvider {

    private static final int REQUEST_TAKE_PICTURE = 12;

    public CameraInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return "拍照";
    }

    @Override
    protected void onPluginClick(View view) {
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(view.getContext(), "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TAKE_PICTURE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getData();
        if (uri == null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            uri = save((Bitmap) data.getExtras().get("data"));
        }
        if (uri != null) {
            sendMessage(ImageMessage.obtain(uri));
        }
    }

    private Uri save(Bitmap bitmap) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "rong_camera_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
