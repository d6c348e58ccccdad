package com.telrilin.bikes.ui.components.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.utils.f;

final class MainMenu$1 extends f {
  final MainMenu mainMenu;

  private MainMenu$1(MainMenu mainmenu) {
    super();
    mainMenu = mainmenu;
  }

  /**
   * Hands a fixed web address to the platform URI opener.
   */
  @Override public final void a() {
    Gdx.net.openURI("http://superpowered.com");
  }
}
