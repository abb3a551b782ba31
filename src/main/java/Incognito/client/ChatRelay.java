/*
 * Exchanges group keys between players through private messages. sendInvite packs the sender's
 * name, a group's name and its secret into an "i|"-prefixed string, encrypts it with group index
 * 99 and sends it as a msg command. handleIncoming takes text bearing ChatEncryptor.MAGIC_START
 * and decrypts it with decryptInvite. A secret it does not already hold goes into an empty group
 * slot, or failing that the active group, and then the config is saved and the alphabets updated.
 */
package Incognito.client;

import Incognito.ChatEncryptor;
import Incognito.CipherConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ChatRelay {

    /**
     * Marks decrypted text as an invite; handleIncoming checks and strips it before splitting the
     * fields.
     */
    public static final String INVITE_PREFIX = "i|";

    // Функция отправки приглашения
    public static void sendInvite(String friendName, int groupIndex) {
        if (friendName == null || friendName.trim().isEmpty())
            return;

        CipherConfig.Group group = CipherConfig.getGroups().get(groupIndex);
        String myName = class_310.method_1551().method_1548().method_1676();

        // Формат: i|Ник|Имя_Группы|Код_Группы
        String payload = String.format("%s%s|%s|%s", INVITE_PREFIX, myName, group.name, group.secret);

        // Зашифровываем с индексом 99
        String encryptedPayload = ChatEncryptor.encrypt(payload, 99);

        // msg *nick* *encrypted_text*
        if (class_310.method_1551().method_1562() != null) {
            class_310.method_1551().method_1562()
                    .method_45730("msg " + friendName + " " + encryptedPayload);
        }
    }

    // Отправка приглашения по введённому нику через общий sendInvite
    public static void handleInviteCommand(String inputName) {
        if (inputName == null || inputName.trim().isEmpty())
            return;
        // The invite carries the currently active group, and the nick is trimmed before use.
        sendInvite(inputName.trim(), CipherConfig.getActiveGroup());
    }

    // Проверка, является ли текст зашифрованным сообщением приглашения
    public static boolean isRelayMessage(String text) {
        if (text == null)
            return false;
        // Only the marker is checked here; whether the text is actually an invite is decided after
        // decryption by the INVITE_PREFIX test.
        return text.contains(ChatEncryptor.MAGIC_START);
    }

    // Главный обработчик входящих
    public static void handleIncoming(String messageText) {
        if (!isRelayMessage(messageText))
            return;

        try {
            String decrypted = ChatEncryptor.decryptInvite(messageText);

            if (decrypted != null && decrypted.startsWith(INVITE_PREFIX)) {
                String payload = decrypted.substring(INVITE_PREFIX.length());
                // The bar is escaped because split takes a regex; "Nick|Team|abc" gives parts
                // Nick, Team and abc, and any further parts are ignored.
                String[] parts = payload.split("\\|");

                if (parts.length >= 3) {
                    String sender = parts[0];
                    String groupName = parts[1];
                    String secret = parts[2];

                    String myName = class_310.method_1551().method_1548().method_1676();
                    // Invites whose sender matches this player's name, ignoring case, are skipped.
                    if (sender.equalsIgnoreCase(myName))
                        return;

                    // Если ключ такой же, как один из существующих, просто игнорируем
                    boolean alreadyExists = false;
                    for (CipherConfig.Group g : CipherConfig.getGroups()) {
                        if (secret.equals(g.secret)) {
                            alreadyExists = true;
                            break;
                        }
                    }
                    if (alreadyExists)
                        return;

                    // Сохраняем новый ключ группы
                    boolean replaced = false;
                    // The first group with a null or empty secret receives the key; if none is
                    // free, the active group is overwritten below.
                    for (CipherConfig.Group g : CipherConfig.getGroups()) {
                        if (g.secret == null || g.secret.isEmpty()) {
                            g.name = groupName;
                            g.secret = secret;
                            replaced = true;
                            break;
                        }
                    }

                    if (!replaced) {
                        CipherConfig.Group g = CipherConfig.getActiveGroupData();
                        g.name = groupName;
                        g.secret = secret;
                    }

                    // The change is saved and updateAlphabets is called, as the settings screen
                    // also does after a secret is edited.
                    CipherConfig.save();
                    CipherConfig.updateAlphabets();

                    // Уведомление в чат
                    class_310.method_1551().execute(() -> {
                        // The notice is queued with execute and dropped if field_1724 is null when
                        // it runs.
                        if (class_310.method_1551().field_1724 != null) {
                            class_310.method_1551().field_1724.method_7353(
                                    class_2561.method_43470("§7[Incognito] §aОтримано новий ключ групи від §f" + sender),
                                    false);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any failure in decrypting or parsing is printed and the message is otherwise
            // ignored.
            e.printStackTrace();
        }
    }
}
