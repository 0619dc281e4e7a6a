package framework.config;

import lombok.Data;

/**
 * Settings of an AES crypto helper: one or more secrets separated by commas, and the index of the
 * one that encrypts.
 */
@Data
public class AESCryptoConfig {
    private String secretKey;
    private Integer secretIndex = 0;
}
