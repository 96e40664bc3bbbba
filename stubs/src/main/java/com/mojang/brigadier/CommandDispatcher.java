// Stand-in for Brigadier's CommandDispatcher (not the real Brigadier): parses a command word by word
// down the tree, literals before arguments, skipping nodes whose requirement the source fails.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public LiteralArgumentBuilder<S> getRoot() { return root; }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        // Words are split on runs of spaces, and each argument parses exactly one word. This is
        // unlike Brigadier, whose arguments read from a StringReader and can span spaces, as a
        // greedy string does.
        ArgumentBuilder<S, ?> node = walk(input.trim().split(" +"), -1, source, args);
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    /** The completions of the input's last word. */
    @SuppressWarnings("unchecked")
    public List<String> suggest(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ", -1);
        Map<String, Object> args = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(words, words.length - 1, source, args);
        String typed = words[words.length - 1];
        List<String> out = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (!child.getRequirement().test(source)) continue;
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().startsWith(typed)) {
                out.add(literal.getLiteral());
            } else if (child instanceof RequiredArgumentBuilder<?, ?> arg && arg.getSuggestionsProvider() != null) {
                out.addAll(((RequiredArgumentBuilder<S, ?>) arg).getSuggestionsProvider()
                        .getSuggestions(new CommandContext<>(source, args), new SuggestionsBuilder(typed)).join().getList());
            }
        }
        return out;
    }

    private ArgumentBuilder<S, ?> walk(String[] words, int count, S source, Map<String, Object> args)
            throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (int i = 0; i < (count < 0 ? words.length : count); i++) node = child(node, words[i], source, args);
        return node;
    }

    private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, String word, S source, Map<String, Object> args)
            throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (child.getRequirement().test(source) && child instanceof LiteralArgumentBuilder<?> literal
                    && literal.getLiteral().equals(word)) return child;
        }
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
        // The first argument child that parses the word is taken and never revisited. Brigadier,
        // by contrast, tries every matching branch and keeps the best parse.
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (!child.getRequirement().test(source) || !(child instanceof RequiredArgumentBuilder<?, ?> arg)) continue;
            try {
                args.put(arg.getName(), arg.getType().parse(word));
                return child;
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }
}
