/*
 * Round-trips a Serializable value through Java serialization and AES encryption to a Base64
 * string and back. Both directions use the same cipher helper, so they derive the same key from
 * the password; any failure in either, including a non-serializable value, is rethrown as
 * IllegalStateException.
 */
package eu.brilavel.quizpatente.utils.crypt;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serializes a value and encrypts it with AES (CBC, PKCS5 padding) under a key derived from the
 * password (SHA-256). The result is Base64 of the random 16-byte IV followed by the cipher text.
 */
class CipherComm<T> {

    String encryptAndSerialize(T value, String password) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // A fresh random IV per call makes the same value encrypt to different text each time;
            // it is stored in front so decryption can read it back.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, password, iv).doFinal(bytes.toByteArray());
            byte[] all = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(encrypted, 0, all, iv.length, encrypted.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null stays null. */
    @SuppressWarnings("unchecked")
    T deserializeAndDecrypt(String serialized, String password) {
        if (serialized == null) return null;
        try {
            byte[] all = Base64.decode(serialized, Base64.NO_WRAP);
            byte[] iv = new byte[16];
            // The first 16 bytes are the IV and the rest is cipher text, e.g. 48 decoded bytes
            // leave 32 to decrypt; input shorter than 16 bytes fails here and surfaces as
            // IllegalStateException.
            System.arraycopy(all, 0, iv, 0, iv.length);
            byte[] plain = cipher(Cipher.DECRYPT_MODE, password, iv).doFinal(all, iv.length, all.length - iv.length);
            return (T) new ObjectInputStream(new ByteArrayInputStream(plain)).readObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String password, byte[] iv) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Only the first 16 of the 32 digest bytes are used, giving an AES-128 key.
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
