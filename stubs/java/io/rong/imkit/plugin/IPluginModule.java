// Stands in for RongCloud IMKit's IPluginModule (chat SDK, not served here): an entry of the chat
// input's plugin board (images, location, video, files).
package io.rong.imkit.plugin;

public interface IPluginModule {
}
