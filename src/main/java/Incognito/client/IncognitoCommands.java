/*
 * Registers the client-side /incognitochat command tree with Brigadier. Most subcommands change
 * one CipherConfig setting, save the config at once and report the result as feedback. The config
 * subcommand opens the settings screen, and invite sends the active group's key to a named player
 * through ChatRelay. Every executes lambda returns 1, Brigadier's success count.
 */
package Incognito.client;

import Incognito.CipherConfig;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class IncognitoCommands {

    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // All subcommands hang off the single literal incognitochat, which has no executes
            // handler of its own, so the bare command does nothing.
            dispatcher.register(
                    ClientCommandManager.literal("incognitochat")
                            // /incognitochat toggle
                            .then(ClientCommandManager.literal("toggle")
                                    .executes(context -> {
                                        // Flips the enabled flag; the feedback below reads it
                                        // again, so it shows the state after the toggle.
                                        CipherConfig.setEnabled(!CipherConfig.isEnabled());
                                        // Saving right after each change keeps the stored config
                                        // in step with what the commands report.
                                        CipherConfig.save();
                                        // The feedback colour follows the new state: field_1060
                                        // when enabled and field_1061 when disabled.
                                        context.getSource().sendFeedback(
                                                class_2561.method_43470("Incognito Chat: "
                                                        + (CipherConfig.isEnabled() ? "ENABLED" : "DISABLED"))
                                                        .method_27692(CipherConfig.isEnabled() ? class_124.field_1060
                                                                : class_124.field_1061));
                                        return 1;
                                    }))

                            // /incognitochat config
                            .then(ClientCommandManager.literal("config")
                                    .executes(context -> {
                                        // Opening the screen is deferred with execute so it runs
                                        // as a separate task on the client rather than inside the
                                        // command callback.
                                        class_310.method_1551().execute(() -> {
                                            class_310.method_1551()
                                                    .method_1507(new IncognitoSettingsScreen());
                                        });
                                        return 1;
                                    }))

                            // /incognitochat color <color>
                            .then(ClientCommandManager.literal("color")
                                    .then(ClientCommandManager.argument("name", StringArgumentType.string())
                                            .executes(context -> {
                                                // StringArgumentType.string() takes a single word or
                                                // a quoted phrase; the value goes to setColor as
                                                // typed, without the hex check the settings screen
                                                // applies.
                                                String color = StringArgumentType.getString(context, "name");
                                                CipherConfig.setColor(color);
                                                CipherConfig.save();
                                                context.getSource().sendFeedback(
                                                        class_2561.method_43470("Color set to: " + color)
                                                                .method_27692(class_124.field_1075));
                                                return 1;
                                            })))

                            // /incognitochat bold <true/false>
                            .then(ClientCommandManager.literal("bold")
                                    .then(ClientCommandManager.argument("state", BoolArgumentType.bool())
                                            .executes(context -> {
                                                // BoolArgumentType accepts only true or false, so
                                                // anything else is rejected by Brigadier before this
                                                // runs.
                                                boolean state = BoolArgumentType.getBool(context, "state");
                                                CipherConfig.setBold(state);
                                                CipherConfig.save();
                                                context.getSource().sendFeedback(
                                                        class_2561.method_43470("Bold: " + state).method_27692(class_124.field_1075));
                                                return 1;
                                            })))

                            // /incognitochat italic <true/false>
                            .then(ClientCommandManager.literal("italic")
                                    .then(ClientCommandManager.argument("state", BoolArgumentType.bool())
                                            .executes(context -> {
                                                boolean state = BoolArgumentType.getBool(context, "state");
                                                // Same pattern as bold: the parsed flag is stored
                                                // through setItalic and saved.
                                                CipherConfig.setItalic(state);
                                                CipherConfig.save();
                                                context.getSource().sendFeedback(
                                                        class_2561.method_43470("Italic: " + state).method_27692(class_124.field_1075));
                                                return 1;
                                            })))

                            // /incognitochat group <1-3>
                            .then(ClientCommandManager.literal("group")
                                    .then(ClientCommandManager.argument("id", IntegerArgumentType.integer(1, 3))
                                            .executes(context -> {
                                                // The argument is limited to 1..3 and shifted to a
                                                // zero-based index; "group 3" selects index 2, and
                                                // the feedback adds 1 back.
                                                int id = IntegerArgumentType.getInteger(context, "id") - 1;
                                                // Only the active group changes here; names and
                                                // secrets stay as they are.
                                                CipherConfig.setActiveGroup(id);
                                                CipherConfig.save();
                                                context.getSource().sendFeedback(
                                                        class_2561.method_43470("Active group set to: " + (id + 1))
                                                                .method_27692(class_124.field_1075));
                                                return 1;
                                            })))

                            // /incognitochat invite <player>
                            .then(ClientCommandManager.literal("invite")
                                    .then(ClientCommandManager.argument("player", StringArgumentType.string())
                                            .executes(context -> {
                                                // The name goes to sendInvite as parsed; unlike
                                                // handleInviteCommand, this path does not trim it.
                                                String player = StringArgumentType.getString(context, "player");
                                                // The invite always carries the active group, so
                                                // switching with the group subcommand first chooses
                                                // which key is shared.
                                                ChatRelay.sendInvite(player, CipherConfig.getActiveGroup());
                                                context.getSource().sendFeedback(
                                                        class_2561.method_43470("Invite sent to " + player)
                                                                .method_27692(class_124.field_1054));
                                                return 1;
                                            }))));
        });
    }

}
