package cm.common.gdx.api.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;

/**
 * Mirrors keyboard focus changes into screenApi.keyboardFocused. The last event wins, so focus
 * leaving an actor sets it to false.
 */
final class ScreenApiImpl$2 extends FocusListener {
    final ScreenApiImpl screenApi;

    ScreenApiImpl$2(ScreenApiImpl screenApi) {
        this.screenApi = screenApi;
    }

    @Override
    public final void keyboardFocusChanged(FocusListener.FocusEvent event, Actor actor,
                                           boolean focused) {
        screenApi.keyboardFocused = focused;
    }
}
