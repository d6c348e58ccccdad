/*
 * Shows the five daily bonuses as a horizontal row of items, with a line of reward text and
 * resource underneath. The constructor builds the fixed layout once. Each call to onHide rereads
 * the caller's data under the four keys, marks which days are selected and which one glows, and
 * sets and re-centres the reward text and resource. Callers therefore have to store that data
 * before the hook runs.
 */
package com.telrilin.bikes.screen.popup;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.telrilin.bikes.api.DailyBonusApi;
import com.telrilin.bikes.api.DailyBonusApi.RiderBattleDailyBonus;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.ui.components.ResourceTextRow;
import com.telrilin.bikes.ui.components.dailybonus.DailyBonusItem;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.api.excel.LocalizationManager;

public final class DailyBonusPopup extends FramedPopup {
  public static final String SELECTED_BONUS_KEY = "SELECTED_BONUS";
  public static final String GLOW_BONUS_KEY = "GLOW_BONUS";
  public static final String TEXT_KEY = "TEXT";
  public static final String TEXT_REWARD_KEY = "TEXT_REWARD";
  
	private CLabel headerLabel = ActorFactory.create(this, Fonts.nulshock_21).sizeInt(700, 100).translated((short) 258).contentAlign(CreateHelper.CAlign.CENTER).build();
  private CLabel rewardTextLabel = ActorFactory.create(this, Fonts.nulshock_21).build();
  private ResourceTextRow rewardView = ActorFactory.create(this, new ResourceTextRow()).build();
  /**
   * Built in the constructor over the fixed DAY_1 to DAY_5 bonuses. onHide casts its view items to
   * DailyBonusItem, which relies on the menu having been created with that item class.
   */
  private ViewItemsMenu<RiderBattleDailyBonus, ?> bonusMenu;
  
	public DailyBonusPopup() {
		super(LocalizationManager.translate((short) 257), 1000, 550);

    this.bonusMenu = ActorFactory.create(this, new ViewItemsMenu(DailyBonusItem.class)).align(background2, CreateHelper.Align.CENTER, 0, -60).
        items(new RiderBattleDailyBonus[]{DailyBonusApi.RiderBattleDailyBonus.DAY_1, DailyBonusApi.RiderBattleDailyBonus.DAY_2, DailyBonusApi.RiderBattleDailyBonus.DAY_3,
            DailyBonusApi.RiderBattleDailyBonus.DAY_4, DailyBonusApi.RiderBattleDailyBonus.DAY_5});

    // title
    CreateHelper.alignToOffset(headerLabel, background2, CreateHelper.Align.CENTER_TOP, 0.0F, -75.0F);

    // bonus menu
    bonusMenu.setMode(ViewItemsMenu.AlignMode.HORIZONTAL);
    bonusMenu.setItemsOffset(35);
	}
  
  @Override
  protected void onHide() {
    super.onHide();

    final RiderBattleDailyBonus selectedBonus = this.getData(SELECTED_BONUS_KEY);
    final RiderBattleDailyBonus highlightBonus = this.getData(GLOW_BONUS_KEY);
    
    // update bonus highlight status
    for (DailyBonusItem bonusItem : (DailyBonusItem[]) bonusMenu.getViewItems()) {
      // A day counts as selected when its enum ordinal is at or below the selected bonus's
      // ordinal, so choosing the third declared day marks the first three. A null selected bonus
      // marks none.
      bonusItem.setSelected(selectedBonus != null && ((RiderBattleDailyBonus) bonusItem.getModel()).ordinal() <= selectedBonus.ordinal());
      // Only the item whose model is the glow bonus is highlighted, and identity comparison is
      // enough for enum constants.
      bonusItem.setHighlighted(bonusItem.getModel() == highlightBonus);
    }
    
    // update text and reward
    String text = this.getData(TEXT_KEY);
    ResourceValue reward = this.getData(TEXT_REWARD_KEY);
    
    // The reward has to be set before the alignment below, because the label's offset reads
    // rewardView's width. With a 120-wide view, the label is pushed 60 left of centre and the view
    // then sits 15 to its right, so the pair straddles the middle.
    this.rewardView.setResource(reward);
    this.rewardTextLabel.setText(text);

    // layout both text and reward in middle of virtual text field
    CreateHelper.alignToOffset(this.rewardTextLabel, background2, CreateHelper.Align.CENTER_BOTTOM, -rewardView.getWidth() / 2.0F, 40.0F);
    CreateHelper.alignToOffset(this.rewardView, this.rewardTextLabel, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 15.0F, 0.0F);
  }
}
