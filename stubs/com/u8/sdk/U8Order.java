// Stand-in for the U8 channel SDK's order of a single-game payment, not served by any registry.
package com.u8.sdk;

/**
 * An order as the channel reports it for single-game payments.
 */
public class U8Order {
    private String orderID;
    private String productID;
    private int state;

    public U8Order(String orderID, String productID, int state) {
        this.orderID = orderID;
        this.productID = productID;
        this.state = state;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getProductID() {
        return productID;
    }

    public int getState() {
        return state;
    }
}
