/*
 * Works through the local-file helpers of CFileUtils and CFileWriter inside a JUnit temporary
 * folder: creating, writing, reading, copying, searching, deleting and emptying. It then checks
 * the pure path and name helpers, the stream helpers and the helpers that make new names. The last
 * part checks CUtils.updateConf, which merges a configuration file with its .bak file, once when
 * the file can be written and once when it cannot. The steps depend on their order: the text file
 * written first is what the copy and both searches look for.
 */
package com.zenrano.xcommon.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zenrano.xcommon.CFileWriter;

public class CFileUtilsTest {

	// Local files, folders, paths, streams, search; configuration merge
	@Test
	public void localFiles(@TempDir File folder) throws Exception {
		File source = new File(folder, "src/sub");
		assertTrue(CFileUtils.mkDir(source));
		File text = new File(source, "notes.txt");
		assertTrue(CFileWriter.write(text, "été\nline 2"));
		// Writing into a folder that does not exist returns false instead of creating the folder.
		assertFalse(CFileWriter.write(new File(folder, "missing/x.txt"), "x"));
		assertEquals("été\nline 2", CFileUtils.FileToString(text, "UTF-8"));
		assertEquals(Arrays.asList("été", "line 2"), CFileUtils.FileToLineArray(text, "UTF-8"));
		// A missing file reads as null.
		assertNull(CFileUtils.FileToString(new File(folder, "missing.txt")));

		File copy = new File(folder, "copy");
		CFileUtils.copyFiles(new File(folder, "src"), copy, false);
		// The copy holds the same tree, so the search finds notes.txt under copy/sub with the
		// original's length.
		assertEquals(text.length(), CFileUtils.search(copy, "notes.txt").length());
		assertNotNull(CFileUtils.search(folder, "notes.txt", "sub"));
		// The copy folder still has content, so deleting it removes the whole tree.
		assertTrue(CFileUtils.deleteFile(copy));
		assertFalse(copy.exists());
		assertTrue(CFileUtils.emptyFolder(source));
		assertEquals(0, source.list().length);

		// The extension is the part after the last dot, in lower case. The basename drops only
		// that last part.
		assertEquals("gz", CFileUtils.getExtension(new File("a.tar.GZ")));
		assertEquals("a.tar", CFileUtils.getBasename(new File("a.tar.gz")));
		assertEquals("/a", CFileUtils.getParentPath("/a/b", '/'));
		assertEquals("b.txt", CFileUtils.getFilenameOutOfAPath("a/b.txt", '/'));
		assertEquals("a/b", CFileUtils.removeEndingSlashOrBackslashInPath("a/b/"));
		assertEquals("a\\b", CFileUtils.replaceSlashByBackslash("a/b"));
		// A stream read to text also ends each line with a newline.
		assertEquals("x\n", CFileUtils.streamToString(new ByteArrayInputStream("x".getBytes(StandardCharsets.UTF_8))));
		File streamed = new File(folder, "streamed.bin");
		assertTrue(CFileUtils.streamToFile(new ByteArrayInputStream(new byte[] { 1, 2, 3 }), streamed));
		assertEquals(3, streamed.length());
		// Because src already exists, the new name adds a counter in parentheses, starting at 1.
		assertEquals(new File(folder, "src (1)").getAbsolutePath(), CFileUtils.computeNewFolderName(new File(folder, "src")).getAbsolutePath());
		assertTrue(CFileUtils.createTmpRandomFile("x", "log").getName().matches("x\\d+\\.log"));

		// the new configuration keeps its keys and takes the previous values
		File conf = new File(folder, "app.conf");
		Files.write(conf.toPath(), "port=1\nname=new\n".getBytes(StandardCharsets.ISO_8859_1));
		Files.write(new File(folder, "app.conf.bak").toPath(), "port=8080\ngone=x\n".getBytes(StandardCharsets.ISO_8859_1));
		// After the merge, port takes 8080 from the .bak, and name keeps new because the .bak
		// lacks it. The key gone is dropped because the new file has no such key, and the .bak is
		// removed.
		CUtils.updateConf(conf.getPath());
		String merged = CFileUtils.FileToString(conf);
		assertTrue(merged.contains("port=8080") && merged.contains("name=new") && !merged.contains("gone"), merged);
		assertFalse(new File(folder, "app.conf.bak").exists());

		// a configuration that can't be saved keeps its previous values in the .bak
		File unwritable = new File(folder, "version.conf");
		// The link points at a file the process cannot write, so saving the merged configuration
		// fails.
		Files.createSymbolicLink(unwritable.toPath(), new File("/proc/version").toPath());
		File bak = new File(folder, "version.conf.bak");
		Files.write(bak.toPath(), "Linux=previous\n".getBytes(StandardCharsets.ISO_8859_1));
		CUtils.updateConf(unwritable.getPath());
		assertTrue(bak.exists());
	}
}
