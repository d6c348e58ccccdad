/*
 * Defines the contract for screens managed by the screen api: lifecycle callbacks, readiness, the
 * root actor group, the stage, and a ScreenParams holder with three pair slots, A to C, of which
 * only A and B can be read back here.
 */
package cm.common.gdx.api.screen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

public interface Screen {
    void show();

    void setScreenApi(ScreenApi screenApi);

    void pause();

    void resume();

    void onAppear();

    void dispose();

    ScreenParams getParams();

    void update();

    boolean isReady();

    void onPopupHidden();


    Stage getStage2();

    Group getRootGroup();

    interface ScreenParams {
        void setParamsA(Object... value);

        void setParamsB(Object... value);

        void setParamsC(Object... value);

        Object[] getParamsA();

        Object[] getParamsB();
    }
}
