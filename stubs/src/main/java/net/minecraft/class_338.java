// Stand-in (stubs/) for Minecraft's ChatHud: each message that reaches the chat is printed.
package net.minecraft;

public class class_338 {

    public void method_44811(class_2561 message) {
        System.out.println("[chat] " + message);
    }
}
