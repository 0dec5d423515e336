/*
 * Single-method test over a bullet event context, shaped so it can be written as a lambda.
 */
package group.taczexpands.dist;

public interface EntityPredicate {
    boolean test(BulletEventContext context);
}
