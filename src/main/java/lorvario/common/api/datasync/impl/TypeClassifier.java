/*
 * Categories DataTypeBuilder assigns, checked as ARRAY, SIMPLE, HOLDER, REGISTRY, then COMPLEX.
 */
package lorvario.common.api.datasync.impl;

public enum TypeClassifier {
	ARRAY, COMPLEX, HOLDER, REGISTRY, SIMPLE;

}
