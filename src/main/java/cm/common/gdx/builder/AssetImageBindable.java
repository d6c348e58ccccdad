/*
 * Contract for objects whose image can be set from a RegionDescriptor.
 */
package cm.common.gdx.builder;

import cm.common.gdx.api.assets.RegionDescriptor;

public interface AssetImageBindable {
    void setImage(RegionDescriptor descriptor);
}
