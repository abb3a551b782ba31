/*
 * Settings screen for encryption and the three key groups. Widgets are built in method_25426 from
 * CipherConfig and from selectedGroup, which names the group being edited and starts at the active
 * one; only the Зайти button makes it active. Every button that changes something first calls
 * saveCurrentChanges, which writes the name and code fields into the selected group, saves and
 * updates the alphabets. Toggles then call method_41843. Field labels are drawn in method_25394 at
 * fixed heights that match the layout offsets.
 */
package Incognito.client;

import Incognito.CipherConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;

@Environment(EnvType.CLIENT)
public class IncognitoSettingsScreen extends class_437 {
    private class_342 groupNameField;
    private class_342 groupCodeField;
    private class_342 friendNickField;
    private class_342 colorHexField;

    /**
     * Read once when the screen is constructed; the group buttons later change it without touching
     * the active group.
     */
    private int selectedGroup = CipherConfig.getActiveGroup();

    public IncognitoSettingsScreen() {
        super(class_2561.method_43470("Налаштування Incognito Chat"));
    }

    @Override
    protected void method_25426() {
        // Without field_22787 no widgets are created, which leaves the text fields null;
        // saveCurrentChanges checks for that.
        if (this.field_22787 == null)
            return;
        int midX = this.field_22789 / 2;
        int startY = 35;

        // --- 1. Switcher (Вкл/Выкл) ---
        class_5250 stateText = class_2561.method_43470("Шифрування: ").method_27692(class_124.field_1068);
        stateText.method_10852(class_2561.method_43470(CipherConfig.isEnabled() ? "УВІМК" : "ВИМК")
                .method_27692(CipherConfig.isEnabled() ? class_124.field_1060 : class_124.field_1061));

        // The label reflects the state when the widgets were built; after toggling, method_41843
        // is called, and any unsaved name and code edits are written first.
        this.method_37063(class_4185.method_46430(stateText, b -> {
            CipherConfig.setEnabled(!CipherConfig.isEnabled());
            saveCurrentChanges();
            this.method_41843();
        }).method_46434(midX - 100, startY, 200, 20).method_46431());

        // --- 2. Выбор группы ---
        startY += 25;
        // Three buttons of width 64 spaced 68 apart cover x from midX-100 to midX+100; for i=2 the
        // button spans midX+36 to midX+100.
        for (int i = 0; i < 3; i++) {
            // Copied to an effectively final local so each lambda keeps its own index.
            int groupIndex = i;
            class_124 color = (groupIndex == selectedGroup) ? class_124.field_1060 : class_124.field_1068;
            this.method_37063(class_4185.method_46430(class_2561.method_43470("#" + (i + 1)).method_27692(color), b -> {
                // Сохраняем текущие данные перед переключением
                saveCurrentChanges();
                // Edits for the old group are stored before selectedGroup moves, otherwise they
                // would be written into the newly selected group.
                selectedGroup = groupIndex;
                this.method_41843();
            }).method_46434(midX - 100 + (i * 68), startY, 64, 20).method_46431());
        }

        // --- 3. Собственное название и код группы ---
        startY += 35;
        // currentGroup is captured by the style and colour lambdas below, so those always edit the
        // group selected when the widgets were built.
        CipherConfig.Group currentGroup = CipherConfig.getGroups().get(selectedGroup);

        // startY is 95 here (35 + 25 + 35), ten below the Назва and Код labels drawn at 85 in
        // method_25394.
        groupNameField = new class_342(this.field_22793, midX - 100, startY, 95, 20, class_2561.method_43470("Група"));
        // A null name or secret is shown as an empty field, and saving would then store an empty
        // string.
        groupNameField.method_1852(currentGroup.name != null ? currentGroup.name : "");
        this.method_37063(groupNameField);

        groupCodeField = new class_342(this.field_22793, midX + 5, startY, 95, 20, class_2561.method_43470("Код"));
        groupCodeField.method_1852(currentGroup.secret != null ? currentGroup.secret : "");
        this.method_37063(groupCodeField);

        startY += 25;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Зберегти"), b -> {
            saveCurrentChanges();
        }).method_46434(midX - 100, startY, 95, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Зайти"), b -> {
            saveCurrentChanges();
            // Saves the edits, then makes the edited group the active one for outgoing chat and
            // closes the screen.
            CipherConfig.setActiveGroup(selectedGroup);
            CipherConfig.save();
            this.method_25419();
        }).method_46434(midX + 5, startY, 95, 20).method_46431());

        // --- 4. Поле для никнейма друга ---
        startY += 30;
        friendNickField = new class_342(this.field_22793, midX - 100, startY, 150, 20, class_2561.method_43470("Нік"));
        friendNickField.method_47404(class_2561.method_43470("Нік друга"));
        this.method_37063(friendNickField);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("OK"), b -> {
            // The invite uses CipherConfig's active group, not selectedGroup, so a group edited
            // here is shared only after Зайти has made it active.
            ChatRelay.handleInviteCommand(friendNickField.method_1882());
        }).method_46434(midX + 55, startY, 45, 20).method_46431());

        // --- 5. Стиль группы ---
        startY += 30;

        // Жирный / Курсив
        this.method_37063(class_4185
                .method_46430(class_2561.method_43470("B").method_27695(currentGroup.bold ? class_124.field_1060 : class_124.field_1068,
                        class_124.field_1067), b -> {
                            // Flipped directly on currentGroup; saveCurrentChanges then persists
                            // it along with the name and code fields.
                            currentGroup.bold = !currentGroup.bold;
                            saveCurrentChanges();
                            this.method_41843();
                        })
                .method_46434(midX - 100, startY, 30, 20).method_46431());

        this.method_37063(
                class_4185
                        .method_46430(class_2561.method_43470("I")
                                .method_27695(currentGroup.italic ? class_124.field_1060 : class_124.field_1068,
                                        class_124.field_1056), b -> {
                                            currentGroup.italic = !currentGroup.italic;
                                            saveCurrentChanges();
                                            this.method_41843();
                                        })
                        .method_46434(midX - 65, startY, 30, 20).method_46431());

        // HEX поле для цвета
        colorHexField = new class_342(this.field_22793, midX - 30, startY, 65, 20, class_2561.method_43470("HEX"));
        colorHexField.method_1852(
                currentGroup.color != null && currentGroup.color.startsWith("#") ? currentGroup.color : "#FFFFFF");
        this.method_37063(colorHexField);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Колір"), b -> {
            String hex = colorHexField.method_1882();
            // Only "#" plus six hex digits is accepted, e.g. "#1a2B3c"; anything else is ignored
            // without feedback.
            if (hex != null && hex.matches("^#([A-Fa-f0-9]{6})$")) {
                currentGroup.color = hex;
                saveCurrentChanges();
                this.method_41843();
            }
        }).method_46434(midX + 40, startY, 60, 20).method_46431());

        // --- 6. Завершить ---
        startY += 30;
        this.method_37063(
                class_4185.method_46430(class_2561.method_43470("Готово").method_27692(class_124.field_1068), b -> {
                    // Готово also saves the fields before closing, so typed name and code edits
                    // are kept.
                    saveCurrentChanges();
                    this.method_25419();
                }).method_46434(midX - 100, startY, 200, 20).method_46431());
    }

    private void saveCurrentChanges() {
        if (groupNameField == null || groupCodeField == null)
            return;

        // Writes into the group at selectedGroup, so callers that change the selection must save
        // first.
        CipherConfig.Group group = CipherConfig.getGroups().get(selectedGroup);
        group.name = groupNameField.method_1882();
        group.secret = groupCodeField.method_1882();
        CipherConfig.save();
        CipherConfig.updateAlphabets();
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_52752(context);
        context.method_27534(this.field_22793,
                class_2561.method_43470("Налаштування Incognito Chat").method_27695(class_124.field_1068, class_124.field_1067),
                this.field_22789 / 2, 10, 0xFFFFFF);

        // Label heights repeat the layout from method_25426: 85 sits above the fields at 95, 140
        // above the nick row at 150, and 170 above the style row at 180, so moving widgets means
        // changing these too.
        int midX = this.field_22789 / 2;
        // Названия полей
        context.method_27535(this.field_22793, class_2561.method_43470("Назва").method_27692(class_124.field_1080), midX - 100,
                85, 0xFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470("Код").method_27692(class_124.field_1080), midX + 5, 85,
                0xFFFFFF);

        context.method_27535(this.field_22793, class_2561.method_43470("Запросити").method_27692(class_124.field_1080), midX - 100,
                140, 0xFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470("Стиль та колір").method_27692(class_124.field_1080),
                midX - 100, 170, 0xFFFFFF);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
