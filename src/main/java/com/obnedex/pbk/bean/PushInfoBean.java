/*
 * Push registration request holding a client id, a device token and an int debug flag.
 */
package com.obnedex.pbk.bean;

public class PushInfoBean extends BaseBean {
    private String clientId;
    private int debug;
    private String deviceToken;
    /**
     * The arguments run clientId, deviceToken, debug, which differs from the field order. Null ids
     * are left out of the Gson JSON.
     */
    public PushInfoBean(String clientId, String deviceToken, int debug){
        this.clientId = clientId;
        this.deviceToken = deviceToken;
        this.debug = debug;
    }

    public String getClientId() {
        return clientId;
    }

    public int getDebug() {
        return debug;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDebug(int debug) {
        this.debug = debug;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
