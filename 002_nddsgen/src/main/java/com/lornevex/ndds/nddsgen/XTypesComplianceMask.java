package com.lornevex.ndds.nddsgen;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents the X Types Compliance Mask for backward compatibility control.
 * This class encapsulates the compliance mask flags and provides methods for
 * parsing and checking mask values.
 *
 * When disabled, the default compliance mask value of 0x18C is used.
 */
public class XTypesComplianceMask {

    // X Types Bitmask flags
    public static final int DHEADER_IN_NON_PRIMITIVE_COLLECTIONS_BIT = 1 << 0;
    /**
     * Bit positions are part of the mask format parsed from the command line, so renumbering them
     * changes the meaning of existing mask values.
     */
    public static final int ENUM_AS_PRIMITIVE_IN_COLLECTIONS_BIT = 1 << 1;
    public static final int PARAMETER_LENGTH_WITH_PADDING_BIT = 1 << 2;
    public static final int ENCAPSULATION_OPTIONS_WITH_PADDING_BIT = 1 << 3;
    public static final int ACCEPT_UNKNOWN_ENUM_VALUE_BIT = 1 << 4;
    public static final int ACCEPT_UNKNOWN_DISCRIMINATOR_BIT = 1 << 5;
    public static final int SELECT_DEFAULT_DISCRIMINATOR_BIT = 1 << 6;
    public static final int SENTINEL_IN_EMPTY_UNION_BIT = 1 << 7;
    public static final int INITIALIZE_DISCRIMINATOR_TO_DEFAULT_BIT = 1 << 8;

    // Language specific mask flags
    public static final int JAVA_KEYHASH_750_BIT = 1 << 9;
    public static final int PYTHON_INT8_730_BIT = 1 << 10;

    // Combined masks
    public static final int COMPLIANCE_MASK_DEFAULT = PARAMETER_LENGTH_WITH_PADDING_BIT
            | ENCAPSULATION_OPTIONS_WITH_PADDING_BIT | SENTINEL_IN_EMPTY_UNION_BIT
            | INITIALIZE_DISCRIMINATOR_TO_DEFAULT_BIT;

    private int maskValue;
    private boolean enabled = true;

    /**
     * Default constructor with default compliance mask value
     */
    public XTypesComplianceMask() {
        // 0x4 | 0x8 | 0x80 | 0x100 = 0x18C.
        this.maskValue = COMPLIANCE_MASK_DEFAULT;
    }

    /**
     * Constructor to parse compliance mask from string format "0x00000000",
     * a decimal number, or "disabled"
     * 
     * @param mask String in format "0x00000000"
     */
    public XTypesComplianceMask(String mask) {
        if (mask == null) {
            throw new IllegalArgumentException("XTypesComplianceMask: mask cannot be null");
        }

        mask = mask.trim();
        // Any string beginning with "disabled" disables the mask. The value still holds the
        // default, so bit queries such as isInitializeDiscriminatorToDefaultEnabled still answer
        // as if the default were in effect.
        if (mask.startsWith("disabled")) {
            enabled = false;
            maskValue = COMPLIANCE_MASK_DEFAULT;
        } else {
            enabled = true;
            try {
                if (mask.startsWith("0x") || mask.startsWith("0X")) {
                    // Parsing is signed, so hex values above 0x7FFFFFFF are rejected as
                    // NumberFormatException.
                    maskValue = Integer.parseInt(mask.substring(2), 16);
                } else {
                    maskValue = Integer.parseInt(mask);
                }
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(
                        "XTypesComplianceMask flag has an invalid mask format: " + mask + " expected format: 0x00000000",
                        e);
            }
        }
    }

    /**
     * Returns the string representation of this mask (hex format)
     * 
     * @return String in format "0x00000000"
     */
    public String toString() {
        return String.format("0x%08X", maskValue);
    }

    /**
     * Get the mask enabled status
     * 
     * @return true if mask is enabled, false otherwise
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Check if this compliance mask is enabled and has the default value (0x18C)
     * 
     * @return true if the mask value equals the default, false otherwise
     */
    public boolean isDefaultComplianceMask() {
        // Only the four default bits are compared; other bits may be set and the mask still counts
        // as default, for example 0x18D.
        return isEnabled() &&
                ((maskValue & (PARAMETER_LENGTH_WITH_PADDING_BIT |
                        ENCAPSULATION_OPTIONS_WITH_PADDING_BIT |
                        SENTINEL_IN_EMPTY_UNION_BIT |
                        INITIALIZE_DISCRIMINATOR_TO_DEFAULT_BIT)) == COMPLIANCE_MASK_DEFAULT);
    }

    /**
     * Check if INITIALIZE_DISCRIMINATOR_TO_DEFAULT_BIT is enabled.
     * 
     * @return true if the bit is set, false otherwise
     */
    public boolean isInitializeDiscriminatorToDefaultEnabled() {
        return (maskValue & INITIALIZE_DISCRIMINATOR_TO_DEFAULT_BIT) != 0;
    }

    /**
     * Convert the compliance mask to a Map for template rendering
     * 
     * @return Map containing compliance mask information
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("isEnabled", isEnabled());
        map.put("isDefault", isDefaultComplianceMask());
        map.put("value", toString());
        map.put("initializeDiscriminatorToDefault", isInitializeDiscriminatorToDefaultEnabled());
        return map;
    }
}
