package lorvario.context.impl.annotations;

import java.lang.reflect.Field;

/**
 * For each class level, processClass runs first. For each annotated field, all handlers run
 * processField before any runs processFieldAnnotations.
 */
public interface AnnotationHandler {

	void processFieldAnnotations(Field field, Object target) throws Exception;

	/**
	 * @param target
	 *            object to process in
	 * @param clazz
	 *            class to be processed in
	 */
	void processClass(Object target, Class<?> clazz) throws Exception;

	/**
	 * @param field
	 *            class field to be processed
	 * @param target
	 *            target bean
	 */
	void processField(String beanId, Field field, Object target) throws Exception;


	Object getValue();
}
