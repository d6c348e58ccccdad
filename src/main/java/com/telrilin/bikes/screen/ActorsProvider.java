/*
 * Supplies the actors a screen exposes through getActors.
 */
package com.telrilin.bikes.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ActorsProvider {

    Actor[] getActors();

}
