/*
 * Checks the JSON shape of R and L bodies by writing them with JsonUtil and parsing them back into
 * maps. Ok bodies carry code 0 and their data, and failed ones carry code 1 and the message. L.ok
 * built from a PageInfo also carries total, pageIndex and pageSize.
 */
package framework.vo;

import static org.assertj.core.api.Assertions.assertThat;

import com.github.pagehelper.PageInfo;
import framework.utils.JsonUtil;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ResponseTest {
    @Test
    void rWritesCodeMessageAndDataAsJson() {
        Map<String, Object> ok = JsonUtil.parse(JsonUtil.toJsonString(R.ok("done")));
        assertThat(ok).containsEntry("code", 0).containsEntry("data", "done");

        Map<String, Object> failed = JsonUtil.parse(JsonUtil.toJsonString(R.failed("denied")));
        assertThat(failed).containsEntry("code", 1).containsEntry("msg", "denied");
    }

    @Test
    void lTakesDataAndPagingFromPageInfo() {
        PageInfo<String> page = new PageInfo<>(List.of("a", "b"));
        // A total of 12 against two listed items shows that total comes from the PageInfo, not
        // from counting data.
        page.setTotal(12);
        page.setPageNum(2);
        page.setPageSize(10);

        Map<String, Object> ok = JsonUtil.parse(JsonUtil.toJsonString(L.ok(page)));
        assertThat(ok).containsEntry("code", 0).containsEntry("data", List.of("a", "b"))
                .containsEntry("total", 12).containsEntry("pageIndex", 2).containsEntry("pageSize", 10);

        assertThat(L.failed("none").getCode()).isEqualTo(1);
    }
}
