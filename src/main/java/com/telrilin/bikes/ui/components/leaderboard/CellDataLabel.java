/*
 * Makes a header cell that shows the translated title of its CellDataType in a larger font and a
 * fixed color, instead of a row's data value.
 */
package com.telrilin.bikes.ui.components.leaderboard;

import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.telrilin.bikes.gen.Fonts;
import cm.common.gdx.api.excel.LocalizationManager;

public final class CellDataLabel extends CellDataComponent {

    public CellDataLabel() {
        ActorHelper.setColor(-7732993, new CActor[]{label});
        label.setStyle(Fonts.nulshock_27);
    }

    @Override
    public final void link(Object modelObject) {
        setDataType((CellDataType) modelObject);
    }

    @Override
    public final void setDataType(CellDataType value) {
        super.setDataType(value);
        // The title comes from the type's localization key, so each header matches the column type
        // it is linked to.
        setText(LocalizationManager.translate(value.title));
    }
}
