package group.taczexpands.dist;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class CompositeNode extends ActionContext2 {
   private final List items;

   public final List<ActionContext2> getItems() {
      return this.items;
   }

   public CompositeNode(List<? extends ActionContext2> items) {
      this.items = items;
   }

   public CompositeNode(ActionContext2... items) {
      this(ArraysKt.toList(items));
   }
}
