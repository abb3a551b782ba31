// Stand-in (stubs/) for Minecraft's TextRenderer: a type only, nothing is drawn.
package net.minecraft;

public class class_327 {
}
