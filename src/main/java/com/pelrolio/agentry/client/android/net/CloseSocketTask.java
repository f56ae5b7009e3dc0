/*
 * Closes an AndroidTCPSocket off the UI thread. Then, on the UI thread, it clears the socket and
 * reader-thread references so that isSocketConnected turns false and a later connect starts fresh.
 * The constructor flag decides whether the listener hears notifySocketClosed: serverClose passes
 * true and close passes false.
 */
package com.pelrolio.agentry.client.android.net;

import android.os.AsyncTask;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;

/**
 * Asynchronously closes the socket and performs any other clean up necessary to allow for a 
 * reconnect.
 */
class CloseSocketTask extends AsyncTask<Void, Void, Boolean> {

  private static final String TAG = CloseSocketTask.class.getSimpleName();
  private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;

  private AndroidTCPSocket _androidTcpSocket;
  private boolean _isClosedByServer;
  
  public CloseSocketTask(AndroidTCPSocket socket, boolean isClosedByServer) {
    _androidTcpSocket = socket;
    _isClosedByServer = isClosedByServer;
  }
  
  @Override
  protected Boolean doInBackground(Void... voids) {
    try {
      if (_androidTcpSocket.isSocketConnected()) {
        if (isCancelled()) {
          return false;
        }
        
        LOGGER.i(TAG, "Closing socket");
        _androidTcpSocket.closeQuietly();
      }
    }
    catch (Exception ex) {
      LOGGER.e(TAG, "An error has occurred while trying to close", ex);
    }
    
    // This returns true even when closing threw, so the references are still cleared. Only a
    // cancellation noticed before the close returns false.
    return true;
  }
  
  @Override
  protected void onPostExecute(Boolean isSuccess) {
    if (isSuccess) {
      if (_isClosedByServer) {
        LOGGER.i(TAG, "Notifying listener of socket closed");
        _androidTcpSocket.getListener().notifySocketClosed();
      }
      
      // Unassign socket and reader thread so it can be garbage collected
      _androidTcpSocket.setReaderThread(null);
      _androidTcpSocket.setSocket(null);
    }
  }

}
