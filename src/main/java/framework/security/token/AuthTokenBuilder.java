/*
 * Packs a user id, an expiry time and a duration into a random-filled byte array, then turns the
 * array into URL-safe Base64 text through an AES crypto helper; decode reverses these steps.
 * encode always writes the 33-byte layout. decode picks a reader by the decoded length: 33 bytes
 * use the current layout, and 31 and 39 bytes use fixed-offset layouts. The constructor builds the
 * crypto helper once from the secret and key index, and every call shares it.
 */
package framework.security.token;

import framework.config.AESCryptoConfig;
import framework.crypto.AESCrypto;
import framework.crypto.AESCryptoPlus;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class AuthTokenBuilder {
    private static final Logger log = LoggerFactory.getLogger(AuthTokenBuilder.class);

    private final AESCrypto crypto;

    public AuthTokenBuilder(String secret, int currentIndex) {
        // A blank secret, or one made of a single comma, is rejected before any crypto object is
        // built.
        if (!StringUtils.hasText(secret) || ",".equals(secret)) {
            throw new IllegalArgumentException("secret invalid");
        }

        AESCryptoConfig config = new AESCryptoConfig();
        config.setSecretIndex(currentIndex);
        config.setSecretKey(secret);
        this.crypto = createCrypto(config);
    }

    /**
     * Subclasses may override this to supply another AESCrypto built from the same config; it runs
     * inside the constructor, so an override cannot rely on fields the subclass sets.
     */
    protected AESCrypto createCrypto(AESCryptoConfig config) {
        return new AESCryptoPlus(config);
    }

    private String encode(Long userId, Date time, Integer duration) {
        byte[] bytes = encodeV2(userId, time, duration);
        return getCrypto().encodeUrlBase64(bytes);
    }

    public String encode(AuthTokenInfo authTokenInfo){
        Long id = authTokenInfo.getId();
        Date time = authTokenInfo.getExpireTime();
        Integer duration = authTokenInfo.getDuration();
        return encode(id, time, duration);
    }

    public AuthTokenInfo decode(String encodeContent) {
        // A null from the helper ends decoding with null, and any length other than 33, 31 or 39
        // also returns null instead of throwing.
        byte[] bytes = getCrypto().decodeUrlBase64(encodeContent);
        if (bytes == null) {
            return null;
        }

        if (bytes.length == 33) {
            return decodeV2(bytes);
        } else if (bytes.length == 31) {
            return decodeV0(bytes);
        } else if (bytes.length == 39) {
            return decodeV1(bytes);
        }

        return null;
    }

    private byte[] encodeV0(Long userId, Date time) {
        byte[] input = new byte[31];
        // The random fill pads the bytes that carry no field, so equal inputs still produce
        // different bytes.
        new Random().nextBytes(input);
        return ByteBuffer.wrap(input).putLong(9, userId).putLong(17, time.getTime()).array();
    }

    private AuthTokenInfo decodeV0(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // Id at bytes 9–16 and expiry at 17–24; this layout has no duration, so the result's
        // duration stays unset.
        Long id = buffer.getLong(9);
        Long expireTime = buffer.getLong(17);
        AuthTokenInfo authToken = new AuthTokenInfo();
        authToken.setId(id);
        authToken.setExpireTime(new Date(expireTime));
        return authToken;
    }


    private byte[] encodeV1(Long userId, Date expireTime) {
        byte[] input = new byte[39];
        new Random().nextBytes(input);
        // Byte 1 is set to 1 here, but decode tells layouts apart by length alone.
        input[1] = 1;

        long now = System.currentTimeMillis();

        // The lifetime is counted in whole seconds; anything over 365*24*60*60 = 31,536,000
        // seconds is rejected.
        long len = (expireTime.getTime() - now) / 1000L;
        if (len > 365 * 24 * 60 * 60) {
            throw new RuntimeException("expire time not than 365 days");
        }
        return ByteBuffer.wrap(input)
                .putLong(9, userId)
                .putLong(17, expireTime.getTime())
                .putLong(27, now)
                .array();
    }

    private byte[] encodeV2(Long userId, Date time, Integer duration) {
        byte[] input = new byte[33];
        Random random = new Random();
        random.nextBytes(input);

        // The first random byte sets a start offset from 1 to 8. For example, byte -13 gives 13 %
        // 9 = 4, which puts the id at 4–11, the expiry at 14–21 and the duration at 23–26. The
        // largest offset, 8, ends the duration at byte 30, inside the 33 bytes. Offset 0 is drawn
        // again: the id would overwrite byte 0, and decodeV2 would read another offset from it.
        while (Math.abs(input[0]) % 9 == 0) {
            input[0] = (byte) random.nextInt();
        }
        int pos = Math.abs(input[0]) % 9;

        return ByteBuffer.wrap(input)
                .putLong(pos, userId)
                .putLong(pos + 8+2, time.getTime())
                .putInt(pos + 8+2+8+1, duration)
                .array();
    }

    private AuthTokenInfo decodeV2(byte[] bytes){
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // The offset is taken again from byte 0, using the same formula as encodeV2.
        int pos = Math.abs(bytes[0]) % 9;
        Long id = buffer.getLong(pos);
        Long expireTime = buffer.getLong(pos + 8+2);
        Integer duration = buffer.getInt(pos + 8+2+8+1);
        AuthTokenInfo authToken = new AuthTokenInfo();
        authToken.setId(id);
        authToken.setExpireTime(new Date(expireTime));
        authToken.setDuration(duration);
        return authToken;
    }

    private AuthTokenInfo decodeV1(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // Same offsets as the 31-byte layout; the time that encodeV1 writes at byte 27 is not read
        // back.
        Long id = buffer.getLong(9);
        Long expireTime = buffer.getLong(17);
        AuthTokenInfo authToken = new AuthTokenInfo();
        authToken.setId(id);
        authToken.setExpireTime(new Date(expireTime));
        return authToken;
    }

    public AESCrypto getCrypto() {
        return crypto;
    }

}
