/*
 * Popup for one career stage: it shows the stage's bike, name, distance and biker preview, with
 * buttons to swap the bike, repaint it, open upgrades and open side missions. The stage is passed
 * under STAGE_KEY and loaded in onHide; the listeners read and write that field, so onHide must
 * have run before any button is used. The runnable given to setOnHidden saves the stage's location
 * stage through the career manager. CareerMapScreen makes a new one per stage click and calls
 * setImageVisible when a costume color notice arrives.
 */
package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.api.CareerManager;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.logic.upgrade.UpgradeType;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.career.CareerLocationStage;
import com.telrilin.bikes.model.career.CareerStage;
import com.telrilin.bikes.screen.PaintBikeScreen;
import com.telrilin.bikes.screen.popup.BikeListPopup;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.bike.BikeView;
import com.telrilin.bikes.ui.components.bikes.BikeNameGroup;
import com.telrilin.bikes.ui.components.controls.MenuButton;
import com.telrilin.bikes.ui.components.garage.BikerPreview;
import com.telrilin.bikes.ui.components.raceselection.DistanceSelector;

public final class CareerStageScreen extends FramedPopup {
    /**
     * Key under which the caller stores the CareerStage.
     */
    public static final String STAGE_KEY = "stage";

    /**
     * Set in onHide; the click listeners and the hide runnable dereference it, so they throw while
     * it is null.
     */
    private CareerStage stage;
    private BikeView bikePanel = ActorFactory.add(this, new BikeView()).align(background2, CreateHelper.Align.CENTER).build();
    private DistanceSelector distancePanel = ActorFactory.add(this, new DistanceSelector())
            .align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 150)
            .build();
    private BikerPreview bikeImage = ActorFactory.add(this, new BikerPreview())
            .scale(0.8f)
            .align(background2, CreateHelper.Align.CENTER_LEFT)
            .build();
    /**
     * Aligned outside the top edge of bikePanel, so its place follows the panel.
     */
    private BikeNameGroup bikeInfo = ActorFactory.add(this, new BikeNameGroup()).align(bikePanel, CreateHelper.Align.OUTSIDE_CENTER_TOP)
            .build();
    private MenuButton bikeButton = ActorFactory.add(this, new MenuButton())
            .text("BIKE")
            .sizeInt(250, 0)
            .autoRegister()
            .align(background2, CreateHelper.Align.CENTER_RIGHT, -30, 200)
            .build();
    /**
     * The buttons form a column: each sits outside the bottom of the one above it, with a y offset
     * of -15.
     */
    private MenuButton colorButton = ActorFactory.add(this, new MenuButton()).text("COLOR").sizeInt(250, 0).autoRegister()
            .align(bikeButton, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -15)
            .build();
    private MenuButton upgradesButton = ActorFactory.add(this, new MenuButton()).text("UPGRADES").sizeInt(250, 0).autoRegister()
            .align(colorButton, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -15)
            .build();
    private MenuButton rewardButton = ActorFactory.add(this, new MenuButton())
            .text("Reward").sizeInt(250, 0).autoRegister()
            .align(upgradesButton, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -15)
            .autoRegister()
            .build();
    private MenuButton missionsButton = ActorFactory.add(this, new MenuButton())
            .text("Missions").sizeInt(250, 0).autoRegister()
            .align(rewardButton, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -15)
            .build();
    private ScreenApi screenApi = GameApp.getService(ScreenApi.class);
    private CareerManager careerApi = GameApp.getService(CareerManager.class);

    public CareerStageScreen() {
        // The frame measures 1250 by 670 and starts with an empty title; setMessage later shows
        // the stage name.
        super("", 1250, 670);

        bikeButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // The popup gets all bike entries, the stage's current setup as the selection, and
                // a callback that puts a new BikeSetup built from the chosen bike into
                // stage.stageLogic and deactivates all its parts through UpgradeManager2.
                BikeListPopup popup = new BikeListPopup();
                popup.putData(
                        "BIKE_LIST", GameApp.getService(BikeApi.class).getBikeEntries(),
                        "SELECTED_BIKE", stage.stageLogic,
                        "SELECTED_BIKE_LISTENER", new Callbacks.Callback<BikeSetup>() {
                            @Override
                            public void call(BikeSetup selBike) {
                                // apply selBike for this stage
                                stage.stageLogic = new BikeSetup(selBike);
                                // deactivate all parts of the stage copy
                                UpgradeManager2.getInstance().deactivateAll(stage.stageLogic);
                            }
                        }
                );
                screenApi.showPopup(popup);
            }
        });

        colorButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // Opens a full screen rather than a popup, passing the stage's setup under
                // KEY_PAINT_BIKE; the upgrades button below does the same under KEY_UPGRADE_BIKE.
                screenApi.showScreen(PaintBikeScreen.class, "KEY_PAINT_BIKE", stage.stageLogic);
            }
        });
        upgradesButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                screenApi.showScreen(UpgradeDetailScreen.class, "KEY_UPGRADE_BIKE", stage.stageLogic);
            }
        });
        distancePanel.setSelectionListener(new Callbacks.Callback<Distance>() {
            @Override
            public void call(Distance distance) {
                // The chosen distance is written straight into the stage object.
                stage.distance = distance;
            }
        });
        rewardButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
            }
        });
        missionsButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // The missions popup gets the same stage object.
                screenApi.showPopup(new SideMissionsPopup(stage));
            }
        });
        // On hide, it lists the engine upgrades of the stage setup, then finds the location from
        // the stage id and saves that location's stage data through the career manager.
        setOnHidden(new Runnable() {
            @Override
            public void run() {
                GameApp.getService(UpgradeApi.class).listActiveUpgrades(stage.stageLogic, UpgradeType.ENGINE);
                CareerLocationStage locationStage = careerApi.getLocationStage(
                        CareerLocationStage.MapLocation.getByStageId(stage.id)
                );
                careerApi.saveLocationStage(locationStage);
            }
        });
    }

    @Override
    protected void onHide() {
        super.onHide();
        // Every panel below is filled from this stage, and the button listeners use the same field
        // afterwards.
        stage = (CareerStage) getData(STAGE_KEY);
        // The label is the location for the stage id, two spaces, then id % 100; for example, id
        // 1203 gives that location followed by "  3".
        String name = CareerLocationStage.MapLocation.getByStageId(stage.id) + "  " + (stage.id % 100);
        setMessage(name);
        bikePanel.bindModel(stage.stageLogic, false);
        bikeInfo.showBike(stage.stageLogic);
        distancePanel.setSelectedDistance(stage.distance);
        // The missions button is shown only for stages that are not race stages.
        ActorHelper.setVisible(!stage.isRaceStage(), missionsButton);
        GameApp.getService(UpgradeApi.class).listActiveUpgrades(stage.stageLogic, UpgradeType.ENGINE);
    }

    private void refreshBike() {
        bikePanel.refresh();
    }

    public void setImageVisible(int level) {
        // Passes the level to ActorHelper.setColor for the biker preview only.
        ActorHelper.setColor(level, new CActor[]{bikeImage});
    }
}
