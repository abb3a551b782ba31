// Stand-in (stubs/) for Minecraft's InputUtil: only its key types.
package net.minecraft;

public class class_3675 {

    public enum class_307 {
        /** A keyboard key, by its GLFW code. */
        field_1668
    }
}
