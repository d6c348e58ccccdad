/*
 * Lets a user preview a bike's skeleton view and tune its look, with every edit written straight
 * into fields of the shown model's layout. The color comes from two linked pickers, the nitro
 * angle from a slider, and positions from draggable handles in the view. show() loads the model
 * from the screen params, wraps it in a fresh BikeSetup bound to the view, and fills the bikeInfo
 * and bikeUpgrades fields that the color, slider and position handlers read. It also rebuilds one
 * button per skeleton animation. The buttons and the loop box both play animations through
 * applyEffect, keyed by the last clicked name.
 */
package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.api.screen.BaseScreen;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.MathUtils;
import cm.common.util.Selectable.Selectables;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.components.color.AbstractColorPicker;
import com.badlogic.gdx.scenes.scene2d.components.color.ColorTarget;
import com.badlogic.gdx.scenes.scene2d.components.color.RgbPicker;
import com.badlogic.gdx.scenes.scene2d.components.color.HuePicker;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.ui.bike.GarageBikeGroup;
import com.telrilin.bikes.ui.bike.SkeletonBikeView;
import com.telrilin.bikes.ui.components.editor.CheckBoxField;
import com.esotericsoftware.spine.Animation;

/**
 * Tune nitrous effect
 */
public class NitrousTuningScreen extends BaseScreen {

