/*
 * Shows one career map location: show reads the location from the screen params, sets the title
 * and background, then builds a two-page pager of that location's stage groups from the career
 * manager. Each stage node gets two click callbacks: one marks it as the selected stage, the other
 * opens a new CareerStageScreen popup for its stage. The last opened popup is kept so bike notices
 * can be forwarded to it. A stages-changed notice rebuilds the pager and refreshes the new groups,
 * and updatePager reads the location field that show sets.
 */
package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.util.Callbacks;
import cm.common.util.array.ArrayUtils;
import cm.common.util.callback.LinkUtils;
import cm.common.util.Refreshable.Refreshables;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.CTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.BikeNotices;
import com.telrilin.bikes.api.CareerManager;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.career.CareerLocationStage;
import com.telrilin.bikes.model.career.CareerStage;
import com.telrilin.bikes.model.career.CareerStageView;
import com.telrilin.bikes.screen.CareerLocationScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CareerMapScreen extends CareerLocationScreen {
    /**
     * Popup created by the latest stage click; null until a stage is opened, and replaced on every
     * later click.
     */
    private CareerStageScreen stageScreen;
    /**
     * Nodes of all groups flattened in group order; rebuilt on each updatePager call.
     */
    private CareerStageNode[] stageItems;
    private CareerStageGroup[] stageGroups;
    private CareerLocationStage.MapLocation location;

    protected CTextButton editButton = ActorFactory.add(this, Region.controls.menu_button_attention_tPATCH, Fonts.nulshock_32, "Edit")
            .sizeInt(300, 0)
            .autoRegister()
            .listener(ButtonClickListener.CLICK)
            .align(bottomBar, CreateHelper.Align.CENTER_RIGHT, -40, 0)
            .touchable()
            .build();

    private CLabel titleLabel = ActorFactory.add(this, Fonts.nulshock_24)
            .align(bottomBar, CreateHelper.Align.CENTER)
            .build();

    public CareerMapScreen() {

        ActorHelper.setVisible(false, startButton);

        // Subscribes this screen to BikeNotices so that consumeNotice receives them.
        NoticeConsumerBase.consumeEventsFor(this,
                BikeNotices.class
        );
    }

    @Override
    public void show() {
        // The caller must put a MapLocation under CAREER_LOCATION, because the title and
        // background are read straight from it.
        location = (CareerLocationStage.MapLocation) params.getParamA("CAREER_LOCATION");
        titleLabel.setText(location.name);
        background3.setImage(location.bg);

        updatePager();
    }

    /**
     * Needs at least 11 stage groups, or subList throws IndexOutOfBoundsException. Groups past
     * index 10 get no page, but their nodes still join stageItems. Ends by selecting the first
     * node, so at least one node must exist.
     */
    private void updatePager() {
        CareerLocationStage locationStage = GameApp.getService(CareerManager.class).getLocationStage(location);
        stageGroups = LinkUtils.createLinkedVarargArray(CareerStageGroup.class, locationStage.stages);

        // create top group
        CareerStageGroup[] stagesForOneGroup = stageGroups;
        List<CareerStageGroup> detailsInfo = new ArrayList<CareerStageGroup>();
        // subList(0, 6) covers indices 0 to 5, so the top page holds six groups.
        detailsInfo.addAll(Arrays.asList(stagesForOneGroup).subList(0, 6));
        CareerMapGroup topGroup = new CareerMapGroup();
        topGroup.layoutStages(detailsInfo);
        // create bottom group
        List<CareerStageGroup> detailsInfo2 = new ArrayList<CareerStageGroup>();
        // subList(6, 11) covers indices 6 to 10, so the bottom page holds five groups.
        detailsInfo2.addAll(Arrays.asList(stagesForOneGroup).subList(6, 11));
        CareerMapGroup bottomGroup = new CareerMapGroup();
        bottomGroup.layoutStages(detailsInfo2);
        // arrange all groups
        stagePager.linkItems(new com.badlogic.gdx.scenes.scene2d.CGroup[]{topGroup, bottomGroup});

        List<CareerStageNode> list = new ArrayList<CareerStageNode>();
        // Concatenates nodes group by group, so stageItems[0] is the first node of the first
        // group.
        for (CareerStageGroup group : stageGroups) {
            list.addAll(group.getNodes());
        }
        stageItems = ArrayUtils.toArray(CareerStageNode.class, list);

        // Select and open stage
        SimpleClickListener.passActorOnClick(new Callbacks.Callback<CareerStageNode>() {
            @Override
            public void call(CareerStageNode node) {
                // The clicked node is passed as the stage view, so its model must be a
                // CareerStage.
                updateStage(node);
            }
        }, stageItems);

        // Starts with the first node selected; throws ArrayIndexOutOfBoundsException when no group
        // has nodes.
        updateStage(stageItems[0]);
        SimpleClickListener.passModelOnClick(new Callbacks.Callback<CareerStage>() {
            @Override
            public void call(CareerStage stage) {
                stageScreen = new CareerStageScreen();
                // The popup reads this stage back under STAGE_KEY when it fills its panels.
                stageScreen.putData(CareerStageScreen.STAGE_KEY, stage);
                screenApi.showPopup(stageScreen);
            }
        }, stageItems);
    }

    @Override
    protected void updateStage(CareerStageView stageView) {
        // The cast throws if the model is not a CareerStage. Only the distance and selected flag
        // of selectedStage are changed.
        CareerStage stage = (CareerStage) stageView.getModel();
        selectedStage.setDistance(stage.distance);
        selectedStage.setSelected(true);
    }

    @Override
    public void consumeNotice(Notice notice) {
        // The parent handles every notice before the checks below.
        super.consumeNotice(notice);
        if (notice.matchesId(BikeNotices.bikeColorChanged)) {
            notice.getArg(0);
        } else if (notice.matchesId(BikeNotices.costumeColorChanged)) {
            BikeSetup bikeSetup = notice.getArg(0);
            // Forwards the bike's pending level to the most recently opened stage popup, if any.
            if (stageScreen != null) {
                stageScreen.setImageVisible(bikeSetup.getPendingLevel());
            }
        } else if (notice.matchesId(CareerManager.STAGES_CHANGED)) {
            // Recreates the groups, nodes and callbacks from the manager, then refreshes each new
            // group; the first node becomes selected again.
            updatePager();
            Refreshables.refreshList(Arrays.asList(stageGroups));
        }
    }

    /**
     * Splits stage groups into a top and a bottom map group
     */
    private void arrangeGroups(CareerStageGroup[] stages) {
        // create top group
        List<CareerStageGroup> detailsInfo = new ArrayList<CareerStageGroup>();
        // Same split as updatePager: indices 0 to 5 go on top and 6 to 10 below, so stages needs
        // at least 11 entries.
        detailsInfo.addAll(Arrays.asList(stages).subList(0, 6));
        CareerMapGroup topGroup = new CareerMapGroup();
        topGroup.layoutStages(detailsInfo);
        // create bottom group
        List<CareerStageGroup> detailsInfo2 = new ArrayList<CareerStageGroup>();
        detailsInfo2.addAll(Arrays.asList(stages).subList(6, 11));
        CareerMapGroup bottomGroup = new CareerMapGroup();
        bottomGroup.layoutStages(detailsInfo2);
        // arrange all groups
        stagePager.linkItems(new com.badlogic.gdx.scenes.scene2d.CGroup[]{topGroup, bottomGroup});
    }
}
