/*
 * One incremental change record: its sequence index and its fully encoded bytes.
 */
package lorvario.common.api.datasync.impl.server;

import lorvario.util.lang.AbstractEntity;

class Change extends AbstractEntity {

    private static final long serialVersionUID = 7222521030841471900L;

    int index;

    byte[] data;
}
