package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功 能 发送短信验证码结果；callers only pass it through, so it has no fields.
 */

public class SendSmsCodeData implements Serializable {
}
