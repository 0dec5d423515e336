/*
 * An empty class with no members; it carries meaning only through its type.
 */
package group.taczexpands.dist;

public class EmptyMarker {
}
