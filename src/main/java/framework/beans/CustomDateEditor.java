/*
 * Converts between date text and Date values for a JavaBeans property editor, using one fixed
 * pattern for both directions, so text written by getAsText can be parsed back by setAsText.
 */
package framework.beans;

import java.beans.PropertyEditorSupport;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomDateEditor extends PropertyEditorSupport {
    private final String formatPattern;
    private final boolean allowEmpty;

    public CustomDateEditor(String formatPattern, boolean allowEmpty) {
        this.formatPattern = formatPattern;
        this.allowEmpty = allowEmpty;
    }

    @Override
    public void setAsText(String text) throws IllegalArgumentException {
        // Empty text becomes a null value only when allowEmpty is set; otherwise it goes on to
        // parsing and fails there.
        if (this.allowEmpty && text.isEmpty()) {
            this.setValue(null);
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat(this.formatPattern);
            // Strict parsing rejects out-of-range parts such as month 13 instead of rolling them
            // into the next year, and the failure is rethrown as IllegalArgumentException with the
            // cause attached.
            dateFormat.setLenient(false);
            try {
                this.setValue(dateFormat.parse(text));
            } catch (ParseException e) {
                throw new IllegalArgumentException("Invalid date format", e);
            }
        }
    }

    @Override
    public String getAsText() {
        Date value = (Date) this.getValue();
        SimpleDateFormat dateFormat = new SimpleDateFormat(this.formatPattern);
        dateFormat.setLenient(false);
        // A null value formats as an empty string, which matches the empty input accepted when
        // allowEmpty is true.
        return (value != null ? dateFormat.format(value) : "");
    }
}
