package com.fenranex.adscreen.net.models;

/**
 * Session tokens. expireTime is a long, so PreferenceUtil.setObjectValue stores it.
 */
public class TokenDataEntity {

    private String token;
    private String refreshToken;
    private long expireTime;

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
