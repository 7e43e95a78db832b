/*
 * Static helpers for icon images: HSB and opacity variants, overlaying, side-by-side joining,
 * greyscale conversion, copies and conversions between Image, ImageIcon and BufferedImage,
 * class-path loading, PNG and Base64 output, and HSB scaling of single colours. Filtered variants
 * pass the source through a FilteredImageSource with CFilterHSB or CFilterOpacity, build a Toolkit
 * image, and redraw it into a new ARGB BufferedImage via imageToBufferedImage. Composition methods
 * draw only on copies, so the caller's images are not painted on.
 */
package com.zenrano.xcommon.image;

import com.zenrano.xcommon.IConstantsLogSettings;
import com.zenrano.xcommon.utils.CTraceUtils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.color.ICC_ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.ColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Base64;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class CImageUtils implements IConstantsLogSettings {

  /**
   * Desaturates strongly and darkens slightly, e.g. a pixel at saturation 0.6 and brightness 0.5
   * ends at saturation 0 and brightness 0.42.
   */
  public static Image buildDisabled( BufferedImage image) {
    return filterHSB( image, 0f, -0.8f, -0.08f);
  }

  /**
   * All offsets are zero (-0f equals 0f), so pixels keep their colours up to RGB-HSB rounding, and
   * the result is a new ARGB copy.
   */
  public static Image buildNoFocus( BufferedImage image) {
    return filterHSB( image, 0f, -0f, 0f);
  }

  public static Image buildFocus( BufferedImage image) {
    return filterHSB( image, 0f, 0f, -0.1f);
  }

  /**
   * Adding 0.9 pushes most coloured pixels to full saturation; grey pixels have hue 0, so they
   * turn towards red.
   */
  public static Image buildSidebar( BufferedImage image) {
    return filterHSB( image, 0f, 0.9f, -0.05f);
  }
  
  /**
   * Draws the second image over a copy of the first with SRC_OVER at the given alpha, which
   * AlphaComposite requires to be within 0..1. The result keeps the first image's size and colour
   * model, so the overlay is clipped to it; centring 40x40 on 100x100 places it at (30,30), and a
   * larger overlay gets negative offsets.
   */
  public static BufferedImage merge( BufferedImage bufferedImage1, BufferedImage bufferedImage2, float tranparency, boolean centered) {

    BufferedImage bgBufferedImage = cloneBufferedImage( bufferedImage1);
    BufferedImage fgBufferedImage = cloneBufferedImage( bufferedImage2);
    Graphics2D g = bgBufferedImage.createGraphics();
    g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, tranparency));
    if ( centered) {
      g.drawImage( fgBufferedImage, (bgBufferedImage.getWidth() - fgBufferedImage.getWidth()) / 2, (bgBufferedImage.getHeight() - fgBufferedImage.getHeight()) / 2, null);
    } else {
      g.drawImage( fgBufferedImage, 0, 0, null);
    }
    g.dispose();

    return bgBufferedImage;
  }

  /**
   * Puts the second image right of the first on a canvas width1 + width2 wide and as tall as the
   * taller one. The first is always vertically centred by cloneBufferedImage; the second only when
   * centered is set, otherwise top-aligned. E.g. 20x10 and 30x16 give 50x16, the first at y 3 and
   * the second at x 20, y 0.
   */
  public static BufferedImage concat( BufferedImage bufferedImage1, BufferedImage bufferedImage2, float tranparency, boolean centered) {

    int width1 = bufferedImage1.getWidth();
    int height1 = bufferedImage1.getHeight();
    int width2 = bufferedImage2.getWidth();
    int height2 = bufferedImage2.getHeight();

    int targetWidth = width1 + width2;
    int targetHeight = Math.max( height1, height2);

    BufferedImage bgBufferedImage = cloneBufferedImage( bufferedImage1, targetWidth, targetHeight);
    BufferedImage fgBufferedImage = cloneBufferedImage( bufferedImage2);
    Graphics2D g = bgBufferedImage.createGraphics();
    g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, tranparency));
    if ( centered) {
      g.drawImage( fgBufferedImage, (width1), ( targetHeight - height2) / 2, null);
    } else {
      g.drawImage( fgBufferedImage, width1, 0, null);
    }
    g.dispose();

    return bgBufferedImage;
  }

  public static BufferedImage overlayCentered( BufferedImage bufferedImage1, BufferedImage bufferedImage2) {
    return merge( bufferedImage1, bufferedImage2, 1f, true);
  }

  public static BufferedImage concat( BufferedImage bufferedImage1, BufferedImage bufferedImage2) {
    return concat( bufferedImage1, bufferedImage2, 1f, true);
  }

  /**
   * Converts a copy through the ICC grey colour space into a new image from
   * createCompatibleDestImage, leaving the source untouched; hints favour speed over colour
   * accuracy.
   */
  public static BufferedImage grey( BufferedImage bufferedImage) {
    BufferedImage bgBufferedImage = cloneBufferedImage( bufferedImage);
    RenderingHints hints = new RenderingHints( RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_SPEED);
    hints.put( RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_DEFAULT);
    ColorConvertOp op = new ColorConvertOp( ICC_ColorSpace.getInstance( ICC_ColorSpace.CS_GRAY), hints);
    BufferedImage dest = op.createCompatibleDestImage( bgBufferedImage, null);
    op.filter( bgBufferedImage, dest);
    return dest;
  }

  public static BufferedImage filterHSB( BufferedImage bufferedImage, float hueFactor, float saturationFactor, float brightnessFactor) {
    CFilterHSB hsbfilter = new CFilterHSB( hueFactor, saturationFactor, brightnessFactor);
    ImageProducer imageProducer = new FilteredImageSource( bufferedImage.getSource(), hsbfilter);
    Image image = Toolkit.getDefaultToolkit().createImage( imageProducer);
    return imageToBufferedImage( image);
  }

  public static BufferedImage filterOpacity( BufferedImage bufferedImage, int opacity) {
    CFilterOpacity opacityfilter = new CFilterOpacity( opacity);
    ImageProducer imageProducer = new FilteredImageSource( bufferedImage.getSource(), opacityfilter);
    Image image = Toolkit.getDefaultToolkit().createImage( imageProducer);
    return imageToBufferedImage( image);
  }

  /**
   * An icon whose image is already a BufferedImage gets that same object back, so both share
   * pixels. Otherwise the image is drawn into a new ARGB image, which needs known dimensions,
   * since getWidth returns -1 for an image still loading and BufferedImage rejects it.
   */
  public static BufferedImage imageIconToBufferedImage( ImageIcon imageIcon) {
    Image image = imageIcon.getImage();
    if ( image instanceof BufferedImage) {
      return (BufferedImage) image;
    }

    BufferedImage bufferedImage = new BufferedImage( image.getWidth( null), image.getHeight( null), BufferedImage.TYPE_INT_ARGB);
    Graphics2D bGr = bufferedImage.createGraphics();
    bGr.drawImage( image, 0, 0, null);
    bGr.dispose();

    return bufferedImage;
  }

  /**
   * Deep copy: copyData(null) allocates a new raster with the pixels, and the colour model and
   * premultiplied flag are reused, so the copy keeps the same pixel layout; image properties are
   * not carried over.
   */
  public static BufferedImage cloneBufferedImage( BufferedImage bufferedImage) {
    ColorModel cm = bufferedImage.getColorModel();
    boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
    WritableRaster raster = bufferedImage.copyData( null);
    BufferedImage clonedBufferedImage = new BufferedImage( cm, raster, isAlphaPremultiplied, null);
    return clonedBufferedImage;
  }
  
  /**
   * Draws the image at the left edge and vertically centred on a new transparent ARGB canvas of
   * the given size, cropping what falls outside; height 16 for a 10-high image puts it at y 3.
   */
  public static BufferedImage cloneBufferedImage( BufferedImage bufferedImage, int width, int height) {
    BufferedImage clonedBufferedImage = new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics g = clonedBufferedImage.createGraphics();
    g.drawImage( bufferedImage, 0, (height - bufferedImage.getHeight()) / 2, null);
    g.dispose();
    return clonedBufferedImage;
  }

  /**
   * Draws at the origin into a new ARGB image the size the Image reports.
   */
  public static BufferedImage imageToBufferedImage( Image image) {
    BufferedImage bufferedImage = new BufferedImage( image.getWidth( null), image.getHeight( null), BufferedImage.TYPE_INT_ARGB);
    bufferedImage.createGraphics().drawImage( image, 0, 0, null);
    return bufferedImage;
  }

  /**
   * Looks under resources/icons/ on the class path, falling back to IconUnknown.png there, then
   * under src/resources/icons/. If none resolves, the null URL makes the trace call throw inside
   * the try, so the method returns null.
   */
  public static BufferedImage getBufferedImage( String imageRelativePath) {

    CTraceUtils.trace( (short) 3, (short) 3, true, LOG_IMAGE_LABEL, "getting buffered image " + imageRelativePath + " ...");
    URL url = CImageUtils.class.getClassLoader().getResource( "resources/icons/" + imageRelativePath);
    if ( url == null) {
      url = CImageUtils.class.getClassLoader().getResource( "resources/icons/IconUnknown.png");
      if ( url == null) {
        url = CImageUtils.class.getClassLoader().getResource( "src/resources/icons/IconUnknown.png");
      }
    }
    try {
      CTraceUtils.trace( (short) 4, (short) 3, true, LOG_IMAGE_LABEL, "got buffered image URL " + url.getPath() + "/" + url.getFile());
      // ImageIO.read also returns null when no registered reader accepts the format.
      BufferedImage bufferedImage = ImageIO.read( url);
      return bufferedImage;
    } catch ( Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Renders the icon into an ARGB image and writes it as PNG; a write failure is only printed to
   * stderr, so the caller gets no signal.
   */
  public static void imageIconToPng( ImageIcon icon, File outputFile) {
    Image img = icon.getImage();
    BufferedImage bi = new BufferedImage( img.getWidth( null), img.getHeight( null), BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2 = bi.createGraphics();
    g2.drawImage( img, 0, 0, null);
    g2.dispose();

    try {
      ImageIO.write( bi, "png", outputFile);
    } catch ( IOException e) {
      System.err.println( "couldn't generate image");
    }
  }

  /**
   * Hue is scaled by (1 + ratio) and capped at 1, e.g. hue 0.5 with ratio 0.2 gives 0.6;
   * getHSBColor returns an opaque colour, so the input's alpha is dropped.
   */
  public static Color increaseHueColor( Color input, float ratio) {
    float[] HSBValues = Color.RGBtoHSB( input.getRed(), input.getGreen(), input.getBlue(), null);
    return Color.getHSBColor( Math.min( 1f, (1f + ratio) * HSBValues[0]), HSBValues[1], HSBValues[2]);
  }

  /**
   * Scaled by (1 - ratio) and floored at 0, so a ratio of 1 or more gives hue 0.
   */
  public static Color decreaseHueColor( Color input, float ratio) {
    float[] HSBValues = Color.RGBtoHSB( input.getRed(), input.getGreen(), input.getBlue(), null);
    return Color.getHSBColor( Math.max( 0f, (1f - ratio) * HSBValues[0]), HSBValues[1], HSBValues[2]);
  }

  /**
   * Scaling is multiplicative, so a grey input with saturation 0 stays grey.
   */
  public static Color increaseSaturationColor( Color input, float ratio) {
    float[] HSBValues = Color.RGBtoHSB( input.getRed(), input.getGreen(), input.getBlue(), null);
    return Color.getHSBColor( HSBValues[0], Math.min( 1f, (1f + ratio) * HSBValues[1]), HSBValues[2]);
  }

  public static Color decreaseSaturationColor( Color input, float ratio) {
    float[] HSBValues = Color.RGBtoHSB( input.getRed(), input.getGreen(), input.getBlue(), null);
    return Color.getHSBColor( HSBValues[0], Math.max( 0f, (1f - ratio) * HSBValues[1]), HSBValues[2]);
  }

  /**
   * Black has brightness 0, so it stays black for any ratio.
   */
  public static Color increaseBrightnessColor( Color input, float ratio) {
    float[] HSBValues = Color.RGBtoHSB( input.getRed(), input.getGreen(), input.getBlue(), null);
    return Color.getHSBColor( HSBValues[0], HSBValues[1], Math.min( 1f, (1f + ratio) * HSBValues[2]));
  }

  public static Color decreaseBrightnessColor( Color input, float ratio) {
    float[] HSBValues = Color.RGBtoHSB( input.getRed(), input.getGreen(), input.getBlue(), null);
    return Color.getHSBColor( HSBValues[0], HSBValues[1], Math.max( 0f, (1f - ratio) * HSBValues[2]));
  }

  /**
   * Expects a data URL: the text after the first comma is decoded and written as raw bytes with no
   * format check. Input without a comma makes the index lookup throw
   * ArrayIndexOutOfBoundsException, which the catch blocks below do not handle.
   */
  public static void base64ToImage( String base64, File outputFile) {

    String base64Data = base64.split(",")[1];

    base64Data = base64Data.trim();

    try {
      // The basic decoder rejects inner whitespace and characters outside the Base64 alphabet with
      // IllegalArgumentException, reported on stderr; trim only removes the ends.
      byte[] imageBytes = Base64.getDecoder().decode(base64Data);

      try ( FileOutputStream fos = new FileOutputStream( outputFile)) {
        
        fos.write( imageBytes);
        System.out.println( "Image generated successfully!");
      } 
    } catch (IllegalArgumentException e) {
      System.err.println( "Decoding error: " + e.getMessage());
    } catch (IOException e) {
      System.err.println( "Writing error : " + e.getMessage());
    }
  }
  
}
