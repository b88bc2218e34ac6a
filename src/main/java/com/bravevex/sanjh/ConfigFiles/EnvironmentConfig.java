package com.bravevex.sanjh.ConfigFiles;

/**
 * CURRENT_ENVIRONMENT is a fixed constant and the enum has only two values, so exactly one of
 * isStaging and isRelease returns true.
 */
public class EnvironmentConfig {

    /**
     * Build environment switch: set to {@link Environment#STAGING} or
     * {@link Environment#RELEASE}.
     */
    public static final Environment CURRENT_ENVIRONMENT = Environment.RELEASE;

    // ── Convenience accessors
    public static boolean isStaging() {
        return CURRENT_ENVIRONMENT == Environment.STAGING;
    }

    public static boolean isRelease() {
        return CURRENT_ENVIRONMENT == Environment.RELEASE;
    }

    // ── Environment enum ───────────────────────────────────────────────────
    public enum Environment {
        STAGING,
        RELEASE,
    }
}
