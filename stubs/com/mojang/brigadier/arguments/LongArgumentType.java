// Stand-in for brigadier's LongArgumentType (not the real library): reads a long within optional bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LongArgumentType implements ArgumentType<Long> {
    private final long minimum;
    private final long maximum;

    private LongArgumentType(long minimum, long maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static LongArgumentType longArg() { return longArg(Long.MIN_VALUE); }
    public static LongArgumentType longArg(long min) { return longArg(min, Long.MAX_VALUE); }
    public static LongArgumentType longArg(long min, long max) { return new LongArgumentType(min, max); }

    public static long getLong(CommandContext<?> context, String name) { return context.getArgument(name, long.class); }

    public long getMinimum() { return minimum; }
    public long getMaximum() { return maximum; }

    @Override
    public Long parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        long result = reader.readLong();
        // One message covers both bounds here, while brigadier throws separate too-low and
        // too-high errors.
        if (result < minimum || result > maximum) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Long must be between " + minimum + " and " + maximum + ", found " + result, reader.getString(), start);
        }
        return result;
    }

    /**
     * This always prints both bounds, while brigadier prints longArg(), longArg(min) or
     * longArg(min, max).
     */
    @Override
    public String toString() { return "longArg(" + minimum + ", " + maximum + ")"; }
}
