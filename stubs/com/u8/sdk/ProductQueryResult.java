// Stand-in for the U8 channel SDK's product query result, not served by any registry.
package com.u8.sdk;

/**
 * One product of a channel product query.
 */
public class ProductQueryResult {
    private String productId;
    private String price;

    public ProductQueryResult(String productId, String price) {
        this.productId = productId;
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }
}
