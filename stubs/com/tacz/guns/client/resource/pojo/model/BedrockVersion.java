// Stand-in for the gun mod's BedrockVersion (not the real enum): the two Bedrock geometry formats. A POJO counts as legacy when its
// format version is "1.10.0", as new for any other non-null version.
package com.tacz.guns.client.resource.pojo.model;

public enum BedrockVersion {
    LEGACY,
    NEW;

    public static boolean isLegacyVersion(BedrockModelPOJO pojo) {
        return "1.10.0".equals(pojo.getFormatVersion());
    }

    public static boolean isNewVersion(BedrockModelPOJO pojo) {
        return pojo.getFormatVersion() != null && !isLegacyVersion(pojo);
    }
}
