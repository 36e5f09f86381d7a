/*
 * An Observable that pushes login changes to observers, calling setChanged before each notify so
 * the notification is not skipped.
 */
package event;

import com.obnedex.pbk.data.LoginData;

import java.util.Observable;

/**
 * 登录状态变化：登录时通知 LoginData，登出时通知 null
 */
public class UserChangeListener extends Observable {

    public void onLogin(LoginData loginData) {
        setChanged();
        notifyObservers(loginData);
    }

    public void onLogout() {
        setChanged();
        notifyObservers(null);
    }
}
