/*
 * Immutable holder for a map point: a float x and y position plus an integer left margin. All
 * three are set once in the constructor and exposed through getters and toString.
 */
package com.drasato.recite.game.component;

public class GameMapItem {
	
	private float posX;
	private float posY;
	private int marginLeft;

	public GameMapItem(float x,float y,int marginLeft){
		posX = x;
		posY = y;
		this.marginLeft = marginLeft;
		
	}


	public float getPosX() {
		return posX;
	}

	public float getPosY() {
		return posY;
	}

	public int getMarginLeft() {
		return marginLeft;
	}

	@Override
	public String toString() {
		return "GameMapItem [x=" + posX + ", y=" + posY + ", marginLeft=" + marginLeft + "]";
	}
	
	
}
