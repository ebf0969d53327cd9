package com.tallevo.showbusiness.data;

/**
 * 商店信息
 */
public class Shop {
}
