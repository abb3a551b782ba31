/*
 * Intercepts each chat message as it enters the hooked chat method and either consumes a key-relay
 * message or replaces a group-encrypted message with its decrypted text. Relay messages go to
 * ChatRelay.handleIncoming and are swapped for a short gray and green notice. Otherwise the
 * configured groups with a non-empty secret are tried in list order, and the first whose marker
 * appears and whose decryption succeeds is used. Anything that matches neither case passes through
 * unchanged.
 */
package Incognito.mixin.client;

import Incognito.ChatEncryptor;
import Incognito.CipherConfig;
import Incognito.client.ChatRelay;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_338;
import net.minecraft.class_5251;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Environment(EnvType.CLIENT)
@Mixin(class_338.class)
public class ChatHudMixin {

    /**
     * Runs at method entry and replaces the argument, so whatever this returns is the message the
     * hooked method goes on to process.
     */
    @ModifyVariable(method = "method_44811", at = @At("HEAD"), argsOnly = true)
    private class_2561 incognito$onAddMessage(class_2561 message) {
        if (message == null)
            return message;
        String rawText = message.getString();

        if (ChatRelay.isRelayMessage(rawText)) {
            ChatRelay.handleIncoming(rawText);
            return class_2561.method_43470("§7[Incognito] §aОтримано новий ключ групи.");
        }

        List<CipherConfig.Group> groups = CipherConfig.getGroups();
        // The local player's name, used below to tell this client's own messages from other
        // players' messages.
        String myName = class_310.method_1551().method_1548().method_1676();

        for (int i = 0; i < groups.size(); i++) {
            CipherConfig.Group group = groups.get(i);
            if (group.secret == null || group.secret.isEmpty())
                continue;

            // The marker is chosen by the group's list index i, so reordering the groups changes
            // which marker each secret is checked against.
            String marker = ChatEncryptor.getMarker(i);
            if (marker != null && rawText.contains(marker)) {
                // A null result means this secret did not decrypt the text, so the loop goes on to
                // try the next group.
                String decrypted = ChatEncryptor.tryDecryptForGroup(rawText, i, group.secret);
                if (decrypted != null) {
                    String prefix = ChatEncryptor.extractVisiblePrefix(rawText, marker);
                    // Cut the visible prefix off at its trailing exclamation mark
                    if (prefix.endsWith("! ") || prefix.endsWith("!")) {
                        // For a prefix "<Bob> ! " everything from the last '!' onward is dropped,
                        // including the trailing space, leaving "<Bob> ".
                        prefix = prefix.substring(0, prefix.lastIndexOf('!'));
                    }

                    class_2583 style = class_2583.field_24360;

                    // Counts the message as mine when the text holds "<name>" anywhere or starts
                    // with "name:", so either chat layout is recognised.
                    boolean isMine = rawText.contains("<" + myName + ">") || rawText.startsWith(myName + ":");

                    if (isMine) {
                        // ONLY style our own messages based on the group settings
                        style = style.method_10982(group.bold).method_10978(group.italic);

                        // Apply base color from config
                        if (group.color != null && group.color.startsWith("#")) {
                            // A color such as "#FF8800" parses as hex 0xFF8800; a malformed value
                            // throws and falls back to the same formatting used for unknown names.
                            try {
                                style = style.method_27703(
                                        class_5251
                                                .method_27717(Integer.parseInt(group.color.substring(1), 16)));
                            } catch (Exception e) {
                                style = style.method_10977(class_124.field_1068);
                            }
                        } else if (group.color != null) {
                            // Any color without '#' is looked up as a formatting name, and a null
                            // lookup falls back to field_1068.
                            class_124 f = class_124.method_533(group.color);
                            style = style.method_10977(f != null ? f : class_124.field_1068);
                        }
                    } else {
                        // All other players' messages are displayed in green italics
                        style = style.method_10977(class_124.field_1060).method_10978(true);
                    }

                    // Builds a fresh text with the prefix unstyled and the decrypted part as a
                    // styled child, so the original message's own formatting is not kept.
                    return class_2561.method_43470(prefix)
                            .method_10852(class_2561.method_43470(decrypted).method_10862(style));
                }
            }
        }
        return message;
    }
}
