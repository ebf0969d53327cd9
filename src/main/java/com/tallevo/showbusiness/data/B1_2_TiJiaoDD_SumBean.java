/*
 * Pairs a status string with a list of B1_2_TiJiaoDD_sumlistBean rows. Both are null until set.
 */
package com.tallevo.showbusiness.data;

import java.util.List;

/**
 * Description：提交订单的集合信息
 */
public class B1_2_TiJiaoDD_SumBean {

    private String Status;
    private List<B1_2_TiJiaoDD_sumlistBean> data;

    public String getStatus() {
        return Status;
    }

    /**
     * The parameter is lower-case status and the field is Status, so the plain assignment reaches
     * the field without this.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public List<B1_2_TiJiaoDD_sumlistBean> getData() {
        return data;
    }

    public void setData(List<B1_2_TiJiaoDD_sumlistBean> data) {
        this.data = data;
    }
}
