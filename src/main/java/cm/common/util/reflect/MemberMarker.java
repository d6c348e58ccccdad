/*
 * Runtime-retained marker annotation with no members, detectable through reflection.
 */
package cm.common.util.reflect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @ interface MemberMarker {

}
