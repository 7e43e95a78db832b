/*
 * Writes files under a JUnit temporary folder, zips them with CZipWriter in two ways and unzips
 * them, checking which files come back and where they land.
 */
package com.zenrano.xcommon;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zenrano.xcommon.utils.CFileUtils;

public class CZipWriterTest {

	// Zip a folder or files and unzip
	@Test
	public void zipAndUnzip(@TempDir File folder) {
		File data = new File(folder, "data/sub");
		data.mkdirs();
		CFileWriter.write(new File(data, "a.txt"), "alpha");
		CFileWriter.write(new File(folder, "data/b.log"), "beta");

		String zipPath = folder + "/out/data.zip";
		new File(folder, "out").mkdirs();
		CZipWriter writer = new CZipWriter(zipPath);
		// Only names matching the regex are added, so b.log is left out.
		writer.setRegexFileNameToInclude(".*\\.txt");
		writer.zipFolder(folder + "/data");

		// zipFolder writes no folder entries: unzip makes the folders of its files
		assertTrue(CZipWriter.unzip(zipPath));
		// The entries keep the data folder name, and unzip with one argument extracts beside the
		// archive, so a.txt lands in out/data/sub.
		assertEquals("alpha", CFileUtils.FileToString(new File(folder, "out/data/sub/a.txt")).trim());
		assertFalse(new File(folder, "out/data/b.log").exists());

		CZipWriter files = new CZipWriter(folder + "/files.zip");
		// An empty prefix stores b.log at the top of the archive, and closeZip is called before
		// the archive is read.
		files.addToZip("", folder + "/data/b.log");
		files.closeZip();
		assertTrue(CZipWriter.unzip(folder + "/files.zip", folder + "/flat"));
		assertEquals("beta", CFileUtils.FileToString(new File(folder, "flat/b.log")).trim());
		// A missing archive gives false.
		assertFalse(CZipWriter.unzip(folder + "/missing.zip"));

		// a bare file name is unzipped in the working folder
		File bare = new File("xcommon-unzip-test.zip");
		File extracted = new File("b.log").getAbsoluteFile();
		// The file must not exist beforehand, so the cleanup below deletes only a file this test
		// created.
		assertFalse(extracted.exists());
		try {
			CZipWriter bareWriter = new CZipWriter(bare.getName());
			bareWriter.addToZip("", folder + "/data/b.log");
			bareWriter.closeZip();
			assertTrue(CZipWriter.unzip(bare.getName()));
			assertEquals("beta", CFileUtils.FileToString(extracted).trim());
		} finally {
			// These deletes run even when an assertion fails, so no files are left in the working
			// folder.
			bare.delete();
			extracted.delete();
		}
	}
}
