/*
 * Demo payment settings, kept as string constants.
 */
package com.test.sdk;

public interface Constants {

    String DEMO_PAY_PRODUCT_ID = "1";

    /**
     * Stored as text, so arithmetic needs parsing first.
     */
    String DEMO_PAY_EXCHANGE_RATE = "10"; // 兑换比例


}
