/*
 * Checks ChatEncryptor, CipherConfig and ChatRelay inside the test JVM, without starting the game.
 * The static block runs once before any test. It points the loader's game directory at a new
 * temporary folder, creates its config folder and constructs class_310 as Bob. All three tests
 * share that folder and any state the static calls keep.
 */
package Incognito;

import static org.junit.jupiter.api.Assertions.*;

import Incognito.client.ChatRelay;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

class CipherRulesTest {
    static {
        try {
            FabricLoader.getInstance().setGameDir(Files.createTempDirectory("incognito"));
            Files.createDirectories(FabricLoader.getInstance().getConfigDir());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        new class_310("Bob");
    }

    @Test
    void groupSecretReadsItsOwnCipherOnly() {
        ChatEncryptor.generateLanguage(0, "alpha");
        ChatEncryptor.generateLanguage(1, "beta");
        String cipher = ChatEncryptor.encrypt("Привіт, hello 42!", 0);
        assertFalse(cipher.contains("hello"), cipher);
        assertEquals("Привіт, hello 42!", ChatEncryptor.tryDecryptForGroup(cipher, 0, "alpha"));
        // The same text tried with group 1's language and secret must give null, not garbled text.
        assertNull(ChatEncryptor.tryDecryptForGroup(cipher, 1, "beta"));
    }

    @Test
    void inviteStaysEncryptedAfterTheConfigLoads() {
        CipherConfig.load();
        // Index 99 marks an invite, and decryptInvite must still find it behind the whisper
        // prefix.
        String invite = ChatEncryptor.encrypt("i|Alice|Група 1|s3cret", 99);
        assertFalse(invite.contains("s3cret") || invite.contains("Alice"), invite);
        assertEquals("i|Alice|Група 1|s3cret", ChatEncryptor.decryptInvite("Alice whispers to you: " + invite));
    }

    @Test
    void incomingInviteFillsAnEmptyGroupElseTheActiveOne() {
        CipherConfig.load();
        for (CipherConfig.Group g : CipherConfig.getGroups()) g.secret = "";
        // Bob is the name given to class_310 above, so this invite and the following one with no
        // code must both leave group 0 empty.
        ChatRelay.handleIncoming(ChatEncryptor.encrypt("i|Bob|Own|mine", 99));
        ChatRelay.handleIncoming(ChatEncryptor.encrypt("i|Eve|NoCode|", 99));
        assertEquals("", CipherConfig.getGroups().get(0).secret);
        for (String code : new String[] {"c1", "c2", "c3"})
            ChatRelay.handleIncoming(ChatEncryptor.encrypt("i|Alice|G|" + code, 99));
        CipherConfig.setActiveGroup(1);
        ChatRelay.handleIncoming(ChatEncryptor.encrypt("i|Alice|New|c4", 99));
        // c1 to c3 fill the three emptied groups in order. With none left empty, c4 overwrites
        // active group 1, which gives c1 c4 c3 and renames that group New.
        assertEquals("c1 c4 c3", String.join(" ", CipherConfig.getDecryptSecrets()));
        assertEquals("New", CipherConfig.getGroups().get(1).name);
    }
}
