package com.tallevo.showbusiness.data;

/**
 * 确认订单列表
 */
public class B1_2_QueRenDingDanListBean {
}
