/*
 * Splits the display text at spaces into a latitude and a longitude token. It parses each token as
 * a number in the default locale and formats it as a direction letter plus degrees and minutes.
 * Parsing goes through NumberFormat, so a text it cannot parse makes a getter return null.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.location.Location;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class LocationDisplayFormat {

	private String _displayText;
	
	public LocationDisplayFormat(String displayText) {
		_displayText = displayText;
	}
	
	public String ConvertToDegrees(boolean isLatitude)
	{
		String locationDegreeText = null;
		String finalDegreeText = null;
		String locationText = null;
		try{
			if (isLatitude) 
			{
				
				// The latitude token has its first and last characters removed. For example,
				// "(12.5," becomes "12.5".
				locationText = _displayText.split(" ")[0];
				locationText = locationText.substring(1, locationText.length() - 1);
			}
			else {
				// The longitude token has only its last character removed. For example, "45.25)"
				// becomes "45.25".
				locationText = _displayText.split(" ")[1];
				locationText = locationText.substring(0, locationText.length() - 1);
			}
			NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
			Double locationDoubleValue = numberFormat.parse(locationText).doubleValue();
			
			// FORMAT_MINUTES gives "degrees:minutes". For example, 12.5 becomes "12:30", which
			// ends up as "N 12° 30'".
			locationDegreeText = Location.convert(locationDoubleValue, Location.FORMAT_MINUTES);
			finalDegreeText = locationDegreeText.split(":")[0];
			if (locationDoubleValue < 0) 
			{
				String directionText = (isLatitude)?"S":"W";
				// The leading minus sign is cut off, and the direction letter stands for it
				// instead. For example, -45.25 gives "-45:15", which becomes "W 45° 15'".
				finalDegreeText = directionText + " " + finalDegreeText.substring(1, finalDegreeText.length());
				finalDegreeText = finalDegreeText + "\u00B0" +" "+ locationDegreeText.split( ":" )[1]+"'";
			}
			else {
				String directionText = (isLatitude)?"N":"E";
				finalDegreeText = directionText + " " + finalDegreeText;
				finalDegreeText = finalDegreeText + "\u00B0" + " " + locationDegreeText.split( ":" )[1]+"'";
			}
			return finalDegreeText;
				
		} catch(ParseException e) {
			return null;
		}
	}

	public String getLatitudeText()
	{
		return ConvertToDegrees(true);
	}
	
	public String getLongitudeText()
	{
		return ConvertToDegrees(false);
	}
}
