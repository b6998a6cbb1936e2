// Stand-in for RongCloud IMKit's io.rong.imkit.RongIM: the chat kit over RongIMClient. It opens the
// app's conversation screen through a rong://<package>/conversation/<type>?targetId=..&title=.. VIEW
// intent, keeps the user-info cache the app refreshes, the input extension providers and the app's
// listeners, and tells its conversation fragments when messages or user info change.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    /** What the app does on taps in a conversation; returning true means the app handled it. */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    private static final RongIM INSTANCE = new RongIM();

    private static RongIMClient.OnReceiveMessageListener sReceiveListener;
    private static ConversationBehaviorListener sBehaviorListener;
    private static final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> sExtendProviders = new HashMap<>();

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final DataSetObservable observable = new DataSetObservable();

    private RongIM() {
    }

    public static void init(Context context) {
        RongContext.init(context);
        RongIMClient client = RongIMClient.getInstance();
        client.init();
        client.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                INSTANCE.observable.notifyChanged();
                RongIMClient.OnReceiveMessageListener listener = sReceiveListener;
                return listener != null && listener.onReceived(message, left);
            }
        });
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient client = RongIMClient.getInstance();
        client.connect(token, callback);
        return client;
    }

    /** Disconnects and forgets the user; the kit's screens show no conversations afterwards. */
    public void logout() {
        RongIMClient.getInstance().logout();
        observable.notifyChanged();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        synchronized (userInfoCache) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
        observable.notifyChanged();
    }

    /** The cached info of a user, or null if the app has not provided it. */
    public UserInfo getUserInfo(String userId) {
        synchronized (userInfoCache) {
            return userInfoCache.get(userId);
        }
    }

    /** Opens the app's private conversation screen with targetId, titled title. */
    public void startPrivateChat(Context context, String targetId, String title) {
        if (context == null || TextUtils.isEmpty(targetId)) {
            throw new IllegalArgumentException("context or targetId can't be empty");
        }
        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Sends through RongIMClient and refreshes the kit's screens; false when not connected. */
    public boolean sendMessage(Message message) {
        boolean sent = RongIMClient.getInstance().sendMessage(message);
        if (sent) {
            observable.notifyChanged();
        }
        return sent;
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        synchronized (sExtendProviders) {
            sExtendProviders.put(type, providers == null ? null : providers.clone());
        }
    }

    /** The extension providers (image, camera, ...) shown in the input bar of conversations of type. */
    public static InputProvider.ExtendProvider[] getInputExtensionProviders(Conversation.ConversationType type) {
        synchronized (sExtendProviders) {
            InputProvider.ExtendProvider[] providers = sExtendProviders.get(type);
            return providers == null ? new InputProvider.ExtendProvider[0] : providers.clone();
        }
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        sReceiveListener = listener;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        sBehaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return sBehaviorListener;
    }

    /** The kit's screens watch for new messages and user info through this. */
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
