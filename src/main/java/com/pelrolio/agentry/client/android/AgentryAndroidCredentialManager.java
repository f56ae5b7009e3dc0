/*
 * Links native connection-authentication requests to an optional extension whose class name comes
 * from Values. The extension is created by reflection on first use and kept until resetExtension
 * clears it. Each request method either hands the work to the extension or, when none is
 * configured, reports a default result at once: no certificate, challenge not handled, SAML
 * exchange refused. The matching Complete methods pass results to native code through the native
 * object reference, inside a call context that is closed even when the native call throws. Each
 * new instance becomes the one getInstance returns.
 */
package com.pelrolio.agentry.client.android;

import android.content.Context;

import com.sap.mobile.platform.client.openui.security.CredentialManagerModel;
import com.sap.mobile.platform.client.openui.security.extensions.CredentialManagerAdapter;
import com.sap.mobile.platform.core.openui.HttpHeader;
import com.pelrolio.agentry.client.android.ui.helpers.Values;
import com.pelrolio.agentry.internal.AgentryManagedObject;
import com.pelrolio.agentry.internal.NativeMethodCallContext;

import java.net.URL;

import javax.net.ssl.KeyManager;

public class AgentryAndroidCredentialManager extends AgentryManagedObject
	implements
		CredentialManagerModel {
	
	/**
	 * Key managers from the last certificate result; null after the default result given when
	 * there is no extension.
	 */
	private KeyManager[] _keyManagers;
	private CredentialManagerAdapter _extension;
	private URL _serverURL;

	private static AgentryAndroidCredentialManager _instance;
	
	public static AgentryAndroidCredentialManager getInstance() {
		return _instance;
	}
	
	/**
	 * Clearing the cached extension makes the next loadExtension read the class name again, so a
	 * changed setting is picked up; with no instance nothing happens.
	 */
	public static void resetExtension() {
		AgentryAndroidCredentialManager instance = getInstance();
		if (instance != null) {
			instance._extension = null;
		}
	}	
	
	
	public AgentryAndroidCredentialManager() {
		// The most recently created instance becomes the shared one
		_instance = this;
	}	
	
	/**
	 * A blank or missing class name leaves the extension null, so the name is read again on every
	 * later call. The class needs a public no-argument constructor, and any failure, including a
	 * wrong type, surfaces as a RuntimeException from the calling method.
	 */
	private void loadExtension() {
		if (_extension != null) {
			return;
		}

		Values values = Values.getInstance(getContext());
		String authClassName = values.getAuthenticationExtensionClassName();

		if (authClassName == null || authClassName.isEmpty()) {
			return;
		}

		try {
			_extension = (CredentialManagerAdapter)Class.forName(authClassName).newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Failed to load authentication extension " + authClassName, e);
		}
	}

	public KeyManager[] getKeyManagers() {
		return _keyManagers;
	}

	@Override
	public URL getServerURL()
	{
		return _serverURL;
	}

	@Override
	public void retrieveClientCertificateComplete(KeyManager[] keyManagers) {
		// Stored before the context check, so getKeyManagers reflects the result even when native
		// code cannot be told.
		_keyManagers = keyManagers;
		
		NativeMethodCallContext callContext =
			getNativeMethodCallContext();
		// With no call context the native side is not notified at all, and the two getters below
		// return null in the same case.
		if (callContext == null) {
			return;
		}
		
		try {
			retrieveClientCertificateComplete(
				getNativeObjectReference());
		} finally {
			callContext.close();
		}
	}

	@Override
	public void handleHttpAuthenticationChallengeComplete(
		boolean isComplete, HttpHeader[] headers)
	{
		NativeMethodCallContext callContext =
			getNativeMethodCallContext();
		if (callContext == null) {
			return;
		}
		
		try {
			handleHttpAuthenticationChallengeComplete(
				getNativeObjectReference(), isComplete, headers);
		} finally {
			callContext.close();
		}
	}

	@Override
	public void handleSamlExchangeComplete(
		boolean isComplete)
	{
		NativeMethodCallContext callContext =
			getNativeMethodCallContext();
		if (callContext == null) {
			return;
		}
		
		try {
			handleSamlExchangeComplete(
				getNativeObjectReference(), isComplete);
		} finally {
			callContext.close();
		}
	}

	@Override
	public String getAgentryUserName()
	{
		NativeMethodCallContext callContext =
			getNativeMethodCallContext();
		if (callContext == null) {
			return null;
		}
		
		try {
			return getAgentryUserName(
				getNativeObjectReference());
		} finally {
			callContext.close();
		}
	}

	@Override
	public String getAgentryUserPassword()
	{
		NativeMethodCallContext callContext =
			getNativeMethodCallContext();
		if (callContext == null) {
			return null;
		}
		
		try {
			return getAgentryUserPassword(
				getNativeObjectReference());
		} finally {
			callContext.close();
		}
	}

	@Override
	public Context getContext() {
		return AgentryAndroidClient.getInstance();
	}

	/**
	 * The URL is stored before the extension's beginConnection runs, so the extension can already
	 * read it through getServerURL.
	 */
	public void beginConnection(URL serverURL) {
		_serverURL = serverURL;
		
		loadExtension();
		if (_extension != null) {
			_extension.beginConnection();
		}
	}
	
	public void retrieveClientCertificate() {
		loadExtension();
		if (_extension == null) {
			// No extension, so don't provide a certificate
			retrieveClientCertificateComplete(null);
		} else {
			_extension.retrieveClientCertificate();
		}
	}

	public void handleHttpAuthenticationChallenge(HttpHeader[] headers) {
		loadExtension();
		if (_extension == null) {
			// No extension, so the challenge is not handled
			handleHttpAuthenticationChallengeComplete(false, null);
		} else {
			_extension.handleHttpAuthenticationChallenge(headers);
		}
	}	
	
	public void handleSamlExchange() {
		loadExtension();
		if (_extension == null) {
			// No extension, so SAML exchange isn't allowed
			handleSamlExchangeComplete(false);
		} else {
			_extension.handleSamlExchange();
		}
	}
	
	public void connectionEstablished() {
		loadExtension();
		if (_extension != null) {
			_extension.connectionEstablished();
		}
	}	
	
	private native void retrieveClientCertificateComplete(long nativeObjectRef);
	private native void handleHttpAuthenticationChallengeComplete(
		long nativeObjectRef, boolean isContinuing, HttpHeader[] headers);
	private native void handleSamlExchangeComplete(long nativeObjectRef, boolean isContinuing);
	private native String getAgentryUserName(long nativeObjectRef);
	private native String getAgentryUserPassword(long nativeObjectRef);
	
}
