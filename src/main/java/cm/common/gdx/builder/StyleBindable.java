/*
 * Contract for objects that take their style from an AssetDescriptor.
 */
package cm.common.gdx.builder;

import cm.common.gdx.api.assets.AssetDescriptor;

public interface StyleBindable {
    void setStyle(AssetDescriptor descriptor);
}
