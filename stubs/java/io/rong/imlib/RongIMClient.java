// Stands in for RongCloud IMLib's RongIMClient (chat SDK, not served here): the connection
// callback and status listener types, and the one status listener the app sets.
package io.rong.imlib;

public class RongIMClient {

    private static ConnectionStatusListener statusListener;

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** The listener last set, so a status change (e.g. a kick-off) can be delivered to it. */
    public static ConnectionStatusListener getConnectionStatusListener() {
        return statusListener;
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }

    public abstract static class ConnectCallback {

        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }
}
