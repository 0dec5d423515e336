/*
 * An action node wrapping a single ExpressionBinding, stored as given and returned by getDelegate.
 */
package group.taczexpands.dist;

public final class ExpressionNode extends ActionNode {
   private final ExpressionBinding delegate;

   public ExpressionNode(ExpressionBinding delegate) {
      this.delegate = delegate;
   }

   public final ExpressionBinding getDelegate() {
      return this.delegate;
   }
}
