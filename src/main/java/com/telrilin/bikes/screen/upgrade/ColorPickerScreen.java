/*
 * Full-screen color editor: a preview cell colored like the caller's cell, a color picker centered
 * on it and a close button. While the color changes, only the preview is updated. On release, the
 * picked color goes to both the caller's cell and the caller's Color object. Close pops this
 * screen off the screen stack.
 */
package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.api.screen.BaseScreen;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.components.color.AbstractColorPicker;
import com.badlogic.gdx.scenes.scene2d.components.color.ColorPicker;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;

public final class ColorPickerScreen extends BaseScreen {
    /**
     * Sized with the landscape and portrait width constants as width and height, and set to fill.
     */
    private CCell previewCell = ActorFactory.add(this, new CCell()).color(0xff)
            .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, ScreenHelper.VIEWPORT_WIDTH_PORTRAIT)
            .fill()
            .build();
    private ColorPicker colorPicker = ActorFactory.add(this, new ColorPicker())
            .align(previewCell, CreateHelper.Align.CENTER)
            .sizeInt(500, 500)
            .build();
    private TextButton closeButton = ActorFactory.add(this, new TextButton("close", GameApp.getService(StyleFactory.class).getSkin()))
            .align(previewCell, CreateHelper.Align.BOTTOM_RIGHT)
            .build();

    @Override
    public void show() {
        super.show();
        // The caller must pass a CCell under "rect" and a Color under "color"; the listener below
        // captures both.
        final CCell cell = (CCell) params.getParamA("rect");
        previewCell.setColor(cell.getColor());
        final Color targetColor = (Color) params.getParamA("color");
        colorPicker.setListener(new AbstractColorPicker.ColorListener() {
            @Override
            public void onColorReleased(int rgba) {
                Color color = new Color(rgba);
                cell.setColor(color);
                // Color.set copies the components into the caller's object, so the caller sees the
                // new color without a return value.
                targetColor.set(color);
            }

            @Override
            public void onColorChanged(int rgba) {
                previewCell.setColor(new Color(rgba));
            }
        });
        closeButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                GameApp.getService(ScreenApi.class).popScreen();
            }
        });
    }
}
