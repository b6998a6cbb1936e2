// Stand-in for RongCloud's io.rong.message.TextMessage: a text chat message, encoded as {"content": text}.
package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {

    private final String content;

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content == null ? "" : content);
        } catch (JSONException e) {
            // a String value never fails
        }
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }
}
