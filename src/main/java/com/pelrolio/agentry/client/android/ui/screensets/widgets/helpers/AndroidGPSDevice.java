/*
 * Supplies the device's last known position and keeps one location update listener registered with
 * the platform LocationManager. The provider is the network one when a data connection is up or
 * coming up, and GPS otherwise. Each getLocation call checks this again and swaps the listener
 * when the choice changes. Every update received pushes back a watchdog on a main-thread handler,
 * and if no update arrives within three update periods, reset registers a fresh listener. close
 * removes both the watchdog and the listener.
 */
package com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sap.mobile.platform.core.openui.AgentryLocation;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.GPSDeviceInterface;
import com.pelrolio.agentry.internal.AgentryManagedObject;

public class AndroidGPSDevice extends AgentryManagedObject implements GPSDeviceInterface {

	private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
	private static final String TAG = "AndroidGPSDevice";
	
	/**
	 * Minimum time between updates in milliseconds, which is five minutes; the watchdog waits
	 * three times this, fifteen minutes.
	 */
	private static final int MIN_UPDATE_TIME = 300000;
	
	private final LocationManager _locationManager;
	private final ConnectivityManager _connectivityManager;
	private final Handler _handler;
	/**
	 * Posted through a handler on the main looper, so reset runs on the main thread.
	 */
	private final Runnable _updateTimeoutAction = () -> reset();
	
	private String _provider;
	private LocationListener _listener;
	/**
	 * Cleared after the first permission failure, so the client is told only once per instance
	 * while each failure is still logged.
	 */
	private boolean _notifyOnPermissionError = true;

	public AndroidGPSDevice() {
		Context appContext = AgentryAndroidClient.getInstance().getApplicationContext();
		_locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
		_connectivityManager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		_handler = new Handler(Looper.getMainLooper());
		// Starts the watchdog and registers the first listener; because reset nulls the provider,
		// refreshListener cannot return early here.
		reset();
	}

	private String selectProvider() {
		if (_connectivityManager.getActiveNetworkInfo() != null && _connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
			return LocationManager.NETWORK_PROVIDER;
		} else {
			return LocationManager.GPS_PROVIDER;
		}
	}

	@Override
	public AgentryLocation getLocation() {
		AgentryLocation agentryLocation = null;
		
		Location location = null;
		try {
			// Reads the provider chosen on an earlier call; the method returns null when nothing
			// is cached or the read throws.
			location = _locationManager.getLastKnownLocation(_provider);
		} catch (SecurityException x) {
			handlePermissionError(x);
		} catch (Exception x) {
			LOGGER.w(TAG, "Error getting last known location", x);
		}
		
		// Runs after the read, so a change of provider affects the next call, not this one.
		refreshListener();
		
		if (location != null) {
			// Create an Agentry Location from the Android Location;
			agentryLocation = new AgentryLocation(true,
					location.getLatitude(),
					location.getLongitude(),
					0,
					location.getAccuracy());
		}
		
		return agentryLocation;
	}
	
	private void refreshListener() {
		String currentProvider = selectProvider();
		// The registered listener already uses this provider, so nothing needs redoing.
		if (currentProvider.equals(_provider)) {
			return;
		}
		if (_listener != null){
			_locationManager.removeUpdates(_listener);
		}
		_provider = currentProvider;
		
		_listener = new LocationListener() {
			public void onProviderDisabled(String provider) {}
			public void onProviderEnabled(String provider) {}
			public void onStatusChanged(String provider, int status, Bundle extras) {}
			public void onLocationChanged(Location location) {
				refreshTimeout();
			}
		};
		
		try {
			// A distance threshold of 0 means only the time interval limits how often updates
			// come.
			_locationManager.requestLocationUpdates(_provider, MIN_UPDATE_TIME, 0, _listener);
		} catch (SecurityException x) {
			handlePermissionError(x);
		} catch (Exception x) {
			LOGGER.w(TAG, "Error registering location update listener", x);
		}
	}
	
	private void refreshTimeout() {
		_handler.removeCallbacks(_updateTimeoutAction);
		_handler.postDelayed(_updateTimeoutAction, MIN_UPDATE_TIME * 3);
	}
	
	private void reset() {
		// Nulling the provider forces refreshListener to replace the listener even when the chosen
		// provider has not changed.
		_provider = null;
		refreshTimeout();
		refreshListener();
	}
	
	private void handlePermissionError(SecurityException x) {
		if (_notifyOnPermissionError) {
			AgentryAndroidClient.getInstance().permissionError(x.getLocalizedMessage());
			_notifyOnPermissionError = false;
		}
		LOGGER.w(TAG, "GPS Permission Issue", x);
	}

	@Override
	public void close() {
		_handler.removeCallbacks(_updateTimeoutAction);
		if (_listener != null){
			_locationManager.removeUpdates(_listener);
		}
	}

}
