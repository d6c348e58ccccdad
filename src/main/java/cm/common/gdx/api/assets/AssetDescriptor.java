/*
 * Names one asset: file name, type and loader parameters for queuing.
 */
package cm.common.gdx.api.assets;

import com.badlogic.gdx.assets.AssetLoaderParameters;

public interface AssetDescriptor
{
	String get();
	Class type();
	AssetLoaderParameters param();
}
