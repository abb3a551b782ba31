// Stand-in (stubs/) for Minecraft's Formatting: the colours and formats the mod names.
package net.minecraft;

import java.util.Locale;

public enum class_124 {
    field_1060("green", 0x55FF55),
    field_1061("red", 0xFF5555),
    field_1054("yellow", 0xFFFF55),
    field_1065("gold", 0xFFAA00),
    field_1068("white", 0xFFFFFF),
    field_1075("aqua", 0x55FFFF),
    field_1080("gray", 0xAAAAAA),
    field_1067("bold", null),
    field_1056("italic", null);

    final String name;
    final Integer rgb;

    class_124(String name, Integer rgb) {
        this.name = name;
        this.rgb = rgb;
    }

    /** The formatting of that name, or null. */
    public static class_124 method_533(String name) {
        if (name == null) return null;
        for (class_124 f : values()) {
            if (f.name.equals(name.toLowerCase(Locale.ROOT))) return f;
        }
        return null;
    }
}
