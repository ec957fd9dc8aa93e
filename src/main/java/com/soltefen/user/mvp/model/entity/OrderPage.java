/*
 * Declares no fields; it only types the page data of getOrderPage.
 */
package com.soltefen.user.mvp.model.entity;

public class OrderPage {
}
