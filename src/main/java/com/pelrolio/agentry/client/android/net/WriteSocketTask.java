/*
 * Writes one byte buffer to a connected TCP socket on an AsyncTask background thread. It skips the
 * write when the task was cancelled or the socket is down, and hands any failure back to the
 * owning socket.
 */
package com.pelrolio.agentry.client.android.net;

import android.os.AsyncTask;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;

class WriteSocketTask extends AsyncTask<byte[], Void, Void> {
	private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
	private static final String TAG = WriteSocketTask.class.getSimpleName();

	private AndroidTCPSocket _androidTcpSocket;
	/**
	 * Number of bytes written from the start of the passed array. An array shorter than this makes
	 * write throw, and that exception reaches the catch below.
	 */
	private int _bufferSize;

	public WriteSocketTask(AndroidTCPSocket androidTcpSocket, int bufferSize) {
		super();
		_androidTcpSocket = androidTcpSocket;
		_bufferSize = bufferSize;
	}

	@Override
	protected Void doInBackground(byte[]... params) {
		try {
			if (isCancelled())
				return null;

			if (!_androidTcpSocket.isSocketConnected()) {
				return null;
			}

			LOGGER.i(TAG, "Writing " + _bufferSize + " bytes to socket");
			_androidTcpSocket.getSocket().getOutputStream()
					.write(params[0], 0, _bufferSize);
			_androidTcpSocket.getSocket().getOutputStream().flush();
		}
		catch (Exception e) {
			// Every exception, including socket I/O errors, is reported to the socket with the
			// EOPNOTSUPP code instead of being rethrown.
			_androidTcpSocket.processSocketException(e,
					SocketErrorCode.EOPNOTSUPP);
		}

		return null;
	}
}
