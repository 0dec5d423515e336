// Stand-in for Minecraft's RangeArgument (not the real class): "a..b" style int or float ranges.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.advancements.critereon.MinMaxBounds;

public interface RangeArgument<T extends MinMaxBounds<?>> extends ArgumentType<T> {
    /** intRange */
    static Ints m_105404_() { return new Ints(); }

    /** floatRange */
    static Floats m_105405_() { return new Floats(); }

    /**
     * Neither Ints nor Floats overrides getExamples, so ArgumentType's default empty list applies,
     * unlike Minecraft, which supplies sample ranges.
     */
    class Ints implements RangeArgument<MinMaxBounds.Ints> {
        @Override
        public MinMaxBounds.Ints parse(StringReader reader) throws CommandSyntaxException { return MinMaxBounds.Ints.m_55381_(reader); }
    }

    class Floats implements RangeArgument<MinMaxBounds.Doubles> {
        @Override
        public MinMaxBounds.Doubles parse(StringReader reader) throws CommandSyntaxException { return MinMaxBounds.Doubles.m_154793_(reader); }
    }
}
