/*
 * Runtime field annotation carrying validation settings: a required flag, constraint groups,
 * validator classes, numeric bounds and a string pattern.
 */
package lorvario.common.api.beanmodel.model;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({
        ElementType.FIELD
})
@Retention(
        RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface BeanProperty {

    boolean required() default false;

    /**
     * Validation constraint type
     */
    Class<?>[] groups() default {};

    Class<?>[] validators() default {};

    /**
     * If type is numeric
     */
    float min() default Float.NaN;

    float max() default Float.NaN;

    /**
     * If type is String
     */
    String pattern() default "";

}
