/*
 * Tests the local-folder file store: uploads from a file and from a multipart request, then
 * listing, download and delete. Each call returns 1 for success and 2 for refusal or failure.
 * Names that climb out of the store folder with .. are refused on both upload paths.
 */
package com.zenrano.xcommon.utils.network;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class CLocalFileFactoryTest {

	// File store in a local folder, uploads from a servlet request included
	@Test
	public void localFileStore(@TempDir File folder) throws Exception {
		File store = new File(folder, "store");
		store.mkdirs();
		CLocalFileFactory factory = new CLocalFileFactory(store.getPath());
		File source = new File(folder, "source.txt");
		Files.writeString(source.toPath(), "content");

		assertEquals(1, factory.uploadFile(source, "a.txt"));
		assertEquals(2, factory.uploadFile(source, "../escape.txt"));
		// Each posted part is handed to uploadFile_API with the query parameter name as the
		// target, and the server answers the short result as text.
		try (CMultipartServer server = new CMultipartServer(request -> factory.uploadFile_API(request, request.getParameter("name")))) {
			assertEquals("1", server.post("b.txt", "from a form"));
			assertEquals("2", server.post("../c.txt", "outside"));
		}
		assertEquals("from a form", Files.readString(factory.getFile("b.txt").toPath()));
		String[] names = factory.listfiles();
		// Listing order is not fixed, so the names are sorted first; only a.txt and b.txt are
		// present, because the refused names left nothing in the store.
		Arrays.sort(names);
		assertArrayEquals(new String[] { "a.txt", "b.txt" }, names);

		File copy = new File(folder, "copy.txt");
		assertEquals(1, factory.downloadFile("a.txt", copy));
		assertEquals("content", Files.readString(copy.toPath()));
		assertEquals(2, factory.downloadFile("missing.txt", new File(folder, "none.txt")));
		assertEquals(1, factory.deleteFile("a.txt"));
		assertFalse(factory.getFile("a.txt").exists());
		// Deleting a file that is already gone gives 2.
		assertEquals(2, factory.deleteFile("a.txt"));
	}
}
