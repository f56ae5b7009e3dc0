/*
 * Upgrades an already connected plain socket to TLS on a background thread. It waits for the old
 * reader thread to end and builds an SSLContext from the credential manager's key managers, plus a
 * trust store of the Agentry.cer certificates when that asset exists. It then wraps the existing
 * socket in an SSLSocket limited to TLSv1.2, runs the handshake, checks the host name and
 * certificate dates, and starts a new reader on the secured socket. Failures are reported through
 * processSocketException and the socket is closed. onPostExecute then either tells the listener
 * TLS is up or clears the socket field.
 */
package com.pelrolio.agentry.client.android.net;

import android.content.res.Resources;
import android.os.AsyncTask;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.AgentryAndroidCredentialManager;
import com.pelrolio.agentry.client.android.R;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Asynchronously performs the TLS handshake and creates a thread that reads from the socket.
 */
class TLSHandshakeTask extends AsyncTask<Void, Boolean, Boolean> {
  
  private static final String TAG = TLSHandshakeTask.class.getSimpleName();
  private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;

  private AndroidTCPSocket _androidTcpSocket;
  private String _host;
  private int _port;
    
  TLSHandshakeTask(AndroidTCPSocket socket, String host, int port) {
    _androidTcpSocket = socket;
    _host = host;
    _port = port;
  }
  
  @Override
  protected Boolean doInBackground(Void... voids) {
    try {
      if (_androidTcpSocket.getReaderThread() != null) {
        // The join waits until the reader that tlsHandshake interrupted has left its loop, so no
        // plain reader is still using the stream when the SSLSocket takes it over.
        _androidTcpSocket.getReaderThread().join();
      }

      LOGGER.i(TAG, "Performing TLS handshake");
      SSLSocket sslSocket = createSocket(_host, _port);
      // The SSL socket replaces the plain one in the shared object, so writes and the new reader
      // go through TLS. A null here clears the field, which makes isSocketConnected false.
      _androidTcpSocket.setSocket(sslSocket);
      // When createSocket returns null it has already reported the error and closed the socket, so
      // control falls through to return false.
      if (sslSocket != null) {
        sslSocket.startHandshake();
        
        // Verify the host name with the certificate.  This guards against man
        // in the middle attacks.
        SSLSession session = sslSocket.getSession(); 
        // The platform's default host name verifier is checked against the handshake session. A
        // mismatch is raised as an SSLHandshakeException with a localized message, so it takes the
        // same error path as a failed handshake.
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(_host, session)) {
          Resources resources = AgentryAndroidClient.getInstance().getResources();
          throw new SSLHandshakeException(resources.getString(R.string.host_verification_failed));
        }
        
        // Check validity of the certificate.
        Certificate[] certificates = session.getPeerCertificates();
        // checkValidity throws when the current time lies outside a certificate's validity period,
        // and the catch below reports that as ENETUNREACH.
        for (Certificate certificate : certificates) {                
          ((X509Certificate)certificate).checkValidity();
        }
        
        _androidTcpSocket.createReaderThread();
        return true;
      }
    }
    catch (Exception ex) {
      _androidTcpSocket.processSocketException(ex, SocketErrorCode.ENETUNREACH);
      // This closes whichever socket is stored at that point, which is the SSL socket once it has
      // been set above.
      _androidTcpSocket.closeQuietly();
    }
    
