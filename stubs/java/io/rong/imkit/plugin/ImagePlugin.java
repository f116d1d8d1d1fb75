// Stands in for RongCloud IMKit's ImagePlugin (chat SDK, not served here): the image picker plugin.
package io.rong.imkit.plugin;

public class ImagePlugin implements IPluginModule {
}
