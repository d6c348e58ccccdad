/*
 * Implemented by objects that expose one RegionDescriptor.
 */
package cm.common.gdx.api.assets;

public interface DescriptorProvider {
	RegionDescriptor getDescriptor();
}
