/*
 * Contract for objects whose image can be set from a Drawable.
 */
package cm.common.gdx.builder;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public interface ImageBindable {
    void setImage(Drawable image);
}
