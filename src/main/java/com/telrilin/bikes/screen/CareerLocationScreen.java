/*
 * Lets the player pick and start a stage at a career map location: show() reads the location
 * passed under "CAREER_LOCATION", builds a two-row pager of stage branches, and flattens the
 * branches' child views into one selectable array. A click on any stage view, and show() itself,
 * route through updateStage, which fills the bottom bar. The start button starts a race with
 * whichever stage is first selected, so it depends on show() having run. A nitrous reminder toast
 * is queued on show() and hidden again on pause().
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.util.Callbacks;
import cm.common.util.Selectable;
import cm.common.util.array.ArrayUtils;
import cm.common.util.callback.LinkUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.CTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.CareerManager;
import com.telrilin.bikes.api.MessagePopupQueue;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.career.ArrowScrollList;
import com.telrilin.bikes.model.career.CareerItemRow;
import com.telrilin.bikes.model.career.CareerLocationStage;
import com.telrilin.bikes.model.career.CareerStage;
import com.telrilin.bikes.model.career.CareerStageBranch;
import com.telrilin.bikes.model.career.CareerStageView;
import com.telrilin.bikes.ui.components.raceselection.DistanceItem;
import com.telrilin.bikes.ui.components.ResourceTextRow;
import com.telrilin.bikes.ui.components.ResourceToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Field initialisers build the actors before the constructor body runs, and several align against
 * inherited bars and panels.
 */
public class CareerLocationScreen extends BaseMenuScreen {
    // components
    protected CImage background3 = ActorFactory.of(this)
            .placeBehind(menuPanel)
            .build();
    /**
     * Placed behind background3, which sits behind menuPanel, so the stage cell is the rearmost of
     * these layers.
     */
    protected CCell stagesCell = ActorFactory.of(this, new CCell())
            .fill()
            .placeBehind(background3)
            .color(127)
            .build();

    protected ArrowScrollList stagePager = ActorFactory.of(this, new ArrowScrollList())
            .align(CreateHelper.Align.CENTER)
            .build();
    protected DistanceItem selectedStage = ActorFactory.of(this, new DistanceItem())
            .align(bottomBar, CreateHelper.Align.CENTER_LEFT, 40, 0)
            .build();
    /**
     * Shares the CENTER_RIGHT slot with startButton; updateStage makes exactly one of the two
     * visible.
     */
    protected CLabel lockedLabel = ActorFactory.of(this, Fonts.nulshock_24)
            .translated((short) 205)
            .color(0xEF040FFF)
            .align(bottomBar, CreateHelper.Align.CENTER_RIGHT, -40, 0)
            .contentAlign(CreateHelper.CAlign.CENTER).sizeInt(350, 40).wrap()
            .build();
    protected CTextButton startButton = ActorFactory.of(this,
            Region.controls.menu_button_attention_tPATCH, Fonts.nulshock_32, (short) 437)
            .sizeInt(350, 0)
            .autoRegister()
            .listener(ButtonClickListener.CLICK)
            .align(bottomBar, CreateHelper.Align.CENTER_RIGHT, -40, 0)
            .build();
    private CLabel bonusTitle = ActorFactory.of(this, Fonts.nulshock_24)
            .color(0xFF8A00FF)
            .text("Race Bonus:")
            .build();
    private ResourceTextRow bonusInfo = ActorFactory.of(this, new ResourceTextRow())
            .align(bottomBar, CreateHelper.Align.CENTER).build();

    // data
    private CareerManager locationApi;
    /**
     * The location being shown, replaced on every show() from the screen parameters.
     */
    private CareerLocationStage.MapLocation location;
    /**
     * Stage branches in location order; indices 0 to 5 go to the first pager row and 6 to 10 to
     * the second.
     */
    private CareerStageBranch[] locations;
    /**
     * Every branch's child views in branch order, used as the selection group for all stage
     * choices.
     */
    private CareerStageView[] careerStages;
    /**
     * Kept so pause() can hide the last queued toast; it stays null until a shortage is found.
     */
    private ResourceToast nitroNotice;

    public CareerLocationScreen() {
        locationApi = GameApp.getService(CareerManager.class);
        startButton.addListener(new SimpleClickListener() {

            @Override
            public final void onClick() {
                // Assumes at least one stage is selected, which show() guarantees through
                // selectCurrentStage.
                CareerStage careerStage = (CareerStage) ((CareerStageView) Selectable.Selectables.getFirstSelected(careerStages)).getModel();
                locationApi.startRace(location, careerStage);
            }
        });

        NoticeConsumerBase.consumeEventsFor(this, CareerManager.class);
    }

