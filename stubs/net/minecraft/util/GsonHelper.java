// Stand-in for Minecraft's GsonHelper (not the real class): reading JSON with a Gson.
package net.minecraft.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Reader;

public class GsonHelper {
    /** fromJson(Gson, Reader, TypeToken) */
    public static <T> T m_13767_(Gson gson, Reader reader, TypeToken<T> type) {
        return gson.fromJson(reader, type.getType());
    }

    /** fromJson(Gson, Reader, Class) */
    public static <T> T m_13776_(Gson gson, Reader reader, Class<T> type) {
        return gson.fromJson(reader, type);
    }
}
