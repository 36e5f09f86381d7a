// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), called members only: the app only constructs it.
package com.tbruyelle.rxpermissions2;

import android.support.v4.app.FragmentActivity;

public class RxPermissions {

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }
}
