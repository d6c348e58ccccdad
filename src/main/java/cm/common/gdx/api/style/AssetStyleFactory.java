/*
 * Builds and caches scene2d UI resources (texture regions, nine-patches, tiled patches, drawables,
 * and button, label and text field styles) on top of an AssetApi that loads the textures, atlases,
 * fonts and skin beneath them. Each derived object is stored in resourceCaches under its class and
 * a string key, and resourceNames records the asset name it came from. When the asset API reports
 * an unload, onUnload uses resourceNames to evict the objects recorded under that same name
 * instance, so later requests rebuild them from a fresh asset. Style methods get their drawables
 * through getDrawable, which picks the drawable kind from the region name's suffix.
 */
package cm.common.gdx.api.style;

import cm.common.gdx.api.assets.AssetApi;
import cm.common.gdx.api.assets.AssetDescriptor;
import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.util.debug.TextBuilder;
import cm.common.util.impl.ArrayMap;
import cm.common.util.profile.Profiler;
import cm.common.util.profile.Profiler.TraceEvent;

import com.badlogic.gdx.assets.NotifyingAssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.OuterNinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.TiledPatch;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.OuterNinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TiledPatchDrawable;
import com.badlogic.gdx.utils.ObjectMap;

public class AssetStyleFactory implements StyleFactory, NotifyingAssetManager.UnloadListener {

	/**
	 * Cached resources, held per resource class and name.
	 */
	ObjectMap<Class<?>, ObjectMap<String, Object>> resourceCaches = new ObjectMap<Class<?>, ObjectMap<String, Object>>();

	/**
	 * Reverse index from each cached object to the asset name it was derived from; onUnload
	 * compares these names by reference, so the stored string must be the same instance the asset
	 * API later reports.
	 */
	ArrayMap<Object, String> resourceNames = new ArrayMap<Object, String>(Object.class, String.class);

	/**
	 * White drawable, created on first request.
	 */
	TextureRegionDrawable whiteRegion;

	AssetApi assetApi;

	public AssetStyleFactory(AssetApi api) {
		this.assetApi = api;
		// Registers this factory so the asset API calls onUnload(String, Class, boolean) on it.
		api.addLoaderListener(this);
	}

	@Override
	public final TextureAtlas getAtlas(String fileName) {
		TraceEvent t = Profiler.startEvent("getAtlas ", fileName);
		TextureAtlas atlas = assetApi.getAsset(fileName, TextureAtlas.class);
		Profiler.endEvent(t);
		return atlas;
	}

	@Override
	public final TextureRegion getTextureRegion(String fileName) {
		// The file name is both the cache key and the recorded asset name, so unloading that
		// texture evicts this region.
		TextureRegion tr = getCached(TextureRegion.class, fileName);
		if (tr == null) {
			TraceEvent t = Profiler.startEvent("getTexture ", fileName);
			Texture tex = assetApi.getAsset(fileName, Texture.class);
			Profiler.endEvent(t);
			tr = new TextureRegion(tex);
			cacheResource(fileName, tr, TextureRegion.class, fileName);
		}
		return tr;
	}

	@Override
	public final AtlasRegion getAtlasRegion(RegionDescriptor region) {
		return getAtlasRegion(region.get(), region.region());
	}

	@Override
	public final AtlasRegion getAtlasRegion(String atlas, String region) {
		// Not cached here; the atlas itself comes from the asset API on every call.
		return getAtlas(atlas).findRegion(region);
	}

	@Override
	public final TextureRegion getTextureRegion(TextureData k, String name) {
		// Return cached instance first
		TextureRegion tr = getCached(TextureRegion.class, name);
		// Create new one if not already cached
		if (tr == null) {
			Texture tex;
			// A texture not yet loaded is queued with the caller's TextureData and finishLoading
			// blocks until it is ready, so the getAsset call below finds it.
			if (!assetApi.isLoadedAs(name, Texture.class)) {
				TraceEvent t = Profiler.startEvent("getTexture ", name);
				TextureLoader.TextureParameter texParam = new TextureLoader.TextureParameter();
				texParam.textureData = k;
				assetApi.queueAssetWithLoader(name, Texture.class, texParam);
				assetApi.finishLoading();
				Profiler.endEvent(t);
				tex = assetApi.getAsset(name, Texture.class);
			} else {
				tex = assetApi.getAsset(name, Texture.class);
			}
			tr = new TextureRegion(tex);
			cacheResource(name, tr, TextureRegion.class, name);
		}
		return tr;
	}

