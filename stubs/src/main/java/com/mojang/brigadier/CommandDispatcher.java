// Stand-in (stubs/) for Brigadier's CommandDispatcher: parses what was typed against the registered
// literal and argument nodes and runs the command it reaches.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Runs the command; an unknown first word fails at position 0. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> options = roots;
        ArgumentBuilder<S, ?> node = null;
        while (reader.canRead()) {
            if (node != null) {
                if (reader.peek() != ' ')
                    throw reader.error("Expected whitespace to end one argument, but found trailing data");
                reader.skip();
            }
            ArgumentBuilder<S, ?> next = null;
            // The first child whose parse returns true wins and the rest are never tried, unlike
            // Brigadier, which parses every child and keeps the best result.
            for (ArgumentBuilder<S, ?> child : options) {
                if (child.parse(reader, arguments)) {
                    next = child;
                    break;
                }
            }
            if (next == null) throw reader.error(node == null ? "Unknown command" : "Incorrect argument for command");
            node = next;
            options = node.getChildren();
        }
        if (node == null || node.getCommand() == null) throw reader.error("Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
