/*
 * Keeps a calendar's name, ID and fill color, and derives a border color from the fill color once,
 * at construction.
 */
package com.sap.maf.uicontrols.calendar.model;

import android.graphics.Color;

public class DefaultMAFCalendar implements IMAFCalendar{

	protected String name;
	protected String ID;
	protected int color;
	protected int borderColor;
	
	public DefaultMAFCalendar(String name, String ID, int color)
	{
		this.name = name;
		this.ID = ID;
		this.color = color;
		
		//calculate the color of the border: slightly darker and more saturated
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Brightness drops by a tenth and saturation moves a fifth of the way toward full; a fill
		// with saturation 0.5 and value 1.0 gets a border with 0.6 and 0.9.
		hsv[2] *= .9f;
		hsv[1] += (1f-hsv[1])/5f;
		
		this.borderColor = Color.HSVToColor(hsv);
	}

	@Override
	public int getColor() {
		return color;
	}

	@Override
	public int getBorderColor() {
		return borderColor;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getID() 
	{
		return this.ID;
	}

}
