/*
 * Wraps a public list of Integer ids; toString uses the list's own text, so 3, 1, 2 prints as "[3,
 * 1, 2]".
 */
package com.zenrano.xcommon.type.descriptor;

import java.util.ArrayList;

public class CIdArrayDescriptor extends CDescriptor {
    public ArrayList<Integer> idArray;

    /**
     * The list is kept by reference.
     */
    public CIdArrayDescriptor(ArrayList<Integer> idArray) {
        this.idArray = idArray;
    }

    public String toString() {
        return "" + idArray;
    }
}
