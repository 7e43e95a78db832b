/*
 * Exercises the general CUtils helpers in two tests. One covers vectors, maps, arrays, number
 * parsing and digest strings. The other covers platform-dependent names, stream reading, jar
 * manifests, JVM properties and sleeping. The platform test reads the running OS name so that its
 * expectations hold on Windows and elsewhere.
 */
package com.zenrano.xcommon.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zenrano.xcommon.type.descriptor.CDescriptor;
import com.zenrano.xcommon.type.descriptor.CIdDescriptor;

public class CUtilsTest {

	// The CUtils part: sorting, vectors, arrays, numbers, digests
	@Test
	public void collections() {
		assertEquals(Arrays.asList("a", "b"), CUtils.sortStringVector(new Vector<String>(Arrays.asList("b", "a"))));
		assertEquals(Arrays.asList(1, 2, 3), CUtils.sortIntegerVector(new Vector<Integer>(Arrays.asList(3, 1, 2))));
		assertEquals(Arrays.asList(1, 2), CUtils.removeDuplicates(new Vector<Integer>(Arrays.asList(1, 2, 1))));
		// Values 3 and 1 sort ascending, so key y comes before x in the returned map's key order.
		Map<String, Integer> byValue = CUtils.sortMapByValue(new HashMap<String, Integer>(Map.of("x", 3, "y", 1)));
		assertEquals("[y, x]", byValue.keySet().toString());
		Hashtable<Integer, String> names = new Hashtable<Integer, String>(Map.of(5, "five"));
		assertEquals(0, CUtils.getHashtableKeyIndex(names, 5));
		assertEquals(-1, CUtils.getHashtableKeyIndex(names, 6));

		Vector<Integer> left = new Vector<Integer>(Arrays.asList(1, 2, 3));
		Vector<Integer> right = new Vector<Integer>(Arrays.asList(2, 4));
		assertEquals(Arrays.asList(1, 3), CUtils.vectorMinus(left, right));
		assertEquals(Arrays.asList(2), CUtils.vectorIntersection(left, right));
		// vectorMergeUnique changes left in place, appending only the 4 from right, which left
		// lacks.
		CUtils.vectorMergeUnique(left, right);
		assertEquals(Arrays.asList(1, 2, 3, 4), left);
		assertTrue(CUtils.integerVectorMoreThanInteger(right, 1));
		assertTrue(CUtils.stringVectorStartsWithString(new Vector<String>(Arrays.asList("abc")), "ab"));
		// The same elements in another order compare as unequal, so the comparison depends on
		// order.
		assertFalse(CUtils.compareTwoVectors(new Vector<Integer>(Arrays.asList(1, 2)), new Vector<Integer>(Arrays.asList(2, 1))));

		// Growing by 1 keeps the old entry and leaves the new slot null.
		assertArrayEquals(new String[] { "a", null }, CUtils.resizeArray(new String[] { "a" }, 1));
		assertTrue(CUtils.isAnInteger("-12"));
		// A leading space is not tolerated.
		assertFalse(CUtils.isAnInteger(" 12"));
		// 40000 lies above the short maximum of 32767.
		assertFalse(CUtils.isAShort("40000"));
		// After the merge above, left holds 1, 2, 3, 4, so the maximum is 4.
		assertEquals(4, CUtils.getIntMaximumValue(left));
		assertEquals(2.35, CUtils.roundTo2Decimals(2.349));

		HashMap<Integer, CDescriptor> digests = new HashMap<Integer, CDescriptor>();
		digests.put(3, new CIdDescriptor(30));
		// A descriptor found under key 3 is rendered as a digest attribute holding its id; a
		// missing key gives an empty string.
		assertEquals("digest=\"30\"", CUtils.getDigest(digests, 3));
		assertEquals("", CUtils.getDigest(digests, 4));
		assertEquals("", CUtils.getDigest("NULL"));
	}

	// Platform and JVM helpers
	@Test
	public void platform(@TempDir File folder) throws Exception {
		boolean windows = System.getProperty("os.name").startsWith("Windows");
		assertEquals(windows ? ';' : ':', CUtils.getClasspathDelimiterChar());
		assertEquals(windows ? "run.bat" : "run.sh", CUtils.getBatchName("run"));
		assertEquals(windows ? "tool.exe" : "tool", CUtils.getExecutableName("tool"));
		assertEquals(new File(".").getCanonicalPath(), CUtils.getCurrentLocation());
		// The CRLF becomes a plain newline and the last line gets one too, so the input reads back
		// as a, newline, b, newline.
		assertEquals("a\nb\n", CUtils.inputStreamToString(new ByteArrayInputStream("a\r\nb".getBytes())));

		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "com.example.Main");
		File jar = new File(folder, "app.jar");
		// A jar holding only the manifest is enough for getMainClassName to find the Main-Class
		// attribute; a URL to a file that does not exist gives null.
		new JarOutputStream(new FileOutputStream(jar), manifest).close();
		assertEquals("com.example.Main", CUtils.getMainClassName(jar.toURI().toURL()));
		assertNull(CUtils.getMainClassName(new File(folder, "none.jar").toURI().toURL()));

		// Only the first entry is asserted as set; the third, whose value holds a second equals
		// sign, is expected to stay unset.
		CUtils.setJavaVMProperties("-Dxcommon.test.a=1 xcommon.test.b=2 -Dxcommon.test.c=x=y");
		assertEquals("1", System.getProperty("xcommon.test.a"));
		assertNull(System.getProperty("xcommon.test.c"));

		long start = System.currentTimeMillis();
		CUtils.sleep(50);
		// 45 rather than 50 leaves room for clock granularity.
		assertTrue(System.currentTimeMillis() - start >= 45);
	}
}
