package cm.common.gdx.builder;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.b_2;

/**
 * Immutable layout settings, read only within this package.
 */
public final class LayoutParams {
    final b_2 actor;
    final CreateHelper.Align align;
    final float offsetX;
    final float offsetY;
    final boolean fill;

    public LayoutParams(b_2 actor, CreateHelper.Align align, float offsetX, float offsetY, boolean fill) {
        this.actor = actor;
        this.align = align;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.fill = fill;
    }
}
