package lorvario.context.impl.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks bean type as context bean: annotations of a bean are processed only if
 * its type or one of its supertypes is marked as {@link ContextBean}.
 */
@Inherited
@Target({ ElementType.TYPE })
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ContextBean {
	/**
	 * Type name
	 * 
	 * @return
	 */
	String name() default "";

	/**
	 * Whether to register the bean automatically
	 * 
	 */
	boolean autoRegister() default false;

}
