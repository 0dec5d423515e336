/*
 * Loads a JSON map from resource location to a list of strings for each resource namespace, all
 * from one fixed path, and merges those lists on lookup. During a reload m_5944_ forwards to
 * prepareData, which builds a fresh namespace-keyed map from the file found in each namespace.
 * m_5787_ then passes the result to applyData, which swaps it into the shared static table.
 * findTables reads only that table and combines the entries of every namespace for the requested
 * location.
 */
package group.taczexpands.dist;

import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.tacz.guns.resource.CommonAssetsManager;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;

public final class DataTableReloadListener extends SimplePreparableReloadListener {
    private static final String dataPath;
    /**
     * Maps each namespace to its parsed location-to-list table. Only applyData writes it, and
     * findTables reads it.
     */
    private static final HashMap dataByNamespace;
    private static String[] encodedNames;
    public static final DataTableReloadListener INSTANCE;

    protected void applyData(Map<String, ? extends Map<ResourceLocation, ? extends List<String>>> data,
            ResourceManager manager, ProfilerFiller profiler) {
        // Clearing first drops namespaces that no longer provide the file, instead of leaving
        // their old lists in place.
        dataByNamespace.clear();
        dataByNamespace.putAll(data);
    }

    /**
     * Collects the list stored under the location in every namespace, flattens them in namespace
     * iteration order and removes repeats while keeping each string's first position. Example:
     * a={loc=[x,y]} and b={loc=[y,z]} give [x,y,z] when a is visited first, or [y,z,x] otherwise.
     * When no namespace has the location, the result is an empty list.
     */
    public final List<String> findTables(ResourceLocation location) {
        Iterable tablesByNamespace = (Iterable) dataByNamespace.values();
        Collection found = (Collection) new ArrayList<>();

        for (Object element : tablesByNamespace) {
            Map tables = (Map) element;
            List table = (List) tables.get(location);
            if (table != null) {
                found.add(table);
            }
        }

        return CollectionsKt.distinct((Iterable) CollectionsKt.flatten((Iterable) (List) found));
    }

    /**
     * Parses the resource into a map from ResourceLocation to a list of strings and stores it
     * under the namespace. Any Exception from reading, parsing or the duplicate check is
     * swallowed, so the remaining namespaces still load. Returns Unit so it fits the Function1
     * loader in prepareData.
     */
    private static final Unit loadDataFile(Map map, String namespace, Resource resource) {
        try {
            Closeable closeable = (Closeable) resource.m_215508_();
            Throwable error = null;

            try {
                BufferedReader reader = (BufferedReader) closeable;
                Map data = (Map) GsonHelper.m_13767_(CommonAssetsManager.GSON, (Reader) reader,
                        new TypeToken<Map<ResourceLocation, List<String>>>() {
                        });
                // A non-null result from put means this namespace already had an entry in this
                // pass. The exception thrown here ends up in the outer catch like any other load
                // failure.
                if ((Map) map.put(namespace, data) != null) {
                    throw new IllegalStateException("Duplicate data file ignored with namespace " + namespace);
                }
            } catch (Throwable e) {
                // Keeping the thrown error lets closeFinally add any failure from closing the
                // reader as suppressed, rather than replacing the original.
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

    private DataTableReloadListener() {
    }

    public Object m_5944_(ResourceManager manager, ProfilerFiller profiler) {
        return this.prepareData(manager, profiler);
    }

    public void m_5787_(Object data, ResourceManager manager, ProfilerFiller profiler) {
        this.applyData((Map) data, manager, profiler);
    }

    private static void initEncodedNames() {
        encodedNames = new String[]{StringDecryptor.decrypt("", -38602847)};
    }

    /**
     * Works on a local map, so the shared table changes only when applyData runs. Namespaces
     * without the file are skipped through ifPresent.
     */
    protected Map<String, Map<ResourceLocation, List<String>>> prepareData(ResourceManager manager, ProfilerFiller profiler) {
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

    static {
        // dataPath is read from encodedNames[0], so the names must be initialized first or class
        // initialization fails.
        initEncodedNames();
        INSTANCE = new DataTableReloadListener();
        dataPath = encodedNames[0];
        dataByNamespace = Maps.newHashMap();
    }
}
