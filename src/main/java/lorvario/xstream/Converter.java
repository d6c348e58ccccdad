/*
 * Contract for mapping type names to classes and converting nodes to values.
 */
package lorvario.xstream;

import java.util.List;
import java.util.Set;

public interface Converter {
	
	Class<?> getType (String typeName);

	<T> T convert (NodeInfo o, Class<T> dataClass);
	
	Set<String> getTypeNames();
	
	List<Class<?>> getTypes ();
	
}
