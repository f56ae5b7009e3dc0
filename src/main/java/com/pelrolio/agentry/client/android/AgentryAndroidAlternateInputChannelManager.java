/*
 * Stores one alternate input channel's settings from its setters, forwards each received value
 * with the device name to the client UI manager, and passes channel work to an adapter that
 * setAdapter must supply before any adapter-backed method is called. It also tracks which activity
 * holds the broadcast receiver. Registrations are counted per activity. A newly registering
 * activity takes the receiver and pushes the old holder, with its count, onto a stack. When a
 * holder's count reaches zero, the receiver returns to the activity on top of the stack.
 */
package com.pelrolio.agentry.client.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;

import com.sap.mobile.platform.client.openui.altinput.AlternateInputChannelAdapter;
import com.sap.mobile.platform.client.openui.altinput.AlternateInputChannelModel;
import com.sap.mobile.platform.core.openui.ResultCallback;
import com.pelrolio.agentry.client.android.ui.screensets.BaseScreenSetActivity;
import com.pelrolio.agentry.core.ClientUIManagerInterop;
import com.pelrolio.agentry.core.mvc.screensets.ScreenSetModelController;

import java.util.List;
import java.util.Stack;

public class AgentryAndroidAlternateInputChannelManager implements AlternateInputChannelModel {

	private String _deviceName; 
	private Intent _uiIntent;
	private int _requestCode;
	private List<String> _intentFilterActions;
	/**
	 * Activities displaced by later registrations, each paired with the count it had when
	 * displaced; the top is the most recently displaced.
	 */
	private Stack<Pair<Activity, Integer>> _registeredActivitiesStack = new Stack<Pair<Activity, Integer>>();
	/**
	 * The activity the receiver is registered on now, or null, alongside its count of
	 * registrations not yet undone.
	 */
	private Activity _currentlyRegisteredActivity = null;
	private Integer _currentlyRegisteredActivityReference = 0;
	
	private AlternateInputChannelAdapter _adapter;

	@Override
	public void setAlternateInputChannelDeviceName(String deviceName) {
		_deviceName = deviceName;
	}

	@Override
	public void setAlternateInputChannelUIIntent(Intent intent) {
		_uiIntent = intent;
	}

	@Override
	public void setAlternateInputChannelUIRequestCode(int requestCode) {
		_requestCode = requestCode;
	}

	@Override
	public void setIntentFilterActions(List<String> intentFilterActions) {
		_intentFilterActions = intentFilterActions;
	}
	
	@Override
	public void onReceivedAlternateInput(String value) {
		ClientUIManagerInterop.getInstance().receiveAlternateInputScannerData(_deviceName, value);
	}

	@Override
	public Context getApplicationContext() {
		return AgentryAndroidClient.getInstance().getApplicationContext();
	}

	@Override
	public Context getCurrentContext() {
		return AgentryAndroidClient.getInstance().getFrontActivity();
	}

	public Intent getAlternateInputChannelUIIntent() {
		return _uiIntent;
	}
	
	public void setAdapter(AlternateInputChannelAdapter adapter) {
		_adapter = adapter;
	}
	
	public AlternateInputChannelAdapter getAdapter() {
		return _adapter;
	}
	
	public void initializeAdapter() {
		_adapter.initialize(this);
	}
	
	/**
	 * The callback is set on the caller before the UI starts, so it is in place before any result
	 * can come back.
	 */
	public void startAlternateInputChannelUI(BaseScreenSetActivity<? extends ScreenSetModelController> contextOfCaller, ResultCallback callback) {
		contextOfCaller.setOnActivityResult(callback);
		contextOfCaller.startActivityForResult(_uiIntent, _requestCode);
	}

	public void initializeChannel() {
		_adapter.initializeChannel();		
	}

	public String parseActivityResult(int requestCode, int resultCode, Intent intent) {
		return _adapter.parseActivityResult(requestCode, resultCode, intent);
	}

