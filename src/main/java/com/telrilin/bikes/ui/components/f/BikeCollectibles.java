/*
 * Shows a bike's collectible blueprint: a background plate, the bike's scheme image, and one
 * hidden view per collectible part laid over the scheme. linkBike decides whether the group is
 * visible and rebuilds the part views. animateItem and showItems then reveal chosen parts by
 * matching their models by identity, so they depend on an earlier linkBike having built the views
 * for that same bike.
 */
package com.telrilin.bikes.ui.components.f;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.PairMatcher;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.collectible.CollectibleBike;
import com.telrilin.bikes.model.collectible.CollectibleItem;
import com.telrilin.bikes.screen.BestRacesScreen;
import com.telrilin.bikes.screen.PaintBikeScreen;

import java.util.List;

public final class BikeCollectibles extends LinkModelGroup {
    private CImage schemeImage;
    /**
     * Null until a visible link finds a CollectibleBike; after that each such link replaces it
     * with fresh views.
     */
    private CollectibleItemView[] items;

    {
        CImage bgImage = ActorFactory.image(this, Region.garage.blueprint_bg).scale(0.9f).copyDimension().done();
        // The scheme image is centred on the scaled background with a 25-unit vertical offset.
        schemeImage = ActorFactory.image(this).align(bgImage, CreateHelper.Align.CENTER, 0, 25).done();
    }

    @Override
    public final void link(Object model) {
        linkBike((BikeSetup) model);
    }

    
    public final void linkBike(final BikeSetup setup) {
        super.link(setup);
        // Hidden for the HRITHIK bike, for non-collectible models, for bikes the player already
        // owns, and while the paint or best-races screen is current.
        boolean visible = setup.model.id != BikeApi.BikeNameId.HRITHIK.id && setup.model.collectible && !GameApp.getService(PlayerApi.class).hasBike(setup)
                && !(GameApp.getService(ScreenApi.class).getCurrentScreen() instanceof PaintBikeScreen)
                && !(GameApp.getService(ScreenApi.class).getCurrentScreen() instanceof BestRacesScreen);
        ActorHelper.setVisible(visible, this);
        if (visible) {
            CollectibleBike bike = CollectibleBike.get(BikeApi.BikeNameId.get(setup.model.id));
            if (bike != null) {
                schemeImage.setImage(bike.scheme);
                // Old part views are detached first, so repeated links do not stack duplicates
                // over the scheme.
                ActorHelper.remove(items);
                items = ActorFactory.actors(this, CollectibleItemView.class, bike.items).actors();
                // Parts start hidden until animateItem or showItems reveals them.
                ActorHelper.setVisible(false, items);
                for (CollectibleItemView view : items) {
                    CollectibleItem item = (CollectibleItem) view.getModel();
                    float y = ((CollectibleItem) view.getModel()).y;
                    // Each part is placed from the scheme's top-left corner at x = item.x with a
                    // vertical offset of view height minus item.y. For example, a view 40 high
                    // with y = 10 gets an offset of 30.
                    CreateHelper.alignToOffset(view, schemeImage, CreateHelper.Align.TOP_LEFT, item.x, view.getHeight() - y);
                }
            }
        }
    }

    /**
     * Staggers reveals by 0.4 s per list position, so the third item starts after 0.8 s.
     */
    private void animateItems(List<CollectibleItem> collect) {
        for (int i = 0; i < collect.size(); i++) {
            animateItem(collect.get(i), i * 0.4f);
        }
    }

    public final void animateItem(CollectibleItem item, float delay) {
        // Matches on the exact model instance (==), so the item must be one of the objects in
        // bike.items, not an equal copy.
        final CollectibleItemView view = ArrayUtils.find(items, item, new PairMatcher() {
            @Override
            public final boolean matches(Object element, Object value) {
                CollectibleItemView candidate = (CollectibleItemView) element;
                CollectibleItem wanted = (CollectibleItem) value;
                return candidate.getModel() == wanted;
            }
        });
        if (view != null) {
            view.setVisible(true);
            ActorHelper.setAlpha(0.0f, view);
            // After the delay the part fades in over 0.2 s, then grows to 1.3x and back, for 0.6 s
            // of motion in all.
            view.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(1.0f, 0.2f), Actions.scaleTo(1.3f, 1.3f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f)));
        }
    }

    
    /**
     * Reveals the listed parts at once without animation, using the same identity match as
     * animateItem.
     */
    public final void showItems(List<CollectibleItem> collect) {
        for (CollectibleItem item : collect) {
            final CollectibleItemView view = ArrayUtils.find(items, item, new PairMatcher() {
                @Override
                public final boolean matches(Object element, Object value) {
                    CollectibleItemView candidate = (CollectibleItemView) element;
                    CollectibleItem wanted = (CollectibleItem) value;
                    return candidate.getModel() == wanted;
                }
            });
            ActorHelper.setVisible(true, view);
        }
    }
}
