// Stand-in (stubs/) for Minecraft's CommandRegistryAccess: a type only.
package net.minecraft;

public class class_7157 {
}
