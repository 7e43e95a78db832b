/*
 * Pairs a public index with an id and prints them as index:id, so index 2 and id 7 give "2:7".
 */
package com.zenrano.xcommon.type.descriptor;

public class CIndexAndIdDescriptor extends CDescriptor {
    public int cIndex;
    public int id;

    public CIndexAndIdDescriptor(int cIndex, int id) {
        this.cIndex = cIndex;
        this.id = id;
    }

    public String toString() {
        return cIndex + ":" + id;
    }
}
