package cn.jj.service.http.request;

/** The voice chat server settings request under the name MainController uses. */
public class CcpAppConfigReq extends CcpAppConfigRequest {
    @Override
    public String getType() {
        return "CcpAppConfigRequest";
    }
}
