/*
 * Reports one coupon exchange as a flag plus a message.
 */
package com.dramerex.data.mine.response;

import java.io.Serializable;

/**
 * Result of exchanging a coupon code.
 */
public class ExchangeCouponseResponse implements Serializable {
    /**
     * Primitive boolean read through isResult; a response whose result was never set reads false.
     */
    private boolean result;
    private String message;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
