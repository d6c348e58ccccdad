/*
 * Renders one upgrade modifier as a single row, with the localized type name and a colon on the
 * left and a signed value with its unit on the right. The row cell fixes the width, and both
 * labels align to its left and right centres so they share one line. On each refresh the value
 * label gets a colour chosen by modifier type and sign. Its text is built from formatSign, the raw
 * integer and formatUnit, in that order.
 */
package com.telrilin.bikes.ui.components.upgrades;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.logic.upgrade.ModType;
import com.telrilin.bikes.logic.upgrade.UpgradeMod;
import com.telrilin.bikes.ui.components.UnitConverter;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

public class ModifierLabel extends LinkModelGroup<UpgradeMod> {
	public static final int ROW_WIDTH = 300;

	/**
	 * Must stay declared before the two labels, because their alignment reads this cell while
	 * fields are being initialized.
	 */
	private CCell rowCell = ActorFactory.addActor(this, new CCell()).sizeInt(ROW_WIDTH, 25).color(0xFF0020).pack().touchable().INIT();
	private CLabel nameLabel = ActorFactory.addLabel(this, Fonts.nulshock_24).align(rowCell, CreateHelper.Align.CENTER_LEFT).INIT();
	private CLabel valueLabel = ActorFactory.addLabel(this, Fonts.nulshock_24).align(rowCell, CreateHelper.Align.CENTER_RIGHT).INIT();

	private void linkMod(UpgradeMod upgradeMod) {
		super.link(upgradeMod);
	}

	@Override
	public void refresh() {
		super.refresh();

		UpgradeApi api = GameApp.getService(UpgradeApi.class);
		nameLabel.setText(api.getModTypeName(model.type) + ":");
		int value = model.value.getValue();

		ModType modType = model.type;
		int colorMod;
		// WEIGHT reverses the sign test of the default branch. For example, a value of -5 gives
		// 0xFF00FF for WEIGHT but 0xEF040FFF for any other type, and 0 gives 0xEF040FFF for WEIGHT
		// but 0xFF00FF otherwise. NITRO_SHOTS uses one fixed colour whatever the sign.
		switch (modType) {
			case NITRO_SHOTS:
				colorMod = 0xC6FFFF;
				break;
			case WEIGHT:
				colorMod = value < 0 ? 0xFF00FF : 0xEF040FFF;
				break;
			default:
				colorMod = value >= 0 ? 0xFF00FF : 0xEF040FFF;
				break;
		}

		ActorHelper.setColor(colorMod, new CActor[]{valueLabel});
		// Example: a value of 10 with the PERCENT action gives "+10%", while a non-percent WEIGHT
		// value of -3 gives "-3 " followed by the weight unit, the minus coming from the integer
		// itself.
		valueLabel.setText(formatSign(model, value) + value + formatUnit(model));
	}

	/**
	 * Adds "+" only for values above zero. Negative numbers already print their own minus, zero
	 * gets no sign, and NITRO_SHOTS never gets a sign.
	 */
	private static String formatSign(UpgradeMod mod, int value) {
		switch (mod.type) {
			case NITRO_SHOTS:
				return "";
			default:
				return value > 0 ? "+" : "";
		}
	}

	/**
	 * The PERCENT action is checked before the type, so a percent WEIGHT modifier shows "%" and
	 * not the weight unit. Only non-percent WEIGHT gets a space plus the unit from UnitConverter,
	 * and every other case gets no suffix.
	 */
	private static String formatUnit(UpgradeMod mod) {
		switch (mod.action) {
			case PERCENT:
				return "%";
			default:
				switch (mod.type) {
					case WEIGHT:
						return " " + UnitConverter.getWeightUnit();
					default:
						return "";
				}
		}
	}

	private static int colorFor(int value, ModType modType) {
		switch (modType) {
			case NITRO_SHOTS:
				return 0xC6FFFF;
			case WEIGHT:
				return value >= 0 ? 0xEF040FFF : 0xFF00FF;
			default:
				return value >= 0 ? 0xFF00FF : 0xEF040FFF;
		}
	}
}
