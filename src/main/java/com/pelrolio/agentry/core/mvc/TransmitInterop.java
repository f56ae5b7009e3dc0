/*
 * Drives the transmit dialog through a native object in two directions. Calls from the dialog go
 * through wrappers that enter a native call, check validity and forward with the native reference,
 * returning false, zero or an empty string, or doing nothing, when the object is invalid. These
 * calls include choosing a connection configuration, starting or cancelling a transmit, and
 * switching online/offline. Status updates and state changes arrive through the TransmitView
 * methods and are relayed to the attached view. The UI is built with createFullTransmitUI or
 * createReducedTransmitUI, and the destruction of the native object is reported back to the client
 * UI manager.
 */
package com.pelrolio.agentry.core.mvc;

import com.pelrolio.agentry.core.ClientUIManagerInterop;

public class TransmitInterop extends InputInterop<TransmitView> implements TransmitModelController, TransmitView {
	@Override
	public void updateTransmitStatus(String status) {
		if (status != null && _view != null) {
			_view.updateTransmitStatus(status);
		}
	}

	@Override
	public void notifyTransmitStateChange() {
		_view.notifyTransmitStateChange();
	}

	private native String autoConnectionText(long ref);

	private native boolean canCancelTransmit(long ref);

	private native boolean canCloseTransmitDialog(long ref);

	private native boolean canSelectConnection(long ref);

	private native boolean canSelectOnlineOffline(long ref);

	private native boolean canShowConnection(long ref);

	private native boolean canShowOnlineOffline(long ref);
	
	private native boolean canShowTransmitDialog(long ref);

	private native boolean canStartTransmit(long ref);

	private native String cancelButtonText(long ref);

	private native boolean cancelTransmit(long ref);

	private native String closeButtonText(long ref);

	private native int configCount(long ref);

	/**
	 * Natives in this class take the index, value or flag first and the native reference last.
	 */
	private native String configKeyAtPosition(int index, long ref);

	private native String configValueAtPosition(int index, long ref);

	private native String connectionLabelText(long ref);

	private native String dialogCaptionStyle1(long ref);

	private native String dialogCaptionStyle2(long ref);

	private native String offlineButtonText(long ref);

	private native boolean okButtonEnabled(long ref);

	private native String okButtonText(long ref);

	private native String onlineButtonText(long ref);

	private native String onlineOfflineButtonText(long ref);
	
	private native String pleaseSelectConfigText(long ref);
	
	private native String startButtonText(long ref);
	
	private native boolean startTransmit(long ref);
	
	private native int statusTextMaxLen(long ref);
	
	private native String stopButtonText(long ref);

	/**
	 * transmitConfigToUse is overloaded: the native with no argument reads the current
	 * configuration, and the one taking a String sets it and returns a boolean. workOffline splits
	 * the same way into a boolean getter and a void setter.
	 */
	private native String transmitConfigToUse(long ref);

	private native boolean transmitConfigToUse(String config, long ref);
	
	private native String useOfflineButtonText(long ref);
	
	private native void workOffline(boolean offline, long ref);
	
	private native boolean workOffline(long ref);

	@Override
	public void createUI() {
		throw new UnsupportedOperationException("Call createFullTransmitUI() or createReducedTransmitUI() instead");
	}

	public void createFullTransmitUI() {
		ClientUIManagerInterop.getInstance().createFullTransmitUI(this);
	}

	public void createReducedTransmitUI() {
		ClientUIManagerInterop.getInstance().createReducedTransmitUI(this);
	}

	@Override
	public int configCount() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return 0;
            }
            return configCount(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String configKeyAtPosition(int position) {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return configKeyAtPosition(position, getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String configValueAtPosition(int position) {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return configValueAtPosition(position, getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String pleaseSelectConfigText() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return pleaseSelectConfigText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String transmitConfigToUse() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return transmitConfigToUse(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public boolean transmitConfigToUse(String config) {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return false;
            }
            return transmitConfigToUse(config, getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public boolean startTransmit() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return false;
            }
            return startTransmit(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public boolean cancelTransmit() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return false;
            }
            return cancelTransmit(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public boolean canStartTransmit() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return false;
            }
            return canStartTransmit(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public boolean canCancelTransmit() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return false;
            }
            return canCancelTransmit(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}
	
	public boolean okButtonEnabled()
	{
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return false;
            }
            return okButtonEnabled(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public boolean canShowOnlineOffline() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return false;
            }
            return canShowOnlineOffline(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public boolean canSelectOnlineOffline() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return false;
            }
            return canSelectOnlineOffline(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public boolean workOffline() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return false;
            }
            return workOffline(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public void workOffline(boolean offline) {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return;
            }
            workOffline(offline, getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String offlineButtonText() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return offlineButtonText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String onlineButtonText() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return onlineButtonText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String startButtonText() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return startButtonText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String stopButtonText() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return stopButtonText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String okButtonText() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return okButtonText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	public String cancelButtonText() {
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return "";
            }
            return cancelButtonText(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}

	@Override
	protected void agentryManagedObjectDestroyed() {
		super.agentryManagedObjectDestroyed();
		ClientUIManagerInterop.getInstance().agentryModelControllerInvalidated(this);
	}

	/**
	 * Returns 0 for an invalid native object, the same value that a native maximum of 0 would
	 * produce.
	 */
	public int getStatusTextMaxLen()
	{
        try {
            beginNativeMethodCall();
            if (isNativeObjectValid() == false) {
                return 0;
            }
            return statusTextMaxLen(getNativeObjectReference());
        } finally {
            endNativeMethodCall();
        }
	}
}
