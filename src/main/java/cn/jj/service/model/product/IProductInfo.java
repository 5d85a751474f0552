package cn.jj.service.model.product;

/**
 * What every product of the match list is.
 */
public interface IProductInfo {
    int getProductID();

    int getTourneyID();

    int getMatchType();

    String getProductName();
}
