/*
 * Tests AuthTokenBuilder. Encoding then decoding returns the same id, expiry and duration. Tokens
 * made under another secret, or broken text, decode to null, and a blank or comma-only secret is
 * refused. Byte arrays of older lengths still decode, and a token keeps decoding after the secret
 * index moves.
 */
package framework.security.token;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.nio.ByteBuffer;
import java.util.Date;

import org.junit.jupiter.api.Test;

class AuthTokenBuilderTest {
    private static AuthTokenInfo info(long id, long expireTime, int duration) {
        AuthTokenInfo info = new AuthTokenInfo();
        info.setId(id);
        info.setExpireTime(new Date(expireTime));
        info.setDuration(duration);
        return info;
    }

    @Test
    void encodedTokenDecodesToTheSameContent() {
        AuthTokenBuilder builder = new AuthTokenBuilder("s3cret", 0);
        // The extra 123 ms makes the comparison fail if the expiry were rounded to whole seconds.
        long expireTime = System.currentTimeMillis() + 3_600_123L;
        // A token's layout depends on a random offset, so each id goes through many tokens.
        for (long id : new long[] {1L, 42L, 1_700_000_000_000_000_123L, -7L}) {
            // The ids cover small, very large and negative values, so every bit of the long must
            // survive the token.
            for (int i = 0; i < 100; i++) {
                AuthTokenInfo decoded = builder.decode(builder.encode(info(id, expireTime, 3600)));
                assertThat(decoded).as("id %d", id).usingRecursiveComparison().isEqualTo(info(id, expireTime, 3600));
            }
        }
    }

    @Test
    void foreignOrBrokenTokensDecodeToNull() {
        String token = new AuthTokenBuilder("one", 0).encode(info(5L, 0L, 60));
        AuthTokenBuilder builder = new AuthTokenBuilder("two", 0);
        assertThat(builder.decode(token)).isNull();
        assertThat(builder.decode("not a token!")).isNull();
        // A string with characters outside URL-safe Base64, and a three-character string, both
        // give null instead of throwing.
        assertThat(builder.decode("abc")).isNull();
    }

    @Test
    void blankOrCommaSecretIsRejected() {
        assertThatThrownBy(() -> new AuthTokenBuilder(" ", 0)).isInstanceOf(IllegalArgumentException.class);
        assertThatThrownBy(() -> new AuthTokenBuilder(",", 0)).isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void olderLayoutsDecodeToIdAndExpiry() {
        AuthTokenBuilder builder = new AuthTokenBuilder("s3cret", 0);
        for (int length : new int[] {31, 39}) {
            // Puts id 77 at offset 9 and expiry 1234567 at offset 17 in zero-filled arrays of 31
            // and 39 bytes. It then encrypts them with the builder's own crypto, so decode sees
            // exactly this layout.
            byte[] bytes = ByteBuffer.allocate(length).putLong(9, 77L).putLong(17, 1_234_567L).array();
            AuthTokenInfo decoded = builder.decode(builder.getCrypto().encodeUrlBase64(bytes));
            assertThat(decoded.getId()).isEqualTo(77L);
            // Duration is not checked for these lengths.
            assertThat(decoded.getExpireTime()).isEqualTo(new Date(1_234_567L));
        }
    }

    @Test
    void tokenMadeBeforeTheIndexMovedStillDecodes() {
        // Secret a encrypts at index 0. The builder at index 1 encrypts with b, yet it must still
        // decode the token made under a.
        String token = new AuthTokenBuilder("a,b", 0).encode(info(9L, 1_000L, 10));
        assertThat(new AuthTokenBuilder("a,b", 1).decode(token).getId()).isEqualTo(9L);
    }
}
