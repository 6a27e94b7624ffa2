/*
 * Holds one coupon's rule text, its deduction and minimum amounts and two ready-made validity
 * texts. Each field has a plain getter and setter, and the class is Serializable so a coupon can
 * be written with Java serialization as one object.
 */
package beans;

import java.io.Serializable;

/**
 * One coupon: rule, amounts and its validity texts.
 */
public class CouponsBean implements Serializable {
    private String rule;
    /**
     * Both amounts are stored as double, so a value such as 0.1 is held only approximately; round
     * or format before comparing or showing it.
     */
    private double deductionPrice;
    private double minPrice;
    private String timeOutString;
    private String useTimeString;

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public double getDeductionPrice() {
        return deductionPrice;
    }

    public void setDeductionPrice(double deductionPrice) {
        this.deductionPrice = deductionPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public String getTimeOutString() {
        return timeOutString;
    }

    public void setTimeOutString(String timeOutString) {
        this.timeOutString = timeOutString;
    }

    public String getUseTimeString() {
        return useTimeString;
    }

    public void setUseTimeString(String useTimeString) {
        this.useTimeString = useTimeString;
    }
}