	@Override
	public final Texture getTexture(String fileName) {
		TraceEvent t = Profiler.startEvent("getTexture ", fileName);
		Texture tr = assetApi.getAsset(fileName, Texture.class);
		Profiler.endEvent(t);
		return tr;
	}

	@Override
	public final Texture loadTexture(TextureData k, String fileName) {

		// Same synchronous load as getTextureRegion(TextureData, String), but the texture is
		// returned directly and no region is cached.
		if (!assetApi.isLoadedAs(fileName, Texture.class)) {
			TraceEvent t = Profiler.startEvent("getTexture ", fileName);
			TextureLoader.TextureParameter texParam = new TextureLoader.TextureParameter();
			texParam.textureData = k;
			assetApi.queueAssetWithLoader(fileName, Texture.class, texParam);
			assetApi.finishLoading();
			Profiler.endEvent(t);
		}
		return assetApi.getAsset(fileName, Texture.class);

	}

	@Override
	public final NinePatch getNinePatch(RegionDescriptor region) {
		// Return cached instance first
		NinePatch np = getCached(NinePatch.class, region.id());
		// Create new one if not already cached
		if (np == null) {
			TextureRegion tr = getAtlasRegion(region);

			assert region.region().indexOf('{') == -1 : "Wrong NinePatch region naming, atlas region must use split values";

			// The atlas "split" value holds four border sizes that are passed in order as left,
			// right, top and bottom to the patch constructor.
			if (tr instanceof AtlasRegion && ((AtlasRegion) tr).findValue("split") != null) {
				int[] splits = ((AtlasRegion) tr).findValue("split");
				np = new NinePatch(tr, splits[0], splits[1], splits[2], splits[3]);
			}
			// Without split data the patch is built from the whole region with no borders.
			if (np == null)
				np = new NinePatch(tr);
			// Keyed by region id but recorded under the atlas name, so unloading the atlas evicts
			// the patch.
			cacheResource(region.id(), np, NinePatch.class, region.get());
		}
		// A patch cached under the same id from a different atlas would fail this check, because
		// its texture is not one of this atlas's textures.
		assert getAtlas(region.get()).getTextures().contains(np.getTexture()) : "New nine patch name overlaps already existing patch name";
		return np;
	}

	@Override
	public final OuterNinePatch getOuterNinePatch(RegionDescriptor region) {
		// Return cached instance first
		OuterNinePatch np = getCached(OuterNinePatch.class, region.id());
		// Create new one if not already cached
		if (np == null) {
			TextureRegion tr = getAtlasRegion(region);

			assert region.region().indexOf('{') == -1 : "Wrong OuterNinePatch region naming, atlas region must use split values";

			if (tr instanceof AtlasRegion && ((AtlasRegion) tr).findValue("split") != null) {
				int[] splits = ((AtlasRegion) tr).findValue("split");
				// Same split handling as getNinePatch, producing an OuterNinePatch that has its
				// own cache map.
				np = new OuterNinePatch(tr, splits[0], splits[1], splits[2], splits[3]);
			}
			if (np == null)
				np = new OuterNinePatch(tr);
			cacheResource(region.id(), np, OuterNinePatch.class, region.get());
		}
		assert getAtlas(region.get()).getTextures().contains(np.getTexture()) : "New nine patch name overlaps already existing patch name";
		return np;
	}

	private TiledPatch getTiledPatch(RegionDescriptor region) {
		// Return cached instance first
		TiledPatch np = getCached(TiledPatch.class, region.id());
		// Create new one if not already cached
		if (np == null) {
			TextureRegion tr = getAtlasRegion(region);

			assert region.region().indexOf('{') == -1 : "Wrong TiledPatch region naming, atlas region must use split values";

			if (tr instanceof AtlasRegion && ((AtlasRegion) tr).findValue("split") != null) {
				int[] splits = ((AtlasRegion) tr).findValue("split");
				// Same split handling again; tiled patches are cached in their own map and reached
				// only through getTiledDrawable.
				np = new TiledPatch(tr, splits[0], splits[1], splits[2], splits[3]);
			}
			if (np == null)
				np = new TiledPatch(tr);
			cacheResource(region.id(), np, TiledPatch.class, region.get());
		}
		assert getAtlas(region.get()).getTextures().contains(np.getTexture()) : "New nine patch name overlaps already existing patch name";
		return np;
	}

