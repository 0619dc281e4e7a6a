package framework.vo;

import lombok.Getter;

/**
 * Response body: code 0 for success or 1 for failure, a message and the data.
 */
@Getter
public class ResultInfo<T> {
    private final Integer code;
    private final String msg;
    private final T data;

    public ResultInfo() {
        this(0, null, null);
    }

    public ResultInfo(T data) {
        this(0, null, data);
    }

    public ResultInfo(Integer code, String msg) {
        this(code, msg, null);
    }

    public ResultInfo(Integer code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
