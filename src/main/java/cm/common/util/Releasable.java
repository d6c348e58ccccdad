/*
 * Single-method contract: code calls release() on the implementer.
 */
package cm.common.util;

public interface Releasable {

    void release();

}
