/*
 * Lays out NumberPairField rows, supplied by the caller, in a tall frame under a "power curve"
 * title, and reads them back as Point2I values. setRows adds each row as a child and sends its
 * typed text to one shared change listener. getValues parses the rows in the order they were
 * given. getValues expects setRows to have run first, because rows starts out null.
 */
package com.telrilin.bikes.ui.components.editor.upgrade;

import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.array.ArrayUtils;
import cm.common.util.callback.Acceptor;
import cm.common.util.debug.StringUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import lorvario.util.math.Point2I;

import java.util.ArrayList;
import java.util.List;

public final class UpgradeListEditor extends com.badlogic.gdx.scenes.scene2d.CGroup implements Acceptor<NumberPairField[]> {
    private final Skin skin = GameApp.getService(StyleFactory.class).getSkin();

    private CCell frame;
    private NumberPairField[] rows;

    public UpgradeListEditor() {
        frame = ActorFactory.add(this, new CCell()).color(536879359).sizeInt(200, 660).pack().done();
        titleLabel = ActorFactory.label(this, skin.get(Label.LabelStyle.class), "power curve").align(frame, CreateHelper.Align.CENTER_TOP).done();
    }

    private CLabel titleLabel;
    private Callbacks.Callback<String> changeListener;

    @Override
    public final void link(NumberPairField[] object) {
        setRows(object);
    }

    public final void setChangeListener(Callbacks.Callback<String> powerChangeListener) {
        this.changeListener = powerChangeListener;
    }

    public final void setRows(NumberPairField[] powerRows) {
        this.rows = powerRows;
        for (int i = 0; i < powerRows.length; i++) {
            // Rows are inset 4 from the left, start 80 below the frame's top and step 44 down. Row
            // 0 is at -80, and row 2 is at -80 - 2*44 = -168.
            ActorFactory.add(this, powerRows[i]).align(frame, CreateHelper.Align.TOP_LEFT, 4, -80 - i * 44).done();
            // This replaces any text listener the row already had. Only the text reaches the
            // shared listener, not which row sent it.
            powerRows[i].setTextListener(new Callbacks.Callback<String>() {
                @Override
                public void call(String value) {
                    notifyChange(value);
                }
            });
        }
    }

    /**
     * Reads the listener at call time, so setChangeListener works whether it is called before or
     * after setRows.
     */
    private void notifyChange(String string) {
        if (changeListener != null) {
            changeListener.call(string);
        }
    }

    /**
     * A row is kept only when both fields have text. For example, rows (10,5), (20,""), (30,7)
     * give [(10,5),(30,7)], so an index in the result need not match a row index.
     */
    public final Point2I[] getValues() {
        List<Point2I> result = new ArrayList<Point2I>();
        for (NumberPairField conf : rows) {
            String first = conf.firstField.getText();
            String second = conf.secondField.getText();
            if (!StringUtils.isEmpty((CharSequence) first) && !StringUtils.isEmpty((CharSequence) second)) {
                // The text is digits only; rows with values past int range are skipped.
                try {
                    Point2I t = new Point2I(Integer.valueOf(first), Integer.valueOf(second));
                    result.add(t);
                } catch (NumberFormatException e) {
                    // skip this row
                }
            }
        }
        return ArrayUtils.toArray(Point2I.class, result);
    }
}
