/*
 * Touch-disabled group that rewrites its label every act() with the current frames-per-second
 * count. The text is rebuilt in one reused StringBuilder, and the colour shows the rate: green
 * above 30, yellow above 20, red otherwise.
 */
package cm.common.gdx.api.screen.debug;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.util.debug.StringUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class FpsLabel extends com.badlogic.gdx.scenes.scene2d.CGroup {
    Label label = (Label) ActorFactory.label(this, GameApp.getService(StyleFactory.class).getSkin().get(Label.LabelStyle.class), "fps:100").copyDimension().build();
    final StringBuilder text = new StringBuilder("fps:");

    public FpsLabel() {
        setTouchable(Touchable.disabled);
    }

    @Override public final void act(float delta) {
        super.act(delta);

        // Cutting the builder back to length 4 keeps the "fps:" prefix and drops last frame's
        // number, so no new string is built per frame.
        text.setLength(4);
        int fps = Gdx.graphics.getFramesPerSecond();
        text.append(StringUtils.formatInt(fps));
        label.setText(text);
        // Worked thresholds: 31 fps is green, 30 and 21 are yellow, 20 and below are red.
        label.setColor(fps > 30 ? Color.GREEN : fps > 20 ? Color.YELLOW : Color.RED);
    }
}
