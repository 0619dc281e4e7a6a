/*
 * Builds list response bodies. Every constructor passes through the six-argument one, which hands
 * code, message and data to ResultInfo and keeps the paging fields. Values a constructor does not
 * take stay null, and the forms without a code use 0.
 */
package framework.vo;

import com.github.pagehelper.PageInfo;

import java.util.Collection;

import lombok.Getter;

/**
 * List response body: a ResultInfo whose data is a collection, with the total and the page it
 * belongs to.
 */
@Getter
public class ResultList<T> extends ResultInfo<Collection<T>> {
    private final Long total;
    private final Integer pageIndex;
    private final Integer pageSize;

    public ResultList() {
        this(0, null, null, null, null, null);
    }

    public ResultList(Collection<T> data) {
        this(0, null, data, null, null, null);
    }

    public ResultList(Integer code, String msg) {
        this(code, msg, null, null, null, null);
    }

    public ResultList(Integer code, String msg, Collection<T> data) {
        this(code, msg, data, null, null, null);
    }

    /**
     * Takes the list, total, page number and page size from the PageInfo. The total can exceed the
     * number of items in data, for example 12 in all for a page of 2.
     */
    public ResultList(PageInfo<T> info) {
        this(0, null, info.getList(), info.getTotal(), info.getPageNum(), info.getPageSize());
    }

    public ResultList(Integer code, Collection<T> data, Long total, Integer pageIndex, Integer pageSize) {
        this(code, null, data, total, pageIndex, pageSize);
    }

    public ResultList(Integer code, String msg, Collection<T> data, Long total, Integer pageIndex, Integer pageSize) {
        super(code, msg, data);
        this.total = total;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
