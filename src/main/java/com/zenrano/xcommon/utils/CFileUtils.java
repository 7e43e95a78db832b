/*
 * Static helpers for reading, downloading, copying, deleting and naming files and folders, with no
 * shared state between calls. The remote readers open a URLConnection with timeouts and collect
 * its lines. The local readers wrap a FileInputStream in a reader with an optional charset. Copy,
 * delete and search walk directory trees recursively. The path helpers split names at the last dot
 * or separator. Most failures are printed and turned into null, false or an empty result;
 * copyFiles is the exception and throws IOException.
 */
package com.zenrano.xcommon.utils;

import com.zenrano.xcommon.CThreadOpenConnection;
import com.zenrano.xcommon.IConstantsResults;
import com.zenrano.xcommon.utils.network.INetworkConstants;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;
import java.util.regex.Pattern;

public class CFileUtils implements IConstantsResults
{

	///////////////
	// checking
	///////////////

	public static boolean doesExist(URL url)
	{
		// Sends a HEAD request so only the status and headers are fetched. Any exception yields
		// false, including the ClassCastException raised when the URL's connection is not an
		// HttpURLConnection, such as for file URLs.
		try {
			// Redirects are not followed for this connection, so a 3xx answer is not 200 and a
			// redirected URL counts as missing.
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setInstanceFollowRedirects(false);
			con.setRequestMethod("HEAD");
			con.setConnectTimeout(INetworkConstants.CONNECT_TIMEOUT_MS);
			con.setReadTimeout(INetworkConstants.READ_TIMEOUT_MS);
			return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
		}
		catch (Exception e) {
			return false;
		}
	}

	/////////////
	// readers
	/////////////

	public static String remoteFileToString(URL url)
	{
		BufferedReader reader = null;
		StringBuffer stringBuffer = new StringBuffer();

		// Each line read is appended with a trailing newline, so non-empty content always ends in
		// "\n", even without a final line break in the source; "\r\n" endings come back as "\n".
		try {
			URLConnection con = url.openConnection();
			con.setConnectTimeout(INetworkConstants.CONNECT_TIMEOUT_MS);
			con.setReadTimeout(INetworkConstants.READ_TIMEOUT_MS);
			reader = new BufferedReader(new InputStreamReader(con
					.getInputStream()));

			String string;
			while ((string = reader.readLine()) != null) {
				stringBuffer.append(string);
				stringBuffer.append("\n");
			}
			reader.close();
			return stringBuffer.toString();
		}
		catch (FileNotFoundException ex) {
			// FileNotFoundException is caught before IOException because it is a subclass; both
			// paths fall through to return null.
			System.out.println("file not found exception: " + url);
		}
		catch (IOException ex) {
			System.out.println("io exception: " + url);
		}
		return null;
	}

	public static String remoteFileToString(URL url, int timeout)
	{
		BufferedReader reader = null;
		StringBuffer stringBuffer = new StringBuffer();
		int connectTimeout = timeout;
		int readTimeout = timeout;

		// The connection is opened on a helper thread, and join waits at most timeout milliseconds
		// for it. If getConnection then yields null, the method returns null. A timeout of 0 makes
		// join wait without limit.
		CThreadOpenConnection threadOpenConnection = new CThreadOpenConnection(
				url, connectTimeout, readTimeout);
		String content;
		try {
			threadOpenConnection.start();
			threadOpenConnection.join(connectTimeout);
			URLConnection con = threadOpenConnection.getConnection();
			if (con == null) {
				System.out.println("null connection!");
				return null;
			}
			reader = new BufferedReader(new InputStreamReader(con.getInputStream()));

			String string;
			while ((string = reader.readLine()) != null) {
				stringBuffer.append(string);
				stringBuffer.append("\n");
			}
			reader.close();
			content = stringBuffer.toString();
		}
		catch (FileNotFoundException ex) {
			System.out.println("file not found exception: " + url);
			return null;
		}
		catch (IOException ex) {
			System.out.println("io exception: " + url);
			return null;
		}
		catch (Exception e) {
			System.out.println("exception: " + e.toString());
			return null;
		}
		finally {
			// Runs on every path, including after the success path has already closed the reader;
			// closing a BufferedReader twice has no further effect.
			if (reader != null) {
				try {
					reader.close();
				}
				catch (IOException e) {
				}
			}
		}

		return content;
	}

