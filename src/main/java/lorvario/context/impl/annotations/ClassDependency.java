/*
 * Runtime-visible annotation for types and fields that pairs a required name with a class; the
 * class is Object.class when omitted, and @Inherited carries it to subclasses.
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
public @interface ClassDependency {

	String name();

	Class<?> type() default Object.class;
}
