// Stand-in (stubs/) for Minecraft's ClickableWidget: a widget with a message and a place.
package net.minecraft;

public abstract class class_339 {
    private final class_2561 message;

    protected class_339(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    public abstract void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
