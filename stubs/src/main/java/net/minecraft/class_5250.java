// Stand-in (stubs/) for Minecraft's MutableText: a literal, its style and its appended parts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String literal;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal) {
        this.literal = literal;
    }

    public class_5250 method_27692(class_124 formatting) {
        style = style.method_10977(formatting);
        return this;
    }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 f : formattings) method_27692(f);
        return this;
    }

    public class_5250 method_10852(class_2561 part) {
        siblings.add(part);
        return this;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(literal);
        for (class_2561 part : siblings) sb.append(part.getString());
        return sb.toString();
    }

    /** The text as the console shows it: each styled part as [colour bold italic]text[/]. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(literal);
        for (class_2561 part : siblings) sb.append(part);
        return style.isEmpty() ? sb.toString() : "[" + style + "]" + sb + "[/]";
    }
}
