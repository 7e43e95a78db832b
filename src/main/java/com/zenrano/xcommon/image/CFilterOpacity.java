/*
 * Replaces the alpha of every pixel that is not fully transparent with one fixed opacity, leaving
 * transparent pixels unchanged.
 */
package com.zenrano.xcommon.image;

import java.awt.image.RGBImageFilter;

public class CFilterOpacity extends RGBImageFilter {

  private final int opacity;

  public CFilterOpacity( int opacity) {
    // Pre-shifted into the alpha byte, e.g. 128 becomes 0x80000000.
    this.opacity = opacity << 24;
    canFilterIndexColorModel = true;
  }

  @Override
  public int filterRGB( int x, int y, int rgb) {
    if ( (rgb & 0xff000000) != 0) {
    return (rgb & 0xffffff) | opacity;
    }
    return rgb;
  }
  
}
