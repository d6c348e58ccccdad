/*
 * Shows a ListItem array as a stack of ItemButtonGroup rows and hides itself when a row reports a
 * click. Each link clears all old children, creates and links one button per item, lays them out
 * in a column and sizes the group to the widest button and the column height.
 */
package com.badlogic.gdx.scenes.scene2d.editor;

import cm.common.gdx.api.assets.AssetDescriptor;
import cm.common.util.Callbacks.Callback;
import cm.common.util.array.ArrayUtils;
import cm.common.util.callback.LinkUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;

public final class ItemListGroup extends LinkModelGroup<ListItem[]> implements Callback {

    private AssetDescriptor skin;

    @Override
    public void link(ListItem[] model) {
        linkItems(model);
    }

    public ItemListGroup() {
    }

    private ItemListGroup(AssetDescriptor skin) {
        this.skin = skin;
    }

    @Override
    public void call(Object value) {
        hide();
    }

    private void linkItems(ListItem[] model) {
        super.link(model);
        clear();
        ItemButtonGroup[] links = LinkUtils.createLinkedVarargArray(ItemButtonGroup.class, model);
        // Reversed in place, so skinning, adding and layout all see the same reversed order.
        ArrayUtils.reverse(links);
        // Skin and the hide callback are applied only when a skin is set; with a null skin the
        // buttons keep their default style and a click never hides the list.
        if (skin != null)
            for (ItemButtonGroup button : links) {
                button.setSkin(skin);
                // a pressed item hides the whole list
                button.callback = this;
            }
        ActorHelper.addActors(this, links);
        // The value returned by the column layout becomes the group's height.
        float rightX = CreateHelper.layoutColumnRight(0f, 0f, 0f, -1f, links);
        ActorHelper.setSize(this, CreateHelper.maxWidthInt(links), rightX);
    }

    private void hide() {
        setVisible(false);
    }
}
