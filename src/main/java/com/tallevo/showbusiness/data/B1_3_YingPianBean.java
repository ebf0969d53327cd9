/*
 * Pairs one B1_3_YingPianList object with a java.util.List of B1_3_YingPianResult entries. The
 * field named list holds a single object, while result is the actual collection.
 */
package com.tallevo.showbusiness.data;

import java.util.List;

public class B1_3_YingPianBean {
    private B1_3_YingPianList list;
    private List<B1_3_YingPianResult> result;

    public void setList(B1_3_YingPianList list) {
        this.list = list;
    }

    public void setResult(List<B1_3_YingPianResult> result) {
        this.result = result;
    }

    public B1_3_YingPianList getList() {
        return list;
    }

    public List<B1_3_YingPianResult> getResult() {
        return result;
    }

}
