package cn.jj.service.data.model;

import cn.jj.service.tourney.product.TourneyProductInfo;

/**
 * A product of the match list, as the service keeps it (DataAdapter) and hands it out.
 */
public class ProductInfo extends TourneyProductInfo {
}