	public boolean isChannelAvailable() {
		return _adapter.isChannelAvailable();
	}

	public void registerAlternateInputChannel(BroadcastReceiver broadcastReceiver, Activity activity) {
		// With no action list set, registration is ignored entirely: no receiver is registered and
		// no count changes.
		if (_intentFilterActions != null) {
			
			// Re-registration by the holder only raises its count; for example, activity A
			// registering twice keeps the receiver on A with count 2.
			if (_currentlyRegisteredActivity != null && _currentlyRegisteredActivity == activity) {
				_currentlyRegisteredActivityReference ++;
				return;
			} else if (_currentlyRegisteredActivity != null) {
				
				// The old holder is saved with its count before losing the receiver, so only one
				// activity has it registered at a time.
				Pair<Activity, Integer> itemPair = new Pair<Activity, Integer>(_currentlyRegisteredActivity, _currentlyRegisteredActivityReference);
				_registeredActivitiesStack.push(itemPair);

				_currentlyRegisteredActivity.unregisterReceiver(broadcastReceiver);
			}
			
			_currentlyRegisteredActivity = activity;
			_currentlyRegisteredActivityReference = 1;
			
	    	IntentFilter intentFilter = new IntentFilter();
	    	
	    	for (String intentFilterItem: _intentFilterActions) {
	    		intentFilter.addAction(intentFilterItem);
	    	}
	    	
	        activity.registerReceiver(broadcastReceiver, intentFilter);
		}
	}

	public void unregisterAlternateInputChannel(BroadcastReceiver broadcastReceiver, Activity activity) {

		if (_currentlyRegisteredActivity == activity) {
			// Example: A holds count 2, then B registers, giving B count 1 over a stack of A/2;
			// unregistering B drops it to 0, removes the receiver from B, pops A/2 and registers
			// the receiver on A again.
			_currentlyRegisteredActivityReference--;
			
			if (_currentlyRegisteredActivityReference == 0) {
				activity.unregisterReceiver(broadcastReceiver);
	
				_currentlyRegisteredActivity = null;
				_currentlyRegisteredActivityReference = 0;
				
				if (!_registeredActivitiesStack.empty()) {
					Pair<Activity, Integer> itemPair = _registeredActivitiesStack.pop();
				
					_currentlyRegisteredActivity = itemPair.first;
					_currentlyRegisteredActivityReference = itemPair.second;
	
					IntentFilter intentFilter = new IntentFilter();
			    	
			    	for (String intentFilterItem: _intentFilterActions) {
			    		intentFilter.addAction(intentFilterItem);
			    	}
			    	
			    	itemPair.first.registerReceiver(broadcastReceiver, intentFilter);
				}
			}
		} else { // The activity is not the top one, so only its stacked reference count changes
			// Pairs are matched by identity from the bottom, and only the first match changes; an
			// activity not found changes nothing.
			int stackCount = _registeredActivitiesStack.size();
			
			for (int i = 0; i < stackCount; i++) {
				Pair<Activity, Integer> itemPair = _registeredActivitiesStack.get(i);
				
				if (itemPair.first == activity) {

					Integer updatedReferences = itemPair.second - 1;
					
					if (updatedReferences > 0) {
						_registeredActivitiesStack.set(i, new Pair<Activity, Integer>(activity, updatedReferences));
					} else { 
						// The break that follows matters because removal shifts later indices and
						// stackCount no longer equals the size.
						_registeredActivitiesStack.remove(i);
					}
					
					break;
				}
			}
		}
		
		// The stack only has entries while some activity is the holder, so null here means nothing
		// holds the receiver; the receiver must then also be an AlternateInputChannelAdapter for
		// the cast below.
		if (_currentlyRegisteredActivity == null) {
			((AlternateInputChannelAdapter) broadcastReceiver).shutdownChannel(activity);
		}
	}
}
