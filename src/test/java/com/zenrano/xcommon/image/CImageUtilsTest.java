/*
 * Checks the image helpers of CImageUtils, and the icon loading of CUtils, on small images filled
 * with one colour. Each filter result is read back pixel by pixel, and a few checks confirm that
 * the source image is left unchanged. The last steps write PNG files into a JUnit temporary folder
 * and compare them with what ImageIO reads or encodes.
 */
package com.zenrano.xcommon.image;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zenrano.xcommon.utils.CUtils;

public class CImageUtilsTest {

	private static BufferedImage filled(int width, int height, Color color) {
		// TYPE_INT_ARGB keeps an alpha channel, which the opacity checks depend on.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				image.setRGB(x, y, color.getRGB());
		return image;
	}

	// Filters, merge, concat, grey, HSB, opacity, clone, PNG and data-URI output, icons
	@Test
	public void images(@TempDir File folder) throws Exception {
		BufferedImage red = filled(4, 4, Color.red);
		BufferedImage blue = filled(2, 2, Color.blue);

		// Red has saturation 1 and brightness 1, so white matches dropping the saturation by 1
		// with hue and brightness unchanged.
		assertEquals(0xFFFFFFFF, CImageUtils.filterHSB(red, 0f, -1f, 0f).getRGB(0, 0));
		// The opaque red pixel gets alpha 0x80 and keeps its colour.
		assertEquals(0x80FF0000, CImageUtils.filterOpacity(red, 0x80).getRGB(1, 1));
		// A fully transparent pixel stays 0: its alpha is not raised to 0x80.
		assertEquals(0, CImageUtils.filterOpacity(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB), 0x80).getRGB(0, 0));
		Color grey = new Color(CImageUtils.grey(red).getRGB(0, 0));
		assertTrue(grey.getRed() == grey.getGreen() && grey.getGreen() == grey.getBlue());

		// The 2×2 blue image centred on the 4×4 red one covers pixels 1 to 2, so (0, 0) stays red
		// and (1, 1) turns blue.
		BufferedImage merged = CImageUtils.overlayCentered(red, blue);
		assertEquals(Color.red.getRGB(), merged.getRGB(0, 0));
		assertEquals(Color.blue.getRGB(), merged.getRGB(1, 1));
		// The source image is not drawn on: the result is a separate image.
		assertEquals(Color.red.getRGB(), red.getRGB(1, 1));
		BufferedImage concat = CImageUtils.concat(blue, red);
		// The images are placed side by side: 2 + 4 = 6 wide, and row 3 exists only because the
		// red part is 4 high.
		assertEquals(6, concat.getWidth());
		assertEquals(Color.blue.getRGB(), concat.getRGB(0, 1));
		assertEquals(Color.red.getRGB(), concat.getRGB(5, 3));
		BufferedImage clone = CImageUtils.cloneBufferedImage(red);
		clone.setRGB(0, 0, 0);
		// The clone has its own pixels, so a change to it does not reach red.
		assertEquals(Color.red.getRGB(), red.getRGB(0, 0));

		// Halving the brightness of full blue gives 0.5 × 255 = 127.5, which rounds to 128.
		assertEquals(new Color(0, 0, 128), CImageUtils.decreaseBrightnessColor(Color.blue, 0.5f));
		assertEquals(Color.red, CImageUtils.increaseHueColor(Color.red, 0.5f));

		// a missing icon gives the blank placeholder
		assertEquals(16, CImageUtils.getBufferedImage("NoSuchIcon.png").getWidth());
		ImageIcon icon = CUtils.getImageIcon("NoSuchIcon.png");
		assertEquals(16, icon.getIconWidth());

		File png = new File(folder, "icon.png");
		CImageUtils.imageIconToPng(new ImageIcon(red), png);
		assertEquals(Color.red.getRGB(), ImageIO.read(png).getRGB(3, 3));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(blue, "png", bytes);
		File decoded = new File(folder, "decoded.png");
		// The data URI prefix is stripped before decoding, so the file holds exactly the PNG bytes
		// that were encoded.
		CImageUtils.base64ToImage("data:image/png;base64," + Base64.getEncoder().encodeToString(bytes.toByteArray()), decoded);
		assertArrayEquals(bytes.toByteArray(), Files.readAllBytes(decoded.toPath()));
		assertEquals(Color.red.getRGB(), CImageUtils.imageIconToBufferedImage(new ImageIcon(red)).getRGB(0, 0));
	}
}
