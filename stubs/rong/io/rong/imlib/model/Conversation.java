// Stand-in for RongCloud IMLib's io.rong.imlib.model.Conversation: one chat (its partner id) with its
// latest message and unread count, as the conversation list shows it.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE("private");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The name used in rong:// URIs, e.g. "private". */
        public String getName() {
            return name;
        }
    }

    private final String targetId;
    private Message latestMessage;
    private int unreadMessageCount;

    public Conversation(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
