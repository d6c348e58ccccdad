package com.telrilin.bikes.ui;

/**
 * Color palette used in game.
 * Each constant is a color as an RGBA8888 integer.
 */
public interface ColorPalette {
	
	/**
	 * Values are 0xRRGGBBAA. COLOR_B is COLOR_A at alpha 0x7f (127/255), and COLOR_D is black at
	 * that same alpha.
	 */
	int COLOR_A = 0xff8a00ff;
	int COLOR_B = 0xff8a007f;
	
	int COLOR_C = 0x888787ff;
	
	int COLOR_D = 0x0000007f;
	int COLOR_E = 0x00c6ffff;
	
	int COLOR_F = 0x96ff00ff;
	
	int COLOR_G = 0x41ccffff;
	int COLOR_H = 0xdb4cffff;
	
	int COLOR_I = 0xff9600ff;
	int COLOR_J = 0xef040fff;
	
	int COLOR_K = 0x00ff00ff;
	int COLOR_L = 0xffffffff;
	
	int COLOR_M = 0xffc000ff;
	
	int COLOR_N = 0xffd68fff;
	
	int COLOR_O = 0x44ed02ff;
	int COLOR_P = 0xed0202ff;
	int COLOR_Q = 0x00aeffff;

	int COLOR_R = 0x4d4d4dff;
	int COLOR_S = 0xa4a4a4ff;
	int COLOR_T = 0x246104ff;

	int COLOR_U = 0x0f5b7bff;
	int COLOR_V = 0x811515ff;
}
