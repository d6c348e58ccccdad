/*
 * Loads each Spine skeleton whose file name appears in the code and checks it holds the
 * animations, bones and slots the code asks for. literals runs a regex over a source file and
 * collects capture group 1, keeping first-seen order and dropping duplicates. The other asset
 * tests use it too. load pairs each skeleton JSON with the atlas of the same base name next to it,
 * so the test support must be installed before it is called.
 */
package com.telrilin.bikes.assets;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.GdxTestSupport;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SlotData;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Spine skeletons the code loads read with spine-libgdx over their same-name atlases, and hold
 * what the code asks of them: an idle animation on each, and on the riders the race animations,
 * the three paint bones and a paintable slot.
 */
public class SkeletonsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The regex must have at least one capture group, since group 1 is what is collected.
	 */
	static Set<String> literals(String path, String regex) throws IOException {
		Set<String> result = new LinkedHashSet<String>();
		Matcher m = Pattern.compile(regex).matcher(AtlasRegionsTest.source(path));
		while (m.find()) {
			result.add(m.group(1));
		}
		return result;
	}

	static SkeletonData load(String name) {
		FileHandle json = new FileHandle(new File(AtlasRegionsTest.ASSETS, name));
		// Builds the sibling path by swapping the extension for .atlas, for example rider.json
		// becomes rider.atlas in the same folder.
		TextureAtlas atlas = new TextureAtlas(json.sibling(json.nameWithoutExtension() + ".atlas"));
		return new SkeletonJson(atlas).readSkeletonData(json);
	}

	@Test
	public void skeletonsHoldWhatTheCodeAsks() throws IOException {
		GdxTestSupport.install(tmp.getRoot());
		// riders come from BikeApi.BikeNameId, also under the "h_" prefix GarageBikeGroup adds
		Set<String> riders = new LinkedHashSet<String>();
		for (String name : literals("com/telrilin/bikes/api/BikeApi.java", "\"([\\w-]+\\.json)\"")) {
			riders.add(name);
			// Each rider name is checked both as written and with the h_ prefix; both skeletons
			// must exist.
			riders.add("h_" + name);
		}
		Set<String> raceAnimations = literals("com/telrilin/bikes/ui/components/race/RacerView.java", "addAnimation\\(\"(\\w+)\"");
		// Guards against regexes that match nothing, which would let the loops below pass without
		// checking anything.
		assertTrue(riders.size() >= 4 && raceAnimations.size() >= 9);
		for (String rider : riders) {
			SkeletonData data = load(rider);
			for (String animation : raceAnimations) {
				assertNotNull(rider + " lacks " + animation, data.findAnimation(animation));
			}
			for (String bone : new String[] { "arm_p", "hip_p", "foot_p" }) {
				assertNotNull(rider + " lacks " + bone, data.findBone(bone));
			}
			boolean paintable = false;
			for (SlotData slot : data.getSlots()) {
				// One slot whose name contains _paint is enough.
				paintable |= slot.getName().contains("_paint");
			}
			assertTrue(rider, paintable);
		}
		Set<String> others = literals("com/telrilin/bikes/ui/components/garage/BikerPreview.java", "\"([\\w-]+\\.json)\"");
		others.addAll(literals("com/telrilin/bikes/screen/race/RaceResultScreen.java", "\"([\\w-]+\\.json)\""));
		// Exactly three distinct names across both sources; a name found in both counts once.
		assertTrue(others.size() == 3);
		for (String name : others) {
			SkeletonData data = load(name);
			assertNotNull(name, data.findAnimation("idle"));
			// A positive width and height show the setup pose has size.
			assertTrue(name, data.getWidth() > 0 && data.getHeight() > 0);
		}
	}
}
