/*
 * Connects the scanner's broadcast receiver to the core's alternate input model. initialize must
 * come first: it stores the model and gives it the actions the receiver listens for, and every
 * later callback uses that model. initializeChannel asks for the scanner's state. Scans received
 * afterwards are forwarded to the model unchanged.
 */
package com.pelrolio.agentry.client.android.ui.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sap.mobile.platform.client.openui.altinput.AlternateInputChannelAdapter;
import com.sap.mobile.platform.client.openui.altinput.AlternateInputChannelModel;

/**
 * The client's alternate input channel: a Scanfob barcode scanner, whose scanner app broadcasts
 * each scan and the scanner's state. The channel manager registers this receiver with the
 * activity in front; a scan goes to the model (and so to the core) under the scanner's device
 * name. The scanner has no activity of its own, so there is no result to parse.
 */
public class ScanfobChannelAdapter extends ScanfobReceiver implements AlternateInputChannelAdapter {

	private AlternateInputChannelModel _model;

	@Override
	public boolean isChannelAvailable() {
		// Only the Connected state counts; any other state makes the channel unavailable.
		return getState() == State.Connected;
	}

	@Override
	public void initialize(AlternateInputChannelModel model) {
		_model = model;
		model.setIntentFilterActions(ACTIONS);
	}

	/**
	 * Asks the scanner app for the scanner's state; its reply names the device.
	 */
	@Override
	public void initializeChannel() {
		Context context = _model.getCurrentContext();
		// The query needs an Activity. When the model's current context is anything else, no state
		// is asked for and no device name is set.
		if (context instanceof Activity) {
			queryState((Activity) context);
		}
	}

	/**
	 * The manager has already unregistered the receiver; the scanner stays connected for other
	 * apps.
	 */
	@Override
	public void shutdownChannel(Activity activity) {
	}

	@Override
	public String parseActivityResult(int requestCode, int resultCode, Intent data) {
		return null;
	}

	@Override
	protected void onReceivedScan(String scanData) {
		_model.onReceivedAlternateInput(scanData);
	}

	@Override
	protected void onReceivedState(State state, String device) {
		// A state that comes without a device name keeps the name set earlier.
		if (device != null) {
			_model.setAlternateInputChannelDeviceName(device);
		}
	}
}
