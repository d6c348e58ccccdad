/*
 * Label that sizes itself to its text unless wrapping or ellipsis is on, and supports color markup
 * per label even though the font is shared. When a label's text looks like markup, it turns the
 * font's markupEnabled on only around its own layout, measuring and preferred-size calls, then
 * back off, so other labels sharing the font keep plain parsing. A markup parse failure turns
 * coloring off for this label through disableColoring, after which its text is laid out plain.
 * draw renders the markup cache itself, applying alpha by hand.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import cm.common.gdx.PlatformUtils;
import cm.common.gdx.SystemProperties;
import cm.common.gdx.api.assets.AssetDescriptor;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.builder.StyleBindable;
import cm.common.gdx.builder.TextSource;
import cm.common.gdx.builder.TextTarget;
import cm.common.gdx.ColorHelper;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.array.ArrayUtils;
import cm.common.util.debug.ErrorLog;
import cm.common.util.debug.StringUtils;
import cm.common.util.debug.TextBuilder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.GdxRuntimeException;

/** Возможность установки размера без учета переноса на новую строку
 * <p>
 * Изменяет в стиле шрифта MarkupEnabled
 */
public class CLabel extends Label implements StyleBindable, TextSource, TextTarget, CActor {

	/**
	 * Each call builds a new empty label with the given font style.
	 */
	public static Callbacks.Producer<CLabel> factory(final AssetDescriptor font) {
		return new Callbacks.Producer<CLabel>() {

			@Override
			public final CLabel call() {
				return new CLabel("", font);
			}
		};
	}

	/**
	 * markupEnabled is this label's own markup decision. wrap and ellipse are mirrored here
	 * because setupSize reads them.
	 */
	private boolean markupEnabled;
	private boolean ellipse;
	private boolean wrap;
	private boolean disableColoring;

	public boolean isEllipse() {
		return ellipse;
	}

	public CLabel(CharSequence text, AssetDescriptor patchName) {
		this(text, GameApp.getService(StyleFactory.class).getLabelStyle(patchName));
	}

	public CLabel(CharSequence text, LabelStyle style) {
		super(text, style);
		setupSize();
	}

	public CLabel(CharSequence text, Skin skin, String styleName, Color color) {
		super(text, skin, styleName, color);
		setupSize();
	}

	public CLabel(CharSequence text, Skin skin, String styleName, String colorName) {
		super(text, skin, styleName, colorName);
		setupSize();
	}

	public CLabel(CharSequence text, Skin skin, String fontName) {
		super(text, skin, fontName);
		setupSize();
	}

	public CLabel(CharSequence text, Skin skin) {
		super(text, skin);
		setupSize();
	}

	@Override
	public final void setColor(int color) {
		ColorHelper.setActorColor(this, color);
	}

	@Override
	public void setStyle(AssetDescriptor patchName) {
		setStyle(GameApp.getService(StyleFactory.class).getLabelStyle(patchName));
	}

	@Override
	public void setStyle(LabelStyle style) {
		super.setStyle(style);
		setupSize();
	}

	@Override
	public void setWrap(boolean wrap) {
		this.wrap = wrap;
		super.setWrap(wrap);
	}

	private void setupSize() {
		if (!wrap && !ellipse) {
			final GlyphLayout textBounds = getTextBounds();
			// Height is line height times line count: two lines at line height 20 give 40.
			setSize(textBounds.width, getStyle().font.getLineHeight() * (ArrayUtils.countNewlines(getText()) + 1));
		}
	}

	@Override
	public final void setEllipsis(boolean ellipse) {
		super.setEllipsis(ellipse);
		this.ellipse = ellipse;
	}

	/** Если {@link #isEllipse()} включен проверяет указанна ли ширина на которую влезет весь текст */
	public boolean isFullTextShow() {
		final GlyphLayout textBounds = getTextBounds();
		float width = getWidth();
		// True when ellipsis is off or the width is at least the measured text width.
		return !ellipse || !(width < textBounds.width);
	}

	public GlyphLayout getTextBounds() {
		GlyphLayout b;
		// The font flag is set only for this measurement and cleared afterwards. If markup parsing
		// throws, coloring is disabled and the text is measured plain.
		if (markupEnabled && !getStyle().font.getData().markupEnabled) {
			getStyle().font.getData().markupEnabled = true;
			try {
				b = new GlyphLayout(getStyle().font, getText());
			} catch (StringIndexOutOfBoundsException e) {
				e.printStackTrace();
				disableColoring(true);
				getStyle().font.getData().markupEnabled = false;
				b = new GlyphLayout(getStyle().font, getText());
			}
			getStyle().font.getData().markupEnabled = false;
		} else
			b = new GlyphLayout(getStyle().font, getText());
		return b;
	}

	public final boolean setText(int intToString) {
		setText(StringUtils.intToString(intToString));
		return true;
	}

	public void setText(Object... s) {
		// The parts are appended into the shared TextBuilder buffer, which is then passed on as
		// the text.
		final TextBuilder builder = TextBuilder.getInstance();
		for (Object o : s)
			builder.buffer.append(o);
		setText(builder.buffer);
	}

