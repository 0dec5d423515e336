package group.taczexpands.dist;

/**
 * 空类.
 */
public class EmptyPlaceholder {
}
