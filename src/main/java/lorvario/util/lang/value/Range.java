/*
 * Mutable low and high bounds plus a current value, all publicly assignable. The two-argument set
 * leaves current untouched.
 */
package lorvario.util.lang.value;

public final class Range<T extends Comparable<T>>
{
    public T low;
    public T high;
    public T current;
    
    private Range(T low, T high, T current)
    {
        this.low = low;
        this.high = high;
        this.current = current;
    }
    
    private Range<T> set(T low, T high, T current)
    {
        this.low = low;
        this.high = high;
        this.current = current;
        return this;
    }
    
    private Range<T> set(T low, T high)
    {
        this.low = low;
        this.high = high;
        return this;
    }
    
    private boolean contains(T comparable)
    {
        // Both bounds are inclusive, so low=1, high=5 contains 1 and 5.
        return low.compareTo(comparable) <= 0 && high.compareTo(comparable) >= 0;
    }
}
