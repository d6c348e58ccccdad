package com.telrilin.bikes.ui.components.race.dashboard;

import cm.common.gdx.builder.ActorFactory;
import cm.common.util.MathUtils;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.gen.Region;

/**
 * A composite image consisting of seven images, representing the individual segments of a digit. The digit can be displayed by showing particular segments.
 */
public final class DigitSegment extends Group {

	protected CImage background = ActorFactory.image(this, Region.race.seg).untouchable().alpha(.3f).get();
	/**
	 * Segments are indexed 0 to 6 and the Digit patterns use these indices, so images a to g must
	 * stay in this order.
	 */
	protected CImage[] segments = ActorFactory.array(this, CImage.class, 7).actors();

	public DigitSegment() {
		this(false);
	}
	
	/**
	 * The small variant uses the _small regions and also passes the background to ActorHelper.setSizeAs; the large
	 * variant does neither.
	 */
	public DigitSegment(boolean small) {
		// Initialize segments based on which size is desired
		if (small) {
			background.setImage(Region.race.seg_small);
			ActorHelper.setSizeAs(this, background);
			segments[0].setImage(Region.race.a_small);
			segments[1].setImage(Region.race.b_small);
			segments[2].setImage(Region.race.c_small);
			segments[3].setImage(Region.race.d_small);
			segments[4].setImage(Region.race.e_small);
			segments[5].setImage(Region.race.f_small);
			segments[6].setImage(Region.race.g_small);
		} else {
			background.setImage(Region.race.seg);
			segments[0].setImage(Region.race.a);
			segments[1].setImage(Region.race.b);
			segments[2].setImage(Region.race.c);
			segments[3].setImage(Region.race.d);
			segments[4].setImage(Region.race.e);
			segments[5].setImage(Region.race.f);
			segments[6].setImage(Region.race.g);
		}
	}

	private void applyImages(boolean small) {
		// Initialize segments based on which size is desired
		if (small) {
			background.setImage(Region.race.seg_small);
			ActorHelper.setSizeAs(this, background);
			segments[0].setImage(Region.race.a_small);
			segments[1].setImage(Region.race.b_small);
			segments[2].setImage(Region.race.c_small);
			segments[3].setImage(Region.race.d_small);
			segments[4].setImage(Region.race.e_small);
			segments[5].setImage(Region.race.f_small);
			segments[6].setImage(Region.race.g_small);
		} else {
			background.setImage(Region.race.seg);
			segments[0].setImage(Region.race.a);
			segments[1].setImage(Region.race.b);
			segments[2].setImage(Region.race.c);
			segments[3].setImage(Region.race.d);
			segments[4].setImage(Region.race.e);
			segments[5].setImage(Region.race.f);
			segments[6].setImage(Region.race.g);
		}
	}

	/**
	 * While blank, or for a digit outside 0 to 9, nothing changes and the previously lit segments
	 * stay on.
	 */
	public void showDigit(int digit) {
		if (!blank && MathUtils.inRange(digit, 0, 9)) {
			// Turn off all segments before showing new digit
			ActorHelper.setVisible(false, segments);

			// Digit.values() is indexed by the digit itself, so the constants must stay declared
			// from ZERO to NINE.
			for (int segmentIndex : Digit.values()[digit].segmens) {
				ActorHelper.setVisible(true, segments[segmentIndex]);
			}
		}
	}

	/**
	 * Setting blank clears the segments at once. Clearing blank does not redraw; the next
	 * showDigit call does.
	 */
	public void setBlank(boolean blank) {
		this.blank = blank;
		if (blank) {
			ActorHelper.setVisible(false, segments);
		}
	}
	private boolean blank;

	/**
	 * Patterns that turn on specific segments in order to display the digit.
	 */
	public enum Digit {
		ZERO  (0, 1, 2, 3, 4, 5), 
		ONE   (1, 2), 
		TWO   (0, 1,    3, 4,    6), 
		THREE (0, 1, 2, 3,       6),
		FOUR  (   1, 2,    5,    6),
		FIVE  (0,    2, 3,    5, 6),
		SIX   (0,    2, 3, 4, 5, 6),
		SEVEN (0, 1, 2),
		EIGHT (0, 1, 2, 3, 4, 5, 6),
		NINE  (0, 1, 2, 3,    5, 6),
		;

		/**
		 * The array field is final but its contents are not, and every display reads the same
		 * array.
		 */
		public final int[] segmens;

		private Digit(int... segmens) {
			this.segmens = segmens;
		}
	}
}
