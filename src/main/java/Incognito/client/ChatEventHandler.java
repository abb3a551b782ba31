/*
 * Intercepts outgoing chat through the ALLOW_CHAT event. When encryption is enabled, or the
 * message starts with the ".hi " quick prefix, it cancels the message and sends an encrypted copy
 * for the active group instead. The static isProcessing flag is set around that resend, so a
 * callback reached during it lets the message through unchanged.
 */
package Incognito.client;

import Incognito.ChatEncryptor;
import Incognito.CipherConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.class_310;
import net.minecraft.class_634;

@Environment(EnvType.CLIENT)
public class ChatEventHandler {
    private static boolean isProcessing = false;
    private static final String QUICK_ENCRYPT = ".hi ";

    public static void register() {
        ClientSendMessageEvents.ALLOW_CHAT.register(message -> {
            if (isProcessing)
                return true;
            // Slash commands pass untouched, except those starting with "/msg ", which are
            // encrypted whole, command included.
            if (message.startsWith("/")) {
                if (!message.startsWith("/msg "))
                    return true;
            }
            if (ChatEncryptor.isEncrypted(message))
                return true;

            boolean isForced = message.startsWith(QUICK_ENCRYPT);
            if (!CipherConfig.isEnabled() && !isForced)
                return true;

            String textToEncrypt = isForced ? message.substring(QUICK_ENCRYPT.length()) : message;
            String prefix = "";

            // A leading "!" stays in clear before the ciphertext and the rest is trimmed; ".hi !
            // hey" sends "!" followed by the encryption of "hey".
            if (textToEncrypt.startsWith("!")) {
                prefix = "!";
                textToEncrypt = textToEncrypt.substring(1).trim();
            }

            if (textToEncrypt.isEmpty())
                return true;

            isProcessing = true;
            try {
                int groupIndex = CipherConfig.getActiveGroup();
                String encrypted = ChatEncryptor.encrypt(textToEncrypt, groupIndex);

                class_634 handler = class_310.method_1551().method_1562();
                if (handler != null) {
                    handler.method_45729(prefix + encrypted);
                }
            } finally {
                isProcessing = false;
            }
            // Returning false cancels the typed message in favour of the encrypted one sent above.
            return false;
        });
    }
}
