// Stand-in (stubs/) for Minecraft's TextFieldWidget: a labelled text.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 label) {
        super(label);
    }

    /**
     * No length limit here; Minecraft cuts text to the maximum, default 32.
     */
    public void method_1852(String text) {
        this.text = text;
    }

    public String method_1882() {
        return text;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        String shown = text.isEmpty() && placeholder != null ? "(" + placeholder.getString() + ")" : text;
        context.print("field " + method_25369().getString() + ": " + shown);
    }
}
