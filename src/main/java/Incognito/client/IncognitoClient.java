/*
 * Client entry point: loads the stored cipher settings and updates the alphabets, registers chat
 * interception and the incognitochat commands, and binds the N key, polled at the end of every
 * client tick, to open the settings screen.
 */
package Incognito.client;

import Incognito.CipherConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class IncognitoClient implements ClientModInitializer {

    private static class_304 configKey;

    @Override
    public void onInitializeClient() {

        // Loading comes first so the alphabets and handlers registered below start from the saved
        // settings.
        CipherConfig.load();
        CipherConfig.updateAlphabets();
        ChatEventHandler.register();
        IncognitoCommands.register(); // Регистрируем команды

        // Регистрация клавиши N
        configKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.incognito.config",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_N,
                "key.categories.multiplayer"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every queued press of the key, and each press opens a new settings
            // screen.
            while (configKey.method_1436()) {
                client.method_1507(new IncognitoSettingsScreen());
            }
        });
    }
}
