package cm.common.gdx.api.screen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Stage that clears clickedWhileFocused every time setKeyboardFocus runs, after the base call has
 * completed.
 */
final class ScreenApiImpl$9 extends Stage {
    final ScreenApiImpl screenApi;

    ScreenApiImpl$9(ScreenApiImpl screenApi, Viewport viewport, Batch batch) {
        super(viewport, batch);
        this.screenApi = screenApi;
    }

    @Override
    public final boolean setKeyboardFocus(Actor actor) {
        boolean focused = super.setKeyboardFocus(actor);
        screenApi.clickedWhileFocused = false;
        return focused;
    }
}
