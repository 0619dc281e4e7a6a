/*
 * Holds the fields of a login form as a mutable bean with a getter and setter for each field and
 * no behavior of its own: username and password, a cipher marker, remember-me and cookie flags,
 * and a captcha answer with the id it belongs to.
 */
package framework.security;

public class LoginEntity {
    private String username;
    private String password;

    /**
     * Starts at a fixed default that the setter may replace; nothing in this class interprets the
     * value.
     */
    private String passwordCipher = "gc";

    /**
     * Both flags start at 0 rather than null, so a form that omits them still reads as 0.
     */
    private Integer rememberMe = 0;
    private Integer cookie = 0;
    private String captcha;
    private String captchaId;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordCipher() {
        return passwordCipher;
    }

    public Integer getRememberMe() {
        return rememberMe;
    }

    public Integer getCookie() {
        return cookie;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getCaptchaId() {
        return captchaId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordCipher(String passwordCipher) {
        this.passwordCipher = passwordCipher;
    }

    public void setRememberMe(Integer rememberMe) {
        this.rememberMe = rememberMe;
    }

    public void setCookie(Integer cookie) {
        this.cookie = cookie;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }
}
