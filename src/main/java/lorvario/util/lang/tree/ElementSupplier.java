package lorvario.util.lang.tree;

/**
 * Gives the parent of the element that TreeBuilder passes, or null for a top-level element.
 */
public interface ElementSupplier<E> {
    E get(E element);
}
