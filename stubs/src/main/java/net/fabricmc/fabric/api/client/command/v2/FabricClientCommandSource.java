// Stand-in (stubs/) for Fabric API's FabricClientCommandSource: a client command's answers go to chat.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public class FabricClientCommandSource {
    private final class_310 client;

    public FabricClientCommandSource(class_310 client) {
        this.client = client;
    }

    public void sendFeedback(class_2561 message) {
        client.chatHud.method_44811(message);
    }

    public void sendError(class_2561 message) {
        client.chatHud.method_44811(class_2561.method_43470("").method_10852(message).method_27692(class_124.field_1061));
    }
}
