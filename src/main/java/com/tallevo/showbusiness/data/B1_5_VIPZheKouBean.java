package com.tallevo.showbusiness.data;

/**
 * 会员折扣
 */
public class B1_5_VIPZheKouBean {
}
