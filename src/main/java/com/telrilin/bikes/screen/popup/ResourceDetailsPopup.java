/*
 * Tells the player they lack a resource and offers two actions. The add button hides the popup and
 * opens the bank screen on that resource's category. The ad-watch button, bound to a fixed amount,
 * just hides the popup. setResourceType, also reached through the Acceptor link method, has to run
 * before the popup is used. It fills the message, picture and button icon, and it stores the type
 * that the add button's click reads.
 */
package com.telrilin.bikes.screen.popup;

import cm.common.gdx.api.screen.ScreenApi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.ResourceValue.ResourceType;
import com.telrilin.bikes.screen.BankScreen;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.AdWatchButton;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.util.callback.Acceptor;

/**
 * Shows a popup offering to open the bank screen to get more of a resource.
 */
public final class ResourceDetailsPopup extends FramedPopup implements Acceptor {
	private CImage picture = ActorFactory.create(this).align(background2, CreateHelper.Align.CENTER_LEFT, 60, 0).build();
  private MenuButton addButton = ActorFactory.create(this, new MenuButton()).align(background2, CreateHelper.Align.CENTER_BOTTOM, -140, 40).bindType(MenuButtonType.ADD_RESOURCE);
  private AdWatchButton resourceSelector = ActorFactory.create(this, new AdWatchButton()).align(background2, CreateHelper.Align.CENTER_BOTTOM, 140, 40).build();
  private Label descriptionLabel = ActorFactory.create(this, Fonts.nulshock_24).align(picture, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0).translated((short) 90).contentAlign(CreateHelper.CAlign.LEFT).sizeInt(250, 100).build();
  /**
   * Set only by setResourceType. The add button's click dereferences it, so a type must be set
   * before that click.
   */
  private ResourceType resourceType;

  // amounts offered per resource type
  private final ResourceValue creditsValue = new ResourceValue(ResourceType.CREDITS, 100);
  /**
   * These are the fixed amounts handed to the ad-watch button: 100 credits, 2 nitro, and 1 each of
   * gold, ticket, shield and race.
   */
  private final ResourceValue goldValue = new ResourceValue(ResourceType.GOLD, 1);
  private final ResourceValue nitroValue = new ResourceValue(ResourceType.NITRO, 2);
  private final ResourceValue ticketValue = new ResourceValue(ResourceType.TICKET, 1);
  private final ResourceValue shieldValue = new ResourceValue(ResourceType.SHIELD, 1);
  private final ResourceValue raceValue = new ResourceValue(ResourceType.RACE, 1);
  
	public ResourceDetailsPopup() {
		super(LocalizationManager.translate((short) 275), 620, 350);
		titleLabel.setColor(Color.RED);
		addButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
			@Override
			public void onClick() {
				ResourceDetailsPopup.this.hide();
				// The bank screen receives the stored type's category as the BANK_CATEGORY
				// argument.
				GameApp.getService(ScreenApi.class).showScreen(BankScreen.class, "BANK_CATEGORY", resourceType.category);
			}
		});
		resourceSelector.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
			@Override
			public void onClick() {
				ResourceDetailsPopup.this.hide();
			}
		});
	}

  @Override
  public void link(Object s) {
    // The cast is unchecked, so any argument other than a ResourceType throws ClassCastException
    // here.
    this.setResourceType((ResourceType) s);
  }
  
  public void setResourceType(ResourceType type) {
    this.resourceType = type;
    
    // add category name to message
		setMessage(LocalizationManager.translate((short) 89) + " " + LocalizationManager.translate(type.category.nameId));
    
    // update picture
		picture.setImage(type.picture);

    // update button icon
    addButton.setIcon(type.icon);

    // Made visible first because the default branch hides it. Without this, one unlisted type
    // would leave the selector hidden for every later type.
    com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(true, resourceSelector);
    switch (type) {
      case CREDITS:
        resourceSelector.bindValue(creditsValue);
        break;
      case GOLD:
        resourceSelector.bindValue(goldValue);
        break;
      case NITRO:
        resourceSelector.bindValue(nitroValue);
        break;
      case TICKET:
        resourceSelector.bindValue(ticketValue);
        break;
      case SHIELD:
        resourceSelector.bindValue(shieldValue);
        break;
      case RACE:
        resourceSelector.bindValue(raceValue);
        break;
      default:
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(false, resourceSelector);
    }
  }
}
