// Stand-in for Minecraft's Mth (not the real class): the math helpers the mod calls, computed for real.
package net.minecraft.util;

public class Mth {
    public static final float PI = (float) Math.PI;
    public static final float DEG_TO_RAD = PI / 180.0f;
    public static final float RAD_TO_DEG = 180.0f / PI;

    /**
     * Sine and cosine are computed exactly with Math.sin and Math.cos, where Minecraft reads them
     * from a lookup table, so results here can differ slightly from the game's.
     */
    public static float m_14031_(float value) { return (float) Math.sin(value); }
    public static float m_14089_(float value) { return (float) Math.cos(value); }
    public static float sin(float value) { return m_14031_(value); }
    public static float cos(float value) { return m_14089_(value); }

    /** sqrt */
    public static float m_14116_(float value) { return (float) Math.sqrt(value); }
    public static float sqrt(float value) { return m_14116_(value); }

    /** floor */
    public static int m_14107_(double value) { int i = (int) value; return value < i ? i - 1 : i; }
    public static int m_14143_(float value) { int i = (int) value; return value < i ? i - 1 : i; }
    public static int floor(double value) { return m_14107_(value); }

    /** clamp(int) */
    public static int m_14045_(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
    /** clamp(float) */
    public static float m_14036_(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
    /** clamp(double) */
    public static double m_14008_(double value, double min, double max) { return value < min ? min : Math.min(value, max); }
    public static int clamp(int v, int a, int b) { return m_14045_(v, a, b); }
    public static float clamp(float v, float a, float b) { return m_14036_(v, a, b); }
    public static double clamp(double v, double a, double b) { return m_14008_(v, a, b); }

    /** lerp(float) */
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
    /** lerp(double) */
    public static double m_14139_(double delta, double start, double end) { return start + delta * (end - start); }
    public static float lerp(float d, float a, float b) { return m_14179_(d, a, b); }
    public static double lerp(double d, double a, double b) { return m_14139_(d, a, b); }

    /** wrapDegrees(int) */
    public static int m_14098_(int angle) {
        int a = angle % 360;
        if (a >= 180) a -= 360;
        if (a < -180) a += 360;
        return a;
    }
    /** wrapDegrees(float) */
    public static float m_14177_(float angle) {
        float a = angle % 360.0f;
        if (a >= 180.0f) a -= 360.0f;
        if (a < -180.0f) a += 360.0f;
        return a;
    }
    /** wrapDegrees(double) */
    public static double m_14175_(double angle) {
        double a = angle % 360.0;
        if (a >= 180.0) a -= 360.0;
        if (a < -180.0) a += 360.0;
        return a;
    }
    public static int wrapDegrees(int a) { return m_14098_(a); }
    public static float wrapDegrees(float a) { return m_14177_(a); }
    public static double wrapDegrees(double a) { return m_14175_(a); }

    /** rotLerp: interpolates angles along the short way round */
    public static float m_14189_(float delta, float start, float end) { return start + delta * m_14177_(end - start); }
    public static float rotLerp(float d, float a, float b) { return m_14189_(d, a, b); }

    /** atan2 */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    /**
     * Both atan2 methods call Math.atan2 and are exact, where Minecraft's atan2 uses a table-based
     * approximation.
     */
    public static double atan2(double y, double x) { return m_14136_(y, x); }

    /** abs */
    public static float m_14154_(float v) { return Math.abs(v); }
    /** square */
    public static double m_144952_(double v) { return v * v; }
    /** ceil */
    public static int m_14165_(double v) { int i = (int) v; return v > i ? i + 1 : i; }
    /** frac */
    public static double m_14185_(double v) { return v - Math.floor(v); }
    /** sign */
    public static int m_14205_(double v) { return v == 0.0 ? 0 : (v > 0.0 ? 1 : -1); }
}
