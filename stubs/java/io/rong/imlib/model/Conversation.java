// Stands in for RongCloud IMLib's Conversation (chat SDK, not served here): only its type.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE
    }
}
