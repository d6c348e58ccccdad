package lorvario.context.impl.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Injects the value provided by the info API for the field type.
 */
@Inherited
@Target({ ElementType.FIELD, ElementType.TYPE })
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Optional {

	/**
	 * Whether a missing value is ignored (null is injected) instead of
	 * failing.
	 * 
	 * @return
	 */
	boolean ignoreMissing() default false;
}
