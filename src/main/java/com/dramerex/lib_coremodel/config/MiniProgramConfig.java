package com.dramerex.lib_coremodel.config;

/**
 * The app's WeChat mini program.
 */
public class MiniProgramConfig {

    /** the mini program's original id (gh_...), which WeChat opens it by */
    public static final String GH_ID = "gh_dramerex00001";
}
