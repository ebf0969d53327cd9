package com.tallevo.showbusiness.data;

/**
 * 影片列表
 */
public class B1_3_YingPianList {
}
