/*
 * Base class of the request beans; toString renders the subclass's fields as JSON through Gson.
 */
package com.obnedex.pbk.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseBean implements Serializable {

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
