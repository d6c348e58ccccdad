/*
 * Screen overlay carrying a Debug button and an FPS label pinned top-left, both built into this
 * screen through ActorFactory while the fields initialize. The button's skin is fetched from the
 * StyleFactory service at that point, so that service must already be registered when a panel is
 * constructed. Clicking the button asks screenApi to show whichever screen class is currently held
 * in screenClass, so callers set that field to choose the destination.
 */
package cm.common.gdx.api.screen.debug;

import cm.common.gdx.api.screen.BaseScreen;
import cm.common.gdx.api.screen.Screen;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.api.style.StyleFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.BaseClickListener;

public class DebugPanel extends BaseScreen {
    public TextButton debugButton = ActorFactory.builder(this, new TextButton("Debug", GameApp.getService(StyleFactory.class).getSkin())).build();
    public FpsLabel fpsLabel = ActorFactory.builder(this, new FpsLabel()).align(CreateHelper.Align.TOP_LEFT).build();
    public Class<? extends Screen> screenClass;

    public DebugPanel() {
        // The root group takes no hits itself and only passes touches to its children, so the
        // panel's empty area does not swallow input; the FPS label also disables its own touch.
        rootGroup.setTouchable(Touchable.childrenOnly);

        debugButton.addListener(new BaseClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                // A null screenClass turns the click into a no-op instead of calling showScreen.
                if (screenClass != null) screenApi.showScreen(screenClass);
            }
        });
    }
}
