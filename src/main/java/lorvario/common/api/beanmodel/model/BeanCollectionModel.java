/*
 * Extends a bean model with access to a collection's elements, their type, and a child model for
 * the elements.
 */
package lorvario.common.api.beanmodel.model;

public interface BeanCollectionModel<T, E> extends BeanModel<T> {

    void setChild(BeanModel<E> model);

    E getElement();

    void clear();

    void reset();

    void addElement(E e);

    void removeElement(E e);

    Class<E> getElementType();

    E getElementAt(int pos);

}
