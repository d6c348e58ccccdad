/*
 * Exercises ActorFactory's fluent chains against real scene2d actors. Each chain starts from a
 * group (emptyImage, image, create, add or addArray), sets size, alignment, flags and listeners,
 * and ends in build, done, get or actors. setUp runs once per class: it loads natives, a test font
 * and a proxy StyleFactory into a fresh ComponentRegistry, then creates the factory lifecycle.
 * tearDown disposes the lifecycle and clears the registry. Sizes passed to sizeInt and alignment
 * offsets are design units scaled by ScreenHelper.maxRatio, so every expected value multiplies
 * them by R.
 */
package cm.common.gdx.builder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.lifecycle.ComponentRegistry;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.GdxLifecycle;
import cm.common.util.callback.Acceptor;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.TestGdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.CTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Builds actors through the facade the way the game's screens and widgets do. No renderer runs;
 * the font texture loads through TestGdx's idle GL.
 */
public class ActorFactoryTest {
	/**
	 * Design-to-actor scale. For example, with R = 2 a sizeInt(200, 100) image becomes 400 by 200.
	 */
	private static final float R = ScreenHelper.maxRatio;
	private static GdxLifecycle factory;
	private static LabelStyle style;

	@BeforeClass
	public static void setUp() {
		GdxNativesLoader.load();
		TestGdx.init();
		// The font's texture is created through the GL that TestGdx.init installs, so TestGdx.init
		// must run first.
		style = new LabelStyle(new BitmapFont(classpath("lsans-15.fnt"), classpath("lsans-15.png"), false), null);
		// A fresh registry is needed so that registerService below has somewhere to store the
		// proxy.
		GameApp.services = new ComponentRegistry();
		// A cell's white drawable is 2x2, as the shipped one.
		final TextureRegionDrawable white = new TextureRegionDrawable();
		white.setMinWidth(2);
		white.setMinHeight(2);
		// The proxy answers only getWhiteDrawable and getTextButtonStyle. Every other StyleFactory
		// method returns null.
		GameApp.registerService(StyleFactory.class, (StyleFactory) Proxy.newProxyInstance(ActorFactoryTest.class.getClassLoader(),
				new Class<?>[] {StyleFactory.class}, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getName().equals("getWhiteDrawable") ? white
								: method.getName().equals("getTextButtonStyle") ? new TextButtonStyle(null, null, null, style.font) : null;
					}
				}));
		// The lifecycle is created once here, before any test builds actors, and disposed in
		// tearDown.
		factory = ActorFactory.lifecycle();
		factory.create();
	}

	@AfterClass
	public static void tearDown() {
		factory.dispose();
		GameApp.services = null;
	}

	@Test
	public void buildsAGroupAndReappliesItsLayoutAfterAResize() {
		CGroup panel = new CGroup();
		final int[] clicks = {0};
		CImage background = ActorFactory.emptyImage(panel).sizeInt(200, 100).fill().build();
		// With CENTER_TOP and offset -10, x = (200R - w) / 2 and y = 100R - h - 10R. The offset is
		// scaled by R, just as the sizes are.
		CLabel title = ActorFactory.create(panel, style, "Garage").align(background, Align.CENTER_TOP, 0, -10).build();
		CImage frame = ActorFactory.emptyImage(panel).copySize(title).align(title, Align.CENTER).untouchable().done();
		// With BOTTOM_RIGHT and offsets (-5, 5), the button sits at x = 200R - 80R - 5R and y =
		// 5R, 5R inside the background's right and bottom edges.
		Button ok = ActorFactory.add(panel, new Button(new Button.ButtonStyle())).sizeInt(80, 30)
				.align(background, Align.BOTTOM_RIGHT, -5, 5).listener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						clicks[0]++;
					}
				}).get();

		// The background sets the panel's size, in design units times the screen ratio.
		assertEquals(200 * R, panel.getWidth(), 0.01f);
		assertEquals(100 * R, panel.getHeight(), 0.01f);
		assertEquals("Garage", title.getText().toString());
		assertEquals((200 * R - title.getWidth()) / 2, title.getX(), 0.01f);
		assertEquals(100 * R - title.getHeight() - 10 * R, title.getY(), 0.01f);
		assertEquals(title.getWidth(), frame.getWidth(), 0.01f);
		assertEquals(title.getX(), frame.getX(), 0.01f);
		assertSame(Touchable.disabled, frame.getTouchable());
		assertEquals(200 * R - 80 * R - 5 * R, ok.getX(), 0.01f);
		assertEquals(5 * R, ok.getY(), 0.01f);
		assertEquals(30 * R, ok.getHeight(), 0.01f);

		// Taps the button's centre, expressed in the panel's coordinates.
		tap(ok, ok.getX() + ok.getWidth() / 2, ok.getY() + ok.getHeight() / 2);
		assertEquals(1, clicks[0]);

		// A resize of the background re-runs every recorded layout of the panel's children.
		background.setSize(300 * R, 120 * R);
		assertEquals(300 * R, panel.getWidth(), 0.01f);
		assertEquals(120 * R, panel.getHeight(), 0.01f);
		// The title keeps its width; only its position follows the new 300R by 120R bounds.
		assertEquals((300 * R - title.getWidth()) / 2, title.getX(), 0.01f);
		assertEquals(120 * R - title.getHeight() - 10 * R, title.getY(), 0.01f);
		assertEquals(title.getX(), frame.getX(), 0.01f);
		assertEquals(300 * R - 80 * R - 5 * R, ok.getX(), 0.01f);
	}

	@Test
	public void aFinishedChainLeavesNothingToTheNext() {
		CGroup panel = new CGroup();
		// hide, the size and the alignment belong to this chain alone. The second image must come
		// out visible, zero-sized and at x 0.
		CImage first = ActorFactory.image(panel).sizeInt(40, 40).align(Align.CENTER, 10, 0).hide().build();
		CImage second = ActorFactory.image(panel).build();

		assertEquals(false, first.isVisible());
		assertEquals(0, second.getWidth(), 0.01f);
		assertEquals(0, second.getX(), 0.01f);
		assertEquals(true, second.isVisible());
		// Without a reference the alignment is taken against the full viewport.
		assertEquals((ScreenHelper.viewportWidth - 40 * R) / 2 + 10 * R, first.getX(), 0.01f);
	}

	@Test
	public void groupEntriesLinkOneActorPerValueAndLayThemOut() {
		CGroup panel = new CGroup();
		// Builds one Row per value and links each value into it; layoutVertical then arranges the
		// rows in a column.
		Row[] rows = ActorFactory.addArray(panel, Row.class, "a", "b", "c").layoutVertical(50, 0, 10, -1).actors();

		assertEquals(3, rows.length);
		assertEquals(3, panel.getChildren().size);
		assertArrayEquals(new Object[] {"a", "b", "c"}, new Object[] {rows[0].value, rows[1].value, rows[2].value});
		// A column of 20-high rows with gaps of 10, each centred on x 50.
		assertEquals(40, rows[0].getX(), 0.01f);
		assertEquals(30, Math.abs(rows[1].getY() - rows[0].getY()), 0.01f);
		assertEquals(30, Math.abs(rows[2].getY() - rows[1].getY()), 0.01f);
	}

	@Test
	public void flagNamesSizeTheGroupOrLeaveItAlone() {
		CGroup panel = new CGroup();
		ActorFactory.emptyImage(panel).sizeInt(60, 20).pack().build();
		Button edit = ActorFactory.add(panel, new Button(new Button.ButtonStyle())).sizeInt(30, 10).autoRegister().pack().build();

		// pack grows the group to take in its background but never shrinks it for a smaller
		// child; expand leaves a button touchable and turns it about its centre.
		assertEquals(60 * R, panel.getWidth(), 0.01f);
		assertEquals(20 * R, panel.getHeight(), 0.01f);
		assertSame(Touchable.enabled, edit.getTouchable());
		// An origin of 15R is half the button's 30R width.
		assertEquals(15 * R, edit.getOriginX(), 0.01f);
	}

	@Test
	public void flagsOnALaterActorLeaveASizedGroupAlone() {
		// A popup: its frame sizes it, then its buttons (size(250, 0).fill(), .touchable()) and a
		// menu panel's hidden cell (.disableTouch()) as the first child of an empty group.
		CGroup popup = new CGroup();
		// The 737 by 350 frame sizes the popup; the later button chains must not change that size.
		ActorFactory.emptyImage(popup).sizeInt(737, 350).copyDimension().build();
		Button ok = ActorFactory.add(popup, new Button(new Button.ButtonStyle())).sizeInt(250, 10).fill().build();
		ActorFactory.add(popup, new Button(new Button.ButtonStyle())).sizeInt(250, 10).touchable().build();
		CGroup panel = new CGroup();
		ActorFactory.emptyImage(panel).sizeInt(400, 100).hide().untouchable().build();

		assertEquals(737 * R, popup.getWidth(), 0.01f);
		assertEquals(350 * R, popup.getHeight(), 0.01f);
		// 125R is half of the 250R button width.
		assertEquals(125 * R, ok.getOriginX(), 0.01f);
		assertEquals(400 * R, panel.getWidth(), 0.01f);
		// The hidden cell is the panel's first child and must stay untouchable.
		assertSame(Touchable.disabled, panel.getChildren().first().getTouchable());
	}

	@Test
	public void aBareCellLeavesItsGroupToBeSizedLater() {
		// Built like TotalStatsRow: its sizeChanged reads the cell, which is not assigned while
		// the cell's own chain runs.
		CGroup row = new CGroup() {
			@Override
			protected void sizeChanged() {
				super.sizeChanged();
				getChildren().first().setSize(getWidth(), getHeight());
			}
		};
		// This chain has no size, so the row stays 0 wide. sizedRow, whose chain sets 600 by 40,
		// takes 600R.
		ActorFactory.add(row, new CCell()).untouchable().alpha(0.3F).done();
		CGroup sizedRow = new CGroup();
		ActorFactory.add(sizedRow, new CCell()).sizeInt(600, 40).untouchable().done();

		assertEquals(0, row.getWidth(), 0.01f);
		assertEquals(600 * R, sizedRow.getWidth(), 0.01f);
		// setSize here is in actor units with no R. It calls sizeChanged, which stretches the cell
		// to 600.
		row.setSize(600, 40);
		assertEquals(600, row.getChildren().first().getWidth(), 0.01f);
	}

	@Test
	public void fillYChildrenLeaveTheGroupToSizeThem() {
		// Built like EditableTextField2: the group lays out fields that do not exist yet while its
		// first children are built.
		InputField field = new InputField();
		assertEquals(0, field.getWidth(), 0.01f);

		field.setSize(200, 50);
		assertEquals(200, field.border.getWidth(), 0.01f);
		// 46 = 50 - 4, the inset that sizeChanged applies to hint.
		assertEquals(46, field.hint.getHeight(), 0.01f);
	}

	@Test
	public void textReachesATextButton() {
		// The button is built with all-null constructor arguments; text alone must supply the
		// label's content.
		CTextButton button = ActorFactory.add(new CGroup(), new CTextButton(null, null, null, null)).text("Edit").build();

		assertEquals("Edit", button.getText().toString());
	}

	@Test
	public void parsesTheColourForms() {
		// Comma lists are r,g,b, with alpha 255, or r,g,b,a, each packed as RGBA8888: 255,0,0
		// gives 0xFF0000FF. A 0x or # prefix is read as hex, so #80 is 0x80. A bare number is read
		// as decimal.
		assertEquals(0xFF0000FF, ActorFactory.parseColor("255,0,0"));
		assertEquals(0x00FF0080, ActorFactory.parseColor("0,255,0,128"));
		assertEquals(0xFF0000FF, ActorFactory.parseColor("0xFF0000FF"));
		assertEquals(0x80, ActorFactory.parseColor("#80"));
		assertEquals(127, ActorFactory.parseColor("127"));
	}

	/**
	 * Field initialisers run in declaration order, so border exists before hint aligns to it.
	 * sizeChanged then sets both from the group's size, with hint inset by 4.
	 */
	public static final class InputField extends CGroup {
		final CImage border = ActorFactory.emptyImage(this).fillY().build();
		final CLabel hint = ActorFactory.create(this, style, "name").align(border, Align.CENTER).fillY().build();

		@Override
		protected void sizeChanged() {
			super.sizeChanged();
			border.setSize(getWidth(), getHeight());
			hint.setSize(getWidth() - 4, getHeight() - 4);
		}
	}

	/**
	 * A 20 by 20 actor that stores the value addArray links into it.
	 */
	public static final class Row extends Actor implements Acceptor<String> {
		String value;

		public Row() {
			setSize(20, 20);
		}

		@Override
		public void link(String value) {
			this.value = value;
		}
	}

	/**
	 * Fires touchDown and then touchUp at the same point straight at the target; no Stage is
	 * involved.
	 */
	private static void tap(Actor target, float x, float y) {
		for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStageX(x);
			event.setStageY(y);
			event.setTouchFocus(false);
			target.fire(event);
		}
	}

	/**
	 * Classpath handle under com/badlogic/gdx/utils/, where the test font and its page image are
	 * read from.
	 */
	private static FileHandle classpath(String name) {
		return new FileHandle("com/badlogic/gdx/utils/" + name, Files.FileType.Classpath) {
		};
	}
}
