/*
 * Generic envelope whose data has the type T chosen by each call, such as ResultData<LoginData>.
 * ret and msg are always strings.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功 能 接口返回的统一结构：ret "1" 成功，"-999" 需要重新登录；msg 提示信息；data 数据
 */

public class ResultData<T> implements Serializable {
    private String ret;
    private String msg;
    private T data;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