	@Override
	public final Skin getSkin() {
		return assetApi.getAsset(SKIN_PATH, Skin.class);
	}

	private Skin loadSkin(String filePath) {
		return assetApi.getAsset(filePath, Skin.class);
	}

	@Override
	public final ImageTextButtonStyle getImageTextButtonStyle(RegionDescriptor imageUp, RegionDescriptor imageDown,
			RegionDescriptor imageChecked, AssetDescriptor font) {
		// Optional drawables stay null when their descriptor is null; the up drawable and font are
		// always resolved.
		ImageTextButtonStyle style = new ImageTextButtonStyle(getDrawable(imageUp), imageDown == null ? null : getDrawable(imageDown),
				null, getBitmapFont(font));
		style.imageUp = imageChecked != null ? getDrawable(imageChecked) : null;
		return style;
	}

	@Override
	public final ImageTextButtonStyle getImageTextButtonStyle(RegionDescriptor imageUp, RegionDescriptor imageChecked,
			AssetDescriptor font) {
		return getImageTextButtonStyle(imageUp, null, imageChecked, font);
	}

	@Override
	public final TextButtonStyle getTextButtonStyle2(RegionDescriptor imageUp, AssetDescriptor font) {
		return new TextButtonStyle(getDrawable(imageUp), null, null, getBitmapFont(font));
	}

	@Override
	public final TextButtonStyle getTextButtonStyle(RegionDescriptor imageUp, RegionDescriptor imageDown,
			RegionDescriptor imageChecked, AssetDescriptor font) {
		return new TextButtonStyle(getDrawable(imageUp), imageDown == null ? null : getDrawable(imageDown),
				imageChecked != null ? getDrawable(imageChecked) : null, getBitmapFont(font));
	}

	@Override
	public final TextButtonStyle getTextButtonStyle(RegionDescriptor up, AssetDescriptor font) {
		return new TextButtonStyle(getDrawable(up), null, null, getBitmapFont(font));
	}

	@Override
	public final ImageButtonStyle getImageButtonStyle(RegionDescriptor image, RegionDescriptor imageDown, RegionDescriptor imageChecked) {
		return new ImageButtonStyle(getDrawable(image), imageDown == null ? null : getDrawable(imageDown), null, imageChecked == null ? null : getDrawable(imageChecked), null, null);
	}

	@Override
	public final ImageButtonStyle getImageButtonStyle(RegionDescriptor image, RegionDescriptor imageChecked) {
		return getImageButtonStyle(image, null, imageChecked);
	}

	@Override
	public final ButtonStyle getButtonStyle(RegionDescriptor up, RegionDescriptor down) {
		Drawable downDrawable = down == null ? null : getDrawable(down);
		return new ButtonStyle(getDrawable(up), downDrawable, null);
	}

	@Override
	public final ButtonStyle getButtonStyle(RegionDescriptor up, RegionDescriptor down, RegionDescriptor checked) {
		return new ButtonStyle(getDrawable(up), down == null ? null : getDrawable(down), checked != null ? getDrawable(checked) : null);
	}

	@Override
	public final ButtonStyle getSimpleButtonStyle(RegionDescriptor image) {
		return getButtonStyle(image, null);
	}

	@Override
	public final LabelStyle getLabelStyle(AssetDescriptor font) {
		// The font asset name is the key, so every caller asking for the same font shares one
		// LabelStyle instance and a change to it is seen by all of them.
		String key = font.get();
		LabelStyle labelStyle = getCached(LabelStyle.class, key);
		if (labelStyle == null) {
			// Use BitmapFont's identifier for key
			labelStyle = new LabelStyle(getBitmapFont(font), null);
			// Of course class with the same identifier won't collide with
			// LabelStyle, so the name should be ok
			cacheResource(key, labelStyle, LabelStyle.class, key);
		}
		return labelStyle;
	}

