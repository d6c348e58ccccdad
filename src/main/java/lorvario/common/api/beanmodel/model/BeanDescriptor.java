package lorvario.common.api.beanmodel.model;

/**
 * Kind of value a BeanModel holds: a simple value, a bean with properties, or a collection.
 */
public enum BeanDescriptor {
	SIMPLE, COMPOUND, COLLECTION
}
