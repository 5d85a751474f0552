/*
 * Extends the four sub-account values of CcpConfigItem with seven more keys, fifth through
 * eleventh, each read through s(), which returns null when the key is absent or JSON null.
 */
package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** The voice chat server settings, eleven values in the order CCPConfig.getAppConfigInfo names. */
public class AppConfigItem extends CcpConfigItem {
    public AppConfigItem(JSONObject json) {
        super(json);
    }

    public String getFifthValue() { return s("fifth"); }
    public String getSixthValue() { return s("sixth"); }
    public String getSeventhValue() { return s("seventh"); }
    public String getEighthValue() { return s("eighth"); }
    public String getNinthValue() { return s("ninth"); }
    public String getTenthValue() { return s("tenth"); }
    public String getEleventhValue() { return s("eleventh"); }
}
