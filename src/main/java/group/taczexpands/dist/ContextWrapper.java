package group.taczexpands.dist;

public final class ContextWrapper extends ActionContext2 {
   private final ExpressionBinding delegate;

   public ContextWrapper(ExpressionBinding delegate) {
      this.delegate = delegate;
   }

   public final ExpressionBinding getDelegate() {
      return this.delegate;
   }
}
