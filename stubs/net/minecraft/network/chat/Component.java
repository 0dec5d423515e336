// Stand-in for Minecraft's Component (not the real class): literal or translatable text with siblings; no styles.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.Message;
import java.util.List;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends Message, FormattedText {
    /** getContents */
    ComponentContents m_214077_();

    /** getSiblings */
    List<Component> m_7360_();

    /** copy */
    default MutableComponent m_6881_() {
        MutableComponent copy = MutableComponent.m_237204_(m_214077_());
        for (Component sibling : m_7360_()) copy.m_7220_(sibling.m_6881_());
        return copy;
    }

    /** the contents' text followed by the siblings' text */
    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder(m_214077_().text());
        for (Component sibling : m_7360_()) sb.append(sibling.getString());
        return sb.toString();
    }

    /** literal */
    static MutableComponent m_237113_(String text) { return MutableComponent.m_237204_(new LiteralContents(text)); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return MutableComponent.m_237204_(new TranslatableContents(key, new Object[0])); }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) { return MutableComponent.m_237204_(new TranslatableContents(key, args)); }

    /** empty */
    static MutableComponent m_237119_() { return m_237113_(""); }

    // JSON form: a string, {"text": ...} or {"translate": ..., "with": [...]}, each with optional "extra"; arrays chain.
    class Serializer {
        private Serializer() { }

        /** fromJson */
        public static MutableComponent m_130701_(String json) {
            if (json == null) return null;
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonNull() ? null : read(element);
        }

        /** toJson */
        public static String m_130703_(Component component) { return write(component).toString(); }

        private static MutableComponent read(JsonElement element) {
            if (element.isJsonPrimitive()) return m_237113_(element.getAsString());
            if (element.isJsonArray()) {
                MutableComponent result = null;
                for (JsonElement part : element.getAsJsonArray()) {
                    MutableComponent c = read(part);
                    if (result == null) result = c; else result.m_7220_(c);
                }
                if (result == null) throw new IllegalArgumentException("Unexpected empty array of components");
                return result;
            }
            JsonObject obj = element.getAsJsonObject();
            MutableComponent result;
            if (obj.has("text")) {
                result = m_237113_(obj.get("text").getAsString());
            } else if (obj.has("translate")) {
                String key = obj.get("translate").getAsString();
                if (obj.has("with")) {
                    JsonArray with = obj.getAsJsonArray("with");
                    Object[] args = new Object[with.size()];
                    for (int i = 0; i < args.length; i++) {
                        JsonElement arg = with.get(i);
                        args[i] = arg.isJsonPrimitive() ? arg.getAsString() : read(arg);
                    }
                    result = m_237110_(key, args);
                } else {
                    result = m_237115_(key);
                }
            } else {
                // An object with neither "text" nor "translate" throws here, while Minecraft's
                // serializer also reads keybind, score, selector and nbt objects into components.
                throw new IllegalArgumentException("Don't know how to turn " + element + " into a Component");
            }
            // Style keys such as color or bold are skipped here, so they are lost, while
            // Minecraft's serializer reads them into the component's style.
            if (obj.has("extra")) for (JsonElement extra : obj.getAsJsonArray("extra")) result.m_7220_(read(extra));
            return result;
        }

        private static JsonObject write(Component component) {
            JsonObject obj = new JsonObject();
            ComponentContents contents = component.m_214077_();
            if (contents instanceof TranslatableContents t) {
                obj.addProperty("translate", t.getKey());
                if (t.getArgs().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : t.getArgs()) with.add(arg instanceof Component c ? write(c) : new JsonPrimitive(String.valueOf(arg)));
                    obj.add("with", with);
                }
            } else {
                obj.addProperty("text", contents.text());
            }
            if (!component.m_7360_().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sibling : component.m_7360_()) extra.add(write(sibling));
                obj.add("extra", extra);
            }
            return obj;
        }
    }
}
