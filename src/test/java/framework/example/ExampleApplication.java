/*
 * Example, kept out of the library's jar: a Spring Boot application that loads the library's
 * SecurityConfig bound from the application.yml beside it, issues a token for the user id given as
 * the first argument, reads it back and prints both.
 */
package framework.example;

import framework.config.SecurityConfig;
import framework.security.token.AuthTokenBuilder;
import framework.security.token.AuthTokenInfo;
import framework.utils.JsonUtil;
import framework.vo.R;

import java.util.Date;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;

@SpringBootApplication
@Import(SecurityConfig.class)
public class ExampleApplication {
    public static void main(String[] args) {
        SecurityConfig config = SpringApplication.run(ExampleApplication.class, args).getBean(SecurityConfig.class);
        AuthTokenBuilder builder = new AuthTokenBuilder(config.getTokenSecret(), config.getTokenSecretIndex());

        AuthTokenInfo info = new AuthTokenInfo();
        info.setId(Long.parseLong(args[0]));
        info.setExpireTime(new Date(System.currentTimeMillis() + config.getTokenSeconds() * 1000L));
        info.setDuration(config.getTokenSeconds());

        String token = builder.encode(info);
        System.out.println(token);
        System.out.println(JsonUtil.toJsonString(R.ok(builder.decode(token))));
    }
}
