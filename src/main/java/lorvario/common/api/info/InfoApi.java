/*
 * Lookup of info objects by class or resource name, with a per-class cache, direct registration,
 * and an editable list of loaders that do the actual loading.
 */
package lorvario.common.api.info;

import java.util.List;
import java.util.Map;

import lorvario.util.lang.registry.EditableObservableList;

public interface InfoApi {

	<T> T getCached(Class<T> clazz);

	Map<Class<?>, Object> getCache();

	<T> T get(Class<T> infoClass);

	<T> T get(Class<T> infoClass, String infoFile);

	<T> List<T> getList(String infoFilename);

	<T> void register(T info);

	interface Loader {
		<T> T load(Class<T> clazz, String infoId);
	}

	EditableObservableList<Loader> getLoaders();

}
