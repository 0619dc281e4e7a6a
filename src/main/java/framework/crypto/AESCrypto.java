package framework.crypto;

/**
 * Encrypts bytes into URL-safe Base64 text and back.
 */
public interface AESCrypto {
    String encodeUrlBase64(byte[] bytes);

    /**
     * Returns null for text that no known secret decrypts.
     */
    byte[] decodeUrlBase64(String text);
}
