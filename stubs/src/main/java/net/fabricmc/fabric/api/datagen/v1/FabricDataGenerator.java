// Stand-in (stubs/) for Fabric API's FabricDataGenerator: the packs a mod creates for a data run.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricDataGenerator {
    private final String modId;
    private final Path output;
    private final List<Pack> packs = new ArrayList<>();

    public FabricDataGenerator(String modId, Path output) {
        this.modId = modId;
        this.output = output;
    }

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    /** Runs the packs (a pack holds no providers here, so it writes nothing) and reports them. */
    public void run() throws IOException {
        Files.createDirectories(output);
        System.out.println("[datagen] " + modId + ": " + packs.size() + " pack(s) run into " + output);
    }

    public static final class Pack {
    }
}
