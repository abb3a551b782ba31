// Stand-in (stubs/) for Minecraft's DrawContext: what a screen draws is printed, a line each.
package net.minecraft;

public class class_332 {

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        print("text: " + text);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        print("text: " + text);
    }

    void print(String line) {
        System.out.println("[screen]   " + line);
    }
}
