/*
 * Checks JsonUtil. Omitted LoginEntity fields keep their defaults and survive a round trip, and
 * arrays parse into lists of the given class. Blank text and String targets are handled specially,
 * and malformed JSON is wrapped in JsonException. The overloads taking a date format use it both
 * ways, and newMapper(true) writes java.time values.
 */
package framework.utils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.fasterxml.jackson.core.JsonProcessingException;
import framework.exceptions.JsonException;
import framework.security.LoginEntity;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JsonUtilTest {
    @Test
    void loginRoundTripKeepsDefaultsForOmittedFields() {
        LoginEntity login = JsonUtil.parse("{\"username\":\"ann\",\"password\":\"pw\"}", LoginEntity.class);
        // Only username and password are in the JSON, so the other fields show LoginEntity's own
        // defaults: 0, 0 and gc.
        assertThat(login.getRememberMe()).isZero();
        assertThat(login.getCookie()).isZero();
        assertThat(login.getPasswordCipher()).isEqualTo("gc");

        // With the false argument, the written JSON still parses back to a recursively equal
        // LoginEntity.
        LoginEntity back = JsonUtil.parse(JsonUtil.toJsonString(login, false), LoginEntity.class);
        assertThat(back).usingRecursiveComparison().isEqualTo(login);
    }

    @Test
    void parseArrayReadsElementsOfTheGivenClass() {
        List<LoginEntity> logins = JsonUtil.parseArray("[{\"username\":\"a\"},{\"username\":\"b\"}]", LoginEntity.class);
        assertThat(logins).extracting(LoginEntity::getUsername).containsExactly("a", "b");
    }

    @Test
    void blankTextGivesNullStringTypeGivesTheTextAndMalformedTextThrows() {
        assertThat(JsonUtil.parse(" ", LoginEntity.class)).isNull();
        // For a String target the text comes back as it is, even though plain text is not valid
        // JSON.
        assertThat(JsonUtil.parse("plain text", String.class)).isEqualTo("plain text");
        // A cut-off object throws JsonException carrying Jackson's JsonProcessingException as its
        // cause, not the checked exception itself.
        assertThatThrownBy(() -> JsonUtil.parse("{\"username\":", LoginEntity.class))
                .isInstanceOf(JsonException.class)
                .hasCauseInstanceOf(JsonProcessingException.class);
    }

    @Test
    void dateFormatOverloadsWriteAndReadInThatFormat() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        // The date is parsed with the same format, so writing it back gives exactly the same text.
        Date date = format.parse("2024/03/05");

        String json = JsonUtil.toJsonString(Map.of("at", date), format, false);
        assertThat(json).isEqualTo("{\"at\":\"2024/03/05\"}");

        List<Date> dates = JsonUtil.parseArray("[\"2024/03/05\"]", format, Date.class);
        assertThat(dates).containsExactly(date);
    }

    @Test
    void javaTimeMapperWritesJavaTimeValues() throws Exception {
        // LocalDate is written as a quoted yyyy-MM-dd string, not as an array or a number.
        assertThat(JsonUtil.newMapper(true).writeValueAsString(LocalDate.of(2024, 3, 5)))
                .isEqualTo("\"2024-03-05\"");
    }
}