    private final Skin skin = GameApp.getService(StyleFactory.class).getSkin();
    /**
     * Untouchable backdrop cell sized from the two viewport constants; the header widgets align
     * against it. Field initializers run top to bottom, and each widget below aligns to one
     * declared before it, so moving a field above its anchor breaks the layout chain.
     */
    private CCell headerCell = ActorFactory.add(this, new CCell()).color(-1330597633).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, ScreenHelper.VIEWPORT_WIDTH_PORTRAIT).untouchable().done();
    private Label titleLabel = ActorFactory.addLabel(this, Fonts.nulshock_32).align(headerCell, CreateHelper.Align.CENTER_TOP).color(-1).done();
    private HuePicker colorPicker = ActorFactory.add(this, new HuePicker()).sizeInt(500, 30).align(headerCell, CreateHelper.Align.TOP_LEFT, 20, -20).done();
    private RgbPicker colorPanel = ActorFactory.add(this, new RgbPicker()).sizeInt(500, 500).align(colorPicker, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -30).done();
    private SkeletonBikeView bikeView = ActorFactory.add(this, new SkeletonBikeView()).align(colorPanel, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0).done();
    private CheckBoxField nitrousCheck = ActorFactory.add(this, new CheckBoxField("Nitrous")).align(colorPanel, CreateHelper.Align.OUTSIDE_RIGHT_BOTTOM, 20, 0).done();
    /**
     * Runs 0 to 90 in steps of 1, and its value is negated before use, so a setting of 30 is
     * stored as nitroAngle -30.
     */
    private Slider nitrousSlider = ActorFactory.add(this, new Slider(0f, 90f, 1f, false, skin)).align(nitrousCheck, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0).done();

    /**
     * Aligned to the screen itself rather than to another widget, 120 units in from the middle of
     * the right edge. The debug box and time scale label stack beneath it with 20 unit gaps, and
     * the slider sits directly under the label.
     */
    private CheckBoxField loopCheck = ActorFactory.add(this, new CheckBoxField("loop")).align(CreateHelper.Align.CENTER_RIGHT, -120, 0).done();
    private CheckBoxField debugCheck = ActorFactory.add(this, new CheckBoxField("debug")).align(loopCheck, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -20).done();

    private Label timeScaleLabel = ActorFactory.add(this, new Label("time scale: ", skin)).align(debugCheck, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -20).done();

    /**
     * Overriding setValue makes any call to it, including the one in show(), also set the rider
     * skeleton's time scale and rewrite the label; the range is 0.1 to 3.0 in steps of 0.2.
     */
    private Slider timeScaleSlider = ActorFactory.add(this, new Slider(0.1f, 3.0f, 0.2f, false, skin) {
        @Override
        public final boolean setValue(float value) {
            boolean changed = super.setValue(value);
            // The rider skeleton receives the raw value; only the label text below is clamped.
            bikeView.bikeGroup.riderSkeleton.setTimeScale(value);
            // Shows the value clamped to the slider's range with one decimal, so setValue(1) in
            // show() yields "time scale: 1.0".
            String timeScaleText = String.format("%s %.1f", "time scale:", MathUtils.clampFloatRange(value, timeScaleSlider.getMinValue(), timeScaleSlider.getMaxValue()));
            timeScaleLabel.setText(timeScaleText);
            return changed;
        }
    }).align(timeScaleLabel, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).done();

    /**
     * Model whose layout fields the handlers edit; null until the first show().
     */
    private BikeModel bikeInfo;
    /**
     * Rebuilt around bikeInfo on every show() and bound to the view; refreshUpgrades pushes the
     * picked color into it.
     */
    private BikeSetup bikeUpgrades;
    /**
     * Name of the last clicked animation button; null until one is clicked, and the loop box
     * reuses it when toggled.
     */
    private String selectedKey;
    /**
     * Animation buttons added by the last show(), removed before new ones are made.
     */
    private final Array<TextButton> animationButtons = new Array<TextButton>();

    /**
     * Wires each listener once. The color, nitrous slider and move/drag handlers dereference
     * bikeInfo or bikeUpgrades, so they rely on show() having run before any input arrives.
     */
    public NitrousTuningScreen() {
        colorPanel.setKnob(new Image(skin.getRegion("tree-plus")));
        colorPicker.setKnob(new Image(skin.getRegion("tree-plus")));
        colorPicker.setTarget((ColorTarget) colorPanel);

        // Both pickers follow one pattern: every change refreshes the preview, and only a release
        // stores the callback's color into layout.color, so a drag writes the model once at the
        // end.
        colorPicker.setListener(new AbstractColorPicker.ColorListener() {
            @Override
            public void onColorReleased(int color) {
                refreshUpgrades();
                bikeInfo.layout.color = color;
            }

            @Override
            public void onColorChanged(int color) {
                refreshUpgrades();
            }
        });
        colorPanel.setListener(new AbstractColorPicker.ColorListener() {
            @Override
            public void onColorReleased(int color) {
                refreshUpgrades();
                bikeInfo.layout.color = color;
            }

            @Override
            public void onColorChanged(int color) {
                refreshUpgrades();
            }

        });

        nitrousCheck.setChangeListener(new Callbacks.Callback<CheckBoxField>() {
            @Override
            public void call(CheckBoxField checkBox) {
                if (checkBox.isChecked()) {
                    bikeView.startNitro();
                } else {
                    bikeView.stopNitro();
                }
            }
        });
        nitrousSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                GarageBikeGroup bikeGroup = bikeView.bikeGroup;
                com.badlogic.gdx.scenes.scene2d.ActorHelper.setAlpha(-nitrousSlider.getValue(), new Actor[]{bikeGroup.nitroLeft, bikeGroup.nitroRight});
                bikeInfo.layout.nitroAngle = -nitrousSlider.getValue();
            }
        });
        // The move and drag callbacks write positions straight into bikeInfo.layout, one x/y pair
        // per handle.
        bikeView.setOnMoveA(new Callbacks.BiCallback<Float, Float>() {
            @Override
            public void call(Float a, Float b) {
                bikeInfo.layout.moveAX = a;
                bikeInfo.layout.moveAY = b;
            }
        });
        bikeView.setOnMoveB(new Callbacks.BiCallback<Float, Float>() {
            @Override
            public void call(Float a, Float b) {
                bikeInfo.layout.moveBX = a;
                bikeInfo.layout.moveBY = b;
            }
        });
        bikeView.setOnMoveC(new Callbacks.BiCallback<Float, Float>() {
            @Override
            public void call(Float a, Float b) {
                bikeInfo.layout.moveCX = a;
                bikeInfo.layout.moveCY = b;
            }
        });

        bikeView.setOnDragged(new Callbacks.BiCallback<Float, Float>() {
            @Override
            public void call(Float a, Float b) {
                bikeInfo.layout.dragX = a;
                bikeInfo.layout.dragY = b;
            }
        });

        // Loop and debug are toggled as in the skeleton preview (show() unchecks them again), and
        // their handlers read isSelected rather than isChecked, unlike the nitrous box.
        Selectables.toggle(loopCheck);
        Selectables.toggle(debugCheck);
        loopCheck.setChangeListener(new Callbacks.Callback<CheckBoxField>() {
            @Override
            public void call(CheckBoxField checkBox) {
                // Replays the last chosen animation with the new loop flag; before any animation
                // button is clicked, selectedKey is still null and that null is what gets passed
                // on.
                applyEffect(selectedKey, checkBox.isSelected());
            }
        });
        debugCheck.setChangeListener(new Callbacks.Callback<CheckBoxField>() {
            @Override
            public void call(CheckBoxField checkBox) {
                bikeView.skeleton.setDebug(checkBox.isSelected());
            }
        });
    }

    /**
     * Passes the RGB panel's picked color, not a picker callback's argument, to setBaseLevel and
     * then redraws the view, so both pickers preview whatever the panel currently holds.
     */
    private void refreshUpgrades() {
        bikeUpgrades.setBaseLevel(colorPanel.getPickedColor());
        bikeView.refresh();
    }

    @Override
    public final void show() {
        super.show();

        // Expects the caller to have passed the model under "KEY_BIKE_INFO"; every later step and
        // most handlers depend on it.
        bikeInfo = params.getParamA("KEY_BIKE_INFO");
        titleLabel.setText(bikeInfo.name);

        // A new setup is built on every show, while layout edits skip it and land directly on
        // bikeInfo.layout.
        bikeUpgrades = new BikeSetup(bikeInfo);
        bikeView.bindModel(bikeUpgrades, true);
        bikeView.bikeGroup.initDragListeners();

        getRootActorGroup().getStage().isDebugAll();
        // Registered on every show against the freshly bound bike group; each handle writes its
        // x/y pair into the matching layout fields.
        bikeView.bikeGroup.setWheelMovedCallback(new Callbacks.BiCallback<Float, Float>() {
            @Override
            public void call(Float x, Float y) {
                bikeInfo.layout.wheelX = x;
                bikeInfo.layout.wheelY = y;
            }
        });
        bikeView.bikeGroup.setNitroLeftCallback(new Callbacks.BiCallback<Float, Float>() {
            @Override
            public void call(Float x, Float y) {
                bikeInfo.layout.nitroLeftX = x;
                bikeInfo.layout.nitroLeftY = y;
            }
        });
        bikeView.bikeGroup.setNitroRightCallback(new Callbacks.BiCallback<Float, Float>() {
            @Override
            public void call(Float x, Float y) {
                bikeInfo.layout.nitroRightX = x;
                bikeInfo.layout.nitroRightY = y;
            }
        });

        // Controls are reset on each visit. setValue(1) goes through the override above, so the
        // rider skeleton also returns to time scale 1.
        loopCheck.setChecked(false);
        debugCheck.setChecked(false);
        timeScaleSlider.setValue(1);

        // Buttons from the previous show are detached and forgotten first; otherwise each visit
        // would stack another set at the same positions.
        for (TextButton oldButton : animationButtons) {
            oldButton.remove();
        }
        animationButtons.clear();
        // Names come from the skeleton data bound earlier in this method, so the buttons match the
        // current bike.
        Array<Animation> animations = bikeView.skeleton.getSkeleton().getData().getAnimations();
        for (int i = 0, animationsSize = animations.size; i < animationsSize; i++) {
            final Animation animation = animations.get(i);
            TextButton button = new TextButton(animation.getName(), GameApp.getService(StyleFactory.class).getSkin());
            button.setSize(100, 30);

            button.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
                @Override
                public void onClick() {
                    // The button text is the animation name, so it doubles as the key for
                    // applyEffect and for later loop toggles.
                    selectedKey = button.getText().toString();
                    applyEffect(selectedKey, loopCheck.isSelected());
                }
            });

            animationButtons.add(button);
            // Buttons form a column at x 900 starting at y 40, 40 units apart: the third (i = 2)
            // sits at y 120, and with height 30 each gap is 10.
            ActorFactory.add(this, button).position(900f, 40 + i * 40).done();
        }
    }

    /**
     * Plays the named animation on the view's skeleton with the given loop flag. The buttons pass
     * the loop box state, and the loop box passes its own new state.
     */
    private void applyEffect(String key, boolean looping) {
        bikeView.skeleton.addAnimation(key, looping, 0.2f);
    }
}
