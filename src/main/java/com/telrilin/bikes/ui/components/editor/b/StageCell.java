/*
 * A group bound to one career stage that adds nothing to LinkModelGroup.
 */
package com.telrilin.bikes.ui.components.editor.b;

import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.model.career.CareerStage;

public final class StageCell extends LinkModelGroup<CareerStage> {
}
