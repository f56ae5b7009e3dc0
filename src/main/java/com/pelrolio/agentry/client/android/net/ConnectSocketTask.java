/*
 * Opens a plain TCP socket to the host and port on a background thread and stores it in the shared
 * AndroidTCPSocket. When readBeforeTLS is set, it starts the reader at once; otherwise reading
 * waits for TLSHandshakeTask. Each failure is reported through processSocketException with a code
 * chosen by exception type, and the partial socket is closed. On the UI thread, the result either
 * tells the listener the socket connected or clears the socket field so isSocketConnected reports
 * false.
 */
package com.pelrolio.agentry.client.android.net;

import android.os.AsyncTask;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;

import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Asynchronously connects a socket to a host and port and creates a thread reads 
 * from the socket if specified.
 */
class ConnectSocketTask extends AsyncTask<Void, Boolean, Boolean> {
  
  private static final String TAG = ConnectSocketTask.class.getSimpleName();
  private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;

  private AndroidTCPSocket _androidTcpSocket;
  private String _host;
  private int _port;
  private boolean _readBeforeTLS;
  
  ConnectSocketTask(AndroidTCPSocket socket, String host, int port, boolean readBeforeTLS) {
    _androidTcpSocket = socket;
    _host = host;
    _port = port;
    _readBeforeTLS = readBeforeTLS;
  }
  
  @Override
  protected Boolean doInBackground(Void... voids) {
    boolean success = false;
    try {
      LOGGER.i(TAG, "Connecting to " + _host + ":" + _port);
      _androidTcpSocket.setSocket(new Socket(_host, _port));
      try {
        // A timeout of 0 makes reads block with no limit, so the reader thread waits as long as
        // needed for data instead of failing on a timeout.
        _androidTcpSocket.getSocket().setSoTimeout(0);
      }
      catch (Exception ex) {
        _androidTcpSocket.processSocketException(ex, SocketErrorCode.EOPNOTSUPP);
        return false;
      }
      if (_readBeforeTLS) {
        _androidTcpSocket.createReaderThread();
      }
      success = true;
    }
    catch (NumberFormatException ex) {
      _androidTcpSocket.processSocketException(ex, SocketErrorCode.EADDRNOTAVAIL);
    }
    catch (UnknownHostException ex) {
      _androidTcpSocket.processSocketException(ex, SocketErrorCode.EDESTADDRREQ);
    }
    catch (Exception ex) {
      _androidTcpSocket.processSocketException(ex, SocketErrorCode.ENOTCONN);
    }
    finally {
      // This also covers the early return, where success is still false, so a socket that
      // connected but could not be configured is closed.
      if (!success) {
        _androidTcpSocket.closeQuietly();
      }
    }
    return success;
  }
  
  @Override
  protected void onCancelled() {
    _androidTcpSocket.closeQuietly();
    
    // Null the socket in case there was an error. This insures the isConnected() test 
    // on the socket will return false. If there is no error, the isConnected test 
    // will work without the socket being null, so this is perfectly safe.
    _androidTcpSocket.setSocket(null);
  }
  
  @Override
  protected void onPostExecute(Boolean isConnected) {
    if (isConnected) {
      _androidTcpSocket.getListener().notifySocketConnected();
    }
    else {
      // Null the socket in case there was an error. This insures the isConnected() test 
      // on the socket will return false. If there is no error, the isConnected test 
      // will work without the socket being null, so this is perfectly safe.
      _androidTcpSocket.setSocket(null);
    }
  }
}
