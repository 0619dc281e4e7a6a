/*
 * Encrypts with AES/GCM under a 256-bit key taken from the SHA-256 of a secret's text, and writes
 * a random 12-byte IV followed by the cipher text and its tag as URL-safe Base64 without padding.
 * The secret may list several secrets separated by commas: secretIndex picks the one that
 * encrypts, and decoding tries that one first and then the others, so text made before the index
 * moved still decodes. The GCM tag makes text that was changed, or made under no listed secret,
 * decode to null.
 */
package framework.crypto;

import framework.config.AESCryptoConfig;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.digest.DigestUtils;

public class AESCryptoPlus implements AESCrypto {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    /**
     * One key for each listed secret, the one that encrypts first.
     */
    private final List<SecretKeySpec> keys = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    public AESCryptoPlus(AESCryptoConfig config) {
        for (String secret : config.getSecretKey().split(",")) {
            keys.add(new SecretKeySpec(DigestUtils.sha256(secret), "AES"));
        }
        keys.add(0, keys.remove((int) config.getSecretIndex()));
    }

    @Override
    public String encodeUrlBase64(byte[] bytes) {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        try {
            // A Cipher is not safe to share between threads, so each call takes its own.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keys.get(0), new GCMParameterSpec(TAG_BITS, iv));
            byte[] output = Arrays.copyOf(iv, IV_LENGTH + cipher.getOutputSize(bytes.length));
            cipher.doFinal(bytes, 0, bytes.length, output, IV_LENGTH);
            return Base64.getUrlEncoder().withoutPadding().encodeToString(output);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    @Override
    public byte[] decodeUrlBase64(String text) {
        try {
            byte[] input = Base64.getUrlDecoder().decode(text);
            for (SecretKeySpec key : keys) {
                try {
                    Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                    cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, input, 0, IV_LENGTH));
                    return cipher.doFinal(input, IV_LENGTH, input.length - IV_LENGTH);
                } catch (GeneralSecurityException e) {
                    // not made under this secret, or changed: the next secret is tried
                }
            }
        } catch (IllegalArgumentException e) {
            // not Base64, or too short to hold an IV
        }
        return null;
    }
}
