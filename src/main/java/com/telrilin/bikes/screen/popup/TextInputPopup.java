/*
 * Framed popup with one text field that accepts up to 16 letters, digits, spaces and underscores,
 * plus backspace, DEL and ESC. The constructor wires the field: a character filter, a length
 * limit, Enter hiding the popup, and a change listener that reports through setSubmitEnabled.
 * setValue stores the starting text, and the change listener compares every edit against it.
 * Subclasses decide what the submit flag does.
 */
package com.telrilin.bikes.screen.popup;

import cm.common.gdx.PlatformUtils;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.telrilin.bikes.ui.components.EditableTextField2;

/**
 * window for entering text.
 */
public abstract class TextInputPopup extends FramedPopup {

    protected final static char UNDERSCORE = '_';
    /**
     * ASCII DEL and ESC codes, which the filter lets through along with backspace.
     */
    protected final static char DELETE_CHAR = 127;
    protected final static char ESCAPE_CHAR = 27;

	protected static final int MAX_LENGTH = 16;
	/**
	 * Edits shorter than this are reported to setSubmitEnabled with true.
	 */
	protected static final int MIN_SUBMIT_LENGTH = 4;
    protected static final char CARRIAGE_RETURN = '\r';
    protected static final char LINE_FEED = '\n';
    protected static final char BACKSPACE = '\b';
    protected static final char SPACE = ' ';
	/**
	 * Value last given to setValue; the change listener compares each edit with it.
	 */
	private String text;

    protected EditableTextField2 input = ActorFactory.create(this, new EditableTextField2())
            .align(background2, CreateHelper.Align.CENTER, 0, 20)
            .sizeInt(450, 50).build();

	public TextInputPopup(String title, int width, int height) {
		super(title, width, height);
		
		// set the input filter
		input.setCharFilter(new Callbacks.CharMapper() {
			@Override
			public char map(char character) {
				if (character == BACKSPACE || character == DELETE_CHAR || character == UNDERSCORE
                        || character == SPACE || character == ESCAPE_CHAR
                        || (character >= 'a' && character <= 'z') || (character >= 'A' && character <= 'Z')
                        || (character >= '0' && character <= '9')) {
					return character;
				}
                return 0;
			}
		});
		// This second filter uses isAllowedChar, which accepts any Unicode letter or digit rather
		// than only the ASCII ranges checked above.
		input.setCharFilter(new Callbacks.CharMapper() {
			@Override
			public char map(char character) {
				return TextInputPopup.isAllowedChar(character) ? character : 0;
			}
		});
		// set a limit of 16 characters
		input.setMaxLength(MAX_LENGTH);
		// hit enter to hide the popup
		input.setEnterKeyListener(new Runnable() {
			@Override
			public void run() {
				hideNow();
			}
		});
		// update the submit state whenever the input changes
		input.changeListener = new Callbacks.Callback<String>() {
			@Override
			public void call(String text) {
				updateSubmitState(text);
			}
			private void updateSubmitState(String text) {
				// Passes true when the text is under 4 characters or equals the value from
				// setValue. For example, "abc" gives true, while "abcde" that differs from the
				// stored value gives false.
				setSubmitEnabled(text.length() < MIN_SUBMIT_LENGTH || text.equals(TextInputPopup.this.text));
			}
		};
	}

	public TextInputPopup(String title) {
		this(title, 737, 350);
	}

	@Override
	protected void onHide() {
		super.onHide();
		// On non-desktop platforms x is kept and the popup's y is set to 368 scaled by the height
		// ratio.
		if (!PlatformUtils.isDesktop()) {
			ActorHelper.setPosition(getX(), ActorHelper.scaleByHeightRatio(368.0F), new Actor[]{this});
		}
	}

    /**
     * Accepts backspace, DEL, ESC, underscore, space and anything Character.isLetter or
     * Character.isDigit accepts; the filter maps every other character to 0.
     */
    public static boolean isAllowedChar(char character) {
        return character == BACKSPACE || character == DELETE_CHAR || character == UNDERSCORE
                || character == SPACE || character == ESCAPE_CHAR || Character.isLetter(character)
                || Character.isDigit(character);
    }


    public void hideNow() {
		hide();
	}
	
	public abstract void setSubmitEnabled(boolean enabled);
	
	/**
	 * Stores the text as the unchanged baseline, shows it in the field and gives the field focus.
	 */
	public final void setValue(String text) {
		this.text = text;
		input.setText(text);
		input.focus();
	}

}
