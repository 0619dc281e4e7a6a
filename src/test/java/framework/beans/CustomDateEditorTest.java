/*
 * Checks CustomDateEditor, which is built from a date pattern and a flag for empty text. Text set
 * through setAsText comes back unchanged from getAsText. Empty text becomes a null value only when
 * the flag is true, and it throws otherwise.
 */
package framework.beans;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import org.junit.jupiter.api.Test;

class CustomDateEditorTest {
    @Test
    void textRoundTrips() {
        CustomDateEditor editor = new CustomDateEditor("yyyy-MM-dd HH:mm", false);
        // 2024 is a leap year, so February 29 is a real date that must survive unchanged.
        editor.setAsText("2024-02-29 13:45");
        assertThat(editor.getAsText()).isEqualTo("2024-02-29 13:45");
    }

    @Test
    void emptyTextIsNullOnlyWhenAllowed() {
        CustomDateEditor allowing = new CustomDateEditor("yyyy-MM-dd", true);
        allowing.setAsText("");
        assertThat(allowing.getValue()).isNull();

        assertThatThrownBy(() -> new CustomDateEditor("yyyy-MM-dd", false).setAsText(""))
                .isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void outOfRangeMonthIsRejected() {
        // Month 13 is rejected rather than rolled over into the next year.
        assertThatThrownBy(() -> new CustomDateEditor("yyyy-MM-dd", false).setAsText("2024-13-01"))
                .isInstanceOf(IllegalArgumentException.class);
    }
}
