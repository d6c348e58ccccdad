/*
 * A function that XORs an Integer with a key drawn at random at construction. Applying it twice
 * with the same key restores the input, and null passes through as null.
 */
package lorvario.util.lang;

public final class XorTransform implements Functions.Function {
    public int key;

    public XorTransform() {
        // The key lies in [0, Integer.MAX_VALUE), so it is never negative.
        key = (int) (Math.random() * Integer.MAX_VALUE);
    }

    @Override
    public final Object apply(Object input) {
        // Any input that is not an Integer fails the cast with ClassCastException.
        return xorWith((Integer) input);
    }

    private Integer xorWith(Integer what) {
        return what != null ? what ^ key : null;
    }


}
