/*
 * End-to-end tests that start the whole game in a child JVM and drive it with scripted actions.
 * run starts the process, feeds the actions as lines on standard input, asserts a zero exit code
 * and returns all printed output; play is run with no extra options. Tests search that text, using
 * sent to pick lines by prefix, and read the saved config/incognito.json through config and group.
 * A second player gets a separate directory under dir, while a restart reuses the same one.
 */
package Incognito;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the game through the launcher of stubs/, as the README does, and plays the actions. */
class GameTest {
    @TempDir
    Path dir;

    /**
     * The command uses java from the running JVM's home with UTF-8, then the extra options, the
     * classpath and KnotClient with --username and --gameDir. The target paths are relative, so
     * the child, which inherits the working directory, finds them only when tests run from the
     * project root.
     */
    static String run(List<String> options, String user, Path gameDir, String... actions) throws Exception {
        List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfile.encoding=UTF-8"));
        command.addAll(options);
        command.addAll(List.of("-cp", "target/classes" + File.pathSeparator + "target/lib/*",
                "net.fabricmc.loader.impl.launch.knot.KnotClient", "--username", user, "--gameDir", gameDir.toString()));
        Process game = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All actions are written at once, one per line, and closing the stream ends the script;
        // with no actions, as in the datagen test, a single empty line is sent.
        try (OutputStream in = game.getOutputStream()) {
            in.write((String.join("\n", actions) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // Output is read to the end before waitFor, because a child that fills an unread pipe
        // would block and never exit; stderr is merged in, so it shows in assertion messages too.
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.waitFor(), out);
        return out;
    }

    static String play(String user, Path gameDir, String... actions) throws Exception {
        return run(List.of(), user, gameDir, actions);
    }

    /**
     * Strips the prefix from matching lines, so "[server] chat: hi" with prefix "[server] chat: "
     * gives "hi", in output order.
     */
    static List<String> sent(String out, String prefix) {
        List<String> lines = new ArrayList<>();
        for (String line : out.split("\n")) if (line.startsWith(prefix)) lines.add(line.substring(prefix.length()));
        return lines;
    }

    static JsonObject group(Path gameDir, int index) throws Exception {
        return config(gameDir).getAsJsonArray("groups").get(index).getAsJsonObject();
    }

    static JsonObject config(Path gameDir) throws Exception {
        return JsonParser.parseString(Files.readString(gameDir.resolve("config/incognito.json"))).getAsJsonObject();
    }

    /**
     * Opens settings with N, selects #2, fills the Група and Код fields with Друзі and k2, clicks
     * Зберегти and closes.
     */
    static final String[] CODE_IN_GROUP_2 = {"key N", "click #2", "type Група Друзі", "type Код k2", "click Зберегти", "key ESCAPE"};

    static String[] with(String[] first, String... then) {
        List<String> all = new ArrayList<>(List.of(first));
        all.addAll(List.of(then));
        return all.toArray(new String[0]);
    }

    @Test
    void launcherStartsTheModWithBothMixins() throws Exception {
        String out = play("Alice", dir, "hear Bob whispers to you: \uA9C1x", "key ESCAPE");
        assertTrue(out.contains("Incognito Chat initialized!"), out);
        // The heard whisper prints the new-key notice yet leaves every saved secret empty. Escape
        // then lists the settings button, the encryption toggle and #1 to #3, with #1 in yellow.
        for (int i = 0; i < 3; i++) assertEquals("", group(dir, i).get("secret").getAsString());
        assertTrue(out.contains("[chat] §7[Incognito] §aОтримано новий ключ групи.\n"), out);
        assertTrue(out.contains("button: Back to Game\n[screen]   button: [gold]Налаштування Incognito Chat[/]\n"
                + "[screen]   button: [white]Шифрування: [green]УВІМК[/][/]\n[screen]   button: [yellow]#1[/]\n"
                + "[screen]   button: [white]#2[/]\n[screen]   button: [white]#3[/]\n"), out);
    }

    @Test
    void datagenRunsTheModsPackInstead() throws Exception {
        // The datagen property makes the launcher run the mod's generator into gameDir/generated
        // in place of normal start-up, so the initialized line must be absent.
        String out = run(List.of("-Dfabric-api.datagen"), "Alice", dir);
        assertTrue(out.contains("[datagen] incognito: 1 pack(s) run into " + dir.resolve("generated")), out);
        assertFalse(out.contains("initialized"), out);
    }

    @Test
    void settingsSurviveARestart() throws Exception {
        // The color is quoted because an unquoted string argument stops at #. The second play, in
        // the same directory, must still find group 2 active along with its color and fields.
        play("Alice", dir, with(CODE_IN_GROUP_2, "chat /incognitochat group 2", "chat /incognitochat color \"#00FF00\""));
        String out = play("Alice", dir, "chat again", "key N");
        assertTrue(out.contains("[chat] <Alice> [#00FF00]again[/]"), out);
        assertTrue(out.contains("field Група: Друзі\n[screen]   field Код: k2\n"), out);
    }

    @Test
    void groupChatIsEncryptedAndReadByWhoeverHoldsTheCode() throws Exception {
        String out = play("Alice", dir.resolve("a"), "key N", "type Код s3cret", "click Готово", "chat hello there",
                "chat !loud", "chat /incognitochat toggle", "chat plain text", "chat .hi forced");
        List<String> sent = sent(out, "[server] chat: ");
        // Five chat actions give four server lines, because /incognitochat toggle is a client
        // command that never goes out as chat.
        assertEquals(4, sent.size(), out);
        assertFalse(sent.get(0).contains("hello"), out);
        assertTrue(sent.get(1).startsWith("!") && !sent.get(1).contains("loud"), out);
        assertEquals("plain text", sent.get(2));
        // .hi encrypts even after toggle has turned encryption off, and the echo drops the .hi
        // prefix.
        assertFalse(sent.get(3).contains("forced"), out);
        assertTrue(out.contains("[chat] <Alice> [#FFFFFF]hello there[/]\n"), out);
        assertTrue(out.contains("[chat] <Alice> [#FFFFFF]forced[/]\n"), out);

        // Bob keeps the code in group #3 while Alice used #1, so reading depends on holding the
        // code, not on the slot; Bob's own line still goes out plain.
        String bob = play("Bob", dir.resolve("b"), "key N", "click #3", "type Код s3cret", "click Готово",
                "hear <Alice> " + sent.get(0), "hear <Alice> " + sent.get(1), "hear <Carol> hi", "chat no code here");
        assertTrue(bob.contains("[chat] <Alice> [green italic]hello there[/]\n"), bob);
        assertTrue(bob.contains("[chat] <Alice> [green italic]loud[/]\n"), bob);
        assertTrue(bob.contains("[chat] <Carol> hi\n"), bob);
        assertTrue(bob.contains("[server] chat: no code here\n"), bob);
    }

    @Test
    void inviteHandsTheGroupCodeToAFriendOnce() throws Exception {
        String out = play("Alice", dir.resolve("a"), "key N", "type Група Друзі", "type Код s3cret", "click Готово",
                "chat /incognitochat invite Bob");
        String invite = sent(out, "[server] command: msg Bob ").get(0);
        assertFalse(invite.contains("s3cret") || invite.contains("Друзі"), invite);
        assertTrue(out.contains("[chat] [yellow]Invite sent to Bob[/]"), out);

        Path bobDir = dir.resolve("b");
        String whisper = "hear Alice whispers to you: " + invite;
        // The same whisper is heard twice: only group 0 takes the name and code, and group 1 stays
        // empty.
        String bob = play("Bob", bobDir, whisper, whisper);
        assertEquals("Друзі", group(bobDir, 0).get("name").getAsString());
        assertEquals("s3cret", group(bobDir, 0).get("secret").getAsString());
        assertEquals("", group(bobDir, 1).get("secret").getAsString());
        assertEquals(2, sent(bob, "[chat] §7[Incognito] §aОтримано новий ключ групи.").size(), bob);
        assertEquals(1, sent(bob, "[chat] §7[Incognito] §aОтримано новий ключ групи від §fAlice").size(), bob);
    }

    @Test
    void commandsChangeAndSaveTheStyle() throws Exception {
        // group 4 fails the range, whose maximum is 3. After "#zz" the expected lines show white
        // rather than the earlier red, nosuch leaves it white, and quoted "#FF8800" is accepted.
        String out = play("Alice", dir, with(CODE_IN_GROUP_2, "chat /incognitochat group 2", "chat /incognitochat group 4",
                "chat /incognitochat color red", "chat /incognitochat bold true", "chat /incognitochat italic true",
                "chat one", "chat /incognitochat italic false", "chat /incognitochat color \"#zz\"", "chat two",
                "chat /incognitochat color nosuch", "chat three", "chat /incognitochat color \"#FF8800\"", "chat four",
                "chat /incognitochat toggle"));
        assertTrue(out.contains("[chat] [aqua]Active group set to: 2[/]"), out);
        assertTrue(out.contains("[chat] [red]Integer must not be more than 3, found 4"), out);
        assertTrue(out.contains("[chat] <Alice> [red bold italic]one[/]\n"), out);
        assertTrue(out.contains("[chat] <Alice> [white bold]two[/]\n"), out);
        assertTrue(out.contains("[chat] <Alice> [white bold]three[/]\n"), out);
        assertTrue(out.contains("[chat] <Alice> [#FF8800 bold]four[/]\n"), out);
        assertTrue(out.contains("[chat] [red]Incognito Chat: DISABLED[/]"), out);
        JsonObject config = config(dir);
        // Group 2 is saved as activeGroup 1, a zero-based index, and its style lands in groups[1].
        assertEquals(1, config.get("activeGroup").getAsInt());
        assertFalse(config.get("enabled").getAsBoolean());
        assertEquals("#FF8800", group(dir, 1).get("color").getAsString());
        assertTrue(group(dir, 1).get("bold").getAsBoolean());
        assertFalse(group(dir, 1).get("italic").getAsBoolean());
    }

    @Test
    void settingsScreenOpensFromKeyCommandAndPauseMenu() throws Exception {
        String out = play("Alice", dir, "key N", "key ESCAPE", "chat /incognitochat config", "key ESCAPE",
                "key ESCAPE", "click Налаштування Incognito Chat");
        String title = "[screen] Налаштування Incognito Chat\n";
        assertTrue(out.contains(title + "[screen]   text: [white bold]Налаштування Incognito Chat[/]\n"
                + "[screen]   text: [gray]Назва[/]\n"), out);
        String q = Pattern.quote(title);
        // The regex requires this order: settings, closed, settings again from the command,
        // closed, Game Menu, then settings from its button.
        assertTrue(out.matches("(?s).*" + q + ".*closed\n" + q + ".*closed\n\\[screen] Game Menu\n.*" + q + ".*"), out);
    }

    @Test
    void settingsScreenEditsTheGroupAndSendsInvites() throws Exception {
        // Перша is typed before #2 is clicked, so it lands in group 0; the later HEX red with
        // Колір still leaves #123456 saved.
        String out = play("Alice", dir, with(CODE_IN_GROUP_2, "key N", "type Група Перша", "click #2", "click Шифрування: УВІМК",
                "click B", "click I", "type HEX #123456", "click Колір", "type HEX red", "click Колір",
                "click OK", "type Нік Bob", "click OK", "click Готово", "chat /incognitochat group 2", "chat .hi hi"));
        assertTrue(out.contains("button: [white]Шифрування: [red]ВИМК[/][/]\n"), out);
        // Exactly one msg command goes out, to Bob, so the OK clicked before a nick was typed
        // sends no invite.
        assertEquals(List.of("Bob"), sent(out, "[server] command: msg ").stream().map(s -> s.split(" ")[0]).toList());
        assertTrue(out.contains("[chat] <Alice> [#123456 bold italic]hi[/]\n"), out);
        assertFalse(sent(out, "[server] chat: ").get(0).contains("hi"), out);
        assertEquals("Перша", group(dir, 0).get("name").getAsString());
        assertEquals("k2", group(dir, 1).get("secret").getAsString());
        assertEquals("#123456", group(dir, 1).get("color").getAsString());
        assertFalse(config(dir).get("enabled").getAsBoolean());
    }

    @Test
    void pauseMenuSwitchesTheGroupAndEncryption() throws Exception {
        String out = play("Alice", dir, with(CODE_IN_GROUP_2, "key ESCAPE", "click #2", "click Шифрування: УВІМК",
                "key ESCAPE", "chat open", "key ESCAPE", "click Шифрування: ВИМК", "key ESCAPE", "chat secret"));
        // Clicking #2 in the pause menu makes it the active, yellow group, so the later chat uses
        // its code and the white color.
        assertTrue(out.contains("[screen]   button: [white]#1[/]\n[screen]   button: [yellow]#2[/]\n"), out);
        List<String> sent = sent(out, "[server] chat: ");
        assertEquals("open", sent.get(0));
        assertFalse(sent.get(1).contains("secret"), out);
        assertTrue(out.contains("[chat] <Alice> [#FFFFFF]secret[/]\n"), out);
    }
}
