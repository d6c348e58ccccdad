/*
 * Bean model whose children can be looked up by name.
 */
package lorvario.common.api.beanmodel.model;

public interface BeanNamedModel<T> extends BeanModel<T> {

    <P> BeanModel<P> getChildByName(String name);

}
