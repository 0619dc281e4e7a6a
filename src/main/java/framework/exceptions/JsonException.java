package framework.exceptions;

/**
 * Unchecked failure to write or read JSON, carrying the Jackson exception as its cause.
 */
public class JsonException extends RuntimeException {
    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
