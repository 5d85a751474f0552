package cn.jj.service.data.db;

/**
 * The account a login uses or used, shared by the login views and the service.
 */
public class LoginParam {
    public String m_strUserName = null;
    public String m_strPassword = null;
    public boolean m_bRemPwd = false;
    public boolean m_bAutoLogin = false;
    public boolean m_bLoginSuccess = false;
    public String m_strnickName = null;
    public int m_nMode = 0;
    public String accessToken = null;
    public String refreshToken = null;

    public void reset() {
        m_strUserName = null;
        m_strPassword = null;
        m_bRemPwd = false;
        m_bAutoLogin = false;
        m_bLoginSuccess = false;
        m_strnickName = null;
        m_nMode = 0;
        accessToken = null;
        refreshToken = null;
    }
}
