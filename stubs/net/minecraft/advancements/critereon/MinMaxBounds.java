// Stand-in for Minecraft's MinMaxBounds (not the real class): an optional lower and upper bound, both inclusive.
package net.minecraft.advancements.critereon;

import com.mojang.brigadier.StringReader;
import java.util.function.Function;

public abstract class MinMaxBounds<T extends Number> {
    protected final T min;
    protected final T max;

    protected MinMaxBounds(T min, T max) { this.min = min; this.max = max; }

    /** getMin */
    public T m_55305_() { return min; }
    /** getMax */
    public T m_55326_() { return max; }
    /** isAny */
    public boolean m_55327_() { return min == null && max == null; }

    /** Reads "a", "a..", "..b" or "a..b" from the reader and moves its cursor past the range. */
    protected static <T extends Number> T[] readRange(StringReader reader, Function<String, T> parse, T[] out) {
        String rest = reader.getRemaining();
        // The scan also accepts '+', 'e' and 'E', where the game's reader stops at them.
        int end = 0;
        while (end < rest.length() && "0123456789.-+eE".indexOf(rest.charAt(end)) >= 0) end++;
        String text = rest.substring(0, end);
        reader.setCursor(reader.getCursor() + end);
        // Throws IllegalArgumentException here, where the game throws a CommandSyntaxException for
        // empty input.
        if (text.isEmpty()) throw new IllegalArgumentException("Expected value or range of values");
        int dots = text.indexOf("..");
        if (dots < 0) {
            T v = parse.apply(text);
            out[0] = v;
            out[1] = v;
        } else {
            String a = text.substring(0, dots), b = text.substring(dots + 2);
            out[0] = a.isEmpty() ? null : parse.apply(a);
            out[1] = b.isEmpty() ? null : parse.apply(b);
            if (out[0] == null && out[1] == null) throw new IllegalArgumentException("Expected value or range of values");
        }
        return out;
    }

    public static class Ints extends MinMaxBounds<Integer> {
        /** ANY */
        public static final Ints f_55364_ = new Ints(null, null);

        private Ints(Integer min, Integer max) { super(min, max); }

        /** exactly */
        public static Ints m_55386_(int v) { return new Ints(v, v); }
        /** between */
        public static Ints m_154814_(int min, int max) { return new Ints(min, max); }
        /** atLeast */
        public static Ints m_55383_(int min) { return new Ints(min, null); }
        /** atMost */
        public static Ints m_154835_(int max) { return new Ints(null, max); }
        /** fromReader */
        public static Ints m_55381_(StringReader reader) {
            // A reversed range such as 5..2 is accepted here, while the game's reader rejects a
            // minimum above the maximum.
            Integer[] r = readRange(reader, Integer::parseInt, new Integer[2]);
            return new Ints(r[0], r[1]);
        }

        /** matches */
        public boolean m_55390_(int v) { return (min == null || min <= v) && (max == null || v <= max); }
        public boolean matches(int v) { return m_55390_(v); }

        @Override
        public String toString() { return "Ints[" + min + ".." + max + "]"; }
    }

    public static class Doubles extends MinMaxBounds<Double> {
        /** ANY */
        public static final Doubles f_154779_ = new Doubles(null, null);

        private Doubles(Double min, Double max) { super(min, max); }

        /** exactly */
        public static Doubles m_154786_(double v) { return new Doubles(v, v); }
        /** between */
        public static Doubles m_154788_(double min, double max) { return new Doubles(min, max); }
        /** atLeast */
        public static Doubles m_154804_(double min) { return new Doubles(min, null); }
        /** atMost */
        public static Doubles m_154809_(double max) { return new Doubles(null, max); }
        /** fromReader */
        public static Doubles m_154793_(StringReader reader) {
            // Reversed ranges are accepted here too, unlike in the game.
            Double[] r = readRange(reader, Double::parseDouble, new Double[2]);
            return new Doubles(r[0], r[1]);
        }

        /** matches */
        public boolean m_154810_(double v) { return (min == null || min <= v) && (max == null || v <= max); }
        public boolean matches(double v) { return m_154810_(v); }

        @Override
        public String toString() { return "Doubles[" + min + ".." + max + "]"; }
    }
}
