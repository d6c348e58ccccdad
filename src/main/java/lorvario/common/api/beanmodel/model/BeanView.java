/*
 * Runtime annotation on types and fields that holds display settings: label, hint, group and
 * editor.
 */
package lorvario.common.api.beanmodel.model;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({
        ElementType.TYPE,
        ElementType.FIELD
})
@Retention(
        RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface BeanView {

    String label() default "";

    String hint() default "";

    String group() default "";

    String editor() default "";

    @Deprecated
    String TEXTAREA_TYPE = "textarea";

}
