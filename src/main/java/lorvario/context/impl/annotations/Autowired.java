package lorvario.context.impl.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Provides automatically class fields autowiring.
 */
@Inherited
@Target({ ElementType.FIELD })
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Autowired {

	/**
	 * Mark field as required, e.g. throw exception if the bean cannot be
	 * found.
	 * 
	 * @return marker status
	 */
	boolean required() default true;

	/**
	 * Name of the bean to find.
	 * 
	 * @return bean name
	 */
	String beanName() default "";

	/**
	 * Value to parse into object and set into field.
	 * 
	 * @return
	 */
	String value() default "";
}
