package com.sap.mobile.platform.client.openui.security.extensions;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.util.Base64;

import com.sap.mobile.platform.client.openui.security.CredentialManagerModel;
import com.sap.mobile.platform.core.openui.HttpHeader;
import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.AgentryAndroidCredentialManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;

/**
 * Bridges connection events to the credential model. The two counters are reset only by
 * beginConnection, so each kind of challenge is answered at most once per connection.
 */
public class CredentialManagerAdapter
{
  /**
   * Get the implementation-defined security model.
   * 
   * @return the security model
   */
  public final CredentialManagerModel getModel()
  {
    return _model;
  }
  
  private CredentialManagerModel _model;

  private int _httpHeaderChallengeCount;
  private int _samlExchangeCount;

  public CredentialManagerAdapter()
  {
    _model = AgentryAndroidCredentialManager.getInstance();
  }

  public void beginConnection()
  {
    // Reset here so a new connection gets a fresh attempt even if the last one used up both
    // retries.
    _httpHeaderChallengeCount = 0;
    _samlExchangeCount = 0;
  }

  public void connectionEstablished()
  {
    // Nothing to do once the connection is established.
  }

  public void retrieveClientCertificate()
  {
    final AssetManager assets = getModel().getContext().getAssets();
    // The store and its keys are opened with an empty password, so a bundled certificate file must
    // use an empty password too.
    final char[] password = new char[0];
    // The .pfx asset is tried before .p12. The first one that loads wins, and a missing or broken
    // asset just moves on to the next.
    String[] pkcsFiles = new String[]{"AgentryClient.pfx", "AgentryClient.p12"};
    for (String pkcsFile : pkcsFiles)
    {
      try (InputStream is = assets.open(pkcsFile))
      {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(is, password);
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
        keyManagerFactory.init(keyStore, password);
        getModel().retrieveClientCertificateComplete(keyManagerFactory.getKeyManagers());
        // If this succeeded, then no need to try the next type of file.
        return;
      }
      catch (IOException | GeneralSecurityException e)
      {
        AgentryAndroidClient.LOGGER.w(TAG, "Unable to open client cert asset " + pkcsFile, e);
      }
    }

    // There was no successful loading of a pkcs file, so just complete with no certs.
    getModel().retrieveClientCertificateComplete(null);
  }

  public void handleHttpAuthenticationChallenge(final HttpHeader[] httpHeaders)
  {
    // Authenticates directly using http headers; only one attempt is made per connection
    // to avoid an infinite loop.
    if (++_httpHeaderChallengeCount > 1)
    {
      // A second challenge on the same connection fails at once instead of resending the same
      // credentials.
      getModel().handleHttpAuthenticationChallengeComplete(false, null);
      return;
    }

    // Only a WWW-Authenticate header that mentions "basic" in any case gets credentials. Any other
    // challenge falls through to failure.
    for (final HttpHeader challengeHeader : httpHeaders)
    {
      if (challengeHeader.getName().equalsIgnoreCase("WWW-Authenticate") &&
        challengeHeader.getValue().toLowerCase().contains("basic"))
      {
        String newHeaderValue;
        // Example: user "u" and password "p" give "u:p", which encodes to "dTpw". NO_WRAP keeps it
        // on one line so the header is not split.
        newHeaderValue = Base64.encodeToString(
          (getModel().getAgentryUserName() + ":" + getModel().getAgentryUserPassword()).getBytes(),
          Base64.NO_WRAP);
        getModel().handleHttpAuthenticationChallengeComplete(true,
          new HttpHeader[] {new HttpHeader("Authorization", "Basic " + newHeaderValue)});
        return;
      }
    }
    getModel().handleHttpAuthenticationChallengeComplete(false, null);
  }

  public void handleSamlExchange()
  {
    // Authenticates using SAML; only one attempt is made per connection to avoid an infinite loop.
    if (++_samlExchangeCount > 1)
    {
      // Repeated SAML exchanges on one connection fail instead of reopening the login screen.
      getModel().handleSamlExchangeComplete(false);
    }
    else
    {
      Context context = getModel().getContext();
      Intent samlIntent = new Intent(context, SAMLActivity.class);
      // Needed because the model's context may not be an Activity.
      samlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(samlIntent);
    }
  }

  private static final String TAG = CredentialManagerAdapter.class.getName();
}
