/*
 * Implements the core's TCP socket interface on Android by handing each operation to a background
 * task. ConnectSocketTask opens the plain socket, TLSHandshakeTask layers TLS over it,
 * WriteSocketTask sends bytes and CloseSocketTask shuts the socket down, while a ReaderRunnable
 * thread feeds received bytes to the listener. Those tasks and the reader all share this object's
 * socket, reader thread and closing flag across threads, which is why the fields are volatile. The
 * expected order is connect, then tlsHandshake if needed, then writes, then close or serverClose.
 * Every failure goes through processSocketException, which reports it to the listener on the UI
 * thread.
 */
package com.pelrolio.agentry.client.android.net;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.core.ClientUIManagerInterop;
import com.pelrolio.agentry.core.JavaClientTCPSocketInterface;
import com.pelrolio.agentry.core.JavaClientTCPSocketInterop;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;

public class AndroidTCPSocket implements JavaClientTCPSocketInterface {
  
  private static final String TAG = AndroidTCPSocket.class.getSimpleName();
  private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
  
  /**
   * Receives the connect, TLS, data, close and error callbacks; it is set once in the constructor.
   */
  private volatile JavaClientTCPSocketInterop _listener;
  private volatile Socket _socket;
  private volatile Thread _readerThread;
  /**
   * Only close sets this, so the reader can tell a client-started shutdown from the server's EOF
   * and stay silent about the read errors the shutdown causes.
   */
  private volatile boolean _clientClosing;

  /**
   * Constructor.
   * 
   * @param listener listens for data received by the socket
   */
  public AndroidTCPSocket(JavaClientTCPSocketInterop listener) {
    _listener = listener;
  }
  
  public JavaClientTCPSocketInterop getListener() {
    return _listener;
  }
  
  public Socket getSocket() {
    return _socket;
  }
  
  public void setSocket(Socket socket) {
    _socket = socket;
  }

  public Thread getReaderThread() {
    return _readerThread;
  }
  
  public void setReaderThread(Thread thread) {
    _readerThread = thread;
  }
  
  public boolean isClientClosing() {
    return _clientClosing;
  }

  /**
   * The reader calls this on EOF. It passes true so that CloseSocketTask also tells the listener
   * the socket closed, which close does not do.
   */
  public void serverClose() {
    try {
      LOGGER.i(TAG, "Server closed socket");
      if (!isSocketConnected()) {
        return;
      }

      CloseSocketTask closeSocketTask = new CloseSocketTask(this, true);
      closeSocketTask.execute();
    }
    catch (Exception ex) {
      LOGGER.e(TAG, "An error has occurred while closing the socket", ex);
    }
  }

  /**
   * The stored reference is overwritten without stopping the previous thread. This is why
   * tlsHandshake interrupts the pre-TLS reader and TLSHandshakeTask joins it before this is called
   * again.
   */
  public void createReaderThread() {
    ReaderRunnable readerRunnable = new ReaderRunnable(this);
    _readerThread = new Thread(readerRunnable, "Socket Reader Thread");
    _readerThread.start();
  }
  
  /**
   * Connects the socket to the host and port by creating a connect socket task to perform the
   * connection asynchronously.
   * 
   * @param host the host to which the socket will connect
   * @param port the port on the host to which the socket will connect
   * @param readBeforeTLS indicates whether the socket should begin reading after connection
   *          established, or wait until the tlsHandshake method is called
   */
  @Override
  public void connect(String host, int port, boolean readBeforeTLS) {
    try {
      ConnectSocketTask connectTask = new ConnectSocketTask(this, host, port, readBeforeTLS);
      connectTask.execute();
    }
    catch (Exception ex) {
      LOGGER.e(TAG, "An error has occurred while trying to connect", ex);
    }
  }
  