    return false;
  }
  
  @Override
  protected void onCancelled() {
    _androidTcpSocket.closeQuietly();
    
    // Null the socket in case there was an error. This insures the isConnected() test on the socket will
    // return false. If there is no error, the isConnected test will work without the socket being null,
    // so this is perfectly safe.
    _androidTcpSocket.setSocket(null);
  }
  
  @Override
  protected void onPostExecute(Boolean isHandshakeSuccess)
  {
    if (isHandshakeSuccess) {
      _androidTcpSocket.getListener().notifyTLSConnected();
    }
    else {
      // Null the socket in case there was an error. This insures the isConnected() test on the socket will
      // return false. If there is no error, the isConnected test will work without the socket being null,
      // so this is perfectly safe.
      _androidTcpSocket.setSocket(null);
    }
  }

  /**
   * Creates the SSL context with the key managers from the Agentry credential manager and, if the
   * Agentry.cer asset exists, trust managers for the certificates it contains.
   * 
   * @return the SSL Context containing the key and trust managers
   */
  private SSLContext createSSLContext() {

    try {
      SSLContext context = SSLContext.getInstance("TLS");
      KeyManager[] keyManagers = AgentryAndroidCredentialManager.getInstance().getKeyManagers();
      TrustManager[] trustManagers = null;
      // Without the asset, trustManagers stays null and context.init falls back to the platform's
      // default trust managers.
      if (AgentryAndroidClient.getInstance().assetFileExists("Agentry.cer")) {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty key store, so it holds only the asset's certificates.
        store.load(null);
        
        try (InputStream inputStream = AgentryAndroidClient.getInstance().getApplicationContext().getResources().getAssets().open("Agentry.cer")) {
          CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
          int i = 0;
          for(Certificate c : certificateFactory.generateCertificates(inputStream)) {
            // Each certificate in the file gets its own alias (AgentryTrustedCAServer0,
            // AgentryTrustedCAServer1 and so on), so a file with several certificates adds them
            // all.
            store.setCertificateEntry("AgentryTrustedCAServer" + i++, c);
          }
        }
        
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store);
        trustManagers = tmf.getTrustManagers();        
      }
      // Passing null as the third argument selects the default source of randomness.
      context.init(keyManagers, trustManagers, null);
      return context;
    }
    catch (Exception ex) {
      // A null return makes createSocket stop, and its finally then closes the socket.
      _androidTcpSocket.processSocketException(ex, SocketErrorCode.ENETUNREACH);
    }
    
    return null;
  }

  /**
   * @return the SSL socket after creating it with the SSL context.
   */
  private SSLSocket createSocket(String host, int port) {
    SSLSocket sslSocket = null;
    try {
      SSLContext context = createSSLContext();
      if (context == null) {
        return null;
      }
      
      SSLSocketFactory sslSocketFactory = context.getSocketFactory();
      if (sslSocketFactory == null) {
        return null;
      }
      
      try {
        // This wraps the existing connected socket rather than opening a new connection. Host and
        // port feed the TLS session, and true makes closing the SSL socket also close the
        // underlying socket.
        sslSocket = (SSLSocket)sslSocketFactory.createSocket(_androidTcpSocket.getSocket(), host, port, true);                
      }
      catch (IOException ex) {
        _androidTcpSocket.processSocketException(ex, SocketErrorCode.ENOTCONN);
        return null;
      }
      
      try {
        // Only TLSv1.2 is enabled. An exception here is mapped by type to EPROTONOSUPPORT,
        // ENOPROTOOPT or EOPNOTSUPP, and no socket is returned.
        sslSocket.setEnabledProtocols(new String[] {"TLSv1.2"});
      }
      catch (SecurityException ex) {
        _androidTcpSocket.processSocketException(ex, SocketErrorCode.EPROTONOSUPPORT);
        sslSocket = null;
        return null;
      }
      catch (IllegalArgumentException ex) {
        _androidTcpSocket.processSocketException(ex, SocketErrorCode.ENOPROTOOPT);
        sslSocket = null;
        return null;
      }
      catch (Exception ex) {
        _androidTcpSocket.processSocketException(ex, SocketErrorCode.EOPNOTSUPP);
        sslSocket = null;
        return null;
      }
    }
    catch (Exception ex) {
      _androidTcpSocket.processSocketException(ex, SocketErrorCode.ENETUNREACH);
    }
    finally {
      // Every path that returns null passes through here, which interrupts any reader and closes
      // the shared socket before the caller sees the null.
      if (sslSocket == null) {
        _androidTcpSocket.closeQuietly();
      }
    }
    
    return sslSocket;
  }
}
