package com.dramerex.module_servicemarket.model.entities.response;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A product of the service market as a buy sheet shows it: name, image, description and the
 * price of the chosen SKU with its market price.
 */
public class SMProductBean implements Serializable {
    private String name;
    private String imgUrl;
    private String description;
    private double price;
    private double marketPrice;

    public void setName(String name) {
        this.name = name;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    /** the price as shown, e.g. "￥99" or "￥99.5" */
    public String getPriceStr() {
        return "￥" + plain(price);
    }

    /** the market price as shown, or "" when it is not above the price */
    public String getMarketPriceStr() {
        return marketPrice > price ? "￥" + plain(marketPrice) : "";
    }

    private static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
