package com.badlogic.gdx.scenes.scene2d;

import cm.common.gdx.ColorHelper;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

/**
 * Group that can be colored with an int color, placed at another actor's position, clip
 * its children to scissor bounds given in its own coordinates, and re-run the builder layout of
 * its children.
 */
public class CGroup extends Group implements CActor {
	private Rectangle scissorBounds;
	private final Rectangle area = new Rectangle();
	private final Rectangle scissor = new Rectangle();

	@Override
	public void setColor(int color) {
		ColorHelper.setActorColor(this, color);
	}

	@Override
	public void setPosition(Actor from) {
		setPosition(from.getX(), from.getY());
	}

	/**
	 * The rectangle is kept, not copied, so later changes to it take effect at the next draw. Null
	 * turns clipping off.
	 */
	public void setScissorBounds(Rectangle scissorBounds) {
		this.scissorBounds = scissorBounds;
	}

	/**
	 * Aligns the children again as the builder recorded them.
	 */
	public void realign() {
		ActorFactory.applyToChildren(this);
	}

	/**
	 * Like CImage and CLabel, a group that gets its size later (link, items, refresh) has its
	 * parent's children aligned again, itself among them.
	 */
	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		ActorFactory.notifySizeChanged(getParent());
	}

	@Override
	protected void drawChildren(Batch batch, float parentAlpha) {
		if (scissorBounds == null || getStage() == null) {
			super.drawChildren(batch, parentAlpha);
			return;
		}
		area.set(scissorBounds);
		// Without transform the batch still holds the parent's coordinates.
		if (!isTransform())
			area.setPosition(area.x + getX(), area.y + getY());
		batch.flush();
		getStage().calculateScissors(area, scissor);
		if (ScissorStack.pushScissors(scissor)) {
			super.drawChildren(batch, parentAlpha);
			batch.flush();
			ScissorStack.popScissors();
		}
	}

}
