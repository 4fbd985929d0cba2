package app.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the payment reply that Addmoney forwards to the server.
 * Scheme: AES-256 key = PBKDF2WithHmacSHA256(password = the constructor's chars,
 * salt = UTF-8 bytes of {@code key}, 1000 iterations, 256 bits); AES/CBC/PKCS5Padding with a
 * random 16-byte IV; result = Base64 (no line wrap) of IV followed by the cipher text.
 */
public class CryptoHelper {

    private static final int ITERATIONS = 1000;
    private static final int KEY_BITS = 256;
    private static final int IV_BYTES = 16;

    private final char[] password;

    public CryptoHelper(char[] password) {
        this.password = password;
    }

    public Result encrypt(String key, String data) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            byte[] keyBytes = factory.generateSecret(new PBEKeySpec(password,
                    key.getBytes(StandardCharsets.UTF_8), ITERATIONS, KEY_BITS)).getEncoded();
            byte[] iv = new byte[IV_BYTES];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return new Result(Base64.encodeToString(out, Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Encryption failed", e);
        }
    }

    /** The outcome of {@link #encrypt}. */
    public static class Result {
        private final String result;

        Result(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }
    }
}
