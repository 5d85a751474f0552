package cn.jj.service.protocol.hbase;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;

/** An answer of the statistics (HBase) service, JSON like the web-service replies. */
public class HbaseAck extends AckBase {
    public HbaseAck(JSONObject json) {
        super(json);
    }
}
