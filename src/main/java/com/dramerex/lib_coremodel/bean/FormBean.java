package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * A user form; its tags are the values ad rules compare against.
 */
public class FormBean implements Serializable {

    /** one value of an ad rule */
    public static class FormTag implements Serializable {
    }
}
