/*
 * Checks that the assets the code names as string literals are shipped and load, pulling the names
 * out of source files with SkeletonsTest.literals. Fonts are rasterised with FreeType. Sound and
 * music names are checked by the headers of both file formats. Particle effects load with their
 * image folder, and the debug skin's styles are looked up. Tests that use libGDX graphics install
 * the test support into a temporary folder first; the sound test only reads bytes.
 */
package com.telrilin.bikes.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.GdxTestSupport;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The fonts, sounds, music, particle effects and debug skin the code loads by name are shipped
 * and load.
 */
public class FontsSoundsEffectsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Resolves a path under the shipped assets folder.
	 */
	static FileHandle asset(String path) {
		return new FileHandle(new File(AtlasRegionsTest.ASSETS, path));
	}

	@Test
	public void fontsTheCodeNamesRenderWithFreeType() throws IOException {
		GdxTestSupport.install(tmp.getRoot());
		// Only .ttf paths under skins/ count. The set drops duplicates, so 4 means four distinct
		// files.
		Set<String> fonts = SkeletonsTest.literals("com/telrilin/bikes/gen/Fonts.java", "\"(skins/[^\"]+\\.ttf)\"");
		assertEquals(4, fonts.size());
		for (String font : fonts) {
			FreeTypeFontGenerator generator = new FreeTypeFontGenerator(asset(font));
			FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
			parameter.size = 24;
			BitmapFont bitmapFont = generator.generateFont(parameter);
			// A glyph for 'A' and a positive line height show the face gave usable data.
			assertTrue(font, bitmapFont.getData().getGlyph('A') != null && bitmapFont.getLineHeight() > 0);
			generator.dispose();
		}
	}

	/**
	 * Reads the first four bytes. A shorter file, or a read that returns fewer bytes, fails with
	 * the file's path. The stream is closed even when the assertion throws.
	 */
	static byte[] head(File file) throws IOException {
		byte[] head = new byte[4];
		InputStream in = new FileInputStream(file);
		try {
			assertEquals(file.getPath(), 4, in.read(head));
		} finally {
			in.close();
		}
		return head;
	}

	@Test
	public void soundsAndMusicShipInBothFormats() throws IOException {
		// the Audio enums add ".aac" when spAudioEnabled is set (Superpowered), else ".ogg"
		Set<String> names = SkeletonsTest.literals("com/telrilin/bikes/gen/Audio.java", "\"((?:sounds|music)/\\w+)\"");
		assertEquals(20, names.size());
		for (String name : names) {
			// ISO-8859-1 maps each byte to one char, so this is a byte-for-byte check of the four
			// ASCII bytes OggS.
			assertEquals(name, "OggS", new String(head(new File(AtlasRegionsTest.ASSETS, name + ".ogg")), "ISO-8859-1"));
			// an ADTS frame starts with twelve set bits
			byte[] adts = head(new File(AtlasRegionsTest.ASSETS, name + ".aac"));
			// Byte 0 equal to 0xFF plus the top nibble of byte 1 masked to 0xF0 gives the twelve
			// set bits.
			assertTrue(name, (adts[0] & 0xff) == 0xff && (adts[1] & 0xf0) == 0xf0);
		}
	}

	@Test
	public void particleEffectsLoadWithTheirImages() throws IOException {
		GdxTestSupport.install(tmp.getRoot());
		// Captures the single word argument of each upper-case constant, which is the effect's
		// file base name.
		Set<String> effects = SkeletonsTest.literals("com/telrilin/bikes/ui/components/AnimationEffectComponent.java",
				"[A-Z_]+\\(\"(\\w+)\"\\)");
		assertEquals(6, effects.size());
		for (String name : effects) {
			ParticleEffect effect = new ParticleEffect();
			// The second handle is the folder where the emitters' image files are looked up.
			effect.load(asset("animation-effects/" + name + ".particle"), asset("animation-effects"));
			// At least one emitter with at least one sprite shows the images were found.
			assertTrue(name, effect.getEmitters().size > 0 && effect.getEmitters().first().getSprites().size > 0);
			effect.dispose();
		}
	}

	@Test
	public void debugSkinHasTheStylesTheEditorsUse() {
		GdxTestSupport.install(tmp.getRoot());
		// Following libGDX's convention, the skin also loads the atlas with the same name beside
		// its JSON.
		Skin skin = new Skin(asset("skins/system.skin"));
		assertNotNull(skin.get(Label.LabelStyle.class).font);
		assertNotNull(skin.get(TextButton.TextButtonStyle.class).up);
		assertNotNull(skin.get(CheckBox.CheckBoxStyle.class).checkboxOn);
		assertNotNull(skin.get(TextField.TextFieldStyle.class).cursor);
		assertNotNull(skin.get(SelectBox.SelectBoxStyle.class).listStyle.selection);
		// The slider style is looked up by name; the other lookups use the default style name.
		assertNotNull(skin.get("default-horizontal", Slider.SliderStyle.class).knob);
		assertNotNull(skin.getRegion("tree-plus"));
		skin.dispose();
	}
}
