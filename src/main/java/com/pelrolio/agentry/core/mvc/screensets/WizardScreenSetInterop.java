/*
 * Exposes a wizard screen set's button states, captions and click handling to the Java view layer
 * by forwarding each call to a private native counterpart, keyed by the long from
 * getNativeObjectReference. Every public method except createUI follows one pattern: call
 * beginNativeMethodCall, check isNativeObjectValid, call the native method, and call
 * endNativeMethodCall in a finally block. When the native object is invalid, no native code runs.
 * In that case the enabled flags and the click results are false, the captions are an empty
 * string, and a cancel click is ignored. createUI works differently: it hands this object, as both
 * model controller and view, to the ClientUIManagerInterop singleton.
 */
package com.pelrolio.agentry.core.mvc.screensets;

import com.pelrolio.agentry.core.ClientUIManagerInterop;

/**
 * WizardScreenSet JNI implementation
 */
public class WizardScreenSetInterop extends
		ScreenSetInterop<WizardScreenSetView> implements
		WizardScreenSetModelController, WizardScreenSetView {

	@Override
	public void createUI() {
		// No native call bracket is used here; the UI manager receives this object directly to
		// build the wizard UI.
		ClientUIManagerInterop.getInstance().createWizardScreenSetUI(this);
	}

	@Override
	public boolean getBackButtonEnabled() {
		// False is the answer when the native object is invalid, so a dead wizard reports the back
		// button as disabled.
		boolean result = false;
		try {
			// The bracket opens before the validity check so the check and the native call both
			// sit inside it. The finally block then closes it on every path, including the early
			// return below and any exception from native code.
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
			result = backButtonEnabled(this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

	    return result;
	}

	@Override
	public boolean getNextButtonEnabled() {
		boolean result = false;
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
			result = nextButtonEnabled(this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

	    return result;
	}
	

	@Override
	public boolean getFinishButtonEnabled() {
		boolean result = false;
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
			result = finishButtonEnabled(this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

	    return result;
	}

	@Override
	public boolean getCancelButtonEnabled() {
		boolean result = false;
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
			result = cancelButtonEnabled(this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

	    return result;
	}

	@Override
	public String getBackButtonCaption() {
		// Captions fall back to an empty string rather than null, so callers can use the result
		// without a null check even when the native object is invalid.
		String result = "";
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
			result = backButtonCaption(this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

	    return result;
	}

	@Override
	public String getNextButtonCaption() {
		String result = "";
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
			result = nextButtonCaption(this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

	    return result;
	}

	@Override
	public String getFinishButtonCaption() {
		String result = "";
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}

			result = finishButtonCaption(this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

	    return result;
	}

	@Override
	public String getCancelButtonCaption() {
		String result = "";
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}
			result = cancelButtonCaption(this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

	    return result;
	}

	@Override
	public boolean handleBackButtonClick() {
		// False is returned when the native object is invalid, the same result given for a click
		// the native side reports as false.
		boolean result = false;
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}

			// This calls the private native overload taking a long, not this method recursively,
			// because Java picks the overload by its parameter list. The same holds for the other
			// three click handlers.
			result = handleBackButtonClick(this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

	    return result;
	}

	@Override
	public boolean handleNextButtonClick() {
		boolean result = false;
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}

			result = handleNextButtonClick(this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

	    return result;
	}


	@Override
	public boolean handleFinishButtonClick() {
		boolean result = false;
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return result;
			}

			result = handleFinishButtonClick(this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

	    return result;
	}

	/**
	 * Cancel has no result, so an invalid native object makes the click a silent no-op.
	 */
	@Override
	public void handleCancelButtonClick() {
		try {
			beginNativeMethodCall();
			if (!isNativeObjectValid()){
				return;
			}

			handleCancelButtonClick(this.getNativeObjectReference()); 
		}
		finally{
			endNativeMethodCall();
		}

	}

    /**
     * Each native method takes the reference as a long; every caller above fetches it only after
     * isNativeObjectValid has passed.
     */
    private native boolean backButtonEnabled(long modelRef);
    private native boolean nextButtonEnabled(long modelRef);
    private native boolean finishButtonEnabled(long modelRef);
    private native boolean cancelButtonEnabled(long modelRef);
    
    private native String backButtonCaption(long modelRef);
    private native String nextButtonCaption(long modelRef);
    private native String finishButtonCaption(long modelRef);
    private native String cancelButtonCaption(long modelRef);
    
    private native boolean handleBackButtonClick(long modelRef);
    private native boolean handleNextButtonClick(long modelRef);
    private native boolean handleFinishButtonClick(long modelRef);
    private native void handleCancelButtonClick(long modelRef);
}
