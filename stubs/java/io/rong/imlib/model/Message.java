// Stands in for RongCloud IMLib's Message (chat SDK, not served here): a chat message known by its
// object name (e.g. "RC:VSTMsg" for a video call).
package io.rong.imlib.model;

public class Message {

    private String objectName = "";

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }
}