    @Override
    public void show() {
        super.show();
        // A missing or wrongly typed parameter fails here, before any actor is touched.
        location = (CareerLocationStage.MapLocation) params.getParamA("CAREER_LOCATION");

        background3.setImage(location.bg);
        locations = LinkUtils.createLinkedVarargArray(CareerStageBranch.class,
                locationApi.getLocationStage(location).stages);
        fillPager(locations);

        // Flattening keeps branch order, so the last element of careerStages is the last child of
        // the last branch.
        List<CareerStageView> values = new ArrayList<CareerStageView>();
        for (CareerStageBranch entry : locations) {
            values.addAll(entry.getChildNodes());
        }
        careerStages = ArrayUtils.toArray(CareerStageView.class, values);

        // show the details of the stage the player picks
        SimpleClickListener.passActorOnClick(new Callbacks.Callback<CareerStageView>() {

            @Override
            public final void call(CareerStageView stageView) {
                updateStage(stageView);
            }
        }, careerStages);
        // update states
        for (CareerStageView entry : careerStages) {
            entry.refresh();
        }
        selectCurrentStage();
        updatePager();
        // Must follow selectCurrentStage so the bottom bar shows the stage just picked.
        updateStage(Selectable.Selectables.getFirstSelected(careerStages));

        GameApp.getService(UpgradeApi.class);
        int nitrousBonus = UpgradeApi.getNitrousBonus(GameApp.getService(PlayerApi.class).getPlayerBike());
        // Example: a bike with a nitrous bonus of 3 and a player holding 2 nitro gets the toast
        // offering 5 free nitrous.
        if (GameApp.getService(PlayerApi.class).getResource(ResourceValue.ResourceType.NITRO) < nitrousBonus) {
            nitroNotice = new ResourceToast("not enough nitrous. Click here to add 5 free nitrous.", Region.controls.icon_big_nitro);
            nitroNotice.bindResource(new ResourceValue(ResourceValue.ResourceType.NITRO, 5));
            GameApp.getService(MessagePopupQueue.class).queueMessage(nitroNotice);
        }
    }

    @Override
    public final void pause() {
        super.pause();
        if (nitroNotice != null) {
            GameApp.getService(MessagePopupQueue.class).hideMessage(nitroNotice);
        }
    }

    @Override
    public void consumeNotice(Notice notice) {
        super.consumeNotice(notice);
        notice.matchesId(CareerManager.STAGE_DONE);
    }

    /**
     * Fills the bottom bar from the stage's model; the distance item is only a display, so it is
     * forced selected and made untouchable.
     */
    protected void updateStage(CareerStageView stageView) {
        boolean locked;
        selectedStage.setDistance(((CareerStage) stageView.getModel()).distance);
        selectedStage.setSelected(true);
        selectedStage.setTouchable(Touchable.disabled);
        locked = ((CareerStage) stageView.getModel()).state == CareerStage.CareerStageState.LOCKED;
        ActorHelper.setVisible(locked, lockedLabel);
        ActorHelper.setVisible(!locked, startButton);
        bonusInfo.setResource(((CareerStage) stageView.getModel()).reward);
        // Runs after setResource, so the arrangement uses the reward just set.
        CreateHelper.layoutRowCentered(0.0F, 50.0F, 20.0F, background3.getWidth(),
                new com.badlogic.gdx.scenes.scene2d.Actor[]{bonusTitle, bonusInfo});
        // The bonus row shows only for a positive reward on a stage that is not DONE, so finished
        // stages hide it even with a reward.
        ActorHelper.setVisible(((CareerStage) stageView.getModel()).reward.amount.getValue() > 0
                && ((CareerStage) stageView.getModel()).state != CareerStage.CareerStageState.DONE, bonusInfo, bonusTitle);
    }

    private void updatePager() {
        // Finds the position of the first selected branch by identity and turns to the page
        // holding it: index 7 gives page 1, index 5 gives page 0, matching the 6 and 5 split in
        // fillPager.
        int first = ArrayUtils.indexOfIdentity(locations, Selectable.Selectables.getFirstSelected(locations));
        stagePager.getItemList().setPage(first > 5 ? 1 : 0);
        stagePager.getItemList().getScrollPane().updateVisualScroll();
    }

    /**
     * Walks stages in order and picks the first UNLOCKED one, taken as is when the location is
     * DONE, and otherwise only if it is not a race stage. With no match the last stage is
     * selected, so careerStages must not be empty.
     */
    private void selectCurrentStage() {
        for (CareerStageView careerStageView : careerStages) {
            if (((CareerStage) careerStageView.getModel()).state == CareerStage.CareerStageState.UNLOCKED) {
                CareerLocationStage.MapLocationState locationState = locationApi.getLocationState(location);
                if (locationState == CareerLocationStage.MapLocationState.DONE) {
                    Selectable.Selectables.selectOnly(careerStageView, careerStages);
                    return;
                } else if (!((CareerStage) careerStageView.getModel()).isRaceStage()) {
                    Selectable.Selectables.selectOnly(careerStageView, careerStages);
                    return;
                }
            }
        }
        Selectable.Selectables.selectOnly(careerStages[careerStages.length - 1], careerStages);
    }

    /**
     * Needs at least 11 branches, or subList throws; branches past index 10 are not put in the
     * pager.
     */
    private void fillPager(CareerStageBranch[] locations) {
        List<CareerStageBranch> entries = new ArrayList<CareerStageBranch>();
        entries.addAll(Arrays.asList(locations).subList(0, 6));
        CareerItemRow rowOne = new CareerItemRow();
        rowOne.linkItems(entries);
        entries = new ArrayList<CareerStageBranch>();
        entries.addAll(Arrays.asList(locations).subList(6, 11));
        CareerItemRow rowTwo = new CareerItemRow();
        rowTwo.linkItems(entries);

        stagePager.linkItems(new com.badlogic.gdx.scenes.scene2d.CGroup[]{rowOne, rowTwo});
    }
}
