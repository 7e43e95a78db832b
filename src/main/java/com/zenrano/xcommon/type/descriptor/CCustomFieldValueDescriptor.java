/*
 * Pairs a custom field id and type with an object that supplies the field's value as a string when
 * asked.
 */
package com.zenrano.xcommon.type.descriptor;

import com.zenrano.xcommon.IReturnsStringValue;

public class CCustomFieldValueDescriptor extends CDescriptor {
    public int id;

    public short type;

    public IReturnsStringValue valueField;

    public CCustomFieldValueDescriptor(int id, short type, IReturnsStringValue valueField) {
        this.id = id;
        this.type = type;
        this.valueField = valueField;
    }

    public String toString() {
        // Reads the value through getStringValue only when called, so a null valueField throws a
        // NullPointerException here.
        return id + " : " + type + " : " + valueField.getStringValue();
    }
}
