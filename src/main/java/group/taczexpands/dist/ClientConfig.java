/*
 * Builds a Forge config spec for client options once, at class initialization, and exposes the
 * value handles through the single INSTANCE. The static block fills configStrings first. It then
 * defines five booleans and one integer, each after a comment, in two pushed groups on one
 * builder, and builds the spec. Getters and setters touch static fields, so every caller shares
 * the same handles.
 */
package group.taczexpands.dist;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * 客户端配置项, 分为两个分组.
 */
public final class ClientConfig {
    /**
     * Holds the 14 strings used below: indexes 0 and 11 are group names, odd indexes 1 to 9 and
     * index 12 are comments, and the rest are keys.
     */
    private static String[] configStrings;
    private static final ForgeConfigSpec.Builder builder;
    private static ForgeConfigSpec spec;
    private static ForgeConfigSpec.BooleanValue flagA;
    private static ForgeConfigSpec.BooleanValue flagB;
    private static ForgeConfigSpec.IntValue rangeValue;
    private static ForgeConfigSpec.BooleanValue flagC;
    private static ForgeConfigSpec.BooleanValue flagD;
    private static ForgeConfigSpec.BooleanValue flagE;
    public static final ClientConfig INSTANCE;

    private ClientConfig() {
    }

    public final ForgeConfigSpec.Builder getBuilder() {
        return builder;
    }

    public final ForgeConfigSpec getSpec() {
        return spec;
    }

    /**
     * Replaces the spec for all callers; the value handles are left as they are, still bound to
     * the spec built in the static block.
     */
    public final void setSpec(ForgeConfigSpec forgeConfigSpec) {
        spec = forgeConfigSpec;
    }

    public final ForgeConfigSpec.BooleanValue getFlagA() {
        return flagA;
    }

    public final void setFlagA(ForgeConfigSpec.BooleanValue booleanValue) {
        flagA = booleanValue;
    }

    public final ForgeConfigSpec.BooleanValue getFlagB() {
        return flagB;
    }

    public final void setFlagB(ForgeConfigSpec.BooleanValue booleanValue) {
        flagB = booleanValue;
    }

    public final ForgeConfigSpec.IntValue getRangeValue() {
        return rangeValue;
    }

    public final void setRangeValue(ForgeConfigSpec.IntValue intValue) {
        rangeValue = intValue;
    }

    public final ForgeConfigSpec.BooleanValue getFlagC() {
        return flagC;
    }

    public final void setFlagC(ForgeConfigSpec.BooleanValue booleanValue) {
        flagC = booleanValue;
    }

    public final ForgeConfigSpec.BooleanValue getFlagD() {
        return flagD;
    }

    public final void setFlagD(ForgeConfigSpec.BooleanValue booleanValue) {
        flagD = booleanValue;
    }

    public final ForgeConfigSpec.BooleanValue getFlagE() {
        return flagE;
    }

    public final void setFlagE(ForgeConfigSpec.BooleanValue booleanValue) {
        flagE = booleanValue;
    }

    private static void initStrings() {
        configStrings = new String[]{StringDecryptor.decrypt("", -849771236), StringDecryptor.decrypt("", 2022247711), StringDecryptor.decrypt("", 348169071), StringDecryptor.decrypt("", 558769056), StringDecryptor.decrypt("", -886019542), StringDecryptor.decrypt("", 284798951), StringDecryptor.decrypt("", 1641297698), StringDecryptor.decrypt("", 908254115), StringDecryptor.decrypt("", 656000843), StringDecryptor.decrypt("", -591308743), StringDecryptor.decrypt("", -166464206), StringDecryptor.decrypt("", -567426852), StringDecryptor.decrypt("", 1074801977), StringDecryptor.decrypt("", 1409772541)};
    }

    static {
        // Must run first: every push, comment and define below indexes configStrings, which is
        // null until this call.
        ClientConfig.initStrings();
        INSTANCE = new ClientConfig();
        builder = new ForgeConfigSpec.Builder();
        // Values defined until the matching pop belong to the first group; each comment call
        // applies to the define that follows it.
        builder.push(configStrings[0]);
        builder.comment(configStrings[1]);
        flagA = builder.define(configStrings[2], true);
        builder.comment(configStrings[3]);
        flagB = builder.define(configStrings[4], false);
        builder.comment(configStrings[5]);
        // Default 0 with the full int range as bounds, so any integer value is accepted.
        rangeValue = builder.defineInRange(configStrings[6], 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        builder.comment(configStrings[7]);
        flagC = builder.define(configStrings[8], true);
        builder.comment(configStrings[9]);
        flagD = builder.define(configStrings[10], true);
        builder.pop();
        // The second group holds only flagE.
        builder.push(configStrings[11]);
        builder.comment(configStrings[12]);
        flagE = builder.define(configStrings[13], true);
        builder.pop();
        // Built only after both groups are popped, so the builder is back at its root level.
        spec = builder.build();
    }
}
