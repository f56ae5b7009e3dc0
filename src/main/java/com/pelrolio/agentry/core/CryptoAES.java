package com.pelrolio.agentry.core;

import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES cryptographic parameters relevant to implementing User Dependent Encryption with
 * AES.
 * 
 * Using this class assumes you know the AES key strength you want to use for encrypted data
 *
 */
public class CryptoAES
{
    /**
     * Names the key derivation algorithm. SecretKeyFactory.getInstance throws if the provider
     * lacks it.
     */
    private static final String PBKDF2_HMAC_SHA1 = "PBKDF2WithHmacSHA1";
    // AES Block Cipher Information
    private static final String AES = "AES";
    /**
     * There is no padding, so every encrypt or decrypt call handles exactly one block (16 bytes
     * for AES).
     */
    private static final String AES_MODE = AES + "/ECB/NoPadding";
    
    /**
     * Hashes the given credentials with brute-force resistant PBKDF2 key derivation. This process
     * is computationally expensive.
     * 
     * @param password the password
     * @param salt key derivation salt
     * @param pbkdf2Iterations number of iterations
     * @param keystrength the strength of the key to derive in bits
     * @return password-based encryption key derived using PBKDF2WithHmacSHA1 algorithm
     * @throws GeneralSecurityException
     */
    public static byte[] hashCredentials(String password, byte[] salt, int pbkdf2Iterations, int keystrength)
            throws GeneralSecurityException
    {
        // keystrength is in bits, so 256 yields a 32-byte key. A null password throws
        // NullPointerException here.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, pbkdf2Iterations, keystrength);
        SecretKeyFactory skf = SecretKeyFactory.getInstance(PBKDF2_HMAC_SHA1);
        SecretKey sk = skf.generateSecret(spec);

        return sk.getEncoded();
    }

    /**
     * Encrypt a single AES block
     * 
     * @param plaintext
     * @param key
     * @return the ciphertext
     * @throws GeneralSecurityException
     */
    public static byte[] encrypt(byte[] plaintext, byte[] key)
            throws GeneralSecurityException
    {
        // The key must be 16, 24 or 32 bytes long, or cipher.init throws InvalidKeyException.
        Key aesKey = new SecretKeySpec(key, AES);
        Cipher cipher = Cipher.getInstance(AES_MODE);

        cipher.init(Cipher.ENCRYPT_MODE, aesKey);
        // The check follows init because the block size is read from the cipher. For AES it is
        // always 16.
        if (plaintext.length != cipher.getBlockSize())
        {
            throw new IllegalArgumentException("plaintext length must be " + cipher.getBlockSize() + " bytes");
        }
        return cipher.doFinal(plaintext);
    }
    
    /**
     * Decrypt a single AES block
     * 
     * @param ciphertext
     * @param key
     * @return the plaintext
     * @throws GeneralSecurityException
     */
    public static byte[] decrypt(byte[] ciphertext, byte[] key)
            throws GeneralSecurityException
    {
        Key aesKey = new SecretKeySpec(key, AES);
        Cipher cipher = Cipher.getInstance(AES_MODE);

        cipher.init(Cipher.DECRYPT_MODE, aesKey);
        // Same 16-byte single-block rule as encrypt.
        if (ciphertext.length != cipher.getBlockSize())
        {
            throw new IllegalArgumentException("ciphertext length must be " + cipher.getBlockSize() + " bytes");
        }
        return cipher.doFinal(ciphertext);
    }
}
