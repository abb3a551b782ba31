// Stand-in (stubs/) for Minecraft's Style: an immutable colour, bold and italic.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null);

    private final class_5251 color;
    private final Boolean bold;
    private final Boolean italic;

    private class_2583(class_5251 color, Boolean bold, Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold, italic);
    }

    public class_2583 method_10978(Boolean italic) {
        return new class_2583(color, bold, italic);
    }

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, bold, italic);
    }

    /** A colour formatting sets the colour; BOLD and ITALIC set theirs. */
    public class_2583 method_10977(class_124 formatting) {
        if (formatting.rgb != null) return method_27703(new class_5251(formatting.rgb, formatting.name));
        if (formatting == class_124.field_1067) return method_10982(true);
        if (formatting == class_124.field_1056) return method_10978(true);
        return this;
    }

    boolean isEmpty() {
        return toString().isEmpty();
    }

    @Override
    public String toString() {
        String s = (color != null ? color + " " : "") + (Boolean.TRUE.equals(bold) ? "bold " : "")
                + (Boolean.TRUE.equals(italic) ? "italic " : "");
        return s.trim();
    }
}
