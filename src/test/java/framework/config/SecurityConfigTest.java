/*
 * Starts a small Spring context holding only property binding and SecurityConfig. It checks that
 * sys.security properties, written in kebab-case, reach SecurityConfig's getters, and that
 * properties left unset keep their defaults.
 */
package framework.config;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.context.ConfigurationPropertiesAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

class SecurityConfigTest {
    /**
     * The auto-configuration brings in the property binding that fills SecurityConfig from the
     * given values.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(ConfigurationPropertiesAutoConfiguration.class))
            .withUserConfiguration(SecurityConfig.class);

    @Test
    void bindsSysSecurityPropertiesAndKeepsDefaults() {
        runner.withPropertyValues("sys.security.token-secret=one,two", "sys.security.token-secret-index=1",
                "sys.security.login-path=/sign-in", "sys.security.enable-basic-auth=true").run(context -> {
            SecurityConfig config = context.getBean(SecurityConfig.class);
            assertThat(config.getTokenSecret()).isEqualTo("one,two");
            assertThat(config.getTokenSecretIndex()).isEqualTo(1);
            assertThat(config.getLoginPath()).isEqualTo("/sign-in");
            assertThat(config.getEnableBasicAuth()).isTrue();
            // Logout path and the bearer-token flag were never set, so these two checks see the
            // defaults.
            assertThat(config.getLogoutPath()).isEqualTo("/auth/logout");
            assertThat(config.getEnableBearerToken()).isTrue();
        });
    }

    @Test
    void withoutTokenSecretHoldsARandomSecret() {
        // With no token-secret set, the bean holds 32 lowercase hex characters. A SecurityConfig
        // built directly holds a different value, so each instance draws its own secret.
        runner.run(context -> assertThat(context.getBean(SecurityConfig.class).getTokenSecret()).matches("[0-9a-f]{32}")
                .isNotEqualTo(new SecurityConfig().getTokenSecret()));
    }
}
