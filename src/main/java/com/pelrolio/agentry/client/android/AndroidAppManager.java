/*
 * Provides process-level services for the core: starting and exiting it while recording a stopping
 * flag, and resetting client state. It also keeps an in-memory image cache keyed by resource name
 * and forwards activity count, lockout and token requests to the client singleton.
 */
package com.pelrolio.agentry.client.android;

import com.pelrolio.agentry.client.android.ui.builtin.ServerSelectionActivity;
import com.pelrolio.agentry.core.AgentryCore;
import com.pelrolio.agentry.core.ClientAppManagerInterop;

import java.util.HashMap;
import java.util.Map;

public class AndroidAppManager extends ClientAppManagerInterop {
	/**
	 * The cache is unbounded: a second put for a name replaces its bytes, and a lookup miss
	 * returns null.
	 */
	private Map<String, byte[]> _bitmapCache = new HashMap<String, byte[]>();
	
	/**
	 * True from exitCore until the next startCore.
	 */
	private boolean _stopOrExitCore;
	
	public void startCore() {
		_stopOrExitCore = false;
		
		AgentryCore.startCore();
	}

	public void exitCore(boolean isSuccessfulReset) {
		// Set before the core exits, so code running during the exit already sees it.
		_stopOrExitCore = true;
		
		AgentryCore.exitCore();
		
		if (isSuccessfulReset) {
			// Only a successful reset ends with the app killing its own process.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	public void completeResetClient() {
		ServerSelectionActivity.setLastServerURL("");
		AgentryAndroidCredentialManager.resetExtension();
	}

	public long getActivityCount() {
		return AgentryAndroidClient.getInstance().getActivityCount();
	}

	public boolean getStoppingOrExitingCore() {
		return _stopOrExitCore;
	}
	
	public void removeCachedImage(String resName) {
		_bitmapCache.remove(resName);
	}
	
	public void removeAllCachedImages() {
		_bitmapCache.clear();
	}
	
	public byte[] getCachedBitmapData(String resName) {
		return _bitmapCache.get(resName);
	}
	
	public void cacheBitmapData(String resName, byte[] data) {
		_bitmapCache.put(resName, data);
	}

	public void setLockoutInProgress() {
		AgentryAndroidClient.getInstance().setClientIsLockingOut(true);
	}

	@Override
	public String getFcmToken() {
		return AgentryAndroidClient.getInstance().getFcmToken();
	}
}
