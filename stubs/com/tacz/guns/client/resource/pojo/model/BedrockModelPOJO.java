// Stand-in for the gun mod's BedrockModelPOJO (not the real class): a Bedrock model file: its format version and the new- or legacy-format geometry.
package com.tacz.guns.client.resource.pojo.model;

public class BedrockModelPOJO {
    private String formatVersion;
    private GeometryModelNew geometryModelNew;
    private GeometryModelLegacy geometryModelLegacy;

    public String getFormatVersion() {
        return formatVersion;
    }

    public void setFormatVersion(String formatVersion) {
        this.formatVersion = formatVersion;
    }

    public GeometryModelNew getGeometryModelNew() {
        return geometryModelNew;
    }

    public void setGeometryModelNew(GeometryModelNew geometryModelNew) {
        this.geometryModelNew = geometryModelNew;
    }

    public GeometryModelLegacy getGeometryModelLegacy() {
        return geometryModelLegacy;
    }

    public void setGeometryModelLegacy(GeometryModelLegacy geometryModelLegacy) {
        this.geometryModelLegacy = geometryModelLegacy;
    }
}
