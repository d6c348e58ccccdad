/*
 * Groups several ContextBinding entries, so one class or field can carry many bindings at once.
 */
package lorvario.context.impl.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Set of properties to auto set in context.
 */
@Inherited
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Properties2 {

    // DefaultAnnotationHandler applies the entries in array order; an empty array sets nothing.
    ContextBinding[] value();
}