  /**
   * Starts the TLS handshake by creating a TLS handshake task and then executing it asynchronously.
   * 
   * @param host the host to use for TLS
   * @param port the port to use for TLS
   */
  @Override
  public void tlsHandshake(String host, int port) {
    try {
      // TLSHandshakeTask joins this thread before wrapping the socket, so the interrupt is what
      // lets the old reader's loop end and the join return.
      if (_readerThread != null) {
        // Kill the old reader thread.
        LOGGER.i(TAG, "Interrupting reader thread for TLS handshake");
        _readerThread.interrupt();
      }
      
      TLSHandshakeTask tlsTask = new TLSHandshakeTask(this, host, port);
      tlsTask.execute();
    }
    catch (Exception ex) {
      LOGGER.e(TAG, "An error has occurred while trying to perform TLS handshake", ex);
    }
  }
  
  @Override
  public void write(byte[] bytes, int length) {
    // Writes are dropped silently for a null buffer, a non-positive length or a socket not
    // connected yet, so nothing is queued before connect completes.
    if (bytes == null || length <= 0 || !isSocketConnected()) {
      return;
    }

    try {
      WriteSocketTask writeTask = new WriteSocketTask(this, length);
      writeTask.execute(bytes);
    }
    catch (Exception ex) {
      LOGGER.e(TAG, "An error has occurred while writing to the socket", ex);
    }
  }
  
  /**
   * Closes the socket by doing some preliminary checks and then executing the close socket task 
   * asynchronously.
   */
  @Override
  public void close() {
    try {
      if (!isSocketConnected()) {
        return;
      }

      // The flag is set before the task runs, so read errors the reader hits while the socket
      // closes beneath it are not reported as socket errors.
      _clientClosing = true;
      CloseSocketTask closeSocketTask = new CloseSocketTask(this, false);
      closeSocketTask.execute();
    }
    catch (Exception ex) {
      LOGGER.e(TAG, "An error has occurred while closing the socket", ex);
    }
  }
  
  public void closeQuietly() {
    try {
      // The fields are copied to locals so that another thread setting them to null between the
      // check and the use cannot cause a NullPointerException.
      Thread readerThread = _readerThread;
      if (readerThread != null) {
        LOGGER.i(TAG, "closeQuietly: interrupting reader thread");
        readerThread.interrupt();
      }
      
      Socket socket = _socket;
      if (socket != null && socket.isConnected()) {
        socket.close();
      }
    }
    catch (Exception ex) {
      LOGGER.e(TAG, "I/O error occurred when closing the stream", ex);
    }
  }
  
  public boolean isSocketConnected() {
    // Socket.isConnected reports whether the socket was ever connected, not whether it is still
    // open. The tasks therefore set the field to null after a close or failure to make this return
    // false.
    return (_socket != null && _socket.isConnected());
  }

  /**
   * Logs the exception and notifies the listener of the socket error on the UI thread.
   * 
   * @param exception the exception to process
   * @param code the socket error code reported for the exception
   */
  public void processSocketException(final Throwable exception, SocketErrorCode code) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    exception.printStackTrace(pw);
    LOGGER.e(TAG, code.toString() + ": \n" + sw.toString());
    // The frame after this method's own is the code that reported the error (the frames above
    // this method differ between hosts, so no fixed index names it).
    StackTraceElement[] stack = Thread.currentThread().getStackTrace();
    int frame = 0;
    // Example: for a stack of getStackTrace, processSocketException, doInBackground and so on, the
    // loop stops at index 1 and index 2 (doInBackground) is reported. If the name is never found,
    // the loop stops at the last index and Math.min keeps the lookup in range.
    while (frame < stack.length - 1 && !stack[frame].getMethodName().equals("processSocketException")) {
      frame++;
    }
    StackTraceElement callingCodeElement = stack[Math.min(frame + 1, stack.length - 1)];
    
    Runnable r = () -> {
      _listener.notifySocketError(code.getCode(), code.toString(), exception.getLocalizedMessage(), callingCodeElement.getMethodName(), callingCodeElement.getFileName(), callingCodeElement.getLineNumber());
    };
    // This method runs on task or reader threads, but the listener is always called on the UI
    // thread.
    ClientUIManagerInterop.getInstance().runOnUiThread(r, false, true);
  }
}
