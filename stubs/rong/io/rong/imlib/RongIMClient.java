// Stand-in for RongCloud IMLib's io.rong.imlib.RongIMClient: the connection to the chat server.
// In-memory: a non-empty token connects (the user id is derived from the token, so the same token is
// always the same user), sent and received messages are kept per user and per conversation, and a
// partner's message arrives through receive(Message) as the chat server would deliver it.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIMClient {

    /** Result of connect(): exactly one of the three methods is called, on the main thread, after connect() returns. */
    public abstract static class ConnectCallback {

        /** The token is empty or not accepted by the chat server. */
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        /** The IM library was used before RongIM.init(context). */
        IPC_DISCONNECT
    }

    public interface OnReceiveMessageListener {
        /** @param left how many more messages of the same batch follow (0 for the last one). */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Conversations and messages of one user, kept for as long as the process lives. */
    private static class UserStore {
        final LinkedHashMap<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, List<Message>> messages = new HashMap<>();
    }

    private final Map<String, UserStore> stores = new HashMap<>();
    private String currentUserId;
    private boolean connected;
    private boolean initialized;
    private int nextMessageId = 1;
    private OnReceiveMessageListener receiveListener;

    private RongIMClient() {
    }

    /** Called by RongIM.init(): the library may be used from now on. */
    public synchronized void init() {
        initialized = true;
    }

    public void connect(final String token, final ConnectCallback callback) {
        final String userId;
        final boolean ok;
        synchronized (this) {
            ok = initialized && !TextUtils.isEmpty(token);
            if (ok) {
                userId = UUID.nameUUIDFromBytes(token.getBytes(Charset.forName("UTF-8"))).toString();
                currentUserId = userId;
                connected = true;
            } else {
                userId = null;
            }
        }
        if (callback == null) {
            return;
        }
        final boolean wasInitialized = initialized;
        // the answer comes later, on the main thread, as the real kit's does
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(userId);
                } else if (!wasInitialized) {
                    callback.onError(ErrorCode.IPC_DISCONNECT);
                } else {
                    callback.onTokenIncorrect();
                }
            }
        });
    }

    /** Closes the connection; the user's local conversations stay readable. */
    public synchronized void disconnect() {
        connected = false;
    }

    /** Closes the connection and forgets the current user. */
    public synchronized void logout() {
        connected = false;
        currentUserId = null;
    }

    /** The user of the last successful connect, or null after logout. */
    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /**
     * Sends a message of the connected user: it is stamped (id, sender, direction) and kept in
     * its conversation. Returns false, keeping nothing, when not connected or the message has no target.
     */
    public synchronized boolean sendMessage(Message message) {
        if (!connected || message == null || TextUtils.isEmpty(message.getTargetId())
                || message.getConversationType() == null) {
            return false;
        }
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        store(message, false);
        return true;
    }

    /**
     * The chat server delivering a partner's message to this device. The message's targetId is the
     * partner (sender unless set otherwise). It is kept in its conversation (counted unread) and handed
     * to the OnReceiveMessageListener on the main thread with left = 0. Returns false, dropping the
     * message, when no user is connected.
     */
    public boolean receive(final Message message) {
        final OnReceiveMessageListener listener;
        synchronized (this) {
            if (!connected || message == null || TextUtils.isEmpty(message.getTargetId())
                    || message.getConversationType() == null) {
                return false;
            }
            if (message.getSenderUserId() == null) {
                message.setSenderUserId(message.getTargetId());
            }
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            store(message, true);
            listener = receiveListener;
        }
        if (listener != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    listener.onReceived(message, 0);
                }
            });
        }
        return true;
    }

    /** The current user's conversations, most recent first. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        UserStore store = currentStore(false);
        if (store != null) {
            list.addAll(store.conversations.values());
        }
        java.util.Collections.reverse(list);
        return list;
    }

    /** The messages of one conversation of the current user, oldest first. */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        UserStore store = currentStore(false);
        if (store == null) {
            return new ArrayList<>();
        }
        List<Message> messages = store.messages.get(key(type, targetId));
        return messages == null ? new ArrayList<Message>() : new ArrayList<>(messages);
    }

    public synchronized void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        UserStore store = currentStore(false);
        if (store != null) {
            Conversation conversation = store.conversations.get(key(type, targetId));
            if (conversation != null) {
                conversation.setUnreadMessageCount(0);
            }
        }
    }

    private void store(Message message, boolean unread) {
        UserStore store = currentStore(true);
        String key = key(message.getConversationType(), message.getTargetId());
        message.setMessageId(nextMessageId++);
        List<Message> messages = store.messages.get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            store.messages.put(key, messages);
        }
        messages.add(message);
        // re-insert so that the most recently active conversation is last in insertion order
        Conversation conversation = store.conversations.remove(key);
        if (conversation == null) {
            conversation = new Conversation(message.getTargetId());
        }
        conversation.setLatestMessage(message);
        if (unread) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        store.conversations.put(key, conversation);
    }

    private UserStore currentStore(boolean create) {
        if (currentUserId == null) {
            return null;
        }
        UserStore store = stores.get(currentUserId);
        if (store == null && create) {
            store = new UserStore();
            stores.put(currentUserId, store);
        }
        return store;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
