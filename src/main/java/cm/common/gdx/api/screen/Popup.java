/*
 * Displays a centred overlay group on a given screen, driven by the screen api, with a
 * PENDING/SHOW/HIDE state. The api sets screenApi and targetScreen before calling show. show
 * attaches the popup to that screen's root group, centres it, takes keyboard and scroll focus and
 * can fade it in. hide may be called from any thread: off the libGDX thread it is posted there.
 * hideImmediately then tells the api, disables touch, fades out or removes the popup, clears the
 * links to the api and target screen, and runs the onHidden callback.
 */
package cm.common.gdx.api.screen;

import cm.common.gdx.PlatformUtils;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;

/*
 * A popup is shown through the screen api on its target screen.
 */
public class Popup extends CGroup {
    /**
     * A background cell built with this popup as its parent, coloured black with alpha 150.
     */
    public CCell background = ActorFactory.builder(this, new CCell()).unbounded().rgba(0, 0, 0, 150).build();
    /**
     * Durations in seconds for the fade actions; zero or less means no fade, and the popup appears
     * or is removed at once.
     */
    public float showDuration, hideDuration;
    protected boolean closable = false;

    /**
     * Package-private so only the screen api sets it; show checks it against the actual screen
     * class.
     */
    Class<? extends Screen> targetScreen;
    ScreenApiImpl screenApi;

    PopupState state = PopupState.HIDE;

    private Runnable onHidden;

    public Popup() {
    }

    void show(Screen screen) {
        assert screenApi != null : "This method must be called only within screenApi 'showPopup()'";

        // Drops actions left over from a previous hide, such as a pending removeActor, which would
        // otherwise detach the popup right after it is shown again.
        clearActions();
        setTouchable(Touchable.enabled);
        Group group = screen.getRootGroup();
        // The root group must already be on a stage; otherwise stage is null and setting the focus
        // below throws NullPointerException.
        Stage stage = group.getStage();

        group.addActor(this);
        // Centres inside the root group: a group 800 wide and a popup 400 wide give x = (800 -
        // 400) * 0.5 = 200.
        setPosition((group.getWidth() - getWidth()) * 0.5F, (group.getHeight() - getHeight()) * 0.5F);
        // Subclasses set themselves up here from the data they were opened with, after centring.
        onHide();
        stage.setKeyboardFocus(this);
        stage.setScrollFocus(this);

        if (showDuration > 0) {
            // Alpha is set to zero first so the fade starts from fully transparent.
            getColor().a = 0f;
            addAction(Actions.fadeIn(showDuration, Interpolation.fade));
        }

        assert state == PopupState.HIDE || state == PopupState.PENDING : "Popup lifecycle violation, cant show already showing popup";
        assert targetScreen != null && targetScreen == screen.getClass() : "Popup supposed to be opened on different screen. " +
                "targetScreen == " + targetScreen.getSimpleName() + " , instead it was opened on screen: " + screen.getClass().getSimpleName();

        state = PopupState.SHOW;
    }

    public void hide() {
        // scene2d actors are changed only on the libGDX thread, so calls from other threads are
        // posted there.
        if (PlatformUtils.isGdxThread()) {
            hideImmediately();
        } else {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    hideImmediately();
                }
            });
        }
    }

    /**
     * Hides at once; text input popups give hideNow their submit, so hide() does not go through it.
     */
    public void hideNow() {
        hideImmediately();
    }

    private void hideImmediately() {
        assert screenApi != null : "invalid popup state";

        // After the first hide, screenApi is null, so later calls change no state; onHidden still
        // runs on every call.
        if (screenApi != null) {
            screenApi.hidePopup(this);
            setTouchable(Touchable.disabled);

            if (hideDuration > 0) {
                // Touch is already disabled, so input is ignored during the fade, and removeActor
                // detaches the popup only after the fade ends.
                addAction(Actions.sequence(Actions.fadeOut(hideDuration,
                        Interpolation.fade), Actions.removeActor()));
            } else {
                remove();
            }
            screenApi = null;
            assert state == PopupState.SHOW : "Popup lifecycle violation, it must be in {@link PopupState.SHOW} to be hided";
            state = PopupState.HIDE;
            targetScreen = null;
        }

        if (onHidden != null)
            onHidden.run();
    }

    public void setOnHidden(Runnable onHidden) {
        this.onHidden = onHidden;
    }

    private void cancel() {
        // Cancels a popup that is still queued: it is removed from the api's pending list by
        // identity and its links are cleared without touching the stage.
        assert state == PopupState.PENDING : "To be canceled, popup must have state = {@link PopupState.SHOW}";
        state = PopupState.HIDE;
        targetScreen = null;
        assert screenApi.pendingPopups.contains(this, true) : "Popop must be in pending popups list, to be canceled";
        screenApi.pendingPopups.removeValue(this, true);
        screenApi = null;
    }

    protected static void onShown() {
    }

    protected void onHide() {
    }

    private boolean isShowing() {
        return state == PopupState.SHOW;
    }


    public final PopupState getState() {
        return state;
    }

    public final Class<? extends Screen> getTargetScreen() {
        return targetScreen;
    }

    /**
     * PENDING means queued and not yet shown, SHOW means attached to its screen, and HIDE means
     * detached or never shown.
     */
    public enum PopupState {
        PENDING, SHOW, HIDE
    }
}
