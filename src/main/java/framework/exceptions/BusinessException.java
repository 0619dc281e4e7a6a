package framework.exceptions;

/**
 * Unchecked failure of a business rule or setting, carrying its cause.
 */
public class BusinessException extends RuntimeException {
    public BusinessException(String message, Throwable cause) {
        super(message, cause);
    }
}
