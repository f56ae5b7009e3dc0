/*
 * Runs on the socket's reader thread. It reads up to 16384 bytes at a time from the current socket
 * and hands each chunk to the listener on the UI thread, waiting for that callback to finish
 * before reading again. The loop stops on EOF, on interruption (used when TLS is about to start)
 * or on any exception. Errors are reported through processSocketException unless the client itself
 * is closing. An EOF the client did not cause triggers serverClose, so the listener learns that
 * the server closed the connection.
 */
package com.pelrolio.agentry.client.android.net;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.ClientUIManagerInterop;
import com.pelrolio.agentry.core.JavaClientTCPSocketInterop;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.CountDownLatch;

/**
 * Reads from the TCP socket while the socket is connected. This thread is continually blocking 
 * until data is received from the socket by default unless if the TLS handshake must be performed
 * and so this thread gets interrupted.
 */
class ReaderRunnable implements Runnable {

  private static final String TAG = ReaderRunnable.class.getSimpleName();
  private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
  private static final int BUFFER_SIZE = 16384;

  private AndroidTCPSocket _androidTcpSocket;

  public ReaderRunnable(AndroidTCPSocket socket) {
    _androidTcpSocket = socket;
  }
  
  @Override
  public void run() {
    // The socket is fetched again on every read, so after TLS the new reader thread reads from the
    // SSL socket stored on the shared object.
    while (_androidTcpSocket.isSocketConnected() && !Thread.currentThread().isInterrupted()) {
      try {
        // Block until something is received from the socket.
        LOGGER.i(TAG, "Blocking to read from socket");
        // Each pass gets a fresh buffer, so the array handed to the listener is never overwritten
        // by a later read.
        final byte[] readBuffer = new byte[BUFFER_SIZE];
        int bytesRead = _androidTcpSocket.getSocket().getInputStream().read(readBuffer, 0, BUFFER_SIZE);
        LOGGER.i(TAG, "Socket read returned " + bytesRead + " bytes");
        // A return of -1 means the stream has ended because the peer closed its side.
        if (bytesRead == -1) {
          // Server close was initiated if _clientClosing is false.
          if (!_androidTcpSocket.isClientClosing()) {
            // Server just sent EOF so close server side.
            _androidTcpSocket.serverClose();
          }
          break;
        }
        
        // Fire socket received event.
        final JavaClientTCPSocketInterop listener = _androidTcpSocket.getListener();
        // A zero-byte read or a missing listener delivers nothing, and the loop reads again.
        if (bytesRead > 0 && listener != null) {
          // Latch that waits for the completion of the UI task.
          final CountDownLatch latch = new CountDownLatch(1);

          Runnable r = () -> {
            listener.socketReceivedData(readBuffer, bytesRead);

            // Notify that task is complete.
            latch.countDown();
          };
          ClientUIManagerInterop.getInstance().runOnUiThread(r, false, false);

          // Await completion of UI task.
          latch.await();
        }
      }
      catch (InterruptedException ie) {
        // This happens when the TLS handshake is initiated. Reset the interrupt flag so the 
        // loop ends.
        Thread.currentThread().interrupt();
      }
      catch (SocketTimeoutException ex) {
        // Exception types map to codes: SocketTimeoutException and unexpected exceptions to
        // EADDRINUSE, other IOExceptions to EMFILE, NullPointerException (for example when the
        // socket field was set to null after the loop check) to EMSGSIZE, and
        // IndexOutOfBoundsException to ENOBUFS. Every branch ends the loop.
        if (!_androidTcpSocket.isClientClosing()) {
          _androidTcpSocket.processSocketException(ex, SocketErrorCode.EADDRINUSE);
        }
        break;
      }
      catch (IOException ex) {
        if (!_androidTcpSocket.isClientClosing()) {
          _androidTcpSocket.processSocketException(ex, SocketErrorCode.EMFILE);
        }
        break;
      }
      catch (NullPointerException ex) {
        if (!_androidTcpSocket.isClientClosing()) {
          _androidTcpSocket.processSocketException(ex, SocketErrorCode.EMSGSIZE);
        }
        break;
      }
      catch (IndexOutOfBoundsException ex) {
        if (!_androidTcpSocket.isClientClosing()) {
          _androidTcpSocket.processSocketException(ex, SocketErrorCode.ENOBUFS);
        }
        break;
      }
      catch (Exception ex) {
        if (!_androidTcpSocket.isClientClosing()) {
          _androidTcpSocket.processSocketException(ex, SocketErrorCode.EADDRINUSE);
        }
        break;
      }
    }
  }

}
