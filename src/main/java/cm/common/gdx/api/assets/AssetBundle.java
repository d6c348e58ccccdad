/*
 * Groups asset descriptors that AssetApiImpl loads and unloads together; its package-private
 * loaded flag is set and cleared by those bundle methods.
 */
package cm.common.gdx.api.assets;

import java.util.Arrays;

public final class AssetBundle {
	
	final public AssetDescriptor[] descriptors;
	boolean loaded;
	
	private AssetBundle(AssetDescriptor ...bundle)
	{
		this.descriptors = bundle;
	}
	
	public final boolean isLoaded()
	{
		return loaded;
	}
	
	@Override
	public final String toString()
	{
		return "AssetBundle [loaded=" + loaded + ", bundle=" + Arrays.toString(descriptors) + "]";
	}
	
}
