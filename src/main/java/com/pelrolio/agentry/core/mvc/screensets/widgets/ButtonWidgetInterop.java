package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.AgentryImage;
import com.sap.mobile.platform.core.openui.ButtonType;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;

public class ButtonWidgetInterop extends WidgetInterop<WidgetView> implements ButtonWidgetModelController {


	ButtonWidgetInterop(DetailScreenBaseInterop detailScreen, Class<? extends WidgetView> viewClass) {
		super(detailScreen, viewClass);
	}

	/**
	 * Queries the type of button being displayed.
	 * @return Returns a structure specifying the button type.
	 */
	@Override
	public ButtonType getButtonType() 
	{
		// When the native object is invalid, callers see a checkbox-style button.
		ButtonType result = ButtonType.ButtonStyleCheckbox;
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
			result = getButtonType(this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

		return result;
	}

	/**	Queries the text to be displayed (if any) within the body of the button.
	 *  @return Returns a string containing the text for the button.
	 */
	@Override
	public String getButtonText() 
	{
		// Unlike most text accessors here, this falls back to null rather than an empty string, so
		// callers must handle null.
		String result = null;
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
			result = getButtonText(this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

		return result;
	}

	/**	Queries the image to be displayed (if any) within the body of the button.
	 *  @return Returns an AgentryImage containing the image.
	 */
	@Override
	public AgentryImage getButtonImage()
	{
		// Null when there is no valid native object.
		AgentryImage image = null;
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return image;
			}
			image = getButtonImage(this.getNativeObjectReference());
		}
		finally{
			endNativeMethodCall();
		}

		return image;
	}

	/**
	 * Queries if the button is selected or not.
	 * @return Returns a bool, specifying whether the button is selected (true) or not (false).
	 */
	@Override
	public boolean isSelected() 
	{
		boolean result = false;
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
			result = selected(this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

		return result;
	}

	/**
	 * Passes a button press to the model for processing.
	 * @return Returns a structure containing information about how processing the input may have changed the field.
	 */
	@Override
	public ProcessInputReturn processInput() 
	{
		// The press is discarded when the native object is invalid, and this all-false result is
		// returned instead.
		ProcessInputReturn result = new ProcessInputReturn(false, false, false);
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
			result = processInput(this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

		return result;
	}


	/**
	 * Called to determine if the button supports an action.
	 * @return Returns true if the button supports an action and false otherwise.
	 */
	@Override
	public boolean supportsAction() 
	{
		// False when the native object is invalid, so the button is then treated as having no
		// action.
		boolean result = false;
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
			result = supportsAction(this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

		return result;
	}

	/**
	 * The native for isSelected is named selected; the other natives reuse their public method's
	 * name with a long parameter added.
	 */
	private native ButtonType getButtonType(long modelRef);
	private native String getButtonText(long modelRef);
	private native AgentryImage getButtonImage(long modelRef);
	private native boolean selected(long modelRef);
	private native ProcessInputReturn processInput(long modelRef);

	private native boolean supportsAction(long modelRef);

}
