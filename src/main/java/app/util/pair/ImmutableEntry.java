/*
 * Final pair whose left and right are set once in the constructor and exposed as public final
 * fields; setValue always throws UnsupportedOperationException, so the entry cannot be changed
 * through Map.Entry.
 */
package app.util.pair;

public final class ImmutableEntry<L, R> extends AbstractPair<L, R> {

    public final L left;
    public final R right;

    /**
     * creates an immutable map entry
     */
    public ImmutableEntry(L left, R right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public final L getLeft() {
        return left;
    }

    @Override
    public final R getRight() {
        return right;
    }

    @Override
    public final R setValue(R value) {
        throw new UnsupportedOperationException();
    }

}
