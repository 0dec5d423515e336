// Stand-in for the gun mod's LaserConfig (not the real class): laser beam length/width (first and third person) and default colour.
// The no-arg instance (the mod's fallback) starts with the values below; a caller can set others.
package com.tacz.guns.client.resource.pojo.display;

public class LaserConfig {
    private int defaultColor = 0xFF0000;
    private float length = 25.0f;
    private float width = 0.008f;
    private float lengthThird = 25.0f;
    private float widthThird = 0.008f;

    public LaserConfig() {
    }

    public LaserConfig(int defaultColor, float length, float width, float lengthThird, float widthThird) {
        this.defaultColor = defaultColor;
        this.length = length;
        this.width = width;
        this.lengthThird = lengthThird;
        this.widthThird = widthThird;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public float getLength() {
        return length;
    }

    public float getWidth() {
        return width;
    }

    public float getLengthThird() {
        return lengthThird;
    }

    public float getWidthThird() {
        return widthThird;
    }
}
