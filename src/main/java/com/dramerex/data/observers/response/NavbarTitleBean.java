/*
 * Holds one navigation title with a mutable selected flag.
 */
package com.dramerex.data.observers.response;

import java.io.Serializable;

/**
 * One title of the task navigation bar.
 */
public class NavbarTitleBean implements Serializable {
    /**
     * Defaults to false. Nothing here keeps just one bean of a bar selected, so callers must clear
     * the others themselves.
     */
    private boolean select;
    private String navbarTitle;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getNavbarTitle() {
        return navbarTitle;
    }

    public void setNavbarTitle(String navbarTitle) {
        this.navbarTitle = navbarTitle;
    }
}
