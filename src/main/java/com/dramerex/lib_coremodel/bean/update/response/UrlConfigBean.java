package com.dramerex.lib_coremodel.bean.update.response;

import java.io.Serializable;

/**
 * The addresses part of the system configuration.
 */
public class UrlConfigBean implements Serializable {
}