	@Override
	public final NinePatchDrawable getNinePatchDrawable(RegionDescriptor region) {
		// The drawable and its NinePatch are cached under the same region id but in separate
		// per-class maps, so the keys do not collide.
		NinePatchDrawable drawable = getCached(NinePatchDrawable.class, region.id());
		if (drawable == null) {
			String name = region.id();
			NinePatch patch = getNinePatch(region);
			drawable = new NinePatchDrawable(patch);
			cacheResource(name, drawable, NinePatchDrawable.class, region.get());
		}
		return drawable;
	}

	@Override
	public final OuterNinePatchDrawable getOuterNinePatchDrawable(RegionDescriptor region) {
		OuterNinePatchDrawable drawable = getCached(OuterNinePatchDrawable.class, region.id());
		if (drawable == null) {
			String name = region.id();
			OuterNinePatch patch = getOuterNinePatch(region);
			drawable = new OuterNinePatchDrawable(patch);
			cacheResource(name, drawable, OuterNinePatchDrawable.class, region.get());
		}
		return drawable;
	}

	@Override
	public final Drawable getTiledDrawable(RegionDescriptor region) {
		TiledPatchDrawable drawable = getCached(TiledPatchDrawable.class, region.id());
		if (drawable == null) {
			String name = region.id();
			TiledPatch patch = getTiledPatch(region);
			drawable = new TiledPatchDrawable(patch);
			cacheResource(name, drawable, TiledPatchDrawable.class, region.get());
		}
		return drawable;
	}

	@Override
	public final Drawable getDrawable(RegionDescriptor region) {
		String regionName = region.region();
		// The last one or two characters choose the kind: "panel-9" ends in "-9" and gives a
		// nine-patch, "bg-t9" ends in "-t9" and gives a tiled patch, while "icon" or "x9" fall
		// through to a plain texture region.
		if (regionName.charAt(regionName.length() - 1) == '9') {
			// its either ninepatch or tiled ninepatch
			if (regionName.charAt(regionName.length() - 2) == '-')
				return getNinePatchDrawable(region);
			else if (regionName.charAt(regionName.length() - 2) == 't') {
				// A name ending in "t9" must have '-' right before the 't'.
				assert regionName.charAt(regionName.length() - 3) == '-' : "Wrong TiledNinePatch naming convention for region: "
						+ region.get() + region.region();
				return getTiledDrawable(region);
			}
		}
		return getTextureRegionDrawable(region);
	}

	@Override
	public final TextureRegionDrawable getTextureRegionDrawable(RegionDescriptor region) {
		TextureRegionDrawable drawable = getCached(TextureRegionDrawable.class, region.id());
		if (drawable == null) {
			String name = region.id();
			// Recorded under the atlas name, so unloading the atlas drops this drawable.
			drawable = new TextureRegionDrawable(getAtlasRegion(region.get(), region.region()));
			cacheResource(name, drawable, TextureRegionDrawable.class, region.get());
		}
		return drawable;
	}

	@Override
	public final TextureRegionDrawable getDrawable(String regionPath, String textureFilePath) {
		// Both strings are combined into one key so that the same region name in different atlases
		// maps to separate entries.
		String key = TextBuilder.getInstance().concatTwo(regionPath, textureFilePath);
		TextureRegionDrawable drawable = getCached(TextureRegionDrawable.class, key);
		if (drawable == null) {
			drawable = new TextureRegionDrawable(getAtlasRegion(regionPath, textureFilePath));
			cacheResource(key, drawable, TextureRegionDrawable.class, regionPath);
		}
		return drawable;
	}

	/**
	 * Returns the cached resource of given class and name, or null if no object exists.
	 */
	@SuppressWarnings("unchecked")
	private <T> T getCached(Class<T> class1, String name) {
		// Returns null both when no map exists yet for the class and when the name is absent from
		// it.
		ObjectMap<String, Object> holder = resourceCaches.get(class1);
		return holder == null ? null : (T) holder.get(name);
	}

