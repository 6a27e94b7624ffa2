package com.dramerex.lib_coremodel.bean.data.response;


/**
 * Whether the user has completed a form.
 */
public class FormCompleteResponse {

    private boolean complete;

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
