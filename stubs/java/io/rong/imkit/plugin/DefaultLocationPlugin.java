// Stands in for RongCloud IMKit's DefaultLocationPlugin (chat SDK, not served here): the location
// sharing plugin.
package io.rong.imkit.plugin;

public class DefaultLocationPlugin implements IPluginModule {
}
