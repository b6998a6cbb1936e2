// Stand-in for RongCloud's io.rong.message.ImageMessage: an image chat message pointing at a local
// image, encoded as {"imageUri": uri}.
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {

    private final Uri localUri;

    private ImageMessage(Uri localUri) {
        this.localUri = localUri;
    }

    public static ImageMessage obtain(Uri localUri) {
        return new ImageMessage(localUri);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("imageUri", localUri == null ? "" : localUri.toString());
        } catch (JSONException e) {
            // a String value never fails
        }
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }
}
