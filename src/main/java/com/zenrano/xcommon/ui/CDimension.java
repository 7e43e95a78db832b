/*
 * Scales a width and a height by a float factor and casts each result to int, which truncates, so
 * 1.5 × 101 gives 151.
 */
package com.zenrano.xcommon.ui;

import java.awt.Dimension;

public class CDimension extends Dimension {
    public CDimension(float scaling, int width, int height) {
        super((int) (scaling * width), (int) (scaling * height));
    }

    public CDimension(float scaling, Dimension dimension) {
        super((int) (scaling * dimension.getWidth()), (int) (scaling * dimension.getHeight()));
    }
}
