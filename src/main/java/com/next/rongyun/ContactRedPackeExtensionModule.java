/*
 * Configures the messaging UI extension. On init it registers SightMessageItemProvider as a
 * message template, on top of the parent's setup. For each conversation type it builds a fresh
 * input-panel plugin list: image, location, the app's VideoPlugin and file, in that order.
 */
package com.next.rongyun;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imkit.widget.provider.SightMessageItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ContactRedPackeExtensionModule extends DefaultExtensionModule {
    @Override
    public void onInit(String s) {
        super.onInit(s);
        // Registered after super.onInit so the template is added on top of the parent's setup.
        RongIM.registerMessageTemplate(new SightMessageItemProvider());
    }

    /**
     * Overriding without calling super replaces the parent's handling with nothing; the same holds
     * for onDisconnect, onDetachedFromExtension and onReceivedMessage.
     */
    @Override
    public void onConnect(String token) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
        super.onAttachedToExtension(extension);
    }

    @Override
    public void onDetachedFromExtension() {

    }

    @Override
    public void onReceivedMessage(Message message) {

    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // conversationType is ignored, so every chat type gets the same four plugins in a new list
        // on each call.
        List<IPluginModule> moduleList = new ArrayList<>();
        moduleList.add(new ImagePlugin());
        moduleList.add(new DefaultLocationPlugin());
        moduleList.add(new VideoPlugin());
        moduleList.add(new FilePlugin());
        return moduleList;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return super.getEmoticonTabs();
    }
}
