/*
 * Holds an encrypted value and its encrypted IV as two byte arrays, returned by reference without
 * copying.
 */
package com.pelrolio.agentry.core;

public class EncryptedData {
	public EncryptedData(byte[] encryptedValue, byte[] encryptedIV) {
		_encryptedValue = encryptedValue;
		_encryptedIV = encryptedIV;
	}
	
	public byte[] encryptedValue() {
		return _encryptedValue;
	}
	
	public byte[] encrypedIV() {
		return _encryptedIV;
	}
	
	private byte[] _encryptedValue;
	private byte[] _encryptedIV;

}
