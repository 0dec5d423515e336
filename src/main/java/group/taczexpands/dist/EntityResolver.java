/*
 * Finds the entity for an attacker or victim target from the variables of an EvalEx expression.
 * For each target it first reads a variable expected to hold an Entity, then a second one expected
 * to hold a BulletEventContext. It throws a NullPointerException when neither yields an entity.
 */
package group.taczexpands.dist;

import com.ezylang.evalex.Expression;

import kotlin.NoWhenBranchMatchedException;

import net.minecraft.world.entity.Entity;

public final class EntityResolver {
    /**
     * Set once by the static initializer; the first four slots are looked up as variable names and
     * the last is the exception message.
     */
    private static String[] messages;

    private static void initMessages() {
        messages = new String[]{
                StringDecryptor.decrypt("",
                        439978142),
                StringDecryptor.decrypt("",
                        923983038),
                StringDecryptor.decrypt("",
                        -1306533853),
                StringDecryptor.decrypt("",
                        -1789311082),
                StringDecryptor.decrypt("",
                        1348543031)
        };
    }

    static {
        initMessages();
    }

    public static final Entity resolveEntity(Expression op, EntityTarget type) {
        Object value;
        switch (type) {
            case ATTACKER -> {
                value = getVariable(op, messages[0]);
                if (value instanceof Entity) {
                    return (Entity) value;
                }

                value = getVariable(op, messages[1]);
                if (value instanceof BulletEventContext) {
                    // The attacker fallback returns the context's player as given, while the
                    // victim fallback below skips a null entity and moves on to the exception.
                    return (Entity) ((BulletEventContext) value).getPlayer();
                }
            }
            case VICTIM -> {
                value = getVariable(op, messages[2]);
                if (value instanceof Entity) {
                    return (Entity) value;
                }

                value = getVariable(op, messages[3]);
                if (value instanceof BulletEventContext) {
                    Entity entity = ((BulletEventContext) value).getEntity();
                    if (entity != null) {
                        return entity;
                    }
                }
            }
            default -> throw new NoWhenBranchMatchedException();
        }

        // Reached when a target's branch finds no usable value and ends without returning.
        throw new NullPointerException(messages[4]);
    }

    public static final Object getVariable(Expression expression, String name) {
        return expression.getDataAccessor().getData(name).getValue();
    }
}
