/*
 * Loads the game's rounded bold font from app assets, creating a new Typeface each call.
 */
package com.drasato.recite.game.core;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceLoader {

	/**
	 * 加载游戏的字体
	 */
	public static Typeface loadFont(Context cxt){
		Typeface tf=Typeface.createFromAsset(cxt.getAssets(), "font/ArialRoundedBold.ttf");
		return tf;
	}
	
}
