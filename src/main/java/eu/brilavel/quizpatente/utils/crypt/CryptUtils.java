/*
 * Encrypts and decrypts strings through one shared static CipherComm with a fixed password, and
 * turns a string into a hex SHA-512 digest.
 */
package eu.brilavel.quizpatente.utils.crypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptUtils {


    private static final String CRYPT_PASSWORD = "<CRYPT_PASSWORD_PLACEHOLDER>";
    private final static CipherComm<String> ENCRYPTER = new CipherComm<>();

    public static String encryptString(String string) {
        return ENCRYPTER.encryptAndSerialize(string, CRYPT_PASSWORD);
    }


    public static String decryptString(String string) {
        return ENCRYPTER.deserializeAndDecrypt(string, CRYPT_PASSWORD);
    }

    /**
     * Returns the lowercase hex SHA-512 digest of the given string,
     * or the string itself if SHA-512 is not available.
     */
    public static String _CRYPT_SHA512(String msgString) {


        String result = msgString;

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently across platforms.
            md.update(msgString.getBytes());

            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Masking with 0xff maps a negative byte such as -1 to 255, giving "ff" rather
                // than "ffffffff".
                String hexString = Integer.toHexString((int) b & 0xff);

                // Pads one-digit values, e.g. 10 gives "0a", so each of the 64 bytes yields
                // exactly two characters (128 total).
                if (hexString.length() == 1) {
                    sb.append('0');
                }

                sb.append(hexString);
            }

            result = sb.toString();
        } catch (NoSuchAlgorithmException ex) {
        }

        return result;
    }

}
