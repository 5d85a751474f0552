package cn.jj.service.http.request;

/** A usage count (source, hits) signed by code. */
public class RoarUserStatRequest extends JsonRequest {
    public void setSource(String source) {
        put("source", source);
    }

    public void setHits(int hits) {
        put("hits", hits);
    }

    public void setCode(String code) {
        put("code", code);
    }
}
