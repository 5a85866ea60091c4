package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/**
 * Stand-in for QuickSDK's sign-in: login signs in a local guest, made once, with a new token at
 * each login; setGameRoleInfo keeps what it is handed.
 */
public class User {

    private static final User instance = new User();
    private final String uid = UUID.randomUUID().toString();

    public GameRoleInfo gameRoleInfo;
    public boolean isCreateRole;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        UserInfo userInfo = new UserInfo(uid, "guest-" + uid.substring(0, 8), UUID.randomUUID().toString());
        QuickSDK.getInstance().loginNotifier.onSuccess(userInfo);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        this.gameRoleInfo = roleInfo;
        this.isCreateRole = isCreateRole;
    }
}
