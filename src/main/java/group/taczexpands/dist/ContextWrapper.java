package group.taczexpands.dist;

public final class ContextWrapper extends ActionNode {
   private final ExpressionBinding delegate;

   public ContextWrapper(ExpressionBinding delegate) {
      this.delegate = delegate;
   }

   public final ExpressionBinding getDelegate() {
      return this.delegate;
   }
}
