/*
 * One node of the server's mirrored object tree: the value, its property and type description, and
 * its child nodes.
 */
package lorvario.common.api.datasync.impl.server;

import java.util.List;

import lorvario.common.api.datasync.impl.PropertyInfo;
import lorvario.util.lang.AbstractEntity;

class DataNode extends AbstractEntity {

    private static final long serialVersionUID = 6366504692890778113L;

    Object target;

    PropertyInfo propertyInfo;

    List<DataNode> children;
}
