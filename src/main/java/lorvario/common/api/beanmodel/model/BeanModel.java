/*
 * Declares a typed, named value node in a bean model tree, with presentation flags, annotation
 * lookups, parent and child navigation, modification tracking against an original value, and views
 * as a collection or a named model.
 */
package lorvario.common.api.beanmodel.model;

import lorvario.util.lang.ObservableValue;
import lorvario.util.lang.tree.Tree;

public interface BeanModel<T> {

    void setValue(T value);

    String getName();

    String getLabel();

    /**
     * Also the primary sort key in BeanModelComparator, with getName as the tie-breaker.
     */
    BeanDescriptor getDescriptor();

    boolean isReadOnly();

    boolean isVisible();

    boolean isNullable();

    Class<T> getValueType();

    T getValue();

    BeanView getBeanAnnotation();

    int getIndex();

    <E> BeanCollectionModel<T, E> asCollection();

    BeanNamedModel<T> asNamedModel();

    ObservableValue<T> getProperty();

    int getChildCount();

    boolean isCollection();

    boolean isModified();

    T getOriginalValue();

    <X> BeanModel<X> asType();

    <C> BeanModel<C> getChildAt(int i);

    Tree<BeanModel<?>> getTree();

    <X> X getRawValue();

    boolean hasAttribute(Class<?> group, String scope);

    BeanModel<?> getParent();

    <X> X getAnnotation(Class<X> type);

    boolean hasAnnotation(Class<?> type);

    boolean isOfType(Class<?> type);

}
