/*
 * Builds log tags as the prefix, an underscore, and a suffix taken from the target. A Class gives
 * its simple name, a String is used as is, and any other object gives its class simple name, "@"
 * and its hashCode.
 */
package com.alibaba.sdk.android.logger.impl;

public class TagBuilder {

    private String prefix;

    public TagBuilder(String prefix) {
        this.prefix = prefix;
        if (prefix == null) {
            this.prefix = "default";
        }
    }

    public String buildTag(Object target) {
        String post;

        // A null target leaves a bare trailing underscore, for example "default_" when the prefix
        // was also null.
        if (target == null) {
            post = "";
        } else if (target instanceof Class) {
            post = ((Class) target).getSimpleName();
        } else if (target instanceof String) {
            post = (String) target;
        } else {
            post = target.getClass().getSimpleName() + "@" + target.hashCode();
        }

        return prefix + "_"  + post;
    }
}
