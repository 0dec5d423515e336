/*
 * Holds a set of replaceable callbacks in static fields, reached through the single shared
 * instance. Most take a living entity and a string, and some take a further number or string.
 * Other code installs a function with a setter and later reads it back with the matching getter,
 * so the slots act as global state shared by every caller. Each slot is null until its setter
 * runs, and a later call to the same setter replaces the earlier function.
 */
package group.taczexpands.dist;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import net.minecraft.world.entity.LivingEntity;

public final class EventRegistry {
    /**
     * Fields use raw Kotlin function types, and the typed getters below return them unchecked, so
     * only the setters' parameter types keep the generic shape.
     */
    private static Function3 stringPredicate;
    private static Function1 entityCallback;
    private static Function2 stringMapper;
    private static Function2 nameMapper;
    private static Function2 floatMapper;
    private static Function3 intPredicate2;
    private static Function3 intPredicate;
    private static Function2 intMapper;
    private static Function2 stringAction;
    private static Function3 floatPredicate;
    private static Function1 entityAction;

    /**
     * The only instance, since the constructor is private; every field is static, so all state
     * lives on the class rather than on this object.
     */
    public static final EventRegistry instance = new EventRegistry();
    private static Function2 stringSupplier;
    private static Function2 floatSupplier;
    private static Function4 quadAction;
    private static Function2 intSupplier;



    /**
     * Returns null if setStringMapper has not yet been called, so callers must check before
     * invoking.
     */
    public final Function2<LivingEntity, String, String> getStringMapper() {
        return stringMapper;
    }

    public final Function1<LivingEntity, Unit> getEntityCallback() {
        return entityCallback;
    }

    public final Function2<LivingEntity, String, String> getNameMapper() {
        return nameMapper;
    }

    public final Function2<LivingEntity, String, Float> getFloatMapper() {
        return floatMapper;
    }

    /**
     * A separate slot from intPredicate even though both have the same type; setting one leaves
     * the other unchanged.
     */
    public final Function3<LivingEntity, String, Integer, Boolean> getIntPredicate2() {
        return intPredicate2;
    }

    public final Function3<LivingEntity, String, Integer, Boolean> getIntPredicate() {
        return intPredicate;
    }

    public final Function2<LivingEntity, String, Integer> getIntMapper() {
        return intMapper;
    }

    public final Function2<LivingEntity, String, Unit> getStringAction() {
        return stringAction;
    }

    public final Function3<LivingEntity, String, Float, Boolean> getFloatPredicate() {
        return floatPredicate;
    }

    public final Function1<LivingEntity, Unit> getEntityAction() {
        return entityAction;
    }

    /**
     * Shares its function type with stringMapper and nameMapper, yet each is an independent slot
     * with its own setter.
     */
    public final Function2<LivingEntity, String, String> getStringSupplier() {
        return stringSupplier;
    }

    public final Function2<LivingEntity, String, Float> getFloatSupplier() {
        return floatSupplier;
    }

    public final Function4<LivingEntity, String, String, String, Unit> getQuadAction() {
        return quadAction;
    }

    public final Function2<LivingEntity, String, Integer> getIntSupplier() {
        return intSupplier;
    }

    public final Function3<LivingEntity, String, String, Boolean> getStringPredicate() {
        return stringPredicate;
    }

    /**
     * The wildcard parameter types accept a function written for a supertype of entity or string,
     * and the getter later hands it back under the narrower type.
     */
    public final void setNameMapper(Function2<? super LivingEntity, ? super String, String> function) {
        nameMapper = function;
    }

    public final void setFloatMapper(Function2<? super LivingEntity, ? super String, Float> function) {
        floatMapper = function;
    }

    public final void setIntPredicate2(Function3<? super LivingEntity, ? super String, ? super Integer, Boolean> function) {
        intPredicate2 = function;
    }

    public final void setIntPredicate(Function3<? super LivingEntity, ? super String, ? super Integer, Boolean> function) {
        intPredicate = function;
    }

    public final void setIntMapper(Function2<? super LivingEntity, ? super String, Integer> function) {
        intMapper = function;
    }

    public final void setStringAction(Function2<? super LivingEntity, ? super String, Unit> function) {
        stringAction = function;
    }

    public final void setFloatPredicate(Function3<? super LivingEntity, ? super String, ? super Float, Boolean> function) {
        floatPredicate = function;
    }


    /**
     * Private so that instance is the only object; it sets nothing because all slots are static
     * and start null.
     */
    private EventRegistry() {
    }

    public final void setStringPredicate(Function3<? super LivingEntity, ? super String, ? super String, Boolean> function) {
        stringPredicate = function;
    }

    /**
     * Assigns through the class name because the parameter shadows the static field.
     */
    public final void setEntityCallback(Function1<? super LivingEntity, Unit> entityCallback) {
        EventRegistry.entityCallback = entityCallback;
    }

    public final void setStringMapper(Function2<? super LivingEntity, ? super String, String> stringMapper) {
        EventRegistry.stringMapper = stringMapper;
    }


    public final void setEntityAction(Function1<? super LivingEntity, Unit> function) {
        entityAction = function;
    }


    public final void setStringSupplier(Function2<? super LivingEntity, ? super String, String> function) {
        stringSupplier = function;
    }

    public final void setFloatSupplier(Function2<? super LivingEntity, ? super String, Float> function) {
        floatSupplier = function;
    }

    /**
     * Stores a callback taking an entity and three strings; its Unit result means it runs for its
     * effect only.
     */
    public final void setQuadAction(Function4<? super LivingEntity, ? super String, ? super String, ? super String, Unit> function) {
        quadAction = function;
    }

    public final void setIntSupplier(Function2<? super LivingEntity, ? super String, Integer> function) {
        intSupplier = function;
    }
}
