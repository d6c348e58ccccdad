/*
 * Converts colours between packed 32-bit ints, libGDX Color objects, float-packed colours and HSV,
 * and applies them to scene2d actors. Most helpers read a packed int with alpha in the top byte,
 * then red, green and blue (0xAARRGGBB), and turn each byte into a value in [0, 1] by multiplying
 * it by INV_255. A few helpers instead read the int as red-first with the low byte last. Every
 * method is static and keeps no state, so calls can come in any order.
 */
package cm.common.gdx;

import cm.common.util.MathUtils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ColorHelper {
 static final int	ALPHA_SHIFT	= 24;
 static final int	RED_SHIFT	= 16;
 static final int	GREEN_SHIFT	= 8;
 static final int	BLUE_SHIFT	= 0;
 public static final int	MAX_CHANNEL		= 255;
 /**
  * Reciprocal of 255, so converting a byte to a float is a single multiply; 128 becomes about
  * 0.502.
  */
 public static final float	INV_255= 1 /(float) MAX_CHANNEL;

	
	/**
	 * Every byte is 255, so this is opaque white under either byte layout.
	 */
	public static final int WHITE = 0xFFFFFFFF;

	private static void debugPrintColor(int c) {
		System.out.println("ColorHelper.debugColor() " + c + " " + MathUtils.getLowByte(c) + " " + MathUtils.getByte1(c) + " " + MathUtils.getByte2(c) + " " + MathUtils.getByte3(c) + " ");
	}

	private static Color rgbaToColor(int r, int g, int b, int a) {
		// Each argument is masked to its low byte first, so 256 behaves as 0 and -1 as 255.
		return new Color((r & 0xFF) * INV_255, (g & 0xFF) * INV_255, (b & 0xFF) * INV_255, (a & 0xFF) * INV_255);
	}

	private static Color rgbToColor(int r, int g, int b) {
		return new Color((r & 0xFF) * INV_255, (g & 0xFF) * INV_255, (b & 0xFF) * INV_255, 1);
	}

	private static Color argbToColor(int argb) {
		// Alpha uses an unsigned shift, so a top byte such as 0x80 does not sign-extend into a
		// negative value and needs no mask; the other channels use a signed shift plus a mask.
		return new Color((argb >>> ALPHA_SHIFT) * INV_255,
				((argb >> RED_SHIFT) & 0xFF) * INV_255,
				((argb >> GREEN_SHIFT) & 0xFF) * INV_255,
				((argb >> BLUE_SHIFT) & 0xFF) * INV_255);
	}

	/**
	 * Moves the top byte to the bottom, so 0xAARRGGBB becomes 0xRRGGBBAA; the unsigned shift stops
	 * sign bits from filling the low byte.
	 */
	private static int rotateLeft8(int argb) {
		return ((argb << 8)
		| (argb >>> 24));
	}

	/**
	 * Inverse of rotateLeft8: 0xRRGGBBAA becomes 0xAARRGGBB.
	 */
	private static int rotateRight8(int argb) {
		return ((argb >>> 8)
		| (argb << 24));
	}

	/**
	 * Returns a hue in [0, 1). It is zero when cmax or delta is zero; otherwise the sextant
	 * formula is divided by 6 and a negative result is wrapped by adding 1. Example: with red
	 * equal to cmax, g = 0, b = 51 and delta = 255, hue = -0.2 / 6 ≈ -0.033, which wraps to ≈
	 * 0.967.
	 */
	public static float argbToHue(int argb) {
		float h = 0;
		int r = MathUtils.getByte3(argb);
		int g = MathUtils.getByte2(argb);
		int b = MathUtils.getByte1(argb);
		int cmax = MathUtils.clampInt(r, g, b);
		float delta = cmax - MathUtils.clampIntRange(r, g, b);
		// Tests saturation (delta over cmax) against zero, which also keeps the divisions below
		// from using a zero delta.
		if((cmax != 0 ? delta / cmax : 0) != 0) {
			float hue = (r == cmax ? (g - b) / delta : g == cmax ? 2.0f + (b - r) / delta : 4.0f + (r - g) / delta) / 6.0f;
			h = hue < 0 ? 1.0f + hue : hue;
		}
		return h;
	}

	private static float argbToSaturation(int argb) {
		int r = MathUtils.getByte3(argb);
		int g = MathUtils.getByte2(argb);
		int b = MathUtils.getByte1(argb);
		int cmax = MathUtils.clampInt(r, g, b);
		// The cast to float comes before the division; int division would truncate the result to 0
		// or 1.
		return cmax != 0 ? (float) (cmax - MathUtils.clampIntRange(r, g, b)) / cmax : 0;
	}

	private static float argbToValue(int argb) {
		return MathUtils.clampInt(MathUtils.getByte3(argb), MathUtils.getByte2(argb), MathUtils.getByte1(argb)) * INV_255;
	}

	private static float[ ] argbToHsv(int rgb, float[ ] hsv) {
		return rgbToHsv(MathUtils.getByte3(rgb), MathUtils.getByte2(rgb), MathUtils.getByte1(rgb), hsv);
	}

	/**
	 * Each float is expected in [0, 1], is scaled by 255 and truncated, so 0.5 becomes 127; values
	 * outside that range spill into neighbouring bytes.
	 */
	public static int packArgbFloats(float a, float r, float g, float b) {
		return (int)(a * MAX_CHANNEL) << ALPHA_SHIFT
		| (int)(r * MAX_CHANNEL) << RED_SHIFT
		| (int)(g * MAX_CHANNEL) << GREEN_SHIFT
		| (int)(b * MAX_CHANNEL);
	}

	/**
	 * Keeps the upper three bytes and replaces the low byte with 0xFF; the signed shift does no
	 * harm because the left shift puts the top bits back.
	 */
	private static int withOpaqueAlpha(int argb)
	{return
		(((argb >>> 8) << 8)
		| (MAX_CHANNEL));
	}

	private static int replaceLowByte(int argb, int value)
	{
			// value is not masked, so anything above 255 overwrites bits of the second byte.
			return (((argb >> 8) << 8) | (value));
	}

	/** Packs red, green and blue into the three high bytes and sets the low byte to 0xFF. */
	private static int packRgb(int r, int g, int b) {
		return ((r << 24)
		| (g << 16)
		| (b << 8)
		| (MAX_CHANNEL));
	}

	private static int withBlueFloat(int argb, float b)
	{
		// b is scaled by 255 and truncated into the low byte; b = 1 gives 0xFF.
		return (argb & ~0xFF) | (int) (b * MAX_CHANNEL);
	}
	/**
	 * Arguments must be in 0..255 because nothing is masked; for example packArgb(255, 255, 128,
	 * 0) gives 0xFFFF8000.
	 */
	public static int packArgb(int a, int r, int g, int b) {
		return ((a << ALPHA_SHIFT)
		| (r << RED_SHIFT)
		| (g << GREEN_SHIFT)
		| (b << BLUE_SHIFT));
	}
	/** Converts a hue in [0, 1) to an opaque colour at full saturation and brightness. */
	public static int hueToArgb(float hueDegree) {
		  int r =0, g =0, b =0;
		  float brightness = 1f;
		  float hue = hueDegree;
		  float saturation = 1;
	    // Wraps any hue into [0, 1): 1.25 becomes 0.25 and -0.25 becomes 0.75.
	    hue = hue-(float) Math.floor(hue);
	      // h picks one of six sectors and dhue is the position inside it; with saturation and
	      // brightness both 1, p is 0 while q falls and t rises between 0 and 1.
	      float h = 6f*hue;
	      float dhue = h-(float) Math.floor(h);
	      float v = brightness;
	      float p = brightness*(1-saturation);
	      float q = brightness*(1-saturation*dhue);
	      float t = brightness*(1-saturation*(1-dhue));
	      
	    // Example hue 0.25: h = 1.5 and dhue = 0.5, so case 1 gives r = (int)(0.5*255 + 0.5) =
	    // 128, g = 255, b = 0, and the result is 0xFF80FF00; the + .5 rounds to the nearest value.
	    switch((int)h){
	    case 0: r = (int)((v*255f)+.5f); 
	    g = (int)((t*255f)+.5f); b = (int)((p*255f)+.5f);
	    break;
	    case 1: r = (int)((q*255f)+.5f); g= (int)((v*255f)+.5f); 
	    b =(int)((p*255f)+.5f);
	    break;
	    case 2: r = (int)((p*255f)+.5f); g = (int)((v*255f)+.5f); 
	    b = (int)((t*255f)+.5f);
	    break;
	    case 3: r = (int)((p*255f)+.5f); g = (int)((q*255f)+.5f); 
	    b = (int)((v*255f)+.5f);
	    break;
	    case 4: r =(int)((t*255f)+.5f); g= (int)((p*255f)+.5f); 
	    b =(int)((v*255f)+.5f);
	    break;
	    case 5: r = (int)((v*255f)+.5f); g = (int)((p*255f)+.5f); 
	    b = (int)((q*255f)+.5f);
	    break;
	    }
	    return (r << RED_SHIFT) | 
	    	(0xFF << ALPHA_SHIFT)| 
			(g << GREEN_SHIFT)
			| (b << BLUE_SHIFT);

	}

	public static int randomColor() {
		// Each random byte lies in 0..254 because Math.random() stays below 1 before truncation;
		// the last argument of packArgb is the low byte.
		return packArgb((int) (Math.random() * MAX_CHANNEL), (int) (Math.random() * MAX_CHANNEL), (int) (Math.random() * MAX_CHANNEL), 255);
	}
	private static int randomColorAbove(int cmin) {
		// cmin should be at most 255; each channel then lies in cmin..254, so cmin = 200 yields
		// 200..254.
		int range = (MAX_CHANNEL - cmin);
		   return packArgb((int) (Math.random() * range) + cmin, (int) (Math.random() * range) + cmin, (int) (Math.random() * range) + cmin, 255);
	}
	public static void setActorColor(Actor actor , int argb) {
		// Unpacks the same way as argbToColor, but sets the actor's colour in place without
		// allocating a Color.
		actor .setColor(
		(argb >>> ALPHA_SHIFT) * INV_255,
				((argb >> RED_SHIFT) & 0xFF) * INV_255,
				((argb >> GREEN_SHIFT) & 0xFF) * INV_255,
				((argb >> BLUE_SHIFT) & 0xFF) * INV_255);
	}
	private static void setActorRgb(Actor actor, int r, int g, int b) {
		// Unlike setActorRgba, the channels are not masked, so inputs outside 0..255 give floats
		// outside [0, 1].
		actor.setColor(r * INV_255, g * INV_255, b * INV_255, 1);
	}

	private static void setActorRgba(Actor actor, int r, int g, int b, int a) {
		actor.setColor((r & 0xFF) * INV_255, (g & 0xFF) * INV_255, (b & 0xFF) * INV_255, (a & 0xFF) * INV_255);
	}

	private static void setActorColorFrom(Actor actor, Color color) {
		actor.setColor(color.r, color.g, color.b, color.a);
	}
	public static int toArgb(Color c) {
		return packArgbFloats(c.r, c.g, c.b, c.a);
	}

	private static void setRandomColor(Actor actor) {
		// withOpaqueAlpha forces the low byte of the random value to 0xFF before setActorColor
		// reads it as 0xAARRGGBB.
		setActorColor(actor, withOpaqueAlpha(randomColor()));
	}
	private static void setCreamColor(Color color) {
		// Only red, green and blue change; the existing alpha of color is kept.
		color.r= 255 * INV_255;
		color.g= 235 * INV_255;
		color.b= 170 * INV_255;
	}

	private static  int reorderChannels(int c ) {
		int r = MathUtils.getByte3(c);
		int g = MathUtils.getByte2(c);
		int b = MathUtils.getByte1(c);
		// The getLowByte value goes into the alpha slot, and the getByte3 and getByte1 values
		// trade places.
		return packArgb(MathUtils.getLowByte(c), b, g, r);
	}

	private static String describeColor(int c ) {
		// A left shift followed by an unsigned right shift isolates one byte without a mask;
		// 0x80FF0000 is described as A 128 R 255 G 0 B 0.
		int a = (c >>> 24);
		int r = ((c << 8) >>> 24);
		int g = ((c << 16) >>> 24);
		int b = ((c << 24) >>> 24);
		return "A " + a + " R " + r + " G " + g + " B " + b + " v " + c;
	}
	private static int withAlpha(int argb, float a) {
		// Keeps the low three bytes and replaces the top byte with a scaled to 0..255; a = 0.5
		// gives 127.
		return (argb & 0xFFFFFF) | (int) (a * MAX_CHANNEL) << ALPHA_SHIFT;
	}

	/** Packs alpha into the high byte and red into the low byte; clearing bit 24 keeps the float from being NaN. */
	private static float packFloatBits(float r, float g, float b, float a) {
		 return Float.intBitsToFloat(packArgbFloats( a, b, g, r)&0xfeffffff);
	}
	private static float alphaToFloatBits(float a) {
		 // Packs white with only alpha varying, and clears bit 24 the same way packFloatBits does.
		 return Float.intBitsToFloat(packArgb((int)(a*MAX_CHANNEL), 255, 255, 255)&0xfeffffff);
	}

	/**
	 * If hsv is null a new three-element array is allocated; otherwise the caller's array is
	 * filled and returned. v is cmax scaled to [0, 1], and s and h follow the same steps as
	 * argbToSaturation and argbToHue.
	 */
	private static float [] rgbToHsv(int r, int g, int b, float[ ] hsv) {
		float h = 0;
		float s;
		float v;
		if(hsv == null) {
			hsv = new float[3];
		}
		int cmax = MathUtils.clampInt(r, g, b);
		int cmin = MathUtils.clampIntRange(r, g, b);
		v = cmax * (INV_255);
		float delta = cmax - cmin;
		if( cmax != 0) {
			s = delta / cmax;
		}else {
			s = 0;
		}
		if(s != 0) {
			if(r == cmax) {
				h = (g - b) / delta;
			} else if(g == cmax) {
				h = 2.0f + (b - r) / delta;
			} else {
				h = 4.0f + (r - g) / delta;
			}
			h = h / 6.0f;
			if(h < 0) {
				h = h + 1.0f;
			}
		}else {
			h= 0;
		}
		hsv[0] = h;
		hsv[1] = s;
		hsv[2] = v;
		return hsv;
	}

	private static void setColorFromArgb(Color color, int color2) {
		// Reads the int as red-first: red from the top byte and alpha from the low byte, unlike
		// setColorFromArgbAlt, which reads 0xAARRGGBB.
		color.r= (color2 >>> 24) * INV_255;
		color.g = ((color2 >> 16) & 0xFF) * INV_255;
		color.b= ((color2 >> 8) & 0xFF) * INV_255;
		color.a  = ((color2 >> 0) & 0xFF) * INV_255;

	}

	private static void setColorFromArgbAlt(Color color, int color2) {
		color.a = (color2 >>> 24) * INV_255;
		color.r = ((color2 >> 16) & 0xFF) * INV_255;
		color.g = ((color2 >> 8) & 0xFF) * INV_255;
		// The byte cast followed by & 0xFF extracts the low byte as 0..255.
		color.b = (((byte) color2) & 0xFF) * INV_255;

	}
	
	private static void applyAlternatingColors(int c1, int c2, Actor... stageActors) {
		// Colours alternate starting with c1: the first, third and fifth actors get c1 and the
		// others get c2.
		boolean bool = true;
		for(Actor stageActor : stageActors) {
			 int c3 = bool ? c1 : c2;
			setActorColor(stageActor, c3);
			bool  = !bool;
		}
	}
}
