package com.dramerex.lib_coremodel;

/**
 * Build flags: a debug build (debug-only ids and tools) and the test environment (the test mini
 * program and test content ids). Both off in a release build.
 */
public class AppConfig {

    public static boolean isDebug = false;

    public static boolean isTestEnv = false;
}
