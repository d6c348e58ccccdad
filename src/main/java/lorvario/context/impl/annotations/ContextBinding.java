/*
 * Runtime-visible annotation for types and fields that names a binding, with optional ref and
 * alias strings that are empty when omitted; subclasses inherit it.
 */
package lorvario.context.impl.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
@Inherited
public @interface ContextBinding {

	String name();

	String ref() default "";

	String alias() default "";
}
