// Stands in for RongCloud IMLib's UserInfo (chat SDK, not served here): the chat user a portrait
// click is about; the app reads nothing from it.
package io.rong.imlib.model;

public class UserInfo {
}
