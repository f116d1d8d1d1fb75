// Stands in for RongCloud IMKit's DefaultExtensionModule (chat SDK, not served here): the module
// base whose plugins and emoticons the chat input would offer.
package io.rong.imkit;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionModule {

    public void onInit(String appKey) {
    }

    public void onConnect(String token) {
    }

    public void onDisconnect() {
    }

    public void onAttachedToExtension(RongExtension extension) {
    }

    public void onDetachedFromExtension() {
    }

    public void onReceivedMessage(Message message) {
    }

    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }

    public List<IEmoticonTab> getEmoticonTabs() {
        return new ArrayList<>();
    }
}
