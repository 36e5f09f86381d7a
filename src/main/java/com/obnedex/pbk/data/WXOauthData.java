/*
 * OAuth result holding the access token, openid and unionid. SwitchLoginModel and UserModel read
 * all three to build their validate and bind requests.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功 能 微信授权结果 (sns/oauth2/access_token)
 */

public class WXOauthData implements Serializable {
    private String access_token;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
