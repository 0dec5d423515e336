// Stand-in for Minecraft's ResourceLocation (not the real class): a checked namespace:path id with value equality.
package net.minecraft.resources;

public class ResourceLocation implements Comparable<ResourceLocation> {
    public static final char NAMESPACE_SEPARATOR = ':';
    public static final String DEFAULT_NAMESPACE = "minecraft";

    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace.isEmpty() ? DEFAULT_NAMESPACE : namespace;
        this.path = path;
        // An invalid character throws IllegalArgumentException in this stub, while Minecraft
        // throws its own ResourceLocationException, which is a RuntimeException. Code that catches
        // ResourceLocationException will not see these failures here.
        if (!m_135843_(this.namespace)) throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + this.namespace + ":" + path);
        if (!m_135841_(path)) throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + this.namespace + ":" + path);
    }

    /** "namespace:path", or "path" in the minecraft namespace */
    public ResourceLocation(String location) { this(split(location, NAMESPACE_SEPARATOR)); }

    private ResourceLocation(String[] parts) { this(parts[0], parts[1]); }

    private static String[] split(String location, char separator) {
        int i = location.indexOf(separator);
        return i >= 0 ? new String[]{location.substring(0, i), location.substring(i + 1)} : new String[]{DEFAULT_NAMESPACE, location};
    }

    /** of(location, separator) */
    public static ResourceLocation m_135822_(String location, char separator) { return new ResourceLocation(split(location, separator)); }

    /** tryParse: null when the text is not a valid id */
    public static ResourceLocation m_135820_(String location) {
        try { return new ResourceLocation(location); } catch (IllegalArgumentException e) { return null; }
    }

    /** tryBuild: null when the parts are not valid */
    public static ResourceLocation m_214293_(String namespace, String path) {
        try { return new ResourceLocation(namespace, path); } catch (IllegalArgumentException e) { return null; }
    }

    /** isValidPath */
    public static boolean m_135841_(String path) {
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (!(c == '_' || c == '-' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '/' || c == '.')) return false;
        }
        return true;
    }

    /** isValidNamespace */
    public static boolean m_135843_(String namespace) {
        for (int i = 0; i < namespace.length(); i++) {
            char c = namespace.charAt(i);
            if (!(c == '_' || c == '-' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '.')) return false;
        }
        return true;
    }

    /** getPath */
    public String m_135815_() { return path; }

    /** getNamespace */
    public String m_135827_() { return namespace; }

    public String getPath() { return path; }

    public String getNamespace() { return namespace; }

    /** withPath */
    public ResourceLocation m_247449_(String newPath) { return new ResourceLocation(namespace, newPath); }

    @Override
    public String toString() { return namespace + ':' + path; }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ResourceLocation r && namespace.equals(r.namespace) && path.equals(r.path);
    }

    @Override
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override
    public int compareTo(ResourceLocation other) {
        int c = path.compareTo(other.path);
        return c != 0 ? c : namespace.compareTo(other.namespace);
    }
}
