/*
 * Loads one JSON object per resource namespace from a single fixed path and answers lookups by key
 * across all of them. During a reload the base listener calls m_5944_, which forwards to
 * prepareData and builds a fresh map from namespace to parsed contents. It then calls m_5787_,
 * which passes that map to applyData, and applyData replaces the shared static table. findData
 * reads only that shared table, so until applyData runs it returns the previous reload's data, or
 * null for every key.
 */
package group.taczexpands.dist;

import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.tacz.guns.resource.CommonAssetsManager;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;

public final class DataMapReloadListener extends SimplePreparableReloadListener {
    private static String[] encodedNames;
    public static final DataMapReloadListener INSTANCE;
    private static final String dataPath;
    /**
     * Maps each namespace to its parsed key/value map. Only applyData writes it, and findData
     * reads it.
     */
    private static final HashMap dataByNamespace;

    /**
     * Parses the resource as a JSON object into a map from String to Object and stores it under
     * the namespace. Any Exception from opening, parsing or the duplicate check is swallowed, so
     * one unreadable file does not stop the other namespaces from loading. Returns Unit so it fits
     * the Function1 loader below.
     */
    private static final Unit loadDataFile(Map map, String namespace, Resource resource) {
        try {
            Closeable closeable = (Closeable) resource.m_215508_();
            Throwable error = null;

            try {
                BufferedReader reader = (BufferedReader) closeable;
                TypeToken<Map<String, Object>> typeToken = new TypeToken<Map<String, Object>>() {
                };
                Object data = GsonHelper.m_13767_(CommonAssetsManager.GSON, (Reader) reader, typeToken);
                // put returns the entry it replaced, so a non-null result means this namespace was
                // already stored in the same pass. The exception thrown here is caught below in
                // the same way as a parse failure.
                if ((Map) map.put(namespace, (Map) data) != null) {
                    throw new IllegalStateException("Duplicate data file ignored with namespace " + namespace);
                }
            } catch (Throwable e) {
                // Records the failure so that closeFinally closes the reader and attaches any
                // error from closing as suppressed, instead of letting it hide this one.
                error = e;
                throw e;
            } finally {
                CloseableKt.closeFinally(closeable, error);
            }
        } catch (Exception ignored) {
            // Files that cannot be read or parsed are skipped
        }

        return Unit.INSTANCE;
    }

    private DataMapReloadListener() {
    }

    private static void initEncodedNames() {
        encodedNames = new String[]{StringDecryptor.decrypt("", 1033333241)};
    }

    public Object m_5944_(ResourceManager manager, ProfilerFiller profiler) {
        return this.prepareData(manager, profiler);
    }

    public void m_5787_(Object data, ResourceManager manager, ProfilerFiller profiler) {
        this.applyData((Map) data, manager, profiler);
    }

    /**
     * Walks the namespace maps in HashMap iteration order and returns the value from the first map
     * that contains the key, so which namespace wins when several share a key is unspecified.
     * containsKey is used, so a key stored with a JSON null still ends the search. Example:
     * {a={k=1}, b={}} gives 1 for k and null for any absent key.
     */
    public final Object findData(String key) {
        Iterable maps = (Iterable) dataByNamespace.values();
        Iterator iterator = maps.iterator();

        Object found;
        while (true) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                Map entries = (Map) element;
                if (!entries.containsKey(key)) {
                    continue;
                }

                found = element;
                break;
            }

            found = null;
            break;
        }

        Map map = (Map) found;
        return map != null ? map.get(key) : null;
    }

    /**
     * Builds into a local map so the shared table stays untouched while files are read. Namespaces
     * without the file are skipped by ifPresent.
     */
    protected Map<String, Map<String, Object>> prepareData(ResourceManager manager, ProfilerFiller profiler) {
        Map map = (Map) Maps.newHashMap();
        Iterator<String> namespaces = manager.m_7187_().iterator();

        while (namespaces.hasNext()) {
            String namespace = namespaces.next();
            Optional<Resource> optional = manager.m_213713_(new ResourceLocation(namespace, dataPath));
            Function1<Resource, Unit> loader = resource -> loadDataFile(map, namespace, resource);
            optional.ifPresent(resource -> loader.invoke(resource));
        }

        return map;
    }

    protected void applyData(Map<String, ? extends Map<String, ? extends Object>> data, ResourceManager manager,
            ProfilerFiller profiler) {
        // Clearing first means a namespace whose file has gone away does not keep its old data
        // after the reload.
        dataByNamespace.clear();
        dataByNamespace.putAll(data);
    }

    static {
        // Must run before dataPath is assigned from encodedNames[0]. Reversing that order would
        // fail class initialization.
        initEncodedNames();
        INSTANCE = new DataMapReloadListener();
        dataPath = encodedNames[0];
        dataByNamespace = Maps.newHashMap();
    }
}