	/**
	 * All FileToString overloads end in FileToString(File, String); a null charset means the
	 * platform default charset.
	 */
	public static String FileToString(String filename)
	{
		// read file
		File file = new File(filename);
		return FileToString(file);
	}

	public static String FileToString(String filename, String charset)
	{
		// read file
		File file = new File(filename);
		return FileToString(file, charset);
	}

	public static String FileToString(File file)
	{
		return FileToString(file, null);
	}

	public static String FileToString(File file, String charset)
	{
		// A null file yields "", while a read failure yields null, so callers must handle both.
		if (file == null) {
			System.err.println("no file has been provided");
			return "";
		}
		BufferedReader reader = null;
		StringBuffer stringBuffer = new StringBuffer();
		try {
			if (charset != null)
				reader = new BufferedReader(new InputStreamReader(
						new FileInputStream(file), charset));
			else
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

			String string;
			while ((string = reader.readLine()) != null) {
				stringBuffer.append(string);
				stringBuffer.append("\n");
			}
			// Removes only the last appended newline. A file "a\nb\n" reads as "a\nb\n" in the
			// buffer and comes back as "a\nb"; a file "a\nb" gives the same result, and an empty
			// file gives "".
			if (stringBuffer.length() - 1 >= 0)
				stringBuffer.deleteCharAt(stringBuffer.length() - 1);
			reader.close();
			return stringBuffer.toString();
		}
		catch (FileNotFoundException ex) {
			System.err.println("file not found exception: " + file.getName());
		}
		catch (IOException ex) {
			System.err.println("io exception: " + file.getName());
		}
		return null;
	}

	public static Vector<String> FileToLineArray(File file)
	{
		return FileToLineArray(file, null);
	}

	public static Vector<String> FileToLineArray(File file, String charset)
	{
		// A null file gives an empty Vector, while a missing or unreadable file gives null. Lines
		// are stored without their terminators.
		if (file == null) {
			System.err.println("no file has been provided");
			return new Vector<String>();
		}
		Vector<String> output = new Vector<String>();
		BufferedReader reader = null;
		try {
			if (charset != null)
				reader = new BufferedReader(new InputStreamReader(
						new FileInputStream(file), charset));
			else
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

			String string;
			while ((string = reader.readLine()) != null) {
				output.add(string);
			}
			reader.close();
			return output;
		}
		catch (FileNotFoundException ex) {
			System.err.println("file not found exception: " + file.getName());
		}
		catch (IOException ex) {
			System.err.println("io exception: " + file.getName());
		}
		return null;
	}

