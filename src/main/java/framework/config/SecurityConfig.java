/*
 * Holds the security settings bound from properties under the sys.security prefix, as a Spring
 * configuration bean whose getters and setters come from Lombok's @Data. Each field starts with a
 * default that binding can replace. The constructor puts a random hex key into the token secret
 * and logs a warning, so a secret exists even when none is configured.
 */
package framework.config;

import framework.exceptions.BusinessException;

import java.security.SecureRandom;

import lombok.Data;
import org.apache.commons.codec.binary.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Keys use relaxed binding, so sys.security.token-secret maps onto tokenSecret, and a field with
 * no matching key keeps its initial value.
 */
@Configuration
@ConfigurationProperties(prefix = "sys.security")
@Data
public class SecurityConfig {
    private static final Logger log = LoggerFactory.getLogger(SecurityConfig.class);

    //
    // authentication
    //
    private String authIdentityHeader = "X-AUTH-IDENTITY";

    // authorization
    private Integer tokenExpirationReminderSeconds = 0;
    private Double tokenExpirationReminderPercent = 0d;
    private String tokenExpirationReminderHeader = "X-TOKEN-EXPIRES"; //output header present token will be expired or not
    /**
     * It has no default, so it stays null unless configured.
     */
    private String tokenBalanceOutputHeader; //output token balance in header

    private Long debugAccountId;

    private String passwordMode; // credential store type
    private String tokenSecret;
    private Integer tokenSecretIndex = 0;
    private Integer tokenSeconds;

    private String loginPath = "/auth/login";
    private String logoutPath = "/auth/logout";
    private Boolean enableBasicAuth = false;
    private Boolean enableWwwAuthenticate = false;
    private Boolean enableBearerToken = true;

    //
    // login section start
    //
    private Boolean enable = true; // enable login-logout
    private String cookiePath = null;
    private String cookieDomain = null;
    private Boolean cookieSecure = false;
    private Boolean cookieHttpOnly = false;
    /**
     * Unlike most fields here, it has no initial value and stays null unless configured.
     */
    private Integer cookieMaxAge;
    private String cookieSameSite;

    // parameter of login-form
    private String tokenParamName = "TOKEN";
    private Integer rememberMeMaxSeconds= 0;
    //parameter end

    //login captcha
    private Boolean enableLoginCaptcha = false;
    //csrf
    private Boolean enableCsrf = false;

    private String pathAuthList = null;
    private String pathAnonList = null;

    private String redirectOnAuthError = null;
    private String redirectOnAuthFailed = null;
    private String redirectOnAuthSuccess = null;
    private String redirectOnLogoutSuccess = null;
    private String redirectOnNoAuth = null;
    private String redirectOnNoPermission = null;
    //
    // login end
    //

    private Boolean corsAuth = false;

    /**
     * Spring sets bound properties through setters after this constructor runs, so a configured
     * token-secret replaces the generated key; without one, every application start gets a
     * different key.
     */
    public SecurityConfig() {
        if (this.tokenSecret == null) {
            try {
                // a random key, so no one can work it out from this machine
                byte[] key = new byte[16];
                // The 16 random bytes become a 32-character lowercase hex string on the next line.
                new SecureRandom().nextBytes(key);
                this.tokenSecret = Hex.encodeHexString(key);
                log.warn("Generate dynamic security key, your can fixed config token-secret in application.yml");
            } catch (Exception exception) {
                // Any failure becomes a BusinessException, which stops this bean from being
                // created.
                throw new BusinessException("Generate security.token-secret failed, your can config token-secret in application.yml", exception);
            }
        }
    }
}
