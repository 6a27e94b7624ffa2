package com.dramerex.lib_coremodel.bean;


/**
 * A payment a web page asks the app to take.
 */
public class WebPayInfoBean {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
