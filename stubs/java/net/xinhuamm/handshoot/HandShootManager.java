// Stand-in for the hand-shoot SDK: keeps the user, and its home is a dialog for that user.
package net.xinhuamm.handshoot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class HandShootManager {
    private static final HandShootManager INSTANCE = new HandShootManager();
    public String userName;
    public String userAvatar;
    public String userId;
    public String mobile;

    public static HandShootManager getInstance() {
        return INSTANCE;
    }

    public void updateUserInfo(Context context, String userName, String userAvatar, String userId, String mobile) {
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userId = userId;
        this.mobile = mobile;
    }

    public void openHome(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("随手拍")
                .setMessage(userName == null ? "未登录" : userName + " " + mobile).show();
    }

    public void clearUserInfo() {
        updateUserInfo(null, null, null, null, null);
    }
}
