/*
 * Each instance holds only an alias, and both encrypt and decrypt get their key through getKey,
 * which chooses the Android Keystore or the process-wide map on every call. Decrypt works only
 * after encrypt has created the alias's key, in the same process when the fallback is in use. All
 * key lookups and creation share one class-wide lock.
 */
package com.pelrolio.agentry.core;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts small secrets, such as the database key, with an AES key named by an alias, using
 * AES/GCM so a wrong key or altered data fails instead of decrypting to garbage. The key lives in
 * the Android Keystore and never reaches app storage; it is created by the first encrypt. Where
 * the Android Keystore cannot hold AES keys (before API 23, or on a JVM host) the key is generated
 * once per process and kept only in memory, so data encrypted then cannot be decrypted after a
 * restart.
 */
public class Protect {
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * The key size used by both the Keystore and the fallback generators.
     */
    private static final int KEY_SIZE_BITS = 256;
    /**
     * decrypt passes this tag length, which must match the tag the encrypting cipher appended or
     * doFinal fails.
     */
    private static final int GCM_TAG_BITS = 128;

    /** Keys of the in-memory fallback, by alias. */
    private static final Map<String, SecretKey> _processKeys = new HashMap<String, SecretKey>();

    /**
     * Selects the key in both stores, so instances built with the same alias share one key.
     */
    private final String _alias;

    /**
     * @param alias the name of the key; data must be decrypted with the alias it was encrypted with
     */
    public Protect(String alias) {
        _alias = alias;
    }

    /**
     * Encrypts plaintext, creating the alias's key if it does not exist yet. The result holds the
     * ciphertext (with its authentication tag) and the fresh IV the cipher chose; both are needed
     * to decrypt.
     */
    public EncryptedData encrypt(byte[] plaintext) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // No IV is given here, so the cipher generates one, and getIV reads it back after doFinal.
        cipher.init(Cipher.ENCRYPT_MODE, getKey(true));
        byte[] encryptedValue = cipher.doFinal(plaintext);
        return new EncryptedData(encryptedValue, cipher.getIV());
    }

    /**
     * Decrypts data made by encrypt with the same alias. Throws when the alias has no key, or when
     * the ciphertext or IV does not match the key.
     */
    public byte[] decrypt(EncryptedData data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The stored IV is supplied here because GCM needs the same IV for decryption as for
        // encryption.
        cipher.init(Cipher.DECRYPT_MODE, getKey(false), new GCMParameterSpec(GCM_TAG_BITS, data.encrypedIV()));
        // A wrong key, altered ciphertext or altered IV fails the tag check, and doFinal throws
        // AEADBadTagException, which is a GeneralSecurityException.
        return cipher.doFinal(data.encryptedValue());
    }

    /**
     * Returns the alias's key, creating it when create is true and it does not exist. Synchronized
     * so two threads cannot create two keys for one alias.
     */
    private SecretKey getKey(boolean create) throws GeneralSecurityException {
        // Locking the class rather than the instance covers the static map and Keystore key
        // creation, both shared by all instances.
        synchronized (Protect.class) {
            if (hasAndroidKeyStore()) {
                return getAndroidKeyStoreKey(create);
            }

            SecretKey key = _processKeys.get(_alias);
            if (key == null) {
                if (!create) {
                    throw new KeyStoreException("No key stored under " + _alias);
                }
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(KEY_SIZE_BITS);
                key = generator.generateKey();
                _processKeys.put(_alias, key);
            }
            return key;
        }
    }

    /**
     * True when the Android Keystore is installed and can generate AES keys (API 23 and later).
     */
    private static boolean hasAndroidKeyStore() {
        // The && skips the provider lookup on API levels below 23.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Security.getProvider(ANDROID_KEY_STORE) != null;
    }

    private SecretKey getAndroidKeyStoreKey(boolean create) throws GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        try {
            // load(null) must run before the Keystore can be read. Its IOException is wrapped so
            // callers see only GeneralSecurityException.
            keyStore.load(null);
        } catch (IOException e) {
            throw new KeyStoreException("Cannot open the Android Keystore", e);
        }

        Key key = keyStore.getKey(_alias, null);
        // A missing alias gives null, which fails instanceof and falls through to creation.
        if (key instanceof SecretKey) {
            return (SecretKey) key;
        }
        if (!create) {
            throw new KeyStoreException("No key stored under " + _alias);
        }

        // Generating through the Keystore's provider puts the key inside the Keystore under the
        // alias, so the next getKey finds it there.
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
        // The spec limits the key to GCM with no padding, matching TRANSFORMATION, so a cipher
        // using another mode would be refused this key.
        generator.init(new KeyGenParameterSpec.Builder(_alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(KEY_SIZE_BITS)
                .build());
        return generator.generateKey();
    }
}
