// Stands in for RongCloud IMKit's FilePlugin (chat SDK, not served here): the file sending plugin.
package io.rong.imkit.widget.provider;

import io.rong.imkit.plugin.IPluginModule;

public class FilePlugin implements IPluginModule {
}
