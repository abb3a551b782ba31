// Stand-in (stubs/) for Minecraft's client main: a console instead of a window. One action a line
// on standard input (chat, hear, key, click, type), then a client tick; Fabric API's client
// commands and tick event are joined here, as Fabric API hooks them into the game.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_7157;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class Main {

    public static void main(String[] args) throws IOException {
        String username = "Player";
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--username")) username = args[i + 1];
        }
        class_310 client = new class_310(username);
        CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(commands, new class_7157());
        FabricClientCommandSource source = new FabricClientCommandSource(client);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] action = line.split(" ", 2);
            String rest = action.length > 1 ? action[1] : "";
            switch (action[0]) {
                case "chat" -> chat(client, commands, source, rest.trim());
                case "hear" -> client.chatHud.method_44811(class_2561.method_43470(rest));
                case "key" -> key(client, rest.trim());
                case "click" -> click(client, rest.trim());
                case "type" -> type(client, rest);
                case "" -> { }
                default -> System.out.println("[console] unknown action: " + action[0]);
            }
            client.runTasks();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        }
    }

    /** As the chat screen sends what was typed: a client command, else a server command, else chat. */
    private static void chat(class_310 client, CommandDispatcher<FabricClientCommandSource> commands,
            FabricClientCommandSource source, String text) {
        if (text.isEmpty()) return;
        if (!text.startsWith("/")) {
            client.method_1562().method_45729(text);
            return;
        }
        try {
            commands.execute(text.substring(1), source);
        } catch (CommandSyntaxException e) {
            if (e.getCursor() == 0) client.method_1562().method_45730(text.substring(1));
            else source.sendError(class_2561.method_43470(e.getMessage()));
        }
    }

    /** ESCAPE closes the open screen or opens the pause menu; a letter or digit presses its key. */
    private static void key(class_310 client, String name) {
        if (name.equals("ESCAPE")) {
            if (client.field_1755 != null) client.field_1755.method_25419();
            else client.method_1507(new class_433());
        } else if (name.matches("[A-Za-z0-9]")) {
            // GLFW numbers the letter and digit keys by their upper-case ASCII codes; key bindings
            // only take presses while no screen is open.
            if (client.field_1755 == null) class_304.onKeyPressed(name.toUpperCase().charAt(0));
        } else {
            System.out.println("[console] unknown key: " + name);
        }
    }

    private static void click(class_310 client, String label) {
        for (class_339 widget : widgets(client)) {
            if (widget instanceof class_4185 button && button.method_25369().getString().equals(label)) {
                button.method_25306();
                return;
            }
        }
        System.out.println("[console] no button: " + label);
    }

    private static void type(class_310 client, String rest) {
        String[] parts = rest.split(" ", 2);
        for (class_339 widget : widgets(client)) {
            if (widget instanceof class_342 field && field.method_25369().getString().equals(parts[0])) {
                field.method_1852(parts.length > 1 ? parts[1] : "");
                return;
            }
        }
        System.out.println("[console] no field: " + parts[0]);
    }

    private static List<class_339> widgets(class_310 client) {
        return client.field_1755 == null ? List.of() : client.field_1755.method_25396();
    }
}
