/*
 * Lets an element report its own parent, which TreeBuilder reads for nesting.
 */
package lorvario.util.lang.tree;

public interface ParentProvider<E> {
    E getParent();
}
