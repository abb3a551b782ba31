// Stand-in (stubs/) for Fabric Loader's client launcher. Reads every fabric.mod.json on the class
// path, applies the mixins their configs name with the real Mixin library, calls the "main" then the
// "client" entrypoints, and hands over to the stand-in game. With -Dfabric-api.datagen it calls the
// "fabric-datagen" entrypoints instead, runs what they created and exits.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.MixinStandInService;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KnotClient {

    public static void main(String[] args) throws Exception {
        Path gameDir = Paths.get(option(args, "--gameDir", ".")).toAbsolutePath().normalize();
        FabricLoader.getInstance().setGameDir(gameDir);
        Files.createDirectories(FabricLoader.getInstance().getConfigDir());

        ClassLoader own = KnotClient.class.getClassLoader();
        List<JsonObject> mods = new ArrayList<>();
        // Only class-path copies of fabric.mod.json are read, in class-path order; Fabric also
        // loads mods from the mods folder and checks their dependencies.
        for (URL url : Collections.list(own.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }

        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonObject mod : mods) {
            for (String config : strings(mod.get("mixins"))) Mixins.addConfiguration(config);
        }
        ClassLoader game = MixinStandInService.startGameLoader(classPath(), own);
        Thread.currentThread().setContextClassLoader(game);

        if (System.getProperty("fabric-api.datagen") != null) {
            Path output = Paths.get(System.getProperty("fabric-api.datagen.output-dir", gameDir.resolve("generated").toString()));
            Class<?> generatorType = game.loadClass("net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator");
            for (JsonObject mod : mods) {
                for (String name : entrypoints(mod, "fabric-datagen")) {
                    Object generator = generatorType.getConstructor(String.class, Path.class)
                            .newInstance(mod.get("id").getAsString(), output);
                    Object entrypoint = create(game, name);
                    entrypoint.getClass().getMethod("onInitializeDataGenerator", generatorType).invoke(entrypoint, generator);
                    generatorType.getMethod("run").invoke(generator);
                }
            }
            return;
        }

        for (JsonObject mod : mods) {
            for (String name : entrypoints(mod, "main")) ((ModInitializer) create(game, name)).onInitialize();
        }
        for (JsonObject mod : mods) {
            for (String name : entrypoints(mod, "client")) ((ClientModInitializer) create(game, name)).onInitializeClient();
        }
        game.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    private static String option(String[] args, String name, String fallback) {
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals(name)) return args[i + 1];
        }
        return fallback;
    }

    private static URL[] classPath() throws Exception {
        String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[entries.length];
        for (int i = 0; i < entries.length; i++) urls[i] = Paths.get(entries[i]).toUri().toURL();
        return urls;
    }

    private static List<String> entrypoints(JsonObject mod, String kind) {
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        return strings(entrypoints == null ? null : entrypoints.get(kind));
    }

    private static List<String> strings(JsonElement array) {
        List<String> values = new ArrayList<>();
        if (array != null) {
            // Each entry must be a string; fabric.mod.json also allows objects, such as a mixin
            // config with an environment or an entrypoint with an adapter, which fail here.
            for (JsonElement e : array.getAsJsonArray()) values.add(e.getAsString());
        }
        return values;
    }

    private static Object create(ClassLoader game, String className) throws Exception {
        // Only a class name with a no-argument constructor works; Fabric also accepts
        // Class::member references and language adapters.
        return game.loadClass(className).getDeclaredConstructor().newInstance();
    }
}
