/*
 * Anything that reports an int measure; the nested helper adds the measures of several values.
 */
package lorvario.util.lang.value;

public interface Measurable
{
    int measure();
    
    static final class MeasurableSum
    {
        private static int sum(Measurable... values)
        {
            int result = 0;
            for (Measurable value : values)
                result += value.measure();
            return result;
        }
    }
}
