// Stand-in (stubs/) for Fabric Loader's game class loader: loads the game and the mods from the
// class path itself, each class passed through Mixin's transformer; the loader, Mixin, ASM, SLF4J
// and the JDK come from the parent.
package net.fabricmc.loader.impl.launch;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

final class GameClassLoader extends URLClassLoader {
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.",
            "org.spongepowered.", "org.objectweb.", "org.slf4j.", "net.fabricmc.api.", "net.fabricmc.loader."};

    private final IMixinTransformer transformer;

    GameClassLoader(URL[] classPath, ClassLoader parent, IMixinTransformer transformer) {
        super("game", classPath, parent);
        this.transformer = transformer;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                URL url = isParentFirst(name) ? null : findResource(name.replace('.', '/') + ".class");
                if (url == null) return super.loadClass(name, resolve);
                byte[] bytes;
                try (InputStream in = url.openStream()) {
                    bytes = in.readAllBytes();
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                bytes = transformer.transformClassBytes(name, name, bytes);
                // Classes are defined with no code source or protection domain, and only Mixin
                // transforms them; Fabric's loader gives them code sources and applies its own
                // transforms, such as access wideners.
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(loaded);
            return loaded;
        }
    }

    private static boolean isParentFirst(String name) {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }
}
