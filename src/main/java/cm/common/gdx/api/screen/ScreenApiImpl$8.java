package cm.common.gdx.api.screen;

import cm.common.gdx.api.assets.AssetApi;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * When the asset callback finishes, the screen is paused before its root group is detached. Only
 * after both steps is transitioning cleared.
 */
final class ScreenApiImpl$8 implements AssetApi.Callback {
    final ScreenApiImpl screenApi;
    final Screen screen;
    final Group group;

    ScreenApiImpl$8(ScreenApiImpl screenApi, Screen screen, Group group) {
        this.screenApi = screenApi;
        this.screen = screen;
        this.group = group;
    }

    @Override
    public final void onFinished() {
        screen.pause();
        group.removeActor(screen.getRootGroup());
        screenApi.transitioning = false;
    }
}
