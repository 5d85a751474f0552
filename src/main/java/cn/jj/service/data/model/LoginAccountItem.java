package cn.jj.service.data.model;

/**
 * An account of the login history: name and the password kept for it (may be null).
 */
public class LoginAccountItem {
    private final String name;
    private final String password;

    public LoginAccountItem(String name, String password) {
        this.name = name;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }
}
