package lorvario.util.lang.tree;

/**
 * Takes no argument, so TreeBuilder relies on call order, one call per element it examines.
 */
public interface ElementSupplier<E> {
    E get();
}
