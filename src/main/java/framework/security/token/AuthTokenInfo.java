package framework.security.token;

import java.util.Date;

import lombok.Data;

/**
 * Content of an auth token: the user id, when the token expires and its duration.
 */
@Data
public class AuthTokenInfo {
    private Long id;
    private Date expireTime;
    private Integer duration;
}
