/*
 * Edits a BikeModel that is handed to the screen. show() copies the model's body values into a
 * column of labelled text fields and its power curve into the upgrade list editor.
 * applyFieldsToBikeInfo parses those texts back into the same body object. The write-back runs on
 * pause, on each key typed into the engine efficiency field and on each change of the upgrade
 * list, and the last two also refresh the max power label. Character filters limit each field to
 * what its parser reads. bikeInfo is set only in show(), so the listeners and pause() rely on
 * show() having run first.
 */
package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.api.screen.BaseScreen;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.debug.StringUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.ui.components.editor.LabeledTextField;
import com.telrilin.bikes.ui.components.editor.upgrade.NumberPairField;
import com.telrilin.bikes.ui.components.editor.upgrade.UpgradeListEditor;
import com.telrilin.dragracingtrucks.game.RaceCalculations;

import java.util.ArrayList;

import lorvario.util.lang.value.MixedInt;

public class BikeEditorScreen2 extends BaseScreen {
    /**
     * Set in show() from the screen parameters and edited in place. The listeners and pause()
     * dereference it without a check.
     */
    private BikeModel bikeInfo;

    /**
     * Style for controls
     */
    private final Skin refresh = GameApp.getService(StyleFactory.class).getSkin();
    /**
     * An untouchable, viewport-sized cell behind the editor. The title is centred along its top
     * edge, so this cell must be built before titleLabel.
     */
    private final CCell backButton = ActorFactory.create(this, new CCell()).color(1345335551)
            .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, ScreenHelper.VIEWPORT_WIDTH_PORTRAIT).untouchable().build();
    private final Label titleLabel = (Label) ActorFactory.create(this, Fonts.nulshock_32).text("EDITOR").align(backButton, CreateHelper.Align.CENTER_TOP).color(-1).build();

    /**
     * Field initializers run in declaration order, and each field below is placed directly under
     * the one declared before it. The whole column hangs from this field at (50, 650), and moving
     * a declaration changes the column's order.
     */
    private final LabeledTextField weightField = ActorFactory.create(this, new LabeledTextField("weight", "0")).position(50.0F, 650.0F).build();
    private final LabeledTextField primaryField = ActorFactory.create(this, new LabeledTextField("primary", "0.0")).align(weightField, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();
    private final LabeledTextField frontSprocketField = ActorFactory.create(this, new LabeledTextField("frontSprocket", "0")).align(primaryField, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();
    private final LabeledTextField rearSprocketField = ActorFactory.create(this, new LabeledTextField("rearSprocket", "0")).align(frontSprocketField, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();
    private final LabeledTextField wheelBaseField = ActorFactory.create(this, new LabeledTextField("wheelBase", "0")).align(rearSprocketField, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();
    private final LabeledTextField gearShiftTimeField = ActorFactory.create(this, new LabeledTextField("gearShiftTime", "0")).align(wheelBaseField, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();
    private final LabeledTextField gripValueField = ActorFactory.create(this, new LabeledTextField("gripValue", "0.0")).align(gearShiftTimeField, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();
    private final LabeledTextField engineEfficiencyField = ActorFactory.create(this, new LabeledTextField("engineEfficiency", "0.0")).align(gripValueField, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();
    private final LabeledTextField dragCoefficientField = ActorFactory.create(this, new LabeledTextField("dragCoefficient", "0.0")).align(engineEfficiencyField, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();
    private final LabeledTextField areaField = ActorFactory.create(this, new LabeledTextField("area", "0.0")).align(dragCoefficientField, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();
    private final LabeledTextField transmissionEfficiencyField = ActorFactory.create(this, new LabeledTextField("transmissionEfficiency", "0.0")).align(areaField, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();
    private final LabeledTextField wheelDiameterField = ActorFactory.create(this, new LabeledTextField("wheelDiameter", "0")).align(transmissionEfficiencyField, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();
    /**
     * Shown and parsed as two comma-separated integers, wheelbase.x then wheelbase.y, e.g.
     * "12,30".
     */
    private final LabeledTextField centerOfMassField = ActorFactory.create(this, new LabeledTextField("centerOfMass", "0,0")).align(wheelDiameterField, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();
    /**
     * A comma list of floats of any length. The number of parts sets the length of
     * body.transmissionValues.
     */
    private final LabeledTextField transmissionField = ActorFactory.create(this, new LabeledTextField("transmission", "1.0,1.0,1.0,1.0")).align(centerOfMassField, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();

    /**
     * Holds the power curve rows. show() fills it, and its change callback triggers the
     * write-back.
     */
    private final UpgradeListEditor upgradesField = ActorFactory.create(this, new UpgradeListEditor()).position(700.0F, 50.0F).build();

    /**
     * Sits to the right of the upgrade list with a 10-unit gap. updateMaxPowerLabel rewrites its
     * text.
     */
    private final Label maxPowerLabel = (Label) ActorFactory.create(this, Fonts.nulshock_24).text("max power: ").align(upgradesField, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 10, 0).build();

    public BikeEditorScreen2() {
        // Each filter fits its parser in applyFieldsToBikeInfo: digits only for Integer and Short
        // fields, FloatFilter for Float fields. Filters check single characters only, so an empty
        // field or "1..2" still reaches the parse calls, where the write-back stops.
        weightField.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());

        primaryField.setTextFieldFilter(new FloatFilter());
        frontSprocketField.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
        rearSprocketField.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
        wheelBaseField.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
        gearShiftTimeField.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());

        gripValueField.setTextFieldFilter(new FloatFilter());
        engineEfficiencyField.setTextFieldFilter(new FloatFilter());
        dragCoefficientField.setTextFieldFilter(new FloatFilter());
        areaField.setTextFieldFilter(new FloatFilter());
        transmissionEfficiencyField.setTextFieldFilter(new FloatFilter());
        wheelDiameterField.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
        centerOfMassField.setTextFieldFilter(new IntListFilter());
        transmissionField.setTextFieldFilter(new ListNumberFilter());

        // Recalculates only when this field is non-empty. The write-back parses every other field
        // too, and stops at one that does not parse.
        engineEfficiencyField.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(final TextField textField, char c) {
                if (!textField.getText().isEmpty()) {
                    applyFieldsToBikeInfo();
                    updateMaxPowerLabel();
                }
            }
        });
        // Unlike the engine efficiency listener, this one writes back on every upgrade change
        // without checking any field first.
        upgradesField.setChangeListener(new Callbacks.Callback() {
            @Override
            public void call(Object that) {
                applyFieldsToBikeInfo();
                updateMaxPowerLabel();
            }

            private void refreshAll() {
                applyFieldsToBikeInfo();
                updateMaxPowerLabel();
            }
        });
    }

    /**
     * Shows RaceCalculations.getMaxWheelSpeed for bikeInfo, called with an empty list, divided by
     * 1000. It reads whatever the last write-back left in bikeInfo.body, so if that write stopped
     * at a bad field, the label reflects only the fields before it.
     */
    private void updateMaxPowerLabel() {
        maxPowerLabel.setText("max power: "
                + String.valueOf(RaceCalculations.getMaxWheelSpeed(bikeInfo, new ArrayList()) / 1000) + " kW");
    }

    @Override
    public void show() {
        super.show();

        // The caller must store the model under KEY_BIKE_INFO. The cast throws if another type is
        // stored there.
        bikeInfo = (BikeModel) params.getParamA("KEY_BIKE_INFO");
        titleLabel.setText(bikeInfo.name);

        //body
        weightField.setText(String.valueOf(bikeInfo.body.mass.getValue()));
        primaryField.setText(String.valueOf(bikeInfo.body.primaryRatio));
        frontSprocketField.setText(String.valueOf(bikeInfo.body.frontSprocket));
        rearSprocketField.setText(String.valueOf(bikeInfo.body.rearSprocket));
        wheelBaseField.setText(String.valueOf(bikeInfo.body.swingArm));
        gearShiftTimeField.setText(String.valueOf(bikeInfo.body.shiftTime));
        gripValueField.setText(String.valueOf(bikeInfo.body.tireRadius));
        engineEfficiencyField.setText(String.valueOf(bikeInfo.body.engineEfficiency));
        dragCoefficientField.setText(String.valueOf(bikeInfo.body.dragCoefficient));
        areaField.setText(String.valueOf(bikeInfo.body.frontalArea));
        transmissionEfficiencyField.setText(String.valueOf(bikeInfo.body.transmissionEfficiency));
        wheelDiameterField.setText(String.valueOf(bikeInfo.body.wheelDiameter));
        // Written as "x,y", the form that applyFieldsToBikeInfo splits on the comma.
        centerOfMassField.setText(String.valueOf(bikeInfo.body.wheelbase.x) + "," + String.valueOf(bikeInfo.body.wheelbase.y));
        transmissionField.setText(joinFloats(bikeInfo.body.transmissionValues, ","));

        // upgrades
        NumberPairField[] rows = new NumberPairField[14];
        // Exactly 14 rows are built and powerCurve fills them from the first, so powerCurve must
        // have at most 14 entries. Rows past its length are left as constructed.
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new NumberPairField();
        }
        for (int i = 0; i < bikeInfo.body.powerCurve.length; i++) {
            rows[i].setValues(bikeInfo.body.powerCurve[i]);
        }
        // getValues in the write-back reads powerCurve back from these rows.
        upgradesField.setRows(rows);

        // Sets the label from the freshly loaded values before any edit.
        updateMaxPowerLabel();
    }

    @Override
    public void pause() {
        super.pause();

        // Stores pending edits in bikeInfo.body when the screen pauses.
        applyFieldsToBikeInfo();
    }

    /**
     * Parses every field and overwrites bikeInfo.body in place. A field that does not parse ends the
     * write there: the values before it are written, the rest keep theirs. The weight gets a new
     * MixedInt on every call.
     */
    private void applyFieldsToBikeInfo() {
        try {
            //body
            bikeInfo.body.mass = new MixedInt(Integer.valueOf(weightField.textField.getText()));
            // Float.valueOf reads forms the filter lets through, such as "5." as 5.0 and ".5" as
            // 0.5, but "." alone throws.
            bikeInfo.body.primaryRatio = Float.valueOf(primaryField.textField.getText());
            // Short.valueOf also throws above 32767, so "40000" ends the write at this field.
            bikeInfo.body.frontSprocket = Short.valueOf(frontSprocketField.textField.getText());
            bikeInfo.body.rearSprocket = Short.valueOf(rearSprocketField.textField.getText());
            bikeInfo.body.swingArm = Short.valueOf(wheelBaseField.textField.getText());
            bikeInfo.body.shiftTime = Short.valueOf(gearShiftTimeField.textField.getText());
            bikeInfo.body.tireRadius = Float.valueOf(gripValueField.textField.getText());
            bikeInfo.body.engineEfficiency = Float.valueOf(engineEfficiencyField.textField.getText());
            bikeInfo.body.dragCoefficient = Float.valueOf(dragCoefficientField.textField.getText());
            bikeInfo.body.frontalArea = Float.valueOf(areaField.textField.getText());
            bikeInfo.body.transmissionEfficiency = Float.valueOf(transmissionEfficiencyField.textField.getText());
            bikeInfo.body.wheelDiameter = Short.valueOf(wheelDiameterField.textField.getText());
            // Needs at least two parts. Parts after the second are ignored, and fewer parts end the
            // write here.
            String[] centerOfMass = StringUtils.split(centerOfMassField.textField.getText(), ",");
            // "12,30" splits into x = 12 and y = 30.
            bikeInfo.body.wheelbase.x = Short.valueOf(centerOfMass[0]);
            bikeInfo.body.wheelbase.y = Short.valueOf(centerOfMass[1]);
            String[] transmissions = StringUtils.split(transmissionField.textField.getText(), ",");
            // One float per comma part, so "2.8,1.9,1.4" gives a three-element array. The array is
            // assigned only after every part parses, so a bad part leaves the old
            // transmissionValues in place.
            float[] transmissionValues = new float[transmissions.length];
            for (int i = 0; i < transmissionValues.length; i++) {
                String strValue = transmissions[i];
                transmissionValues[i] = Float.valueOf(strValue);
            }
            // Reached only if every earlier field parsed. powerCurve is the last value written.
            bikeInfo.body.transmissionValues = transmissionValues;
            // upgrades
            bikeInfo.body.powerCurve = upgradesField.getValues();
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // A field left empty or half typed, such as "." or a centre of mass without its comma,
            // ends the write here.
        }
    }

    /**
     * Puts the delimiter between elements and not after the last, so {2.8f, 1.9f} gives "2.8,1.9".
     * A null array and an empty array both give "".
     */
    private static String joinFloats(float[] floats, String delimiter) {
        if (floats != null) {
            StringBuilder builder = new StringBuilder();
            int length = floats.length;
            for (int i = 0; i < length; i++) {
                if (i > 0) builder.append(delimiter);
                builder.append(String.valueOf(floats[i]));
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Accepts only digits and '.', so a minus sign cannot be typed into the Float fields.
     */
    static final class FloatFilter implements TextField.TextFieldFilter {
        @Override
        public boolean acceptChar(TextField textField, char c) {
            return Character.isDigit(c) || c == '.';
        }
    }

    /**
     * Digits and commas, for the two-part centre of mass. Like FloatFilter, it has no minus sign.
     */
    static final class IntListFilter implements TextField.TextFieldFilter {
        @Override
        public boolean acceptChar(TextField textField, char c) {
            return Character.isDigit(c) || c == ',';
        }
    }

    /**
     * Digits, commas and dots, for the comma list of floats in the transmission field.
     */
    static final class ListNumberFilter implements TextField.TextFieldFilter {
        @Override
        public boolean acceptChar(TextField textField, char c) {
            return Character.isDigit(c) || c == ',' || c == '.';
        }
    }
}
