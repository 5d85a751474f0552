package cn.jj.service.tourney.product;

import cn.jj.service.data.model.ProductInfo;

/**
 * A product as the tourney list delivers it.
 */
public class TourneyProductInfo extends ProductInfo {
}
