package com.tallevo.showbusiness.data;

/**
 * 确认订单
 */
public class B1_5_QueRenDDItme {
}
