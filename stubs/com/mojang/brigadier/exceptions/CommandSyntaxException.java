// Stand-in for brigadier's CommandSyntaxException (not the real library): a parse/run error with message, input and cursor.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message) { this(message, null, -1); }

    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    public CommandSyntaxException(String message) { this(() -> message, null, -1); }

    public CommandSyntaxException(String message, String input, int cursor) { this(() -> message, input, cursor); }

    @Override
    public String getMessage() {
        String text = message.getString();
        // This shows all input up to the cursor, while brigadier keeps only the last 10 characters
        // and prefixes "..." when it cuts them.
        if (input != null && cursor >= 0) text += " at position " + cursor + ": " + input.substring(0, Math.min(cursor, input.length())) + "<--[HERE]";
        return text;
    }

    public Message getRawMessage() { return message; }
    public String getInput() { return input; }
    public int getCursor() { return cursor; }
}
