package cn.jj.service.data.config;

/**
 * Web addresses the client opens: the user-centre page and the image host. Set by the system
 * properties jj.myjj.url and jj.img.host; the defaults are placeholders.
 */
public class ServerConfig {
    private static ServerConfig instance = new ServerConfig();

    public static ServerConfig getInstance() {
        return instance;
    }

    public String getMyJJURL() {
        return System.getProperty("jj.myjj.url", "http://my.example/");
    }

    public String getImgHost() {
        return System.getProperty("jj.img.host", "http://img.example/");
    }
}
