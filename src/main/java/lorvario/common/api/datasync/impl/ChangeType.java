/*
 * Three change kinds, HOLDER, REGISTRY_ADD and REGISTRY_REMOVE, with no behaviour.
 */
package lorvario.common.api.datasync.impl;

public enum ChangeType {
	HOLDER, REGISTRY_ADD, REGISTRY_REMOVE
}
