package com.tallevo.showbusiness.data;

import java.io.Serializable;

/**
 * 订单
 */
public class B1_5_DingDanObjBean implements Serializable {
}
