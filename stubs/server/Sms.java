// Stand-in for the app's backend server: the SMS gateway, which prints the codes instead of sending them.
package server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证码: 每个手机号保留最后一次发送的验证码和发送时间
 */
public class Sms {

    private static final long RESEND_MILLIS = 60 * 1000L;
    private static final long EXPIRE_MILLIS = 5 * 60 * 1000L;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> sentAt = new HashMap<>();

    /**
     * 发送验证码: "7100" 已发送, "7102" 60秒内重复请求(不发新码)
     */
    public synchronized String send(String phone) {
        Long last = sentAt.get(phone);
        long now = System.currentTimeMillis();
        if (last != null && now - last < RESEND_MILLIS) {
            return "7102";
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        sentAt.put(phone, now);
        System.out.println("SMS to " + phone + ": " + code);
        return "7100";
    }

    /**
     * 校验验证码: "7103" 正确, "7104" 错误(或没有发过), "7105" 已过期(发送5分钟后)
     */
    public synchronized String check(String phone, String code) {
        String sent = codes.get(phone);
        if (sent == null) {
            return "7104";
        }
        if (System.currentTimeMillis() - sentAt.get(phone) > EXPIRE_MILLIS) {
            return "7105";
        }
        return sent.equals(code) ? "7103" : "7104";
    }

    /**
     * 最后一次发给该手机号的验证码, 没有时为null
     */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }
}
