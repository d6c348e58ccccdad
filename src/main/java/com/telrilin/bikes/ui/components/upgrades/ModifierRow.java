/*
 * Shows one upgrade modifier as a row, with its localized name on the left and a signed, coloured
 * value with its unit on the right. refresh rebuilds both labels from the linked model's type,
 * action and value. The static helpers pick the sign, unit, colour and name from switches on the
 * model's type or action.
 */
package com.telrilin.bikes.ui.components.upgrades;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.logic.upgrade.ModType;
import com.telrilin.bikes.logic.upgrade.UpgradeMod;
import com.telrilin.bikes.ui.components.UnitConverter;

public class ModifierRow extends LinkModelGroup<UpgradeMod> {
    public static final int WIDTH = 220;
    private CCell rowCell = ActorFactory.create(this, new CCell()).sizeInt(WIDTH, 25).color(16711712).fill().untouchable().build();
    private CLabel nameLabel = ActorFactory.create(this, Fonts.nulshock_18).align(rowCell, CreateHelper.Align.CENTER_LEFT).build();
    private CLabel valueLabel = ActorFactory.create(this, Fonts.nulshock_18).align(rowCell, CreateHelper.Align.CENTER_RIGHT).build();

    private void bindModel(UpgradeMod model) {
        super.link(model);
    }

    @Override
    public void refresh() {
        super.refresh();

        // Torque types use the literal "torque"; every other name comes from the localization
        // table.
        nameLabel.setText(getModName(model.type) + ":");

        // Worked example: a value of 10 with the PERCENT action gives "+10%"; -3 with a
        // non-percent WEIGHT type gives "-3" followed by a space and the unit.
        int modValue = model.value.getValue();
        int color = getValueColor(modValue, model.type);
        ActorHelper.setColor(color, new CActor[]{valueLabel});
        String prefix = getSignPrefix(model, modValue);
        String suffix = getUnitSuffix(model);
        String value = prefix + String.valueOf(modValue) + suffix;
        valueLabel.setText(value);
    }

    /**
     * Only positive values get a "+"; negatives already carry "-" from String.valueOf, and zero
     * gets no sign. NITRO_SHOTS counts never get a sign.
     */
    private static String getSignPrefix(UpgradeMod model, int modValue) {
        String prefix;
        switch (model.type) {
            case NITRO_SHOTS:
                prefix = "";
                break;
            default:
                prefix = modValue > 0 ? "+" : "";
                break;
        }
        return prefix;
    }

    /**
     * The PERCENT action always gives "%" regardless of type. Otherwise the two torque types get
     * the torque unit, WEIGHT gets the unit returned by getSpeedUnit, and the rest get no unit.
     */
    private static String getUnitSuffix(UpgradeMod model) {
        String suffix;
        switch (model.action) {
            case PERCENT:
                suffix = "%";
                break;
            default:
                switch (model.type) {
                    case TORQUE_COEF:
                    case NITRO_TORQUE_COEF:
                        suffix = " " + UnitConverter.getTorqueUnit();
                        break;
                    case WEIGHT:
                        suffix = " " + UnitConverter.getSpeedUnit();
                        break;
                    default:
                        suffix = "";
                        break;
                }
                break;
        }
        return suffix;
    }

    /**
     * WEIGHT uses the colour pair in reverse: a non-negative weight gets the colour that other
     * types use for negative values. NITRO_SHOTS always gets one fixed colour.
     */
    private static int getValueColor(int modValue, ModType modType) {
        int color;
        switch (modType) {
            case NITRO_SHOTS:
                color = 13041663;
                break;
            case WEIGHT:
                color = modValue >= 0
                        ? -284946433
                        : 16711935;
                break;
            default:
                color = modValue >= 0
                        ? 16711935
                        : -284946433;
                break;
        }
        return color;
    }

    private static String getModName(ModType modType) {
        String value;
        switch (modType) {
            case NITRO_SHOTS:
                value = LocalizationManager.translate((short) 151);
                break;
            case TORQUE_COEF:
            case NITRO_TORQUE_COEF:
                value = "torque";
                break;
            case WEIGHT:
                value = LocalizationManager.translate((short) 79);
                break;
            case SWING_ARM:
                value = LocalizationManager.translate((short) 149);
                break;
            case TIRES_EFFICIENCY:
                value = LocalizationManager.translate((short) 150);
                break;
            default:
                // With assertions disabled, an unhandled type falls through and is shown as
                // "NULL".
                assert false;
                value = "NULL";
                break;
        }
        return value;
    }
}