	private void cacheResource(String name, Object object, Class class1, String objectName) {
		assert name != null : "name cannot be null.";
		assert object != null : "resource cannot be null.";

		ObjectMap<String, Object> holder = resourceCaches.get(class1);
		// Per-class maps are created lazily on first insert, so getCached must handle a missing
		// map.
		if (holder == null) {
			// Initial capacity is 1 << 10 = 1024 entries for TextureRegionDrawable and 16 for every other class.
			int initialSize = class1 == TextureRegionDrawable.class ? 1 << 10 : 16;
			holder = new ObjectMap<>(initialSize);
			resourceCaches.put(class1, holder);
		}

		// Each object may be cached only once, because resourceNames uses the object itself as its
		// key.
		assert !resourceNames.containsKey(object) : "Dublicate caching: " + name;

		resourceNames.addEntry(object, objectName);

		// A non-null previous value means another object already held this key for the class.
		Object previous = holder.put(name, object);
		assert previous == null : "Resource name already used: " + name;
	}

	/**
	 * Tries to find given resource and remove it from cache.
	 * 
	 * @param class1 resource class that was used to store resource.
	 * @param object resource to remove from cache.
	 */
	@SuppressWarnings("unchecked")
	private <T> T removeCached(Class<T> class1, Object object) {
		ObjectMap<String, Object> holder = resourceCaches.get(class1);
		if (holder != null) {
			// Searches the class's map by identity, taking time linear in its size, and removes
			// the entry through the iterator.
			ObjectMap.Values<Object> iterator = holder.values();
			for (Object value : iterator) {
				if (value == object) {
					iterator.remove();
					return (T) value;
				}
			}
			// The map exists but does not hold the object, so the caller's class and object
			// disagree with what was cached.
			assert false : "asset must be in cache: " + class1.getSimpleName();
			return null;
		}
		return null;
	}

	@Override
	public final void onUnload(String name, Class<?> type, boolean replaced) {
		// When an asset is replaced rather than dropped, cached objects derived from it are kept.
		if (!replaced) {
			// Iterating from the end lets removeAt shift only entries that have already been
			// visited.
			for (int i = resourceNames.size - 1; i >= 0; i--) {

				// Equal but distinct name strings would never match the reference check below, so
				// this assert demands that callers use shared constant names.
				assert resourceNames.values[i] == name || !resourceNames.values[i].equals(name) : "Use asset names from constants!";

				if (resourceNames.values[i] == name) {
					// Exact match found
					Object object = resourceNames.removeAt(i);
					// The object's runtime class is used as the cache map key, which matches the
					// class it was stored under for objects built with those exact constructors.
					removeCached(object.getClass(), object);
				}
			}
		}
	}

	@Override
	public final TextureRegionDrawable getWhiteDrawable() {
		// Held in a field instead of resourceCaches, so onUnload never clears it.
		if (whiteRegion == null) {
			// ActorHelper.scaleByMaxRatio(4.0F) above 3.0 gives a 4x4 pixmap, otherwise 2x2; for
			// example a result of 2.0 gives 2x2.
			int size = ActorHelper.scaleByMaxRatio(4.0F) > 3.0F ? 4 : 2;
			Pixmap p = new Pixmap(size, size, Pixmap.Format.RGB565);
			p.setColor(com.badlogic.gdx.graphics.Color.WHITE);
			p.fill();
			TextureLoader.TextureParameter texParam = new TextureLoader.TextureParameter();
			// Arguments are the format, no mipmaps, no pixmap disposal, and a managed texture.
			texParam.textureData = new PixmapTextureData(p, Pixmap.Format.RGB565, false, false,
					true);
			Texture tex = assetApi.loadAsset("generateTextureRegion", Texture.class, texParam);
			whiteRegion = new TextureRegionDrawable(new TextureRegion(tex));
		}
		return whiteRegion;
	}

	@Override
	public final TextFieldStyle getTextFieldStyle(AssetDescriptor font) {

		String key = font.get();

		TextFieldStyle style = getCached(TextFieldStyle.class, key);

		if (style == null) {
			// The white drawable serves as the cursor; selection and background stay null.
			style = new TextFieldStyle(getBitmapFont(font), Color.WHITE, getWhiteDrawable(), null, null);
			cacheResource(key, style, TextFieldStyle.class, key);
		}
		return style;
	}

	@Override
	public final BitmapFont getBitmapFont(AssetDescriptor font) {
		// Loading parameters are passed only on the first load of the font; once it is loaded the
		// call just fetches it.
		return assetApi.loadAsset(font.get(), BitmapFont.class, assetApi.isLoaded(font.get()) ? null : font.param());
	}

}
