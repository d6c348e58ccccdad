/*
 * Checks the shipped texture atlases against the enums that name their regions, reading the gen
 * Java sources as text rather than loading the classes. regionsByAtlas maps Atlas constants to
 * file names. Then, for each RegionDescriptor enum in Region.java, it collects region names and
 * ids under that enum's atlas file. One test parses each atlas's data for names, split values and
 * a total count. The other loads every atlas in full, with its pages.
 */
package com.telrilin.bikes.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.GdxTestSupport;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Every region that the gen Atlas and Region enums name is in the shipped atlas of that name, nine
 * patches and tiled patches carry their split lines, and every atlas loads with its pages.
 */
public class AtlasRegionsTest {

	/**
	 * A relative path, so the tests must run from the module root.
	 */
	static final File ASSETS = new File("src/main/assets");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Reads a file under src/main/java as UTF-8 text for the regex scans in the asset tests.
	 */
	static String source(String path) throws IOException {
		return new String(Files.readAllBytes(Paths.get("src/main/java", path)), "UTF-8");
	}

	/** Region names by atlas file, as the Region enums pair them. */
	static Map<String, Map<String, String>> regionsByAtlas() throws IOException {
		Map<String, String> atlasFiles = new HashMap<String, String>();
		// In multiline mode this matches lines of the form NAME("file.atlas"). Group 1 is the
		// constant name and group 2 the file.
		Matcher a = Pattern.compile("(?m)^\\s*(\\w+)\\(\"([^\"]+\\.atlas)\"\\)").matcher(source("com/telrilin/bikes/gen/Atlas.java"));
		while (a.find()) {
			atlasFiles.put(a.group(1), a.group(2));
		}
		Map<String, Map<String, String>> result = new LinkedHashMap<String, Map<String, String>>();
		// In dotall mode the lazy body stops at the enum's atlas field. Group 2 holds the
		// constants and group 3 names their Atlas constant. Enums that share an atlas merge into
		// one map.
		Matcher e = Pattern.compile("(?s)enum (\\w+) implements RegionDescriptor \\{(.*?)static final Atlas atlas = Atlas\\.(\\w+);")
				.matcher(source("com/telrilin/bikes/gen/Region.java"));
		while (e.find()) {
			String file = atlasFiles.get(e.group(3));
			// Fails when an enum names an Atlas constant that the first regex did not find.
			assertNotNull(e.group(3), file);
			// Captures each constant's two string arguments: the region name and a digits-only id.
			// A name repeated within one atlas keeps one entry.
			Matcher p = Pattern.compile("\\w+\\(\"([^\"]*)\",\\s*\"(\\d+)\"\\)").matcher(e.group(2));
			while (p.find()) {
				if (!result.containsKey(file)) {
					result.put(file, new LinkedHashMap<String, String>());
				}
				result.get(file).put(p.group(1), p.group(2));
			}
		}
		return result;
	}

	@Test
	public void everyRegionTheCodeNamesIsInItsAtlas() throws IOException {
		Map<String, Map<String, String>> regions = regionsByAtlas();
		int count = 0;
		for (Map.Entry<String, Map<String, String>> atlas : regions.entrySet()) {
			// Parses the atlas text only, without flipping and without loading the page images.
			TextureAtlasData data = new TextureAtlasData(new FileHandle(new File(ASSETS, atlas.getKey())), new FileHandle(ASSETS), false);
			Map<String, TextureAtlasData.Region> shipped = new HashMap<String, TextureAtlasData.Region>();
			for (TextureAtlasData.Region region : data.getRegions()) {
				shipped.put(region.name, region);
			}
			for (String name : atlas.getValue().keySet()) {
				TextureAtlasData.Region region = shipped.get(name);
				assertNotNull(atlas.getKey() + " lacks " + name, region);
				// Names ending in -9 or -t9 must have split values where left plus right is below
				// the width and top plus bottom is below the height, so a centre remains.
				if (name.endsWith("-9") || name.endsWith("-t9")) {
					int[] split = region.findValue("split");
					assertNotNull(atlas.getKey() + " " + name + " has no split", split);
					assertTrue(name, split[0] + split[1] < region.width && split[2] + split[3] < region.height);
				}
				// Counts entries after the per-atlas deduplication, so a repeated name is counted
				// once.
				count++;
			}
		}
		// the ids run from 0 to 648, one region each
		assertEquals(649, count);
	}

	@Test
	public void everyAtlasLoadsWithItsPages() throws IOException {
		// Loading textures needs the test support installed first.
		GdxTestSupport.install(tmp.getRoot());
		for (String file : regionsByAtlas().keySet()) {
			// Loads the pages and regions, then disposes the atlas to free its textures before the
			// next one.
			TextureAtlas atlas = new TextureAtlas(new FileHandle(new File(ASSETS, file)));
			assertTrue(file, atlas.getRegions().size > 0);
			atlas.dispose();
		}
	}
}
