/*
 * Runs a SAML sign-in in a full-screen WebView against the server URL held by the shared
 * credential manager, and reports the outcome back to it. Loading starts only after the WebView's
 * remembered client-certificate choices are cleared. A navigation to exactly the server URL counts
 * as success and closes the activity, while Back reports failure. Client-certificate requests are
 * answered from the manager's first key manager, or declined.
 */
package com.sap.mobile.platform.client.openui.security.extensions;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ClientCertRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sap.mobile.platform.client.openui.security.CredentialManagerModel;
import com.pelrolio.agentry.client.android.AgentryAndroidCredentialManager;

import javax.net.ssl.KeyManager;
import javax.net.ssl.X509KeyManager;

public class SAMLActivity extends AppCompatActivity
{
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    _webView = new WebView(this);
    setContentView(_webView);
    getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
    getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
    _webView.getSettings().setJavaScriptEnabled(true);
    _webView.setWebViewClient(new SAMLWebViewClient());

    // The load runs in the clear callback so it starts only after the clear, and the page must ask
    // for a certificate again.
    WebView.clearClientCertPreferences(() -> _webView.loadUrl(getModel().getServerURL().toString()));
  }

  @Override
  public void onBackPressed()
  {
    getModel().handleSamlExchangeComplete(false);
    super.onBackPressed();
  }

  private CredentialManagerModel getModel()
  {
    return AgentryAndroidCredentialManager.getInstance();
  }

  private class SAMLWebViewClient extends WebViewClient
  {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
      // Exact string match: a URL differing only by a trailing slash or query loads normally
      // instead of ending the exchange.
      if (getModel().getServerURL().toString().equals(url))
      {
        getModel().handleSamlExchangeComplete(true);
        finish();
        return true;
      }
      return false;
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request)
    {
      // Do the simplest thing possible, use the client certificate for the current connection if available.
      KeyManager[] keyManagers =  AgentryAndroidCredentialManager.getInstance().getKeyManagers();
      if (keyManagers != null && keyManagers.length > 0)
      {
        // Only the first key manager is consulted.
        X509KeyManager x509KeyManager = (X509KeyManager)keyManagers[0];
        String[] keyTypes = request.getKeyTypes();
        if (keyTypes == null || keyTypes.length == 0)
        {
          // When the server names no key types, a broad list lets chooseClientAlias still find a
          // match.
          keyTypes = new String[]
            {
              "RSA", "DSA", "DH_RSA", "DH_DSA", "EC", "EC_EC", "EC_RSA", "RSASSA-PSS"
            };
        }
        String alias = x509KeyManager.chooseClientAlias(keyTypes, request.getPrincipals(), null);
        if (alias != null)
        {
          request.proceed(x509KeyManager.getPrivateKey(alias), x509KeyManager.getCertificateChain(alias));
          return;
        }
      }

      // Reached with no key managers or no matching alias, so no certificate is supplied.
      request.ignore();
    }
  }

  private WebView _webView;
}
