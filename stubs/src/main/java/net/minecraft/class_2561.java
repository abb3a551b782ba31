// Stand-in (stubs/) for Minecraft's Text: a chat or screen text, plain string plus styled parts.
package net.minecraft;

public interface class_2561 {

    /** A literal text holding {@code text} with the empty style. */
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    /** The plain text, appended parts included. */
    String getString();
}
