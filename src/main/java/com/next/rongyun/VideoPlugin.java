package com.next.rongyun;

import io.rong.imkit.plugin.IPluginModule;

/**
 * The chat input's video entry, offered beside images, location and files by
 * ContactRedPackeExtensionModule.
 */
public class VideoPlugin implements IPluginModule {
}