	public static String FileToStringInline(File file)
	{
		byte[] buffer;
		// The buffer is sized from file.length() and filled in one readFully. Bytes are decoded
		// with the platform default charset and line endings are kept as they are, unlike
		// FileToString. Any IOException prints a stack trace and yields "".
		try (DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {

			buffer = new byte[(int) file.length()];
			dis.readFully(buffer);
			return new String(buffer);
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		return "";
	}

	/////////////////
	// downloading
	/////////////////
	public static boolean downloadFile(URL url, File dst)
	{
		System.out.println("downloading file from URL " + url
				+ " to local file " + dst);
		OutputStream out = null;
		InputStream in = null;
		int len;
		int count;
		try {
			// dst is created or truncated before the URL is opened, so a URL that fails to open
			// leaves an empty dst behind.
			out = new FileOutputStream(dst);
			in = url.openStream();
			byte[] buf = new byte[1024];
			count = 0;
			// Progress marks count reads, not bytes: one "#" up front, then another at read counts
			// 100, 200 and so on, plus a line break at 10000, 20000. A read may return fewer than
			// 1024 bytes.
			System.out.print("#");
			while ((len = in.read(buf)) > 0) {
				if (count > 0) {
					if (count % 100 == 0)
						System.out.print("#");
					if (count % 10000 == 0)
						System.out.print("\n");
				}
				out.write(buf, 0, len);
				count++;
			}
			in.close();
			out.close();
			System.out.print("\n");
			return true;
		}
		catch (IOException e) {
			System.out.println("IOException: Couldn't download file!");
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			}
			catch (IOException e1) {
			}
			return false;
		}

	}

	/////////////////////////
	// copying / cleaning
	/////////////////////////
	public static void copyFiles(File src, File dst, boolean trace)
			throws IOException
	{
		// "^.*$" matches any name without line breaks, so every folder and file is copied.
		copyFiles(src, dst, "^.*$", "^.*$", trace);

	}

	/**
	 * it will copies files from source folder to destination folder, given some
	 * regular expressions for source folder name and file names to be copied
	 * 
	 * @param src
	 *            source folder
	 * @param dst
	 *            destination folder
	 * @param regexFolder
	 *            regular expression to be verified by source folder name
	 * @param regexFile
	 *            regular expression to be verified by file names
	 * @throws IOException
	 */
	public static void copyFiles(File src, File dst, String regexFolder,
			String regexFile, boolean trace) throws IOException
	{

		if (!src.exists()) {
			System.out.println("source " + src + " does not exist!!!");
			throw new IOException("copyFiles: Can not find source: "
					+ src.getAbsolutePath() + ".");
		}
		else if (!src.canRead()) {
			System.out.println("destination " + dst + " does not exist!!!");
			throw new IOException("copyFiles: No right to source: "
					+ src.getAbsolutePath() + ".");
		}
		// recursively copying folders
		if (src.isDirectory()) {
			// With a folder pattern, the pattern is tested on src itself as well as on every
			// nested folder. A folder that fails is skipped with all its contents and no error.
			// For example, the pattern "res|img" with src named "input" copies nothing.
			if (regexFolder != null) {
				if (Pattern.matches(regexFolder, src.getName())) {
					if (!dst.exists()) {
						if (!dst.mkdirs()) {
							throw new IOException(
									"could not create directory: "
											+ dst.getAbsolutePath() + ".");
						}
					}
					String[] list = src.list();
					for (int i = 0; i < list.length; i++) {
						File dest1 = new File(dst, list[i]);
						File src1 = new File(src, list[i]);
						copyFiles(src1, dest1, regexFolder, regexFile, trace);
					}

				}
			}
			else {
				// Without a folder pattern, every directory is recreated under dst and its entries
				// are copied recursively with the same arguments.
				if (!dst.exists()) {
					if (!dst.mkdirs()) {
						throw new IOException("could not create direcotry: "
								+ dst.getAbsolutePath() + ".");
					}
				}
				String[] list = src.list();
				for (int i = 0; i < list.length; i++) {
					File dest1 = new File(dst, list[i]);
					File src1 = new File(src, list[i]);
					copyFiles(src1, dest1, regexFolder, regexFile, trace);
				}
			}
		}
		else {
			// check matching with file regular expression
			if (regexFile != null) {
				// Pattern.matches must match the whole name, so "txt" does not match "a.txt" but
				// ".*\\.txt" does. A false result from the copy is turned into an IOException.
				if (Pattern.matches(regexFile, src.getName())) {
					boolean exitCode = copyFileToFile(src, dst, trace);
					if (!exitCode) {
						throw new IOException("couldn't copy file: "
								+ src.getAbsolutePath() + "to"
								+ dst.getAbsolutePath());
					}
				}
			}
			else {
				boolean exitCode = copyFileToFile(src, dst, trace);
				if (!exitCode) {
					throw new IOException("couldn't copy file: "
							+ src.getAbsolutePath() + "to"
							+ dst.getAbsolutePath());
				}
			}
		}
	}

	public static boolean copyFileToFile(File src, File dst, boolean trace)
	{
		int len;
		int count;
		// Both streams are closed by try-with-resources. Any exception, including a missing source
		// or an unwritable destination, makes the method return false.
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
			byte[] buf = new byte[1024];
			count = 0;
			if (trace)
				System.out.print("#"); // first element is always there.
			while ((len = in.read(buf)) > 0) {
				if (trace && count > 0) {
					if (count % 100 == 0)
						System.out.print("#");
					if (count % 10000 == 0)
						System.out.print("\n");
				}
				out.write(buf, 0, len);
				count++;
			}
			if (trace) {
				System.out.print("\n");
				// The printed figure is the number of reads times 1024, so a 1500-byte file read
				// as 1024 + 476 bytes prints 2048.
				System.out.println("nb bytes written: " + count * 1024);
			}
		}
		catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * deletes recursively all child if the folder exists, deletes the file if
	 * it's a file
	 */
	public static boolean deleteFile(File dir)
	{
		// Stops at the first child that cannot be deleted and returns false, leaving the remaining
		// entries in place. isDirectory follows symbolic links, so for a link to a folder the
		// target's children are deleted before the link itself is removed. A null argument counts
		// as success.
		if (dir != null) {
			if (dir.isDirectory()) {
				String[] children = dir.list();
				if (children != null) {
					for (int i = 0; i < children.length; i++) {
						boolean returnCode = deleteFile(
								new File(dir, children[i]));
						if (!returnCode) {
							return false;
						}
					}
				}

				// The directory is now empty so delete it
				return dir.delete();

			}
			else {
				return dir.delete();
			}
		}
		else {
			System.out.println("nothing to delete");

		}
		return true; // nothing to delete...
	}

	public static boolean emptyFolder(File dir)
	{
		// Deletes the contents but keeps dir itself. A path that is not a directory, including one
		// that does not exist, returns false. Stops at the first entry that fails.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean returnCode = deleteFile(new File(dir, children[i]));
				if (!returnCode) {
					return false;
				}
			}
			return true;
		}
		else {
			return false;
		}

	}

	public static boolean mkDir(File dir)
	{
		// A plain file at the same path is deleted so that the folder can take its place. The
		// result is that of mkdirs, which also creates missing parents.
		if (dir.exists() && dir.isDirectory()) {
			System.out.println(
					"folder already exists! it's not needed to create it");
			return true;
		}
		else if (dir.exists() && !dir.isDirectory()) {
			System.out.println(
					"a file with that name already exists! deleting it...");
			deleteFile(dir);
		}

		System.out
				.println("creating new folder " + dir.getAbsolutePath() + "...");
		boolean succeeded;
		try {
			succeeded = dir.mkdirs();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return succeeded;
	}

	/**
	 * deletes and re-creates path and related parents if necessary
	 * 
	 * @param input
	 */
	public static void deleteAndTouchFolder(File input)
	{
		if (input.exists()) {
			System.out.println(
					"deleting existing folder " + input.getAbsolutePath() + "...");
		}
		// Removes whatever is at the path, recursively, and then recreates it as an empty folder.
		// A false result from mkdirs is not checked, so only a thrown exception produces the
		// message.
		deleteFile(input);
		try {
			input.mkdirs();
		}
		catch (Exception e) {
			System.err.println("Could not create folder \""
					+ input.getAbsolutePath() + "\"...");
		}
	}

	/**
	 * deletes and re-creates path and related parents if necessary
	 * 
	 * @param input
	 */
	public static void deleteAndTouchFile(File input)
	{
		// Afterwards the path holds a new empty file with its parent folders created. The old file
		// is deleted first, so createNewFile does not find it already present.
		if (input.exists()) {
			System.out.println("deleting existing file " + input.getAbsolutePath() + "...");
			deleteFile(input);
		}
		System.out.println("ensuring all the intermediate folders are created...");
		if (input.getParentFile() != null)
			input.getParentFile().mkdirs();
		try {
			System.err.println("creating new file " + input.getAbsolutePath() + "...");
			input.createNewFile();
		}
		catch (IOException e) {
			System.err.println("Could not create file \""
					+ input.getAbsolutePath() + "\"...");
		}
	}

	///////////////
	// formatting
	///////////////
	public static String quoteFilePath(String input)
	{
		// Wraps the path in double quotes on Windows and in single quotes elsewhere, so "my dir/a"
		// becomes "'my dir/a'" on Linux. Quote characters already in the input are left as they
		// are.
		if (input == null)
			return input;
		// check os
		String os = System.getProperty("os.name");
		if (os.startsWith("Windows")) {
			StringBuffer output = new StringBuffer();
			output.append("\"");
			output.append(input);
			output.append("\"");
			return output.toString();
		}
		else {
			StringBuffer output = new StringBuffer();
			output.append("'");
			output.append(input);
			output.append("'");
			return output.toString();
		}
	}

	public static String getFilePathWithValidSeparator(String input)
	{
		if (input == null)
			return input;
		// check os
		String os = System.getProperty("os.name");
		if (os.startsWith("Windows")) {
			return replaceSlashByBackslash(input);
		}
		else {
			return replaceBackslashBySlash(input);
		}
	}

	public static String replaceSlashByBackslash(String input)
	{
		if (input == null)
			return input;
		// The regex \x2f is the hex escape for "/". The replacement literal holds two backslashes,
		// which replaceAll turns into one, so "a/b/c" becomes "a\b\c".
		return input.replaceAll("\\x2f", "\\\\");
	}

	public static String replaceBackslashBySlash(String input)
	{
		if (input == null)
			return input;
		// \x5c is the regex hex escape for a backslash, so "a\b" becomes "a/b".
		return input.replaceAll("\\x5c", "/");
	}

	public static String removeEndingSlashOrBackslashInPath(String input)
	{
		// input must not be null. Only one trailing separator is removed, so "dir//" becomes
		// "dir/".
		if (!input.endsWith("/") && !input.endsWith("\\")) {
			return input;
		}
		else {
			return input.substring(0, input.length() - 1);
		}
	}

	public static String getExtension(File f)
	{
		String ext = null;
		String fullName = f.getName();
		// A dot at index 0, as in ".bashrc", or at the end of the name gives null; no dot at all
		// gives null too. The result is lowercased, so "Photo.JPG" gives "jpg" and "a.tar.gz"
		// gives "gz".
		int i = fullName.lastIndexOf('.');

		if (i > 0 && i < fullName.length() - 1) {
			ext = fullName.substring(i + 1).toLowerCase();
		}
		return ext;
	}

	public static String getExtension(String path)
	{
		String ext = null;
		// The whole path is searched, so a dot in a folder name counts. For "dir.v2/readme" the
		// last dot is at index 3, and the result is "v2/readme".
		int i = path.lastIndexOf('.');

		if (i > 0 && i < path.length() - 1) {
			ext = path.substring(i + 1).toLowerCase();
		}
		return ext;
	}

	public static String getBasename(File f) {
		String basename = null;
		String fullName = f.getName();
		// Returns null in the same cases where getExtension does, so "README" gives null rather
		// than "README", and "a.b.c" gives "a.b".
		int i = fullName.lastIndexOf('.');

		if (i > 0 && i < fullName.length() - 1) {
			basename = fullName.substring(0, i);
		}
		return basename;
	}

	public static String getParentPath(String path, char separator)
	{
		String parentPath = "";
		// Returns "" when the separator is missing, first or last. "/x" has it at index 0 and
		// gives "". "a/b/" has it at the last index 3 and also gives "".
		int i = path.lastIndexOf(separator);
		if (i > 0 && i < path.length() - 1) {
			parentPath = path.substring(0, i);
		}
		return parentPath;
	}

	/**
	 * returns a filename out of a path
	 * will return the path itself if no separator is found
	 * @param path
	 */
	public static String getFilenameOutOfAPath(String path, char separator)
	{
		String output = null;
		// Uses the same bounds as getParentPath, so "/x" and "a/b/" both come back unchanged
		// rather than split.
		int i = path.lastIndexOf(separator);
		if (i > 0 && i < path.length() - 1) {
			output = path.substring(i+1, path.length());
		}
		return (output != null) ? output : path;
	}

	//////////////
	// streaming
	//////////////
	public static String streamToString(InputStream input)
	{
		BufferedReader reader;
		try {
			// Decodes as UTF-8 and falls back to the default charset only if that reader cannot be
			// built. The stream is closed after reading, each line gets a trailing "\n", and a
			// read error yields null.
			reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
		} catch (Exception e1) {
			reader = new BufferedReader(new InputStreamReader(input));
		}
		StringBuffer output = new StringBuffer();

		try {
			String string;
			while ((string = reader.readLine()) != null) {
				output.append(string);
				output.append("\n");
			}
			reader.close();
		}
		catch (IOException e) {
			return null;
		}
		return output.toString();
	}

	public static boolean streamToFile(InputStream inputStream, File output)
	{
		int len;
		OutputStream out = null;
		boolean success = true;
		try {
			out = new FileOutputStream(output);

			byte[] buf = new byte[1024];

			// Prints one "#" per read. Both streams are closed on every path, and the finally
			// block runs even after the FileNotFoundException return. That return happens when
			// output cannot be opened, and it still closes inputStream.
			while ((len = inputStream.read(buf)) > 0) {
				System.out.print("#");
				out.write(buf, 0, len);
			}
			System.out.println("");

			// Closing the input/output file streams
			out.flush();
			out.close();
			inputStream.close();
		}
		catch (FileNotFoundException e2) {
			return false;
		}
		catch (IOException e1) {
			success = false;
			try {
				if (out != null)
					out.close();
				inputStream.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		finally {
			try {
				if (out != null)
					out.close();
				inputStream.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	public static File computeNewFolderName(File folder)
	{
		String oldName = folder.getName();
		String newName = oldName;

		// Tries the original name, then "name (1)" through "name (98)". The "(99)" name is built
		// but never tested, and if all 99 candidates exist the original folder is returned. folder
		// must have a parent path.
		for (int counter = 1; counter < 100; counter++) {
			File newFolder = new File(folder.getParentFile().getAbsolutePath()
					+ "/" + newName);
			if (!newFolder.exists()) {
				return newFolder;
			}
			newName = oldName + " (" + counter + ")";
		}
		return folder;
	}

	public static File createTmpRandomFile(String prefix)
	{
		System.out.println("Creating random file...");
		String tmpFolderPath = System.getProperty("java.io.tmpdir");
		// Only a File object is built: nothing is created on disk and no check is made for an
		// existing file. rand lies between 0 and Integer.MAX_VALUE.
		long rand = Math.round(Math.random() * Integer.MAX_VALUE);

		String randomTmpFilePath = tmpFolderPath + "/" + prefix + rand;

		return new File(randomTmpFilePath);
	}

	public static File createTmpRandomFile(String prefix, String extension)
	{
		System.out.println(
				"Creating random file with an extension ." + extension + "...");
		String tmpFolderPath = System.getProperty("java.io.tmpdir");
		long rand = Math.round(Math.random() * Integer.MAX_VALUE);

		// Same as the one-argument form, with "." and extension appended after the random number.
		String randomTmpFilePath = tmpFolderPath + "/" + prefix + rand + "."
				+ extension;

		return new File(randomTmpFilePath);
	}

	public static File createTmpFile(String filename)
	{
		System.out.println("Creating file " + filename + " in temp folder...");
		String tmpFolderPath = System.getProperty("java.io.tmpdir");

		// Builds the path only; the file is neither created nor checked for existence.
		String tmpFilePath = tmpFolderPath + "/" + filename;

		return new File(tmpFilePath);
	}

	public static File search(File directory, String fileName)
	{
		// Depth-first search that returns the first match in listFiles order. Only non-directory
		// names are compared, so a folder named fileName is never returned.
		if (directory.isDirectory()) {

			File[] files = directory.listFiles();
			if (files != null) {
				for (File file : files) {

					File result = search(file, fileName);
					if (result != null) {
						return result;
					}
				}
			}

			return null;

		}
		else if (fileName.equals(directory.getName())) {
			return directory;
		}
		else {
			return null;
		}
	}

	/**
	 * @param directory:      search entry point
	 * @param fileName
	 * @param parentFolderName
	 * @return a file if fileName and parentFolderName matches
	 */
	public static File search(File directory, String fileName,
			String parentFolderName)
	{
		if (directory.isDirectory()) {
			System.out.println(
					"searching from " + directory.getAbsolutePath() + "...");
			// Any folder whose absolute path contains "/proc/" is skipped. "/proc" itself is
			// entered, but "/proc/1" and its children are not.
			if (directory.getAbsolutePath().contains("/proc/")) {
				System.out.println("skipping...");
				return null;
			}
			File[] files = directory.listFiles();
			if (files != null) {
				for (File file : files) {

					File result = search(file, fileName, parentFolderName);
					if (result != null) {
						return result;
					}
				}
			}

			return null;

		}
		else if (fileName.equals(
				directory.getName()) && directory.getParentFile().getName().equals(
						parentFolderName)) {
			return directory;
		}
		else {
			return null;
		}
	}

}
