/*
 * Shifts each pixel's hue, saturation and brightness by fixed offsets as an AWT RGB filter,
 * keeping its alpha byte and returning fully transparent pixels unchanged.
 */
package com.zenrano.xcommon.image;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

public class CFilterHSB extends RGBImageFilter {

  public float hueFactor;
  public float saturationFactor;
  public float brightnessFactor;
  /**
   * Scratch buffer holding hue, saturation and brightness, in that order; each filterRGB call
   * overwrites it instead of allocating.
   */
  private final float[] hsb;

  public CFilterHSB( float hueFactor, float saturationFactor, float brightnessFactor) {
    this.hsb = new float[3];
    this.hueFactor = hueFactor;
    this.saturationFactor = saturationFactor;
    this.brightnessFactor = brightnessFactor;
    // The result never depends on x or y, so an indexed image's palette entries can be recoloured
    // once instead of filtering every pixel.
    canFilterIndexColorModel = true;
  }

  @Override
  public int filterRGB( int x, int y, int rgb) {
    int transparency = rgb & 0xff000000;
    if ( transparency != 0) {
      int red = (rgb >> 16) & 0xff;
      int green = (rgb >> 8) & 0xff;
      int blue = rgb & 0xff;
      Color.RGBtoHSB( red, green, blue, hsb);
      hsb[0] += hueFactor;
      // hue is a fraction of a full turn, wrap it back into the positive range
      while ( hsb[0] < 0) {
        hsb[0] += 1;
      }
      hsb[1] += saturationFactor;
      // Saturation and brightness are clamped to 0..1, e.g. brightness 0.05 with offset -0.08
      // gives -0.03 and becomes 0.
      hsb[1] = limitValue( hsb[1]);
      hsb[2] += brightnessFactor;
      hsb[2] = limitValue(hsb[2]);
      rgb = Color.HSBtoRGB( hsb[0], hsb[1], hsb[2]);
      return transparency | (rgb & 0xffffff);
    }
    return rgb;
  }

  private float limitValue(float value) {
    if (value < 0) {
      value = 0;
    } else if (value > 1) {
      value = 1;
    }
    return value;
  }
  
}
