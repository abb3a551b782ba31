// Stand-in (stubs/) for Minecraft's Screen: its widgets, and what it draws printed each time it is
// shown or initialised again.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    private final class_2561 title;
    private final List<class_339> children = new ArrayList<>();
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** Called by the client when the screen is shown. */
    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = new class_327();
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    /** Clears the widgets and initialises the screen again. */
    protected void method_41843() {
        children.clear();
        method_25426();
        if (field_22787 != null && field_22787.field_1755 == this) {
            System.out.println("[screen] " + title.getString());
            method_25394(new class_332(), 0, 0, 0);
        }
    }

    public List<class_339> method_25396() {
        return children;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 widget : children) widget.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_52752(class_332 context) {
    }

    public boolean method_25421() {
        return true;
    }
}
