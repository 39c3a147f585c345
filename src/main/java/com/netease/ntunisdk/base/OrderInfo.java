/*
 * An order for one of the products the game registers with regProduct. The product table is shared
 * by all orders; an order carries its id, pay channel, count, description, and the status and error
 * reason the SDK writes back.
 */
package com.netease.ntunisdk.base;

import java.util.HashMap;
import java.util.Map;

public class OrderInfo {
	private static Map products = new HashMap();

	private final String productId;
	private String orderId = "";
	private String orderChannel = "";
	private int count = 1;
	private String orderDesc = "";
	private int orderStatus = 0;
	private String orderErrReason = "";

	/**
	 * The order is paid through the product's pay channel; an unknown product has none.
	 */
	public OrderInfo(String productId) {
		this.productId = productId;
		if (hasProduct(productId)) {
			orderChannel = getPayChannel();
		}
	}

	/**
	 * Registers a product the game sells: its name, current price, exchange ratio and pay channel.
	 */
	public static void regProduct(String productId, String name, float price, int exchangeRatio, String payChannel) {
		products.put(productId, new Object[] { name, price, exchangeRatio, payChannel });
	}

	public static boolean hasProduct(String productId) {
		return products.containsKey(productId);
	}

	private Object product(int field) {
		return ((Object[]) products.get(productId))[field];
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return (String) product(0);
	}

	public float getProductCurrentPrice() {
		return (Float) product(1);
	}

	public int getProductExchangeRatio() {
		return (Integer) product(2);
	}

	public String getPayChannel() {
		return (String) product(3);
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderChannel() {
		return orderChannel;
	}

	public int getCount() {
		return count;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderErrReason() {
		return orderErrReason;
	}

	public void setOrderErrReason(String orderErrReason) {
		this.orderErrReason = orderErrReason;
	}
}
