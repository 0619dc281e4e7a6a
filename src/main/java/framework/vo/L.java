/*
 * Static factories that build ResultList responses for plain collections and paged results.
 * Success variants that take a message or paging values pass 0 as the leading status argument, and
 * failure variants pass 1.
 */
package framework.vo;

import com.github.pagehelper.PageInfo;

import java.util.Collection;

public class L {
    public static <T> ResultList<T> ok() {
        return new ResultList<T>();
    }

    public static <T> ResultList<T> ok(Collection<T> data) {
        return new ResultList<>(data);
    }

    public static <T> ResultList<T> ok(Collection<T> data, String msg) {
        return new ResultList<>(0, msg, data);
    }

    /**
     * Passes the PageHelper page object through unchanged, with no status code or message
     * supplied.
     */
    public static <T> ResultList<T> ok(PageInfo<T> info) {
        return new ResultList<T>(info);
    }

    public static <T> ResultList<T> ok(String msg, Collection<T> data, Long total, Integer pageIndex, Integer pageSize) {
        return new ResultList<T>(0, msg, data, total, pageIndex, pageSize);
    }

    /**
     * Same paging arguments as the variant above, minus the message.
     */
    public static <T> ResultList<T> ok(Collection<T> data, Long total, Integer pageIndex, Integer pageSize) {
        return new ResultList<T>(0, data, total, pageIndex, pageSize);
    }

    /**
     * Status 1 marks failure, and no data collection is passed.
     */
    public static <T> ResultList<T> failed(String msg) {
        return new ResultList<T>(1, msg);
    }

    public static <T> ResultList<T> failed(String msg, Collection<T> data) {
        return new ResultList<T>(1, msg, data);
    }


}
