/*
 * Immutable bundle of an actor with its alignment, x/y offsets and fill flag. The fields are
 * package-private, so only code in this package can read them.
 */
package cm.common.gdx.builder;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class LayoutParams {
    final Actor actor;
    final CreateHelper.Align align;
    final float offsetX;
    final float offsetY;
    final boolean fill;

    public LayoutParams(Actor actor, CreateHelper.Align align, float offsetX, float offsetY, boolean fill) {
        this.actor = actor;
        this.align = align;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.fill = fill;
    }
}
