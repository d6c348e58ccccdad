/*
 * Edits the bike list returned by BikeApi in place. A BikeItemList shows the bikes, and a
 * BikeFieldsPanel is bound to whichever bike the list reports as selected. The add, copy and
 * remove buttons change the shared bikes list and then call updateBikeList to refresh the widget.
 * SAVE hands the whole list back to BikeApi. The remaining buttons open other screens through
 * ScreenApi, passing the selected bike, a new BikeSetup built from it, or the full list under the
 * key constants declared here. updateBikeList must run before bikeList is added to the stage,
 * because it is the only place the widget is created.
 */
package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.api.screen.BaseScreen;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.debug.StringUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.ui.components.editor.bike.BikeFieldsPanel;
import com.telrilin.bikes.ui.components.editor.bike.BikeItemList;

import java.io.FileNotFoundException;
import java.util.List;

public class BikeEditorScreen extends BaseScreen {
    public static final String BIKE_INFO_KEY = "KEY_BIKE_INFO";
    public static final String BIKE_INFO_LIST_KEY = "KEY_BIKE_INFO_LIST";

    /**
     * Declared above the button fields because their initializers read it, and field initializers
     * run top to bottom.
     */
    private final Skin skin = GameApp.getService(StyleFactory.class).getSkin();

    private CCell headerCell = ActorFactory.add(this, new CCell()).color(1345335551)
            .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, ScreenHelper.VIEWPORT_WIDTH_PORTRAIT).pack().build();
    /**
     * Only this button has an absolute position; the six below it each sit 15 units under the
     * previous one.
     */
    private TextButton physicsButton = ActorFactory.add(this, new TextButton("physics", skin)).position(700.0F, 300.0F).build();
    private TextButton upgradesButton = ActorFactory.add(this, new TextButton("upgrades", skin))
            .align(physicsButton, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -15).build();
    private TextButton upgradeTimeCalcButton = ActorFactory.add(this, new TextButton("upgrade time calculator", skin))
            .align(upgradesButton, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -15).build();
    private TextButton stockTopTimeCalcButton = ActorFactory.add(this, new TextButton("stock-top time calculator", skin))
            .align(upgradeTimeCalcButton, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -15).build();
    private TextButton tuneUpgradesButton = ActorFactory.add(this, new TextButton("tune upgrades", skin))
            .align(stockTopTimeCalcButton, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -15).build();
    private TextButton tuningButton = ActorFactory.add(this, new TextButton("tuning", skin))
            .align(tuneUpgradesButton, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -15).build();
    private TextButton uiEditorButton = ActorFactory.add(this, new TextButton("ui editor", skin))
            .align(tuningButton, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -15).build();

    private BikeFieldsPanel bikeEditorPanel = ActorFactory.add(this, new BikeFieldsPanel()).position(700.0F, 650.0F).build();
    /**
     * Stays null until the first updateBikeList call in the constructor creates it.
     */
    private BikeItemList bikeList;
    /**
     * The same list object is mutated by add, copy and remove, shown by bikeList, and passed to
     * UpgradeListScreen and to setBikeInfos.
     */
    private List<BikeModel> bikes;
    /**
     * Kept in a field so updateBikeList can remove and re-add this exact instance.
     */
    private final SimpleClickListener bikeSelectListener = new SimpleClickListener() {
        @Override
        public final void onClick() {
            bikeEditorPanel.bind(bikeList.getSelectedBike());
        }
    };

    public BikeEditorScreen() throws FileNotFoundException {
        ActorFactory.add(this, Fonts.nulshock_24).text("EDITOR").align(headerCell, CreateHelper.Align.CENTER_TOP).color(-1).build();
        bikes = GameApp.getService(BikeApi.class).getBikeInfos();
        updateBikeList(bikes);
        // With an empty list the panel is left unbound rather than reading index 0.
        if (!bikes.isEmpty()) {
            bikeEditorPanel.bind(bikes.get(0));
        }

        ActorFactory.add(this, bikeList).position(350.0F, 50.0F).build();

        // add, copy, remove bikes
        final TextButton addButton = new TextButton("add", skin);
        final TextField nameField = new TextField("", skin);
        addButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // An empty name or one already in use is ignored. The check uses case-sensitive
                // equals, so with "Alpha" present, "alpha" is still added. The text field is
                // cleared only on success, which leaves a rejected name in place to edit. The new
                // bike is not bound to the panel here.
                final String bikeName = nameField.getText();
                if (!StringUtils.isEmpty(bikeName)) {
                    // check for duplicates
                    for (BikeModel bike : bikes) {
                        if (bike.name.equals(bikeName)) {
                            return;
                        }
                    }
                    // add new bike
                    BikeModel bikeModel = BikeModel.create(bikeName);
                    nameField.setText("");
                    bikes.add(bikeModel);
                    updateBikeList(bikes);
                }
            }
        });
        final TextButton copyButton = new TextButton("copy", skin);
        final TextField copyField = new TextField("", skin);
        copyButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // Uses the same empty-name and duplicate-name rules as add.
                final String newName = copyField.getText();
                if (!StringUtils.isEmpty(newName)) {
                    for (BikeModel bike : bikes) {
                        if (bike.name.equals(newName)) {
                            return;
                        }
                    }
                    // copy current
                    BikeModel bikeModel = bikeList.getSelectedBike().copy();
                    bikeModel.name = newName;

                    copyField.setText("");
                    bikes.add(bikeModel);
                    updateBikeList(bikes);
                }
            }
        });
        final TextButton removeButton = new TextButton("remove", skin);
        removeButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // Does nothing unless at least two bikes exist, so this button cannot empty the
                // list, and it also does nothing when the list is already empty.
                if (bikes.size() > 1) {
                    BikeModel selectedBike = bikeList.getSelectedBike();
                    bikes.remove(selectedBike);
                    // After the list is refreshed, the panel is rebound to whatever bikeList now
                    // reports as selected, since the removed bike can no longer be shown.
                    bikeList.clear();
                    updateBikeList(bikes);
                    bikeEditorPanel.bind(bikeList.getSelectedBike());
                }
            }
        });
        ActorFactory.add(this, addButton).position(0.0F, 200.0F).build();
        ActorFactory.add(this, nameField).align(addButton, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0).build();
        ActorFactory.add(this, copyButton).align(addButton, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -10).build();
        ActorFactory.add(this, copyField).align(nameField, CreateHelper.Align.OUTSIDE_BOTTOM_RIGHT, 0, -5).build();
        ActorFactory.add(this, removeButton).align(copyButton, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -15).build();


        TextButton button = ActorFactory.add(this, new TextButton("SAVE", skin)).align(headerCell, CreateHelper.Align.BOTTOM_RIGHT).build();
        button.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // Add, copy and remove only change the local list; this call is the point where
                // the whole list is passed to BikeApi.
                GameApp.getService(BikeApi.class).setBikeInfos(bikes);
            }
        });

        // open bike editor screen2
        physicsButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                GameApp.getService(ScreenApi.class).showScreen(BikeEditorScreen2.class, BIKE_INFO_KEY, bikeList.getSelectedBike());
            }
        });
        // open upgrade screen
        upgradesButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // Builds a fresh BikeSetup from the selected bike on each click and passes it
                // under the literal key "KEY_UPGRADE_BIKE" rather than a constant.
                BikeSetup data = new BikeSetup(bikeList.getSelectedBike());
                GameApp.getService(ScreenApi.class).showScreen(UpgradeDetailScreen.class, "KEY_UPGRADE_BIKE", data);
            }
        });
        // open upgrade time calculator screen
        upgradeTimeCalcButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // Passes the whole bikes list, not one bike, under BIKE_INFO_LIST_KEY.
                GameApp.getService(ScreenApi.class).showScreen(UpgradeListScreen.class, BIKE_INFO_LIST_KEY, bikes);
            }
        });
        // open stock-top time calculator screen
        stockTopTimeCalcButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                GameApp.getService(ScreenApi.class).showScreen(BikeListScreen.class, BIKE_INFO_KEY, bikeList.getSelectedBike());
            }
        });
        // open tune upgrades screen
        tuneUpgradesButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // Does the same as the upgrades button: a new BikeSetup for UpgradeDetailScreen
                // under the same key.
                BikeSetup data = new BikeSetup(bikeList.getSelectedBike());
                GameApp.getService(ScreenApi.class).showScreen(UpgradeDetailScreen.class, "KEY_UPGRADE_BIKE", data);
            }
        });
        // open tuning screen
        tuningButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                GameApp.getService(ScreenApi.class).showScreen(TuningScreen.class, BIKE_INFO_KEY, bikeList.getSelectedBike());
            }
        });
        // open ui-editor screen
        uiEditorButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // Opens NitrousTuningScreen with the selected bike under BIKE_INFO_KEY.
                GameApp.getService(ScreenApi.class).showScreen(NitrousTuningScreen.class, BIKE_INFO_KEY, bikeList.getSelectedBike());
            }
        });
    }

    private void updateBikeList(List<BikeModel> input) {
        // Reuses the existing widget after the first call, so the actor placed on the stage in the
        // constructor remains the one that every later refresh updates.
        if (bikeList == null) {
            bikeList = new BikeItemList();
        }
        bikeList.setBikes(input);
        // The same listener is registered at most once, so one selection binds the panel once.
        bikeList.removeListener(bikeSelectListener);
        bikeList.addListener(bikeSelectListener);
    }
}
