/*
 * Base for converters: keeps supported classes in a list and a name-to-class map that subclasses
 * fill. getType returns null for unknown names, and getTypeNames returns the map's live key view.
 */
package lorvario.xstream;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractTypeMapper implements Converter {

	protected List<Class<?>> types = new LinkedList<Class<?>>();
	protected Map<String, Class<?>> typesByName = new HashMap<String, Class<?>>();

	public final Set<String> getTypeNames() {
		return typesByName.keySet();
	}

	public final Class<?> getType(String typeName) {
		return typesByName.get(typeName);
	}

	public List<Class<?>> getTypes() {
		return types;
	}

}
