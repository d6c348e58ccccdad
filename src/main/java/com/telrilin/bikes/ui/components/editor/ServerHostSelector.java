/*
 * Places one check box per ServerApi.ServerHost constant in a row over a header cell. A click
 * hands the clicked box and the whole hosts array to Selectables.selectOnly, then reports the host
 * named by that box's label to the selection listener if one is set.
 */
package com.telrilin.bikes.ui.components.editor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.telrilin.bikes.api.ServerApi;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks.Callback;
import cm.common.util.Selectable;

public final class ServerHostSelector extends Group {

    /**
     * Created in a field initializer before the constructor adds any box, so it is the first child
     * and lies under them, and untouchable stops it from taking their clicks.
     */
    private CCell header = ActorFactory.add(this, new CCell()).sizeInt(250, 40).color(0xFF000030).untouchable().copyDimension().get();
    private CheckBoxField[] hosts = new CheckBoxField[ServerApi.ServerHost.values().length];
    private Callback<ServerApi.ServerHost> selectionListener;

    public ServerHostSelector() {
        for (int i = 0; i < ServerApi.ServerHost.values().length; i++) {
            hosts[i] = new CheckBoxField(ServerApi.ServerHost.values()[i].toString());
            // Boxes step 60 apart from x = 20, for example at 20, 80 and 140, and all keep y at 0.
            hosts[i].setX(i * 60 + 20);
            addActor(hosts[i]);
            hosts[i].setChangeListener(new Callback<CheckBoxField>() {
                @Override
                public void call(CheckBoxField object) {
                    onSelected(object);
                }

                private void onSelected(CheckBoxField cb) {
                    Selectable.Selectables.selectOnly(cb, hosts);
                     // Enum.valueOf throws IllegalArgumentException unless the label text matches
                     // a constant name exactly.
                     if (selectionListener != null) selectionListener.call(ServerApi.ServerHost.valueOf(cb.getText().toString()));
                }
            });
        }
    }

    private void selectHost(ServerApi.ServerHost host) {
        // hosts[i] was built from values()[i], so indexing by ordinal finds the box for that host.
        Selectable.Selectables.selectOnly(hosts[host.ordinal()], hosts);
    }

    private void setSelectionListener(Callback<ServerApi.ServerHost> selectionListener) {
        this.selectionListener = selectionListener;
    }
}
