// Stand-in for Minecraft's FileToIdConverter (not the real class): maps ids to file paths under a prefix with an extension, and back.
package net.minecraft.resources;

public class FileToIdConverter {
    private final String prefix;
    private final String extension;

    public FileToIdConverter(String prefix, String extension) {
        this.prefix = prefix;
        this.extension = extension;
    }

    /** json */
    public static FileToIdConverter m_246568_(String prefix) { return new FileToIdConverter(prefix, ".json"); }

    /** idToFile */
    public ResourceLocation m_245698_(ResourceLocation id) {
        return new ResourceLocation(id.m_135827_(), prefix + "/" + id.m_135815_() + extension);
    }

    /** fileToId */
    public ResourceLocation m_245273_(ResourceLocation file) {
        String path = file.m_135815_();
        return new ResourceLocation(file.m_135827_(), path.substring(prefix.length() + 1, path.length() - extension.length()));
    }
}
