/*
 * Adds three rows of buttons after the targeted menu screen sets up its widgets: one opens
 * IncognitoSettingsScreen, one flips CipherConfig's enabled flag, and one row picks the active
 * group from indexes 0 to 2. Labels and colors are read from CipherConfig only while the buttons
 * are built, so each handler that changes the config calls method_41843 right after the change.
 */
package Incognito.mixin.client;

import Incognito.CipherConfig;
import Incognito.client.IncognitoSettingsScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_5250;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_433.class)
public abstract class GameMenuScreenMixin extends class_437 {

    protected GameMenuScreenMixin(class_2561 title) {
        super(title);
    }

    /**
     * Injected at RETURN so these buttons are added after the screen's own widgets.
     */
    @Inject(method = "method_20543", at = @At("RETURN"))
    private void incognito$addCustomMenu(CallbackInfo ci) {
        int centerX = this.field_22789 / 2;
        // The rows sit at startY plus 4, 26 and 48, which is 22 apart for buttons 20 high, leaving
        // a 2 pixel gap.
        int startY = (this.field_22790 / 4) + 124;

        // Incognito Chat Settings Button
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Налаштування Incognito Chat").method_27692(class_124.field_1065),
                button -> {
                    // Skips the screen switch while the client reference is null.
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(new IncognitoSettingsScreen());
                    }
                }).method_46434(centerX - 102, startY + 4, 204, 20).method_46431());

        // Encryption Toggle
        class_5250 encryptionText = class_2561.method_43470("Шифрування: ").method_27692(class_124.field_1068);
        encryptionText.method_10852(
                class_2561.method_43470(CipherConfig.isEnabled() ? "УВІМК" : "ВИМК")
                        .method_27692(CipherConfig.isEnabled() ? class_124.field_1060 : class_124.field_1061));

        this.method_37063(class_4185.method_46430(encryptionText,
                button -> {
                    CipherConfig.setEnabled(!CipherConfig.isEnabled());
                    this.method_41843();
                }).method_46434(centerX - 102, startY + 26, 204, 20).method_46431());

        // Active Group Selection (1, 2, 3)
        int btnW = 66;
        // Three buttons 66 wide with 3 pixel gaps span 66*3+3*2=204, matching the rows above; for
        // i=2, x is centerX-102+138 = centerX+36, ending at centerX+102.
        for (int i = 0; i < 3; i++) {
            final int index = i;
            String label = "#" + (i + 1);
            // The button whose zero-based index equals the active group is highlighted, so label
            // "#1" stands for index 0.
            class_124 color = CipherConfig.getActiveGroup() == i ? class_124.field_1054 : class_124.field_1068;

            this.method_37063(class_4185.method_46430(
                    class_2561.method_43470(label).method_27692(color),
                    button -> {
                        CipherConfig.setActiveGroup(index);
                        this.method_41843();
                    }).method_46434(centerX - 102 + (i * (btnW + 3)), startY + 48, btnW, 20).method_46431());
        }
    }
}
