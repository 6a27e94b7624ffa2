package com.dramerex.data.account.response;

import java.io.Serializable;

/**
 * One entry of the country-code picker; type 1 marks a letter index row.
 */
public class CountryItem implements Serializable {
    private String code;
    private String name;
    private int type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
