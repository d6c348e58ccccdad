/*
 * AssetDescriptor that also carries id and region strings.
 */
package cm.common.gdx.api.assets;

public interface RegionDescriptor extends AssetDescriptor {
	String id();
	String region();
}
