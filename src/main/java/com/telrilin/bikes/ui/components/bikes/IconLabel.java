/*
 * Pairs a level badge with a text label placed 20 to its right. After each text or style change
 * the group resizes itself from the widths of both actors with a 20 gap and the larger of their
 * heights. Counts passed to accept go to the badge.
 */
package com.telrilin.bikes.ui.components.bikes;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import cm.common.gdx.api.assets.AssetDescriptor;
import cm.common.gdx.builder.ActorBuilder;
import cm.common.gdx.builder.StyleBindable;
import cm.common.gdx.builder.TextTarget;
import cm.common.util.array.IndexConsumer;
import com.telrilin.bikes.gen.Fonts;

public final class IconLabel extends CGroup
        implements StyleBindable, TextTarget, IndexConsumer
{

     private LevelBadge icon = ActorBuilder.add(this, new LevelBadge()).done();

     private CLabel label = ActorBuilder.add(this, Fonts.nulshock_32)
            .align(icon, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0)
            .done();

    public void setStyle(AssetDescriptor descriptor) {
        label.setStyle(descriptor);
        // A new style can change the label's size, so the label is first realigned against the
        // badge and then the group is resized.
        realign();
        layout();
    }

    public void setText(CharSequence text) {
        label.setText(text);
        // Resizes the group after the label text changes.
        layout();
    }

    private void layout() {
        ActorHelper.setSize(this, CreateHelper.sumWidthWithGap(20, icon, label), CreateHelper.maxHeightOfPair(icon, label));
    }

    public void accept(int count) {
        // Only the badge receives the count; the label is left unchanged.
        icon.accept(count);
    }

    public void setTextAndIndex(String text, int index) {
        // The text is set through a scale-to-fit helper with the given index, then the group is
        // resized to match.
        ActorHelper.setTextScaledToFit(label, text, index);
        layout();
    }
}
