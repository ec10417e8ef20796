package com.jh.qgp.goods.dto.shop;

import com.jh.qgp.goods.dto.Items;

/** A goods of the shop's new goods. */
public class QGPShopNewGoodsResultItemDTO extends Items {
}
