/*
 * Shows a five-digit counter made of DigitSegment actors that sit in a row inside a 150x50
 * container. Each frame, act reads the player physics' elapsed time, splits it into decimal digits
 * and pushes one digit to each segment. The fields are built in declaration order, and each
 * segment is aligned against the actor built just before it, so reordering them changes the
 * layout.
 */
package com.telrilin.bikes.ui.components.race.dashboard;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.gen.Region;

public final class DigitalCounter extends com.badlogic.gdx.scenes.scene2d.CGroup {
    private CCell container = ActorFactory.create(this, new CCell()).sizeInt(150, 50).fill().untouchable().build();
    private DigitSegment digitTenThousands = ActorFactory.create(this, new DigitSegment(true)).align(container, CreateHelper.Align.BOTTOM_LEFT).build();
    private DigitSegment digitThousands = ActorFactory.create(this, new DigitSegment(true)).align(digitTenThousands, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, -5, 0).build();
    /**
     * The dot is placed just right of the thousands digit, overlapping it by 7 units; the hundreds
     * digit is then aligned to the thousands digit, not to the dot.
     */
    private CImage decimalDot = ActorFactory.create(this, Region.race.dot).align(digitThousands, CreateHelper.Align.OUTSIDE_RIGHT_BOTTOM, -7, 0).build();
    private DigitSegment digitHundreds = ActorFactory.create(this, new DigitSegment(true)).align(digitThousands, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 0, 0).build();
    private DigitSegment digitTens = ActorFactory.create(this, new DigitSegment(true)).align(digitHundreds, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, -5, 0).build();
    private DigitSegment digitUnits = ActorFactory.create(this, new DigitSegment(true)).align(digitTens, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, -5, 0).build();
    private RacingApi racingApi = GameApp.getService(RacingApi.class);

    @Override
    public final void act(float delta) {
        super.act(delta);
        // The value is an int, and only its last five decimal digits can be shown; for example
        // 123456 displays as 23456.
        int speedValue = racingApi.getPlayerPhysics().getElapsedTime();
        // Worked split of 12345: units 5, tens 4, hundreds 3, thousands 2, ten-thousands 1.
        int units = speedValue % 10;
        int tens = (speedValue / 10) % 10;
        int hundreds = (speedValue / 100) % 10;
        int thousands = (speedValue / 1000) % 10;
        int tenThousands = (speedValue / 10000) % 10;
        // Only the leading digit is blanked when it is zero, so 123 displays with the thousands
        // and hundreds positions showing 0.
        digitTenThousands.setBlank(tenThousands == 0);
        digitUnits.showDigit(units);
        digitTens.showDigit(tens);
        digitHundreds.showDigit(hundreds);
        digitThousands.showDigit(thousands);
        digitTenThousands.showDigit(tenThousands);
    }

    /**
     * Splits and displays the given value with the same arithmetic and blanking rule as act.
     */
    private void setDigits(int speedValue) {
        int units = speedValue % 10;
        int tens = (speedValue / 10) % 10;
        int hundreds = (speedValue / 100) % 10;
        int thousands = (speedValue / 1000) % 10;
        int tenThousands = (speedValue / 10000) % 10;
        digitTenThousands.setBlank(tenThousands == 0);
        digitUnits.showDigit(units);
        digitTens.showDigit(tens);
        digitHundreds.showDigit(hundreds);
        digitThousands.showDigit(thousands);
        digitTenThousands.showDigit(tenThousands);
    }
}
