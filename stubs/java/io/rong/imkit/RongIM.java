// Stands in for RongCloud IMKit's RongIM (chat SDK, not served here). connect succeeds for a
// non-empty token with the user id before its first ':' (the backend issues "<userId>:<nonce>")
// and fails for an empty one; a private chat opens the app's conversation screen through
// RongCloud's data URI; the conversation click listener is kept for the conversation screen.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imkit.widget.provider.SightMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM instance = new RongIM();
    private static ConversationClickListener clickListener;

    public static RongIM getInstance() {
        return instance;
    }

    /** Start-up; the stand-in needs nothing from the context. */
    public static void init(Context context) {
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token == null || token.isEmpty()) {
                callback.onError(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                return;
            }
            int colon = token.indexOf(':');
            String userId = colon < 0 ? token : token.substring(0, colon);
            callback.onDatabaseOpened(RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            for (DefaultExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
                module.onConnect(token);
            }
            callback.onSuccess(userId);
        });
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        clickListener = listener;
    }

    /** The listener last set, so a click can be delivered to it as the chat screen would. */
    public static ConversationClickListener getConversationClickListener() {
        return clickListener;
    }

    /** Message views are not drawn by the stand-in, so templates are accepted and not used. */
    public static void registerMessageTemplate(SightMessageItemProvider provider) {
    }

    /** Opens rong://<package>/conversation/private?targetId=…&title=… (the conversation screen). */
    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.name().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface ConversationClickListener {

        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }
}
