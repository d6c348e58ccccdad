/*
 * Service contract with a single release operation.
 */
package lorvario.common.api.reset;

import lorvario.common.api.Api;

public interface Resettable extends Api {

    void release();
}
