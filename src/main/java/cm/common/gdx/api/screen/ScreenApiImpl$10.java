package cm.common.gdx.api.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Records a click that arrives while keyboardFocused is set. ScreenApiImpl$9 resets the flag in
 * its setKeyboardFocus override.
 */
final class ScreenApiImpl$10 extends ClickListener {
    final ScreenApiImpl screenApi;

    ScreenApiImpl$10(ScreenApiImpl screenApi) {
        this.screenApi = screenApi;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        if (screenApi.keyboardFocused)
            screenApi.clickedWhileFocused = true;
    }
}
