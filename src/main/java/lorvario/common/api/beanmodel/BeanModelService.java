package lorvario.common.api.beanmodel;

import lorvario.common.api.beanmodel.model.BeanModel;

/**
 * API for generating Bean models.
 */
public interface BeanModelService {

	/**
	 * @return Model for a given bean.
	 */
	<T> BeanModel<T> createModel(T obj);

}
