/*
 * Action node that groups an ordered list of child action nodes; the varargs constructor turns its
 * array into a list and delegates to the list constructor.
 */
package group.taczexpands.dist;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class CompositeNode extends ActionNode {
   private final List items;

   public final List<ActionNode> getItems() {
      return this.items;
   }

   public CompositeNode(List<? extends ActionNode> items) {
      this.items = items;
   }

   public CompositeNode(ActionNode... items) {
      this(ArraysKt.toList(items));
   }
}
