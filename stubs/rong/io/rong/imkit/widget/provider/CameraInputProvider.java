// Stand-in for RongCloud IMKit's io.rong.imkit.widget.provider.CameraInputProvider: the "拍照" plugin of
// the input bar; takes a picture with the camera app and sends the picture it hands back as an
// ImageMessage.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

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
        if (requestCode == REQUEST_TAKE_PICTURE && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            sendMessage(ImageMessage.obtain(data.getData()));
        }
    }
}
