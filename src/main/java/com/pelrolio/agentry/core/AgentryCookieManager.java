/*
 * Wraps the Android WebView CookieManager singleton so callers read, set and clear cookies by URL
 * through an AgentryManagedObject subclass.
 */
package com.pelrolio.agentry.core;

import android.webkit.CookieManager;

import com.pelrolio.agentry.internal.AgentryManagedObject;

public class AgentryCookieManager extends AgentryManagedObject {
	public AgentryCookieManager() {

	}

    public String getCookieString(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

	public void setCookie(String url, String cookie) {
		CookieManager.getInstance().setCookie(url,cookie);
	}
	
	public void removeAllCookies () {
        CookieManager.getInstance().removeAllCookie();
    }
}
