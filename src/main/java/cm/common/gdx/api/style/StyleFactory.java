package cm.common.gdx.api.style;

import cm.common.gdx.api.assets.AssetDescriptor;
import cm.common.gdx.api.assets.RegionDescriptor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.OuterNinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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

/**
 * Style creation utility. Provides creation of various UI styles. Implementations cache created styles as well as
 * other resources.
 * <p>
 * Ninepatches, tiled ninepatches etc. are created based on the naming convention of the atlas regions.
 * </p>
 */
public interface StyleFactory {

	/**
	 * Asset name under which getSkin fetches the skin.
	 */
	String SKIN_PATH = "skins/system.skin";

	char KEY_SEPARATOR = '>';

	/**
	 * Load texture with given name and data.
	 */
	Texture loadTexture(TextureData data, String name);

	/**
	 * Looks up the region in the atlas named by the descriptor. The library returns null when the
	 * atlas has no region of that name.
	 */
	AtlasRegion getAtlasRegion(RegionDescriptor descriptor);

	AtlasRegion getAtlasRegion(String atlas, String region);

	TextureAtlas getAtlas(String fileName);
	
	ButtonStyle getButtonStyle(RegionDescriptor up, RegionDescriptor down);

	ButtonStyle getButtonStyle(RegionDescriptor up, RegionDescriptor down, RegionDescriptor checked);

	ImageTextButtonStyle getImageTextButtonStyle(RegionDescriptor imageUp, RegionDescriptor imageChecked, AssetDescriptor font);

	LabelStyle getLabelStyle(AssetDescriptor font);
	
	Skin getSkin();
	
	TextButtonStyle getTextButtonStyle(RegionDescriptor up, AssetDescriptor font);

	TextButtonStyle getTextButtonStyle(RegionDescriptor up, RegionDescriptor down, RegionDescriptor checked,
			AssetDescriptor font);

	Texture getTexture(String fileName);
	
	/**
	 * Uses the atlas region's split values when it has them. Otherwise the whole region is used
	 * with zero borders.
	 */
	NinePatch getNinePatch(RegionDescriptor descriptor);
	
	/***
	 * Returns a cached region of the texture with given name. The texture is loaded from given data
	 * if it is not loaded yet.
	 */
	TextureRegion getTextureRegion(TextureData k, String name);

	ImageButtonStyle getImageButtonStyle(RegionDescriptor image, RegionDescriptor imageChecked);

	ImageButtonStyle getImageButtonStyle(RegionDescriptor imageUp, RegionDescriptor imageDown, RegionDescriptor imageChecked);

	/**
	 * The second and third region arguments may be null. The second becomes the pressed drawable.
	 */
	ImageTextButtonStyle getImageTextButtonStyle(RegionDescriptor imageUp, RegionDescriptor imageChecked, RegionDescriptor imageDown,
			AssetDescriptor font);

	/**
	 * Same result as getTextButtonStyle(up, font): only the up drawable and the font are set.
	 */
	TextButtonStyle getTextButtonStyle2(RegionDescriptor imageUp, AssetDescriptor font);

	TextFieldStyle getTextFieldStyle(AssetDescriptor font);

	/***
	 * Returns a drawable of a small white texture, which is generated on the first call.
	 */
	TextureRegionDrawable getWhiteDrawable();

	TextureRegionDrawable getDrawable(String class1, String textureName);
	
	/**
	 * The descriptor's load parameters apply only while the font is not loaded yet.
	 */
	BitmapFont getBitmapFont(AssetDescriptor font);

	TextureRegion getTextureRegion(String textureName);
	
	NinePatchDrawable getNinePatchDrawable(RegionDescriptor descriptor);

	TextureRegionDrawable getTextureRegionDrawable(RegionDescriptor descriptor);

	/**
	 * Chosen by the region name's suffix: "-9" gives a nine patch, "-t9" a tiled patch, and
	 * anything else a plain region drawable.
	 */
	Drawable getDrawable(RegionDescriptor descriptor);

	ButtonStyle getSimpleButtonStyle(RegionDescriptor imageUp);

	Drawable getTiledDrawable(RegionDescriptor descriptor);

	OuterNinePatch getOuterNinePatch(RegionDescriptor region);

	OuterNinePatchDrawable getOuterNinePatchDrawable(RegionDescriptor descriptor);
	
}
