/*
 * Reads the current user's id from UserData's stored user info; with no info held it gives 0.
 */
package cn.jj.service.util;

import cn.jj.service.data.lobby.UserData;
import cn.jj.service.data.model.UserInfoBean;

public class UserUtil {
    /** The logged-in user's id, or 0. */
    public static int getUserId() {
        UserInfoBean info = UserData.getInstance().getUserInfo();
        return info == null ? 0 : info.getUserID();
    }
}
