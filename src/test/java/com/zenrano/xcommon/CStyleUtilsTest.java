/*
 * Checks how CStyleUtils and CDimension scale CSS font sizes, size arrays, form size attributes
 * and dimensions by a factor.
 */
package com.zenrano.xcommon;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;

import org.junit.jupiter.api.Test;

import com.zenrano.xcommon.ui.CDimension;

public class CStyleUtilsTest {

	// UI scaling of CSS, sizes and forms
	@Test
	public void scaling() {
		// The numbers fit (size + 2) × factor: (12 + 2) × 1.5 = 21 and (10 + 2) × 1.5 = 18; at
		// factor 1 the CSS comes back unchanged.
		assertEquals("h1{font-size:21pt} p{font-size:18pt}", CStyleUtils.scaleCss(1.5f, 2, "h1{font-size:12pt} p{font-size:10pt}"));
		assertEquals("p{font-size:10pt}", CStyleUtils.scaleCss(1f, 2, "p{font-size:10pt}"));
		// 15 × 1.5 = 22.5 is truncated to 22.
		assertArrayEquals(new int[] { 22, 150 }, CStyleUtils.scaleSizeArray(1.5f, new int[] { 15, 100 }));
		// Each value becomes value × factor + 1: 120 × 1.5 + 1 = 181 and 10 × 1.5 + 1 = 16.
		assertEquals("<f><i preferredSize=\"181\" minimumSize=\"16\"/><i preferredSize=\"16\"/></f>",
				CStyleUtils.scaleFormSizes(1.5f, "<f><i preferredSize=\"120\" minimumSize=\"10\"/><i preferredSize=\"10\"/></f>"));
		// a value scaled before is not scaled again when a later one equals it
		assertEquals("<a preferredSize=\"101\"/><b preferredSize=\"203\"/>",
				CStyleUtils.scaleFormSizes(2, "<a preferredSize=\"50\"/><b preferredSize=\"101\"/>"));
		// 75 × 1.5 = 112.5 is truncated to 112.
		assertEquals(new Dimension(112, 30), new CDimension(1.5f, 75, 20));
		assertEquals(new Dimension(30, 15), new CDimension(1.5f, new Dimension(20, 10)));
	}
}
