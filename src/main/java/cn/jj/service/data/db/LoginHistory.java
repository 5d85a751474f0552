/*
 * Keeps a record of past logins on the device. The constructor reads it from an XML file in the
 * app's files directory, and toXML turns it back into XML text, which the caller then stores. The
 * constructor parses the file once. Each loginitem element becomes a LoginHistoryItem, sorted into
 * one of four lists by its mode, and the last lastlogin element becomes the single LastLoginItem.
 * Callers then change the lists with addLoginHistory and removeLoginHistory and query them by
 * mode. The four lists and lastLoginItem are plain unsynchronized fields shared by every method.
 */
package cn.jj.service.data.db;

import android.content.Context;

import cn.jj.service.data.model.LoginAccountItem;
import cn.jj.service.log.Logger;
import cn.jj.service.util.XmlNodeReader;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LoginHistory {
    private static final String TAG = "LoginHistory";

    /**
     * The most recent login's name and mode. It is null until a lastlogin element is parsed or
     * addLoginHistory runs, and removeLoginHistory sets it back to null when its name is removed.
     */
    private LastLoginItem lastLoginItem = null;
    /**
     * Holds items with mode 0 or 1. The lists below take modes 2, 6 and 5, and an item of any
     * other mode is kept in no list.
     */
    private ArrayList<LoginHistoryItem> normal = new ArrayList<LoginHistoryItem>();
    private ArrayList<LoginHistoryItem> noreg = new ArrayList<LoginHistoryItem>();
    private ArrayList<LoginHistoryItem> randomPwd = new ArrayList<LoginHistoryItem>();
    private ArrayList<LoginHistoryItem> qihoo = new ArrayList<LoginHistoryItem>();

    /**
     * Builds the history from the named file. Every failure is logged and swallowed, so
     * construction never throws for a bad file, and whatever was parsed before the failure is
     * kept.
     */
    public LoginHistory(Context context, String a_strFileName) {
        if (Logger.enabledLog) {
            Logger.debug(TAG, "LoginHistory IN, a_strFileName=" + a_strFileName);
        }

        FileInputStream inputStream = null;
        // The file name is resolved against the app's private files directory, not the working
        // directory.
        File f = new File(context.getFilesDir(), a_strFileName);
        try {
            inputStream = new FileInputStream(f);
        } catch (Exception e) {
            // A missing or unopenable file leaves every list empty and lastLoginItem null, so a
            // first run starts with an empty history.
            Logger.error(TAG, "initLoginHistory , File is not exit,and file is created");
            return;
        }

        try {
            DocumentBuilderFactory build = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = build.newDocumentBuilder();
            Document document = builder.parse(inputStream);
            Element root = document.getDocumentElement();
            // getElementsByTagName matches elements at any depth under the root, in document
            // order, so the saved order of each list is restored.
            NodeList items = root.getElementsByTagName("loginitem");
            addItems(items);
            NodeList lastlogins = root.getElementsByTagName("lastlogin");
            // Parsed after the items and independently of them; a failure inside addItems is
            // caught there and does not stop this step.
            parseLastLogin(lastlogins);

        } catch (Exception e) {
            // Reached only on a parser or I/O error; items added before the error stay in their
            // lists.
            e.printStackTrace();
            if (Logger.enabledLog) {
                Logger.error(TAG, "LoginHistory OUT, e=" + e);
            }
        } finally {
            try {
                // The stream cannot be null here, because a failed open returned before the try.
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false for a null list or when any exception stops parsing, and true otherwise; items
     * parsed before an exception are kept.
     */
    private boolean addItems(NodeList a_loginHistoryItemList) {
        boolean bRet = true;
        String nodeName = "";
        Node item = null;
        Node tmpNode = null;
        int count = 0;
        int i = 0;

        if (a_loginHistoryItemList == null) {
            return false;
        }

        NodeList itemInfoList = null;
        try {
            count = a_loginHistoryItemList.getLength();

            for (i = 0; i < count; i++) {
                item = a_loginHistoryItemList.item(i);
                if (item == null) {
                    continue;
                }

                itemInfoList = item.getChildNodes();
                if (itemInfoList == null) {
                    continue;
                }

                // A fresh item per loginitem starts from the defaults. Any field without a child
                // element keeps its default, so an entry with no mode element gets mode 0 and
                // lands in normal.
                LoginHistoryItem loginItem = new LoginHistoryItem(this);

                int itemcount = itemInfoList.getLength();
                for (int j = 0; j < itemcount; j++) {
                    tmpNode = itemInfoList.item(j);

                    if (tmpNode == null) {
                        continue;
                    }

                    // Child nodes include whitespace text nodes between elements; their names
                    // match no branch below and they are skipped.
                    nodeName = tmpNode.getNodeName();
                    // credentials are not written to the log
                    Logger.debug(TAG, "addItems in,nodeName=" + nodeName + ",textcontent="
                            + ("password".equals(nodeName) || "accesstoken".equals(nodeName)
                                    || "refreshtoken".equals(nodeName) ? "***" : XmlNodeReader.getText(tmpNode)));
                    if ("name".equals(nodeName)) {
                        loginItem.name = XmlNodeReader.getText(tmpNode);

                    } else if ("password".equals(nodeName)) {
                        loginItem.password = XmlNodeReader.getText(tmpNode);

                    } else if ("remember".equals(nodeName)) {
                        // new Byte parses decimal text in -128..127: "0" gives false and any other
                        // value, such as "2", gives true. Text like "abc" or "200" throws
                        // NumberFormatException, caught at the end of the method.
                        Byte b = new Byte(XmlNodeReader.getText(tmpNode));
                        if (b.byteValue() == 0) {
                            loginItem.remember = false;
                        } else {
                            loginItem.remember = true;
                        }
                    } else if ("autologin".equals(nodeName)) {
                        Byte b = new Byte(XmlNodeReader.getText(tmpNode));
                        if (b.byteValue() == 0) {
                            loginItem.autologin = false;
                        } else {
                            loginItem.autologin = true;
                        }

                    } else if ("mode".equals(nodeName)) {
                        // mode uses the same byte parse, so a saved mode outside -128..127 fails
                        // to load.
                        Byte b = new Byte(XmlNodeReader.getText(tmpNode));
                        loginItem.mode = b.byteValue();

                    } else if ("accesstoken".equals(nodeName)) {
                        loginItem.accesstoken = XmlNodeReader.getText(tmpNode);
                    } else if ("refreshtoken".equals(nodeName)) {
                        loginItem.refreshtoken = XmlNodeReader.getText(tmpNode);
                    }
                }

                // sort the item into the list for its login mode
                if (loginItem.mode == 0
                        || (loginItem.mode == 1)) {
                    normal.add(loginItem);
                } else if (loginItem.mode == 6) {
                    randomPwd.add(loginItem);
                } else if (loginItem.mode == 2) {
                    noreg.add(loginItem);
                } else if (loginItem.mode == 5) {
                    qihoo.add(loginItem);
                }
                // Also logged when the mode matched no list (mode 3, for example), in which case
                // the item was not stored.
                Logger.debug(TAG, "add item in,loginItem : " + loginItem);
            }

        } catch (Exception e) {
            // An exception ends the whole loop. The item being built and every later loginitem are
            // lost, while items already sorted stay.
            if (Logger.enabledLog) {
                Logger.debug(TAG, "add loginhistoryitem erro, " + e);
            }
            bRet = false;
        }

        return bRet;
    }

    /**
     * Each lastlogin element replaces lastLoginItem, so when there are several the last one in
     * document order wins. Only its name and mode children are read.
     */
    private void parseLastLogin(NodeList a_lastLoginNodeList) {
        String nodeName = "";
        Node item = null;
        Node tmpNode = null;
        int count = 0;

        if (a_lastLoginNodeList == null) {
            return;
        }

        NodeList itemInfoList = null;

        try {
            count = a_lastLoginNodeList.getLength();

            for (int i = 0; i < count; i++) {
                item = a_lastLoginNodeList.item(i);
                if (item != null) {
                    itemInfoList = item.getChildNodes();
                    if (itemInfoList != null) {
                        // Assigned before the children are read, so a bad mode text caught below
                        // leaves a partly filled item in place.
                        lastLoginItem = new LastLoginItem(this);

                        int itemcount = itemInfoList.getLength();
                        for (int j = 0; j < itemcount; j++) {
                            tmpNode = itemInfoList.item(j);
                            if (tmpNode == null) {
                                continue;
                            }

                            nodeName = tmpNode.getNodeName();

                            if ("name".equals(nodeName)) {
                                lastLoginItem.name = XmlNodeReader.getText(tmpNode);

                            } else if ("mode".equals(nodeName)) {
                                Byte b = new Byte(XmlNodeReader.getText(tmpNode));
                                lastLoginItem.mode = b.byteValue();
                            }
                        }
                    }
                }
                Logger.debug(TAG, "parseLastLogin OUT,lastLoginItem : " + lastLoginItem);
            }

        } catch (Exception e) {
            if (Logger.enabledLog) {
                Logger.debug(TAG, "add loginhistoryitem erro, " + e);
            }
        }
    }

    /**
     * Records a login and always makes it the last login, whatever the mode. Modes 0 and 6 keep
     * one entry per name, most recent first. Modes 2 and 5 keep only the newest entry. Any other
     * mode, 1 included, changes no list.
     */
    public void addLoginHistory(String a_strUserName, String a_strPassword,
                                boolean a_bRemember, boolean a_bAutoLogin, int a_mode, String accessToken, String refreshToken) {
        if (Logger.enabledLog) {
            Logger.debug(TAG, "addLoginHistory IN, Name=" + a_strUserName
                    + ", Password=" + (a_strPassword == null ? null : "***") + ", Rem=" + a_bRemember
                    + ", Auto=" + a_bAutoLogin + ",mode=" + a_mode
                    + ", accessToken=" + (accessToken == null ? null : "***") + ", refreshToken="
                    + (refreshToken == null ? null : "***"));
        }

        lastLoginItem = new LastLoginItem(this, a_strUserName, a_mode);

        LoginHistoryItem item = new LoginHistoryItem(this, a_strUserName,
                a_strPassword, a_bRemember, a_bAutoLogin, a_mode, accessToken,
                refreshToken);

        // Mode 6 entries never keep a password, so toXML writes no password element for them.
        if (a_mode == 6) {
            item.password = null;
        }

        Logger.debug(TAG, "LoginHistoryItem:\t" + item.toString());

        // For mode 0 the name match ignores case, so logging in as "a" replaces a stored "A".
        if (a_mode == 0) {
            if (normal != null) {
                if (normal.size() > 0) {
                    for (LoginHistoryItem loginItem : normal) {
                        if (loginItem != null) {
                            String name = loginItem.getName() == null ? "" : loginItem.getName();
                            if (name != null && name.equalsIgnoreCase(a_strUserName)) {
                                // Removing during the for-each and returning at once means the
                                // iterator never advances again, so no
                                // ConcurrentModificationException is thrown. Example: normal [B,
                                // A] plus "a" becomes [a, B].
                                normal.remove(loginItem);
                                normal.add(0, item);
                                Logger.debug(TAG, "addLoginHistory,normal=" + normal);
                                return;
                            }
                        }
                    }
                    // No name matched, so the new entry goes to the front, e.g. [B] plus C becomes
                    // [C, B].
                    normal.add(0, item);
                } else {
                    normal.add(item);
                    Logger.debug(TAG, "addLoginHistory,normal=" + normal);
                    return;
                }
            }
        } else if (a_mode == 2) {
            if (noreg != null) {
                // The guest list holds at most one entry; a new guest login replaces the previous
                // one whatever its name.
                noreg.clear();
                noreg.add(item);
            }
            Logger.debug(TAG, "addLoginHistory,noreg=" + noreg);
        } else if (a_mode == 5) {
            if (qihoo != null) {
                // Like the guest list, qihoo keeps only the latest entry.
                qihoo.clear();
                qihoo.add(item);
            }
            Logger.debug(TAG, "addLoginHistory,qihoo=" + qihoo);
        } else if (a_mode == 6) {
            if (randomPwd != null) {
                if (randomPwd.size() > 0) {
                    for (LoginHistoryItem loginItem : randomPwd) {
                        if (loginItem != null) {
                            String name = loginItem.getName() == null ? ""
                                    : loginItem.getName();
                            if (name != null) {
                                // Unlike mode 0, this match is case-sensitive, so "A" and "a" are
                                // kept as two entries.
                                if (name.equals(a_strUserName)) {
                                    randomPwd.remove(loginItem);
                                    randomPwd.add(0, item);
                                    Logger.debug(TAG, "addLoginHistory,randomPwd=" + randomPwd);
                                    return;
                                }
                            }
                        }
                    }
                    randomPwd.add(0, item);
                } else {
                    randomPwd.add(item);
                    Logger.debug(TAG, "addLoginHistory,randomPwd=" + randomPwd);
                }
            }
        }
    }

    public String getAutoLoginUser(int curMode) {
        return null;
    }

    /**
     * Returns the last login's mode, or -1 when none has been read or recorded or it was removed.
     */
    public int getLastLoginItem() {
        if (lastLoginItem != null) {
            Logger.debug(TAG, "getLastLoginItem IN,name=" + lastLoginItem.getName() + ",mode=" + lastLoginItem.getMode());
            return lastLoginItem.getMode();
        }
        return -1;
    }

    /**
     * Builds name and password pairs for one mode's list. A LinkedHashMap keeps the list's order
     * and merges repeated names. Example: [A/p1, B/p2, A/p3] gives [A/p3, B/p2], because a
     * repeated key keeps its first position but takes the later password.
     */
    public List getLoginHistoryUser(int a_mode) {
        LinkedHashMap<String, String> nameAndPwdMap = new LinkedHashMap<String, String>();
        if (a_mode == 0) {
            if (normal != null) {
                for (LoginHistoryItem item : normal) {
                    nameAndPwdMap.put(item.getName(), item.getPassword());
                }
            }
        } else if (a_mode == 6) {
            if (randomPwd != null) {
                for (LoginHistoryItem item : randomPwd) {
                    nameAndPwdMap.put(item.getName(), item.getPassword());
                }
            }
        } else if (a_mode == 2) {
            if (noreg != null) {
                for (LoginHistoryItem item : noreg) {
                    nameAndPwdMap.put(item.getName(), item.getPassword());
                }
            }
        } else if (a_mode == 5) {
            if (qihoo != null) {
                for (LoginHistoryItem item : qihoo) {
                    nameAndPwdMap.put(item.getName(), item.getPassword());
                }
            }
        }

        // The raw List holds LoginAccountItem objects. An unhandled mode gives an empty list,
        // never null.
        List<LoginAccountItem> loginAccountList = new ArrayList<LoginAccountItem>();
        for (String key : nameAndPwdMap.keySet()) {
            loginAccountList.add(new LoginAccountItem(key, nameAndPwdMap.get(key)));
        }

        return loginAccountList;
    }

    /**
     * modes 5 and 2 (the guest) are supported; any other mode, or an empty list, returns null
     */
    public LoginParam getOpenPartnerLoginParam(int a_nMode) {
        LoginHistoryItem item = null;
        LoginParam loginParam = null;
        switch (a_nMode) {
            case 5:
                if (qihoo != null && qihoo.size() > 0) {
                    loginParam = new LoginParam();
                    item = qihoo.get(0);
                    // If the first qihoo entry is null, a LoginParam is still returned, with none
                    // of its fields set here.
                    if (item != null) {
                        loginParam.m_nMode = 5;
                        loginParam.m_strUserName = item.getName();
                        loginParam.m_strPassword = item.getPassword();
                        loginParam.accessToken = item.getAccesstoken();
                        loginParam.refreshToken = item.getRefreshtoken();
                    }
                }
                break;
            case 2:
                // the guest's token, which names the guest the server made before
                if (noreg != null && noreg.size() > 0 && noreg.get(0) != null) {
                    loginParam = new LoginParam();
                    loginParam.m_nMode = 2;
                    // The guest param carries only mode and tokens, with no user name or password.
                    loginParam.accessToken = noreg.get(0).getAccesstoken();
                    loginParam.refreshToken = noreg.get(0).getRefreshtoken();
                }
                break;
            default:
                break;
        }

        return loginParam;
    }

    /**
     * Returns the first mode 6 entry whose name equals the argument exactly, or null when none
     * does.
     */
    public LoginHistoryItem getRandomPwdLoginHistoryItem(String a_strUserName) {
        LoginHistoryItem personalUserItem = null;
        for (LoginHistoryItem item : randomPwd) {
            if (item.getName().equals(a_strUserName)) {
                personalUserItem = item;
                break;
            }
        }
        return personalUserItem;
    }

    public boolean isEmpty() {
        // Only the normal and guest lists count, so a history holding only mode 6 or mode 5
        // entries reports empty.
        return (normal.size() == 0 && noreg.size() == 0);
    }

    /**
     * Tells whether a name is stored for a mode. Modes 0 and 6 compare names exactly, with case. A
     * null name gives false.
     */
    public boolean isRecord(String a_strUserName, int a_mode) {
        boolean bRet = false;
        if (a_mode == 0) {
            if (a_strUserName != null) {
                if (normal != null) {
                    for (LoginHistoryItem item : normal) {
                        if (item != null) {
                            String name = item.getName() == null ? ""
                                    : item.getName();
                            if (name.equals(a_strUserName)) {
                                bRet = true;
                                if (Logger.enabledLog) {
                                    Logger.debug(TAG, "isRecord OUT, True, Name=" + a_strUserName);
                                }
                                break;
                            }
                        }
                    }
                }

            }
        } else if (a_mode == 6) {
            if (a_strUserName != null) {
                if (randomPwd != null) {
                    for (LoginHistoryItem item : randomPwd) {
                        if (item != null) {
                            String name = item.getName() == null ? ""
                                    : item.getName();
                            if (name.equals(a_strUserName)) {
                                bRet = true;
                                if (Logger.enabledLog) {
                                    Logger.debug(TAG, "isRecord OUT, True, Name=" + a_strUserName);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } else if (a_mode == 2) {
            // For the guest mode the name is ignored; any stored guest entry counts as a record.
            if (noreg != null && noreg.size() > 0) {
                bRet = true;
            }
        }
        if (Logger.enabledLog) {
            Logger.debug(TAG, "isRecord OUT, bRet=" + bRet + ", Name=" + a_strUserName);
        }
        return bRet;
    }

    /**
     * Removes one stored account by name. A null name is logged and ignored.
     */
    public void removeLoginHistory(String a_strUserName, int a_nMode) {
        if (a_strUserName == null) {
            Logger.error(TAG, "removeLoginHistory OUT, a_strUserName is NULL!!!");
            return;
        }

        if (Logger.enabledLog) {
            Logger.debug(TAG, "removeLoginHistory IN, Name=" + a_strUserName);
        }

        // The last login is cleared on a matching name whatever a_nMode is, even when no list
        // entry is removed.
        if (lastLoginItem != null) {
            if (lastLoginItem.getName() != null
                    && lastLoginItem.getName().equals(a_strUserName)) {
                lastLoginItem = null;
            }
        }

        // Only modes 0 and 6 remove list entries, and only the first with an exactly equal name;
        // guest and qihoo entries cannot be removed here.
        if (a_nMode == 0) {
            if (normal != null) {
                if (normal.size() > 0) {
                    for (LoginHistoryItem item : normal) {
                        if (item != null) {
                            String name = item.getName() == null ? ""
                                    : item.getName();
                            if (name.equals(a_strUserName)) {
                                // Returning right after the removal keeps the for-each from
                                // touching its iterator again.
                                normal.remove(item);
                                return;
                            }
                        }
                    }
                }
            }
        } else if (a_nMode == 6) {
            if (randomPwd != null) {
                if (randomPwd.size() > 0) {
                    for (LoginHistoryItem item : randomPwd) {
                        if (item != null) {
                            String name = item.getName() == null ? ""
                                    : item.getName();
                            if (name.equals(a_strUserName)) {
                                randomPwd.remove(item);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes normal, randomPwd, noreg and qihoo items in that order, then the last login, all
     * under one loginitems root. The constructor reads the root's loginitem and lastlogin
     * elements, so this text loads back into the same lists in the same order.
     */
    public String toXML() {
        Logger.debug(TAG, "Performance | toXML IN");
        String xml = "<loginitems>";
        for (LoginHistoryItem item : normal) {
            if (item != null) {
                // Each append copies the whole string so far, so the cost grows with the square of
                // the history's size.
                xml = xml + item.toXML();

            }
        }
        for (LoginHistoryItem item : randomPwd) {
            if (item != null) {
                xml = xml + item.toXML();
            }
        }

        for (LoginHistoryItem item : noreg) {
            if (item != null) {
                xml = xml + item.toXML();
            }
        }

        for (LoginHistoryItem item : qihoo) {
            if (item != null) {
                xml = xml + item.toXML();
            }
        }

        // When lastLoginItem is null no lastlogin element is written, and a reload leaves it null.
        if (lastLoginItem != null) {
            xml = xml + lastLoginItem.toXML();
        }

        xml = xml + "</loginitems>";
        if (Logger.enabledLog) {
            Logger.debug(TAG, "data length:" + xml.length());
        }
        return xml;
    }

    /**
     * escapes the five predefined XML entities so names, passwords and tokens come back unchanged
     * from the parser; "a&b<c" becomes "a&amp;b&lt;c"
     */
    private static String escapeXml(String text) {
        // Callers check for null before calling; a null argument would throw NullPointerException
        // at text.length().
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    /**
     * The name and mode of the most recent login, kept apart from the per-mode lists so the last
     * mode can be looked up directly.
     */
    public static class LastLoginItem {

        final LoginHistory owner;
        public String name = null;
        public int mode = 0;

        public LastLoginItem(LoginHistory a_owner) {
            owner = a_owner;
        }

        public LastLoginItem(LoginHistory a_owner, String a_userName, int a_mode) {
            owner = a_owner;
            name = a_userName;
            mode = a_mode;
        }

        /**
         * A null name is left out, so after a reload name stays null; the mode is always written
         * and read back by parseLastLogin.
         */
        final String toXML() {
            Logger.debug("LoginHistory", "LastLoginItem | toXML IN");
            String xml = "<lastlogin>";
            if (name != null) {
                xml = xml + "<name>" + escapeXml(name);
                xml = xml + "</name>";
            }
            xml = xml + "<mode>" + mode;
            xml = xml + "</mode>";
            xml = xml + "</lastlogin>";
            Logger.debug("LoginHistory", "Performance | toXML OUT,xml=" + xml);
            return xml;
        }

        public int getMode() {
            return mode;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "LoginHistoryItem [name=" + name + ", mode=" + mode + "]";
        }
    }

    /**
     * One saved account: credentials, the remember and autologin flags, a login mode and optional
     * tokens. Items are created while parsing the file and by addLoginHistory.
     */
    public static class LoginHistoryItem {

        final LoginHistory owner;

        public String name;

        public String password;

        public boolean remember;

        public boolean autologin;

        public int mode;

        /**
         * The tokens are package-private; code outside the package reads them through the getters
         * below.
         */
        String accesstoken;
        String refreshtoken;

        /**
         * Starts from empty defaults that addItems fills in from child elements; mode 0 sends an
         * item without a mode element to the normal list.
         */
        public LoginHistoryItem(LoginHistory a_owner) {
            owner = a_owner;
            name = null;
            password = null;
            remember = false;
            autologin = false;
            mode = 0;
            accesstoken = null;
            refreshtoken = null;
        }

        /**
         * First resets every field to the same defaults as the one-argument constructor, then
         * overwrites each one from the arguments.
         */
        public LoginHistoryItem(LoginHistory a_owner, String a_userName,
                String a_password, boolean a_bRemember, boolean a_bAutoLogin, int a_mode, String accessToken, String refreshToken) {
            owner = a_owner;
            name = null;
            password = null;
            remember = false;
            autologin = false;
            mode = 0;
            accesstoken = null;
            refreshtoken = null;
            name = a_userName;
            password = a_password;
            remember = a_bRemember;
            autologin = a_bAutoLogin;
            mode = a_mode;
            accesstoken = accessToken;
            refreshtoken = refreshToken;
        }

        /**
         * Elements are written in the order addItems reads them, but addItems matches by name, so
         * the order is not required for reading.
         */
        final String toXML() {
            Logger.debug("LoginHistory", "Performance | toXML IN");
            String xml = "<loginitem>";
            if (name != null) {
                xml = xml + "<name>" + escapeXml(name);
                xml = xml + "</name>";
            }

            if (password != null) {
                xml = xml + "<password>" + escapeXml(password);
                xml = xml + "</password>";
            }
            int value = 0;

            // Booleans are written as 0 or 1, which addItems reads back through its byte parse.
            if (remember == false) {
                value = 0;
            } else {
                value = 1;
            }

            xml = xml + "<remember>" + value;
            xml = xml + "</remember>";

            if (autologin == false) {
                value = 0;
            } else {
                value = 1;
            }

            xml = xml + "<autologin>" + value;
            xml = xml + "</autologin>";

            xml = xml + "<mode>" + mode;
            xml = xml + "</mode>";

            // Null tokens are left out, so they stay null after a reload.
            if (accesstoken != null) {
                xml = xml + "<accesstoken>" + escapeXml(accesstoken);
                xml = xml + "</accesstoken>";
            }

            if (refreshtoken != null) {
                xml = xml + "<refreshtoken>" + escapeXml(refreshtoken);
                xml = xml + "</refreshtoken>";
            }

            xml = xml + "</loginitem>";
            Logger.debug("LoginHistory", "Performance | toXML OUT,length=" + xml.length());
            return xml;
        }

        public String getAccesstoken() {
            return accesstoken;
        }

        public int getMode() {
            return mode;
        }

        public String getName() {
            return name;
        }

        public String getPassword() {
            return password;
        }

        public String getRefreshtoken() {
            return refreshtoken;
        }

        public boolean isAutologin() {
            return autologin;
        }

        public boolean isRemember() {
            return remember;
        }

        @Override
        public String toString() {
            // Password and tokens are masked as "***" so debug logs never print them; null values
            // still print as null.
            return "LoginHistoryItem [name=" + name + ", password=" + (password == null ? null : "***")
                    + ", remember=" + remember + ", autologin=" + autologin
                    + ", mode=" + mode + ", accesstoken=" + (accesstoken == null ? null : "***")
                    + ", refreshtoken=" + (refreshtoken == null ? null : "***") + "]";
        }
    }
}
