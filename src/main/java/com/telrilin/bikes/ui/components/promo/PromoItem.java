/*
 * Displays one more-games offer as a row: an icon with a frame over it, a title and description to
 * its right, and a get-now button in the bottom-right corner, all placed relative to a 1100 by 149
 * background cell. Linking an Offer loads its image into a new Texture, fills both labels and
 * wires the button to open the offer's market link through Gdx.net. The group owns the icon
 * texture kept in iconTexture and frees the old one when it is relinked.
 */
package com.telrilin.bikes.ui.components.promo;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.telrilin.bikes.api.MoreGamesOffers;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;

public class PromoItem extends LinkModelGroup {
    private CCell cell;
    private CImage icon;
    private CImage frame;
    private CLabel titleLabel;
    private CLabel descriptionLabel;
    private MenuButton getNowButton;
    /**
     * Holds the texture most recently created by link, so it can be disposed when the next offer
     * replaces it; libGDX textures are not freed by garbage collection.
     */
    private Texture iconTexture;

    public PromoItem() {
        cell = ActorFactory.add(this, new CCell()).sizeInt(1100, 149).color(-2004383745).untouchable()
                .done();

        icon = ActorFactory.addImage(this).align(cell, CreateHelper.Align.CENTER_LEFT, 15, 0).done();
        frame = ActorFactory.addImage(this, Region.controls.more_games_frame).align(icon, CreateHelper.Align.CENTER, 2, 2).done();
        titleLabel = ActorFactory.addLabel(this, Fonts.nulshock_24).color(-7732993).align(frame, CreateHelper.Align.OUTSIDE_RIGHT_TOP, 15, -5).done();
        descriptionLabel = ActorFactory.addLabel(this, Fonts.nulshock_21).align(titleLabel, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -5)
                .sizeInt(500, 100).contentAlign(CreateHelper.CAlign.LEFT)
                .done();
        getNowButton = ActorFactory.add(this, new MenuButton()).align(cell, CreateHelper.Align.BOTTOM_RIGHT, -10, 10)
                .link(MenuButtonType.GET_NOW);
    }

    @Override
    public void link(Object _model) {
        // Any model that is not a MoreGamesOffers.Offer fails here with a ClassCastException.
        final MoreGamesOffers.Offer offer = (MoreGamesOffers.Offer) _model;
        super.link(offer);
        // The new texture is created before the old one is disposed. For example, on the second
        // link of the same item, the first texture is freed and the second is kept.
        Texture texture = new Texture(offer.image);
        if (iconTexture != null) {
            iconTexture.dispose();
        }
        iconTexture = texture;
        TextureRegion textureRegion = new TextureRegion(texture);
        TextureRegionDrawable imageDrawable = new TextureRegionDrawable(textureRegion);
        icon.setImage(imageDrawable);

        titleLabel.setText(offer.title);
        descriptionLabel.setText(offer.description);

        // The listener captures this call's offer and hands its link2Market to Gdx.net.openURI when
        // clicked.
        getNowButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                Gdx.net.openURI(offer.link2Market);
            }
        });
    }

    private void bindPromo(final MoreGamesOffers.Offer offer) {
        super.link(offer);

        // Unlike link, this path does not store the texture in iconTexture, so nothing here
        // disposes it.
        Texture texture = new Texture(offer.image);
        TextureRegion textureRegion = new TextureRegion(texture);
        TextureRegionDrawable imageDrawable = new TextureRegionDrawable(textureRegion);
        icon.setImage(imageDrawable);
        titleLabel.setText(offer.title);
        descriptionLabel.setText(offer.description);

        getNowButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                Gdx.net.openURI(offer.link2Market);
            }
        });
    }

}
