/*
 * Runtime, inherited marker on a type. LayoutApiImpl loads a classpath layout resource for each
 * created bean whose class carries it.
 */
package lorvario.common.api.layout;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface LayoutComponent {
}
