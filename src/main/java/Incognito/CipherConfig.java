/*
 * Holds the group list, active index and enabled flag in one static Data instance, stored as
 * pretty-printed JSON in the loader's config directory. load reads that file, or writes the
 * defaults when there is none, then passes each secret to ChatEncryptor with the list position as
 * the slot. The colour and style accessors always act on the active group, and changes stay in
 * memory until save runs.
 */
package Incognito;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class CipherConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("incognito.json").toFile();

    public static class Group {
        public String name = "Група";
        public String secret = "";
        public String color = "#FFFFFF";
        public boolean bold = false;
        public boolean italic = false;

        public Group(String name, String secret) {
            this.name = name;
            this.secret = secret;
        }
    }

    public static class Data {
        public List<Group> groups = new ArrayList<>();
        public int activeGroup = 0;
        public boolean enabled = true;

        public Data() {
            groups.add(new Group("Група 1", ""));
            groups.add(new Group("Група 2", ""));
            groups.add(new Group("Група 3", ""));
        }
    }

    /**
     * Starts as three groups with empty secrets until load replaces it.
     */
    private static Data instance = new Data();

    public static void load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // A null or missing JSON field can leave a group's strings null, so the loop below
                // restores their defaults.
                Data loaded = GSON.fromJson(reader, Data.class);
                if (loaded != null) {
                    instance = loaded;
                    for (Group g : instance.groups) {
                        if (g.color == null) g.color = "#FFFFFF";
                        if (g.name == null) g.name = "Група";
                        if (g.secret == null) g.secret = "";
                    }
                }
            } catch (Exception e) {
                // After a read or parse error the previous instance stays in use, and the
                // alphabets are still rebuilt.
                e.printStackTrace();
            }
        } else {
            save();
        }
        updateAlphabets();
    }

    public static void save() {
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(instance, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Slot i takes group i's secret. An empty secret leaves its slot ungenerated, so encrypt
     * passes text through unchanged for it.
     */
    public static void updateAlphabets() {
        ChatEncryptor.invalidateKeyCache();
        for (int i = 0; i < instance.groups.size(); i++) {
            String s = instance.groups.get(i).secret;
            if (s != null && !s.isEmpty()) {
                ChatEncryptor.generateLanguage(i, s);
            }
        }
    }

    /**
     * Returns one entry per group in list order, with an empty string in place of a null secret.
     */
    public static List<String> getDecryptSecrets() {
        List<String> secrets = new ArrayList<>(3);
        for (Group g : instance.groups) {
            secrets.add(g.secret != null ? g.secret : "");
        }
        return secrets;
    }

    public static Group getActiveGroupData() {
        // An out-of-range index is reset to 0 and stored.
        if (instance.activeGroup < 0 || instance.activeGroup >= instance.groups.size()) instance.activeGroup = 0;
        return instance.groups.get(instance.activeGroup);
    }

    public static int getActiveGroup() { return instance.activeGroup; }
    /**
     * This setter does not validate the index; getActiveGroupData corrects it on its next use.
     */
    public static void setActiveGroup(int index) { instance.activeGroup = index; }

    public static boolean isEnabled() { return instance.enabled; }
    public static void setEnabled(boolean enabled) { instance.enabled = enabled; }

    public static String getColor() { return getActiveGroupData().color; }
    public static void setColor(String color) { getActiveGroupData().color = color; }

    public static boolean isBold() { return getActiveGroupData().bold; }
    public static void setBold(boolean bold) { getActiveGroupData().bold = bold; }

    public static boolean isItalic() { return getActiveGroupData().italic; }
    public static void setItalic(boolean italic) { getActiveGroupData().italic = italic; }

    /**
     * Returns the live list, so edits change the config directly and the next save persists them.
     */
    public static List<Group> getGroups() { return instance.groups; }
}