	@Override
	synchronized public void setText(CharSequence newText) {
		// Once coloring is disabled, markup is never detected again for this label.
		markupEnabled = disableColoring ? false : isMarkupEnabled(newText);
		try {
			super.setText(newText);
		} catch (StringIndexOutOfBoundsException e) {
			// A markup parse failure disables coloring and retries the text plain. It is also
			// reported as a failure on desktop or when no version counter is set.
			disableColoring(true);
			super.setText(newText);
			e.printStackTrace();
			if (PlatformUtils.isDesktop() || !SystemProperties.hasVersionCounter())
				ErrorLog.failWithCause("setText", e);
		}
		setupSize();

	}

	/** Если произошел сбой с раскраской текста..
	 * <p>
	 * Все последующие установки текста / stlye будут без разбора раскрасок */
	public void disableColoring(boolean disableColoring) {
		this.disableColoring = disableColoring;
		// Re-evaluates markup for the current text, so passing false re-enables detection.
		markupEnabled = this.disableColoring ? false : isMarkupEnabled(getText());
	}

	@Override
	synchronized public void layout() {
		if (markupEnabled && !getStyle().font.getData().markupEnabled) {
			getStyle().font.getData().markupEnabled = true;
			try {
				super.layout();
			} catch (GdxRuntimeException e) {
				if (!SystemProperties.hasVersionCounter())
					ErrorLog.failWithCause("layout color parse", e);
				// Only unknown-color errors are retried with coloring off; for any other error,
				// layout is not rerun.
				if (e.getMessage().startsWith("Unknown color")) {
					getStyle().font.getData().markupEnabled = false;
					disableColoring(true);
					super.layout();
				}
				e.printStackTrace();

			}
			getStyle().font.getData().markupEnabled = false;
		} else {
			super.layout();
		}
	}

	public final void contentAlign(CreateHelper.CAlign align) {
		contentAlign(align, align);
	}

	public final void contentAlign(CreateHelper.CAlign align, CreateHelper.CAlign vAlign) {
		assert (align != null && vAlign != null) : "contentAlign cant be null";
		setWrap(true);
		// Turns wrapping on and combines the horizontal and vertical flags for the label's
		// alignment, using vAlign alone for line alignment.
		setAlignment(align.align | vAlign.align, vAlign.align);
	}

	private boolean isMarkupEnabled(CharSequence text) {
		// Markup is assumed only for text longer than three characters that contains '['.
		// "[RED]Hi" qualifies, but "[x]" does not.
		if (text == null || text.length() <= 3) {
			return false;
		}

		for (int i = 0, n = text.length(); i < n; i++) {
			if (text.charAt(i) == '[') {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		ActorFactory.notifySizeChanged(getParent());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (markupEnabled) {
			validate();

			BitmapFontCache cache = getBitmapFontCache();
			Color color = getColor();
			// Below full alpha, the alpha byte of each packed vertex color in each font page is
			// replaced by 255*alpha, which is 127 at 0.5. The packed color is every fifth float,
			// starting at index 2. The 0xfeffffff mask clears the lowest alpha bit, as libGDX does
			// when packing colors into floats.
			if (color.a * parentAlpha != 1) {
				float alpha = color.a * parentAlpha;
				for (int i = 0, n = getStyle().font.getRegions().size; i < n; i++) {
					float[] cacheVertices = cache.getVertices(i);
					for (int ii = 2, nn = cacheVertices.length; ii < nn; ii += 5)
						cacheVertices[ii] = Float.intBitsToFloat((Float.floatToRawIntBits(cacheVertices[ii]) & 0x00FFFFFF)
								| (((int) (255 * alpha)) << 24) & 0xfeffffff);
				}
			} else
				cache.setAlphas(1);
			// The cache is placed at the label's position and drawn directly instead of through
			// Label.draw.
			cache.setPosition(getX(), getY());
			cache.draw(batch);
		} else {
			super.draw(batch, parentAlpha);
		}
	}

	@Override
	public void setPosition(Actor from) {
		setPosition(from.getX(), from.getY());
	}

	@Override
	public float getPrefHeight() {
		// Preferred sizes are measured with the font flag on, the same way as layout, then the
		// flag is cleared.
		if (markupEnabled && !getStyle().font.getData().markupEnabled) {
			getStyle().font.getData().markupEnabled = true;
			float r = super.getPrefHeight();
			getStyle().font.getData().markupEnabled = false;
			return r;
		} else
			return super.getPrefHeight();
	}

	@Override
	public float getPrefWidth() {
		if (markupEnabled && !getStyle().font.getData().markupEnabled) {
			getStyle().font.getData().markupEnabled = true;
			float r = super.getPrefWidth();
			getStyle().font.getData().markupEnabled = false;
			return r;
		} else
			return super.getPrefWidth();
	}

	public float getCenterX() {
		return getX() + getWidth() / 2f;
	}

	public float getCenterY() {
		return getY() + getHeight() / 2f;
	}
}
