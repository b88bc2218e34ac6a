package com.bravevex.sanjh;

/**
 * The verification modules whose application lists Main_tab_layout shows; passed as the
 * Serializable extra "VER_TYPE" and, to OfflineVerificationList, by name().
 */
public enum VerificationType {
    CHARACTER_VERIFICATION,
    EMPLOYEE_VERIFICATION,
    DOMESTIC_HELPER_VERIFICATION,
    PCC_FOR_VISA
}
