/*
 * Holds a custom field id and type with an operator string and a value string, all public and
 * assigned once by the constructor.
 */
package com.zenrano.xcommon.type.descriptor;

public class CCustomFieldIdTypeOperatorAndValueDescriptor extends CDescriptor {
    public int id;

    public short type;

    public String operator;

    public String value;

    public CCustomFieldIdTypeOperatorAndValueDescriptor(int id, short type, String operator, String value) {
        this.id = id;
        this.type = type;
        this.operator = operator;
        this.value = value;
    }

    /**
     * Joins the four fields with " : ", so id 5, type 2, operator "=" and value "x" print as "5 :
     * 2 : = : x".
     */
    public String toString() {
        return id + " : " + type + " : " + operator + " : " + value;
    }
}
