// Stands in for RongCloud IMKit's IEmoticonTab (chat SDK, not served here): an emoticon tab of
// the chat input.
package io.rong.imkit.emoticon;

public interface IEmoticonTab {
}
