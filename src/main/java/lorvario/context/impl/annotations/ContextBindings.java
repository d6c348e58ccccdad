/*
 * Runtime-visible annotation that groups several ClassDependency entries on one type or field,
 * because ClassDependency itself is not declared repeatable.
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
public @interface ContextBindings {

	ClassDependency[] bindings();
}
