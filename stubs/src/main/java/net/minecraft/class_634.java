// Stand-in (stubs/) for Minecraft's ClientPlayNetworkHandler and the server behind it: a chat
// message is broadcast back to the sender; a command is only printed.
package net.minecraft;

import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;

public class class_634 {
    private final class_310 client;

    class_634(class_310 client) {
        this.client = client;
    }

    /** Sends a chat message, unless a ClientSendMessageEvents.ALLOW_CHAT listener stops it. */
    public void method_45729(String message) {
        if (!ClientSendMessageEvents.ALLOW_CHAT.invoker().allowSendChatMessage(message)) return;
        System.out.println("[server] chat: " + message);
        client.chatHud.method_44811(class_2561.method_43470("<" + client.method_1548().method_1676() + "> " + message));
    }

    /** Sends a command, without its leading slash. */
    public void method_45730(String command) {
        System.out.println("[server] command: " + command);
    }
}
