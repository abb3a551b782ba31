// Stand-in (stubs/) for Brigadier's CommandSyntaxException: what is wrong and where.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message + " at position " + cursor + ": " + input.substring(0, cursor) + "<--[HERE]");
        this.cursor = cursor;
    }

    public int getCursor() {
        return cursor;
    }
}
