/*
 * Holds four build settings, read from resources in one private constructor and exposed through
 * getters. getInstance creates the single instance on first use under the class lock and keeps it
 * in a static field. Later calls ignore the context they pass.
 */
package com.pelrolio.agentry.client.android.ui.helpers;

import android.content.Context;
import android.content.res.Resources;

import com.pelrolio.agentry.client.android.R;

/**
 * The client's build settings, read once from the app's resources (res/values): whether the
 * screen orientation is locked and to which orientation, the class name of an authentication
 * extension, and whether SAML authentication is branded in. By default the orientation is not
 * locked, the credential manager adapter is the extension and SAML is off.
 */
public class Values {

	private static Values _instance;

	private final boolean _screenOrientationLocked;
	private final int _screenOrientation;
	private final String _authenticationExtensionClassName;
	private final boolean _samlAuthentication;

	/**
	 * The first call reads the values through the context's application; later calls return the
	 * same instance.
	 */
	public static synchronized Values getInstance(Context context) {
		if (_instance == null) {
			// Only the resources of the application context are read, and no context is stored, so
			// the static instance keeps no activity alive.
			_instance = new Values(context.getApplicationContext());
		}
		return _instance;
	}

	/**
	 * Every value is read once here into final fields. A later resource change, such as a
	 * different value for a new configuration, is never seen after the first call.
	 */
	private Values(Context context) {
		Resources resources = context.getResources();
		_screenOrientationLocked = resources.getBoolean(R.bool.screen_orientation_locked);
		_screenOrientation = resources.getInteger(R.integer.screen_orientation);
		_authenticationExtensionClassName = resources.getString(R.string.authentication_extension_class_name);
		_samlAuthentication = resources.getBoolean(R.bool.saml_authentication);
	}

	public boolean isScreenOrientationLocked() {
		return _screenOrientationLocked;
	}

	/**
	 * @return one of the ActivityInfo.SCREEN_ORIENTATION_ constants
	 */
	public int getScreenOrientation() {
		return _screenOrientation;
	}

	/**
	 * @return the extension's class name, or an empty string when none is configured
	 */
	public String getAuthenticationExtensionClassName() {
		return _authenticationExtensionClassName;
	}

	public boolean getSamlAuthentication() {
		return _samlAuthentication;
	}
}
