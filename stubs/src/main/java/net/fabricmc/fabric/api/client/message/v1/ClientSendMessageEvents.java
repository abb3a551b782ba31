// Stand-in (stubs/) for Fabric API's ClientSendMessageEvents: asked before a chat message is sent.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ClientSendMessageEvents {
    /** Any listener returning false stops the message. */
    public static final Event<AllowChat> ALLOW_CHAT = new Event<>(listeners -> message -> {
        for (AllowChat listener : listeners) {
            if (!listener.allowSendChatMessage(message)) return false;
        }
        return true;
    });

    public interface AllowChat {
        boolean allowSendChatMessage(String message);
    }
}
