/*
 * Describes a custom field defined in another system: its id, its name, the allowed values, a
 * default value and a value type given as a string. Unlike the other descriptors here it does not
 * extend CDescriptor.
 */
package com.zenrano.xcommon.type.descriptor;

import java.util.Vector;

public class CThirdPartyCustomFieldDescriptor {
    public int customFieldId;
    public String customFieldName;
    public Vector<String> customFieldAllowedValues;
    public String customFieldDefaultValue;
    public String customFieldValueType;

    public CThirdPartyCustomFieldDescriptor(int customFieldId, String customFieldName,
                Vector<String> customFieldAllowedValues, String customFieldDefaultValue, String customFieldValueType) {
        this.customFieldId = customFieldId;
        this.customFieldName = customFieldName;
        // Stores the caller's Vector by reference, so later changes to that Vector show up here.
        this.customFieldAllowedValues = customFieldAllowedValues;
        this.customFieldDefaultValue = customFieldDefaultValue;
        this.customFieldValueType = customFieldValueType;
    }

    public String toString() {
        // The Vector prints in bracketed form, such as "[a, b]", or as "null" when no vector was
        // given.
        return customFieldId + "/" + customFieldName + "/" + customFieldValueType + "  options:" + customFieldAllowedValues + "  default:" + customFieldDefaultValue;
    }
}
