/*
 * Tests the SMB file store against a live share named by environment variables, and skips when
 * none is set. The share is emptied first so every later count is exact. The test then uploads,
 * copies, lists, downloads to a file and to a stream, and deletes. It checks that a wrong password
 * makes listing return null, and finally runs main, which adds one more file.
 */
package com.zenrano.xcommon.utils.network;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs against the Samba share that .ci/run starts on 127.0.0.1, named by XCOMMON_SMB_SHARE,
 * XCOMMON_SMB_USER and XCOMMON_SMB_PASSWORD.
 */
public class CSmbFactoryTest {

	// File store on an SMB share, servlet uploads and main() included
	@Test
	public void smbFileStore(@TempDir File folder) throws Exception {
		String share = System.getenv("XCOMMON_SMB_SHARE");
		assumeTrue(share != null, "no SMB share");
		String user = System.getenv("XCOMMON_SMB_USER");
		String password = System.getenv("XCOMMON_SMB_PASSWORD");
		CSmbFactory factory = new CSmbFactory(share, user, password);
		// Files left by an earlier run would make the counts below wrong.
		for (String name : factory.listfiles()) factory.deleteFile(name);

		File source = new File(folder, "report-1.txt");
		Files.writeString(source.toPath(), "first report");
		assertEquals(1, factory.uploadFile(source, "report-1.txt"));
		try (CMultipartServer server = new CMultipartServer(request -> factory.uploadFile_API(request, request.getParameter("name")))) {
			assertEquals("1", server.post("form.txt", "from a form"));
		}
		assertEquals(1, factory.copyFile("report-1.txt", "report-2.txt"));
		String[] names = factory.listfiles();
		Arrays.sort(names);
		assertArrayEquals(new String[] { "form.txt", "report-1.txt", "report-2.txt" }, names);
		// The prefix form returns a collection; only the two report- files match, not form.txt.
		assertEquals(2, factory.listfiles("report-").size());

		File copy = new File(folder, "copy.txt");
		assertEquals(1, factory.downloadFile("report-2.txt", copy));
		assertEquals("first report", Files.readString(copy.toPath()));
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		assertEquals(1, factory.downloadFile_API(stream, "form.txt"));
		assertEquals("from a form", stream.toString());
		assertEquals(2, factory.downloadFile("missing.txt", new File(folder, "none.txt")));

		assertEquals(1, factory.deleteFile("report-1.txt"));
		// form.txt and report-2.txt remain.
		assertEquals(2, factory.listfiles().length);
		assertNull(new CSmbFactory(share, user, "wrong").listfiles());

		File screen = new File(folder, "screen.png");
		Files.write(screen.toPath(), new byte[] { 1, 2, 3 });
		// main takes share, user, password and a local file path in that order; the count going
		// from 2 to 3 shows that it stored the file.
		CSmbFactory.main(new String[] { share, user, password, screen.getPath() });
		assertEquals(3, factory.listfiles().length);
	}
}
