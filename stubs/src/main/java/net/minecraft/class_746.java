// Stand-in (stubs/) for Minecraft's ClientPlayerEntity: only its messages to the player.
package net.minecraft;

public class class_746 {
    private final class_310 client;

    class_746(class_310 client) {
        this.client = client;
    }

    /** Shows a message in the chat, or above the hotbar when overlay is set. */
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) System.out.println("[overlay] " + message);
        else client.chatHud.method_44811(message);
    }
}
