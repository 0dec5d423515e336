// Stand-in for Forge's ForgeConfigSpec (not the real class): defined values keep their defaults until config data is loaded, then read from it.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;

import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;
    private CommentedConfig childConfig;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public boolean isLoaded() {
        return childConfig != null;
    }

    @Override
    public void acceptConfig(CommentedConfig data) {
        // Forge also checks the data on accept, corrects and saves it when wrong, then runs
        // afterReload; this stub only stores it, so bad values just fall back to defaults in
        // get().
        this.childConfig = data;
        for (ConfigValue<?> v : values) v.clearCache();
    }

    @Override
    public boolean isCorrecting() {
        // Forge reports true while correct() is running; this stub always reports false.
        return false;
    }

    @Override
    public boolean isCorrect(CommentedConfig config) {
        for (ConfigValue<?> v : values) {
            if (!v.test(config.get(v.path))) return false;
        }
        return true;
    }

    /** Puts the default (and comment) in place of every missing or invalid value; returns how many were fixed. */
    @Override
    public int correct(CommentedConfig config) {
        // Forge's correction also removes entries the spec does not define; this one only fixes or
        // adds defined ones.
        int fixed = 0;
        for (ConfigValue<?> v : values) {
            if (!v.test(config.get(v.path))) {
                config.set(v.path, v.defaultValue);
                fixed++;
            }
            if (v.comment != null) config.setComment(v.path, v.comment);
        }
        return fixed;
    }

    @Override
    public void afterReload() {
        for (ConfigValue<?> v : values) v.clearCache();
    }

    public void save() {
        // With no config loaded this does nothing; Forge throws instead.
        if (childConfig instanceof com.electronwill.nightconfig.core.file.FileConfig f) f.save();
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String pendingComment;

        public Builder comment(String comment) {
            pendingComment = comment;
            return this;
        }

        public Builder comment(String... comment) {
            pendingComment = String.join("\n", comment);
            return this;
        }

        /**
         * Forge keeps the key for the next value; this stub drops it.
         */
        public Builder translation(String translationKey) {
            return this;
        }

        /**
         * Forge flags the next value as needing a world restart; this stub records nothing.
         */
        public Builder worldRestart() {
            return this;
        }

        public Builder push(String path) {
            pendingComment = null; // a comment before push belongs to the section, which is not kept
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            return this;
        }

        public Builder push(List<String> path) {
            pendingComment = null;
            currentPath.addAll(path);
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + currentPath);
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private List<String> fullPath(String path) {
            List<String> p = new ArrayList<>(currentPath);
            p.addAll(Arrays.asList(path.split("\\.")));
            return Collections.unmodifiableList(p);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            ((ConfigValue<?>) value).comment = pendingComment;
            pendingComment = null;
            values.add(value);
            return value;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Class<?> cls = defaultValue.getClass();
            return define(path, defaultValue, cls::isInstance);
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(fullPath(path), defaultValue, validator));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), defaultValue, min, max));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            return add(new LongValue(fullPath(path), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(path), defaultValue, min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            Predicate<Object> listCheck = o -> o instanceof List<?> l && l.stream().allMatch(elementValidator);
            return add(new ConfigValue<List<? extends T>>(fullPath(path), defaultValue, listCheck));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(fullPath(path), defaultValue));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(new ArrayList<>(values));
            for (ConfigValue<?> v : values) v.spec = spec;
            return spec;
        }
    }

    public static class ConfigValue<T> implements java.util.function.Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private String comment;
        private ForgeConfigSpec spec;
        private T cached;
        private T unloadedValue;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.unloadedValue = defaultValue;
        }

        boolean test(Object raw) {
            return raw != null && validator.test(convert(raw) == null ? raw : convert(raw));
        }

        /** Turns what the file holds into the value's type (numbers and enum names); null when it can't. */
        protected T convert(Object raw) {
            @SuppressWarnings("unchecked") T t = (T) raw;
            return t;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        /** Before the config is loaded this is the default (or what set() stored). */
        @Override
        public T get() {
            // Forge fails when the spec is not built yet; this stub returns unloadedValue then.
            if (spec == null || spec.childConfig == null) return unloadedValue;
            if (cached == null) {
                Object raw = spec.childConfig.get(path);
                T value = raw == null ? null : convert(raw);
                cached = value != null && validator.test(value) ? value : defaultValue;
            }
            return cached;
        }

        public void set(T value) {
            // Forge refuses set() before the config is loaded; this stub keeps the value and
            // returns it from get() until loading.
            if (spec == null || spec.childConfig == null) {
                unloadedValue = value;
            } else {
                spec.childConfig.set(path, value);
                cached = value;
            }
        }

        public void save() {
            if (spec != null) spec.save();
        }

        public void clearCache() {
            cached = null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, o -> o instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, o -> o instanceof Integer i && i >= min && i <= max);
        }

        @Override
        protected Integer convert(Object raw) {
            return raw instanceof Number n ? n.intValue() : null;
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(List<String> path, long defaultValue, long min, long max) {
            super(path, defaultValue, o -> o instanceof Long l && l >= min && l <= max);
        }

        @Override
        protected Long convert(Object raw) {
            return raw instanceof Number n ? n.longValue() : null;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, o -> o instanceof Double d && d >= min && d <= max);
        }

        @Override
        protected Double convert(Object raw) {
            return raw instanceof Number n ? n.doubleValue() : null;
        }
    }

    public static class EnumValue<V extends Enum<V>> extends ConfigValue<V> {
        private final Class<V> enumClass;

        EnumValue(List<String> path, V defaultValue) {
            super(path, defaultValue, o -> defaultValue.getDeclaringClass().isInstance(o));
            this.enumClass = defaultValue.getDeclaringClass();
        }

        @Override
        protected V convert(Object raw) {
            if (enumClass.isInstance(raw)) return enumClass.cast(raw);
            try {
                // Names must match case exactly here, while Forge's default defineEnum accepts any
                // case.
                return Enum.valueOf(enumClass, String.valueOf(raw));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }
}
