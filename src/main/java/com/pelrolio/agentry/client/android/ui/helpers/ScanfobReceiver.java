/*
 * Receives broadcasts from an external scanner application and relays scans and connection state
 * to overridable hooks. Each activity needing scanner events calls ref, which registers this
 * single receiver with that activity on its first reference; unref lowers the count and
 * unregisters at zero, so calls are paired per activity. State replies and connection broadcasts
 * update the cached state, and a state reply also records the device name that setState sends back
 * when asking the scanner to connect or disconnect. queryState asks for such a reply.
 */
package com.pelrolio.agentry.client.android.ui.helpers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanfobReceiver extends BroadcastReceiver {
	
	public enum State {
		Connected,
		Disconnected,
	}
	
	static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;

	/**
	 * Reference count per activity; an activity is a key only while the receiver is registered
	 * with it.
	 */
	private Map<Activity, Integer> _scannerRefMap = new HashMap<Activity, Integer>();
	String _device;
	State _curState = State.Disconnected;

	private static final String SM_BCAST_SCAN = "com.restock.serialmagic.gears.action.SCAN";
	private static final String SM_BCAST_RAWDATA = "com.restock.serialmagic.gears.action.RAWDATA";
	private static final String SM_BCAST_STATE_QUERY = "com.restock.serialmagic.gears.action.STATEQUERY";
	private static final String SM_BCAST_STATE_REPLY = "com.restock.serialmagic.gears.action.STATEREPLY";
	private static final String SM_BCAST_CONNECTION = "com.restock.serialmagic.gears.action.CONNECTION";
	private static final String SM_CONNECT_GLOBAL_EVENT = "com.restock.serialmagic.gears.action.CONNECT";
	/** The broadcasts the receiver handles: scans, state replies and connection changes. */
	static final List<String> ACTIONS = Arrays.asList(SM_BCAST_SCAN, SM_BCAST_STATE_REPLY, SM_BCAST_CONNECTION);
	
	public static void queryState(Activity activity) {
		activity.sendBroadcast(new Intent(SM_BCAST_STATE_QUERY));  
	}

	public String getDeviceName() {
		return _device;
	}

	public State getState() {
		return _curState;
	}

	/**
	 * Only the exact string "connected" counts as connected; null or any other value gives
	 * Disconnected. The cached state is set before the hook runs, so an override calling getState
	 * sees the new value.
	 */
	void handleState(String stateString, String device) {
		if (stateString != null && stateString.equals("connected")) {
			_curState = State.Connected;
			onReceivedState(State.Connected, device);
		}
		else {
			_curState = State.Disconnected;
			onReceivedState(State.Disconnected, device);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		
		// A separate if rather than part of the else-if chain; the actions are distinct, so only
		// one branch runs per intent.
		if (action.equals(SM_BCAST_SCAN)) {
			String scanData = intent.getStringExtra("scan");
			onReceivedScan(scanData); 
		}
		
		// RAWDATA is not in ACTIONS, so this branch is reached only when register was called with
		// a list that includes it.
		if (action.equals(SM_BCAST_RAWDATA)) { // ignored
			LOGGER.i("ScanfobReceiver", "intent.getAction() == com.restock.serialmagic.gears.action.RAWDATA, do nothing");
		}
		else if (action.equals(SM_BCAST_STATE_REPLY)) {
			String stateString = intent.getStringExtra("state");
			_device = intent.getStringExtra("device");
			handleState(stateString, _device);
		}
		else if (action.equals(SM_BCAST_CONNECTION)) {
			String stateString = intent.getStringExtra("state");
			// Connection broadcasts carry no device: the hook gets null and _device keeps the name
			// from the last state reply.
			handleState(stateString, null);
		}
	}
	
	public void ref(Activity activity) {

		if (_scannerRefMap.containsKey(activity)) {
			// just increase the reference count
			int count = _scannerRefMap.get(activity);
			_scannerRefMap.put(activity, count + 1);
		}
		else {
			// set 1 ref and register
			_scannerRefMap.put(activity, 1);
			register(activity, ACTIONS);
		}
	}

	public void register(Activity activity, List<String> actions) {
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		activity.registerReceiver(this, filter);
	}

	/**
	 * Sends the cached device as the address, which is null until a state reply has arrived.
	 */
	public void setState(Activity activity, ScanfobReceiver.State state) {
		Intent intent = new Intent(SM_CONNECT_GLOBAL_EVENT);
		intent.putExtra("address", _device);
		intent.putExtra("action", state == State.Connected ? "connect": "disconnect");
		activity.sendBroadcast(intent);
	}

	/**
	 * An activity that was never referenced is ignored, so extra unref calls do nothing.
	 */
	public void unref(Activity activity) {

		if (_scannerRefMap.containsKey(activity)) {
			int count = _scannerRefMap.get(activity);
			count -= 1;
			if (count > 0)
				_scannerRefMap.put(activity, count);
			else {
				unregister(activity);
				_scannerRefMap.remove(activity);
			}
		}
	}

	public void unregister(Activity activity) {
		activity.unregisterReceiver(this);
	}

	/**
	 * Empty hooks for subclasses; scanData is the "scan" extra and may be null if the broadcast
	 * lacks it.
	 */
	protected void onReceivedScan(String scanData) {
	}

	protected void onReceivedState(State state, String device) {
	}

}
