/*
 * Builds the main menu panel. Five menu buttons are laid out in one centred column over a
 * background cell, with a version label at the cell's top right and a hidden logo near its bottom.
 * The login button's text and icon depend on whether the social service reports a logged-in user.
 * A click on it is forwarded to the callback set through setCallback.
 */
package com.telrilin.bikes.ui.components.panels;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.Create;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.BaseApi;
import com.telrilin.bikes.api.SocialApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;

public final class MainMenu extends CGroup {
  public MenuButton transferButton = Create.add(this, new MenuButton()).link(MenuButtonType.TRANSFER);
  private MenuButton supportButton = Create.add(this, new MenuButton()).link(MenuButtonType.SUPPORT);
  private MenuButton privacyButton = Create.add(this, new MenuButton()).link(MenuButtonType.PRIVACY_POLICY);
  private MenuButton tradeMarkButton = Create.add(this, new MenuButton()).link(MenuButtonType.TRADE_MARK_NOTICE);
  private MenuButton fbLoginButton = Create.add(this, new MenuButton()).link(MenuButtonType.FB_LOGIN);
  /**
   * Untouchable so that it only draws behind the buttons. It is declared before the label and logo
   * because both align to it.
   */
  private CCell panelCell = Create.add(this, new CCell()).color(-16711904).sizeScaled(440, 490).untouchable().pack().done();
  private CLabel versionLabel = Create.add(this, Fonts.nulshock_18).color(127)
          .align(panelCell, CreateHelper.Align.TOP_RIGHT, -15, 0).done();
  private CImage superpoweredLogo = Create.add(this, Region.controls.superpowered)
          .align(panelCell, CreateHelper.Align.CENTER_BOTTOM, 0, 10).done();
  private Callbacks.Callback<Boolean> callback;

  public MainMenu() {
    // Places the buttons in array order, using a scaled width of 220 and a scaled gap of 20 within
    // the panel cell's height.
    CreateHelper.layoutColumnCentered(ActorHelper.scaleByWidthRatio(220.0F), 0.0F, ActorHelper.scaleByHeightRatio(20.0F), panelCell.getHeight(),
            new Actor[] {fbLoginButton, tradeMarkButton, transferButton, privacyButton, supportButton});

    // Both properties fall back to empty strings. With no versionName the label starts with
    // "v.desktop", and an empty buildType leaves only the dash after it.
    String version = System.getProperty("versionName", "");
    String buildType = System.getProperty("buildType", "");
    versionLabel.setText("v." + (version.isEmpty() ? "desktop" : version), "-", buildType);

    GameApp.getService(BaseApi.class).isActive();

    // FB
    fbLoginButton.setText(LocalizationManager.translate((short) 318));

    // logo
    ActorHelper.setVisible(false, superpoweredLogo);
    // The logo is invisible, so this click listener only has an effect once the logo is shown.
    superpoweredLogo.addListener(new SuperpoweredLink());

    // connect
    boolean loggedIn = GameApp.getService(SocialApi.class).isLoggedIn();
    // This replaces the translated text set above with a label chosen from the current login
    // state.
    fbLoginButton.setText(loggedIn ? "disconnect" : "connect");
    // The icon appears only in the logged-out state; a null argument shows the button without an
    // icon.
    fbLoginButton.setIcon(loggedIn ? null : Region.controls.google);
    fbLoginButton.addListener(new SimpleClickListener() {
      @Override public final void onClick() {
        // Clicks made before setCallback is called are ignored.
        if (callback != null) {
          // Always passes true, whether the button currently reads connect or disconnect.
          callback.call(true);
        }
      }
    });
  }

  public final void setCallback(Callbacks.Callback<Boolean> callback) {
    this.callback = callback;
  }

  private static final class SuperpoweredLink extends SimpleClickListener {
    @Override public final void onClick() {
      Gdx.net.openURI("http://superpowered.com");
    }
  }
}
