package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * This class implements the JNI communication layer between Java and C++ for the DateEditWidget.
 */
public class DateEditWidgetInterop extends WidgetInterop<WidgetView> implements DateEditWidgetModelController {

	DateEditWidgetInterop(DetailScreenBaseInterop detailScreen, Class<? extends WidgetView> viewClass) {
		super(detailScreen, viewClass);
	}

	@Override
	public ProcessInputReturn processInput(GregorianCalendar date) 
	{
		// Only year, month and day are sent, so any time of day in date is ignored. date is read
		// after the validity check, so a null date throws only when the native object is valid.
		ProcessInputReturn result = new ProcessInputReturn(false, false, false);
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}

			// Calendar months are 0-based; the native side expects 1-based months
			result = processInput(
					date.get(Calendar.YEAR),
					date.get(Calendar.MONTH) + 1,
					date.get(Calendar.DAY_OF_MONTH), this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

		return result;
	}

	/**	Provide a way for the View to communicate that a special value button
	 *	has been pressed.
	 *  @return Returns a structure of information about
	 *  the input and how it changed the field.
	 */
	@Override
	public ProcessInputReturn processInputSpecialValue() 
	{
		// Returned as is when the native object is invalid, so the special-value press is dropped.
		ProcessInputReturn result = new  ProcessInputReturn(false, false, false);
		try {
			beginNativeMethodCall();

			if (!isNativeObjectValid()){
				return result;
			}
	
			result = processInputSpecialValue(this.getNativeObjectReference());
		}
		finally{
			endNativeMethodCall();
		}


	    return result;
	}

	/**
	 *  Queries the container for the date value of the field.
	 *  @return Returns the current date of the field.
	 */
	@Override
	public GregorianCalendar getDate()
	{
		// The fallback is the current date and time, not an empty value.
		GregorianCalendar date = new GregorianCalendar();
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return date;
			}
	
			date = getDate(this.getNativeObjectReference());
		}
		finally{
			endNativeMethodCall();
		}


	    return date;
	}

	/**
	 *  Queries the container for the text of the date button.
	 *  @return Returns the text to display on the date button.
	 */
	@Override
	public String dateButtonText()
	{
		// An empty caption when there is no valid native object.
		String text = "";
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return text;
			}
	
			text = dateButtonText(this.getNativeObjectReference());
		}
		finally{
			endNativeMethodCall();
		}


	    return text;
	}


	private native ProcessInputReturn processInput(int year, int month, int day, long modelRef);
	private native ProcessInputReturn processInputSpecialValue(long modelRef);
	private native GregorianCalendar getDate(long modelRef);
	private native String dateButtonText(long modelRef);

}
