/*
 * Announces a newly reached rank. It shows the rank's award image over a glow, the player's level
 * badge beside the rank name, a panel for the next rank, and a reward row with the granted
 * resource plus one modifier of the given rarity. All content comes from data under the keys and
 * is read and laid out in onHide. The glow is placed before the intro label because the label
 * aligns to it. The share button triggers a screenshot share.
 */
package com.telrilin.bikes.screen.popup;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.api.LeaderBoardApi;
import com.telrilin.bikes.api.ScreenshotApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.upgrade.ModifierRarity;
import com.telrilin.bikes.model.EloRankUtils;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.ResourceTextRow;
import com.telrilin.bikes.ui.components.bikes.LevelBadge;
import com.telrilin.bikes.ui.components.raceselection.EloNextItem;
import com.telrilin.drbikes.server.protocol.face2face.EloRank;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.api.excel.LocalizationManager;

/** Popup shown when the player reaches a new rank, together with its reward */
public final class RankRewardPopup extends FramedPopup {
  // data keys
  public static final String RANK_KEY = "rank";
  public static final String REWARD_KEY = "reward";
  public static final String RARITY_KEY = "rarity";
  public static final String LEVEL_KEY = "level";
  public static final String DIST_KEY = "dist";

  // controls
	private MenuButton shareButton = ActorFactory.create(this, new MenuButton()).align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 40).bindType(MenuButtonType.SHARE_POPUP);
  private CImage rankGlow = ActorFactory.create(this, Region.controls.rank_glow).build();
  private CLabel introLabel = ActorFactory.create(this, Fonts.nulshock_24).text("You've become").build();
  private LevelBadge levelView = ActorFactory.create(this, new LevelBadge()).build();
	private CLabel rankText = ActorFactory.create(this, Fonts.nulshock_27).build();
	private CImage rankImage = ActorFactory.create(this).align(rankGlow, CreateHelper.Align.CENTER).build();
	/**
	 * A tinted strip, 703 by 55, placed 15 units above the share button.
	 */
	private CCell spacerCell = ActorFactory.create(this, new CCell()).color(127).align(shareButton, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, 15).sizeInt(703, 55).build();
	private CLabel rewardLabel = ActorFactory.create(this, Fonts.nulshock_24).text("Reward:").build();
	private ResourceTextRow rewardView = ActorFactory.create(this, new ResourceTextRow()).build();
	private ResourceTextRow rarityView = ActorFactory.create(this, new ResourceTextRow()).build();
	/**
	 * Linked in onHide to the rank that follows the one being shown.
	 */
	protected EloNextItem rankPanel = ActorFactory.create(this, new EloNextItem()).align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 185).build();
  
	public RankRewardPopup() {
		super(LocalizationManager.translate((short) 233), 737, 550);

		shareButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
      @Override
      public void onClick() {
        GameApp.getService(ScreenshotApi.class);
        ScreenshotApi.shareScreenshot();
      }
    });
  }

	@Override
  protected void onHide() {
		super.onHide();
		
		EloRank rank = getData(RANK_KEY);
		ResourceValue reward = getData(REWARD_KEY);
		ModifierRarity rarity = getData(RARITY_KEY);
		// The level is unboxed into an int, so LEVEL_KEY must hold a non-null number or this line
		// throws a NullPointerException. Rarity must likewise be non-null for the switch below.
		int level = getData(LEVEL_KEY);
		getData(DIST_KEY);
    
    levelView.accept(level);
    
    // The rank name here and the award image below both come from the leaderboard service for the
    // same rank.
    rankText.setText(GameApp.getService(LeaderBoardApi.class).getAwardId(rank));
    
    rankPanel.link(EloRankUtils.nextRank(rank));
    
    // align glow behind rank image
    CreateHelper.alignToOffset(rankGlow, background2, CreateHelper.Align.CENTER_TOP, 0.0F, -30.0F);
    
    // align intro label above glow
    CreateHelper.alignToOffset(introLabel, rankGlow, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0.0F, -90.0F);
    
    // set image
		rankImage.setImage(GameApp.getService(LeaderBoardApi.class).getAwardImage(rank));
		
    // layout for level and rank name
		CreateHelper.layoutRowCentered(0.0F, 250.0F, 15.0F, background2.getWidth(), new com.badlogic.gdx.scenes.scene2d.Actor[]{levelView, rankText});
		
    // rewards:
		rewardView.setResource(reward);
		
    ResourceValue.ResourceType modType;
    // Maps the modifier rarity to the resource type shown in the reward row: RACE to RACE_MOD, PRO
    // to PRO_MOD and PROTOTYPE to PROT_MOD. Every other rarity falls to STREET_MOD.
    switch (rarity) {
      case RACE:
        modType = ResourceValue.ResourceType.RACE_MOD;
        break;
      case PRO:
        modType = ResourceValue.ResourceType.PRO_MOD;
        break;
      case PROTOTYPE:
        modType = ResourceValue.ResourceType.PROT_MOD;
        break;
      default:
        modType = ResourceValue.ResourceType.STREET_MOD;
        break;
    }
		// The reward row always shows exactly one modifier of the mapped type next to the main
		// reward.
		rarityView.setResource(new ResourceValue(modType, 1));
		
		// Lays out the label, the reward and the modifier as one centred row across the frame
		// width, after both views have received their resources.
		CreateHelper.layoutRowCentered(0.0F, 148.0F, 15.0F, background2.getWidth(), new com.badlogic.gdx.scenes.scene2d.Actor[]{rewardLabel, rewardView, rarityView});
	}
}
