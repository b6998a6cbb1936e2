// Stand-in for RongCloud IMLib's io.rong.imlib.model.MessageContent: the body of a chat message,
// which the chat server carries as JSON bytes.
package io.rong.imlib.model;

public abstract class MessageContent {

    /** The body as the JSON bytes the chat server carries. */
    public abstract byte[] encode();
}
