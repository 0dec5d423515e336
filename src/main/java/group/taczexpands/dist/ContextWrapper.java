package group.taczexpands.dist;

public final class ContextWrapper extends ComponentNode {
   private final NodeContext delegate;

   public ContextWrapper(NodeContext delegate) {
      this.delegate = delegate;
   }

   public final NodeContext getDelegate() {
      return this.delegate;
   }
}
