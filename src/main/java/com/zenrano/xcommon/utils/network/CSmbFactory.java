/*
 * Gives file access to one SMB folder through jcifs: listing names, uploading from a servlet
 * request or a local file, downloading to a stream or a local file, copying inside the folder, and
 * deleting. The constructor builds one credentialed context, and every method then forms its
 * target as path + "/" + name with that context, so the object must be constructed before any
 * call. Each transfer copies in 8192-byte chunks and prints one '#' per chunk to standard output.
 * It closes its streams once after the loop and again in finally, so an interrupted copy still
 * releases them.
 */
package com.zenrano.xcommon.utils.network;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import jcifs.CIFSContext;
import jcifs.context.SingletonContext;
import jcifs.smb.NtlmPasswordAuthenticator;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;
import jcifs.smb.SmbFileOutputStream;

// File operations on an SMB share; the transfer methods return 1 on success and 2 on error.
public class CSmbFactory {
	
	private final String path;
	private final String username;
	private final String password;
	
	/**
	 * Set once in the constructor and left null if building the credentials throws; every method
	 * passes it on unchanged.
	 */
	private CIFSContext authContext;



	public CSmbFactory(String path, String username, String password) {
		super();
		
		this.path = path;
		this.username = username;
		this.password = password;
		
		System.out.println("    {            } [smb fact      ]  path    : " + this.path);
		System.out.println("    {            } [smb fact      ]  username: " + this.username);
		try {
			// withCredentials derives a new context from the process-wide singleton, so each
			// instance carries its own login while sharing the singleton's configuration.
			NtlmPasswordAuthenticator auth = new NtlmPasswordAuthenticator("",username,password);
			authContext = SingletonContext.getInstance().withCredentials(auth);
		} catch (Exception e) {
			e.printStackTrace();
			authContext = null;
		}	
		
	}



	/**
	 * Returns the entry names of the base folder, or null on any failure, so callers can tell an
	 * error apart from an empty folder, which gives an empty array.
	 */
	public String[] listfiles() {
		String fileList[] = null;
		
		SmbFile smbRootFolder = null;
		
		try {
			// The trailing "/" marks the URL as a directory, as jcifs expects for folders it
			// lists.
			smbRootFolder = new SmbFile(path + "/", authContext );
			fileList =  smbRootFolder.list();
			
		} catch (Exception e) {
			System.err.println("    {            } [smb fact      ]  Exception instanciating SMB listing: " + e.toString());
			return null;

		} finally {
			// Runs on both the normal and the error return, so the folder handle is closed even
			// when list() throws.
			if (smbRootFolder!=null) {smbRootFolder.close();}
		}
		return fileList;

	}
	
	
	/**
	 * Returns names starting with prefix, an empty Vector when none match, or null on any failure;
	 * for prefix "log_" the filter is "log_*", so "log_1.txt" matches but "old_log_1.txt" does
	 * not.
	 */
	public Vector<String> listfiles(String prefix) {
		Vector<String> output = new Vector<String>();
		
		SmbFile smbRootFolder = null;
		
		try {
			smbRootFolder = new SmbFile(path + "/", authContext );
			SmbFile smbFiles[] = smbRootFolder.listFiles(prefix + "*");
			for (int j=0; j<smbFiles.length; j++) {
				output.add(smbFiles[j].getName());
				// Each child handle is closed right after its name is read; if a close throws, the
				// whole call returns null even though some names were already collected.
				smbFiles[j].close();
			}
		} catch (Exception e) {
			System.err.println("    {            } [smb fact      ]  Exception instanciating SMB listing: " + e.toString());
			return null;

		} finally {
			if (smbRootFolder!=null) {smbRootFolder.close();}
		}
		return output;

	}
	
	
	
	/**
	 * Streams the multipart part named "file" into the given name in the base folder. The first
	 * block reads that part's content type, so a request without the part fails there and returns
	 * 2 before any remote file is opened.
	 */
	public short uploadFile_API(HttpServletRequest request, String destinationFileName) {

		InputStream inputStream;
		BufferedInputStream  bufferedInputStream;
		SmbFileOutputStream smbFileOutputStream;
		SmbFile smbDestinationFile = null;

		try {
			System.err.println("    {            } [smb fact      ]  request content type = " + request.getPart("file").getContentType());
			smbDestinationFile = new SmbFile(path + "/" + destinationFileName, authContext );
			// Assigning null inside this try, whose catch returns, gives the locals a definite
			// value before the finally below reads them; without it the code would not compile.
			inputStream = null;
			bufferedInputStream = null;
			smbFileOutputStream = null;
		} catch (Exception e) {
			System.err.println("    {            } [smb fact      ]  Exception instanciating SMB remote files to upload: " + e.toString());
			return 2;
		}

		try {

			inputStream = request.getPart("file").getInputStream();
			bufferedInputStream = new BufferedInputStream(inputStream);
			// Opening this stream creates the remote file or truncates an existing one.
			smbFileOutputStream = new SmbFileOutputStream(smbDestinationFile);
			int n;
			byte[] byteBuffer = new byte[8192];
			// read returns -1 at end of input, which ends the loop; each pass moves up to 8192
			// bytes, so a 20000-byte part takes at least three passes and prints at least three
			// '#'.
			while( (n= bufferedInputStream.read(byteBuffer)) > 0 ) {
				System.out.print("#");
				smbFileOutputStream.write(byteBuffer,0,n);
			}
			System.out.println("");

			// The finally block repeats these closes, covering paths where an exception skipped
			// them.
			smbFileOutputStream.flush();
			smbFileOutputStream.close();
			bufferedInputStream.close();
			inputStream.close();				

		} catch (SmbException e) {
			System.err.println("    {            } [smb fact      ]  SmbException uploading files to the SMB file system: " + e.toString());
			return 2;
		} catch (MalformedURLException e) {
			System.err.println("    {            } [smb fact      ]  MalformedURLException uploading files to the SMB file system: " + e.toString());
			return 2;
		} catch (UnknownHostException e) {
			System.err.println("    {            } [smb fact      ]  UnknownHostException uploading files to the SMB file system: " + e.toString());
			return 2;
		} catch (IOException e) {
			System.err.println("    {            } [smb fact      ]  IOException uploading files to the SMB file system: " + e.toString());
			return 2;
		} catch (Throwable t) {
			System.err.println("    {            } [smb fact      ]  Exception uploading files to the SMB file system: " + t.toString());
			return 2;
		} finally {
			try {
				if (smbFileOutputStream != null) smbFileOutputStream.close();
				if (bufferedInputStream != null) bufferedInputStream.close();
				if (inputStream != null) inputStream.close();
				// The destination handle is non-null here because the first block returns if its
				// constructor fails.
				smbDestinationFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}				
		}

		return 1;
	}

	
	
	/**
	 * Same flow as uploadFile_API but reads a local file; a missing or unreadable source surfaces
	 * as an IOException from FileInputStream and returns 2.
	 */
	public short uploadFile(File sourceFile, String destinationFileName) {

		FileInputStream fileInputStream;
		BufferedInputStream  bufferedInputStream;
		SmbFileOutputStream smbFileOutputStream;
		SmbFile smbDestinationFile = null;

		try {
			smbDestinationFile = new SmbFile(path + "/" + destinationFileName, authContext );
			fileInputStream = null;
			bufferedInputStream = null;
			smbFileOutputStream = null;
		} catch (Exception e) {
			System.err.println("    {            } [smb fact      ]  Exception instanciating SMB remote files to upload: " + e.toString());
			return 2;
		}

		try {

			fileInputStream = new FileInputStream(sourceFile);
			bufferedInputStream = new BufferedInputStream(fileInputStream);
			smbFileOutputStream = new SmbFileOutputStream(smbDestinationFile);
			int n;
			byte[] byteBuffer = new byte[8192];
			while( (n= bufferedInputStream.read(byteBuffer)) > 0 ) {
				System.out.print("#");
				smbFileOutputStream.write(byteBuffer,0,n);
			}
			System.out.println("");

			smbFileOutputStream.flush();
			smbFileOutputStream.close();
			bufferedInputStream.close();
			fileInputStream.close();				

		} catch (SmbException e) {
			System.err.println("    {            } [smb fact      ]  SmbException uploading files to the SMB file system: " + e.toString());
			return 2;
		} catch (MalformedURLException e) {
			System.err.println("    {            } [smb fact      ]  MalformedURLException uploading files to the SMB file system: " + e.toString());
			return 2;
		} catch (UnknownHostException e) {
			System.err.println("    {            } [smb fact      ]  UnknownHostException uploading files to the SMB file system: " + e.toString());
			return 2;
		} catch (IOException e) {
			System.err.println("    {            } [smb fact      ]  IOException uploading files to the SMB file system: " + e.toString());
			return 2;
		} catch (Exception e) {
			System.err.println("    {            } [smb fact      ]  Exception uploading files to the SMB file system: " + e.toString());
			return 2;
		} finally {
			try {
				if (smbFileOutputStream != null) smbFileOutputStream.close();
				if (bufferedInputStream != null) bufferedInputStream.close();
				if (fileInputStream != null) fileInputStream.close();
				smbDestinationFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}				
		}

		return 1;
	}

	
	
	/**
	 * Streams a file from the base folder into the caller's stream. That stream is closed on every
	 * path through the second block, failures included, so the caller cannot write to it
	 * afterwards.
	 */
	public short downloadFile_API(OutputStream outputStream, String sourceFileName) {

		SmbFileInputStream smbFileInputStream; 
		BufferedInputStream  bufferedInputStream;
		SmbFile smbSourceFile = null;

		try {
			smbSourceFile = new SmbFile(path + "/" + sourceFileName, authContext );
			smbFileInputStream = null;
			bufferedInputStream = null;
		} catch (Exception e) {
			System.err.println("    {            } [smb fact      ]  Exception instanciating SMB remote files to download: " + e.toString());
			return 2;
		}

		try {

			smbFileInputStream = new SmbFileInputStream(smbSourceFile);
			bufferedInputStream = new BufferedInputStream(smbFileInputStream);
			int n;
			byte[] byteBuffer = new byte[8192];
			while( (n= bufferedInputStream.read(byteBuffer)) > 0 ) {
				System.out.print("#");
				// Bytes are written straight to the caller's stream, so a failure mid-copy leaves
				// the chunks already sent in place while the result is 2.
				outputStream.write(byteBuffer,0,n);
			}
			System.out.println("");

			outputStream.flush();
			outputStream.close();
			bufferedInputStream.close();
			smbFileInputStream.close();

		} catch (SmbException e) {
			System.err.println("    {            } [smb fact      ]  SmbException downloading files from the SMB file system: " + e.toString());
			return 2;
		} catch (MalformedURLException e) {
			System.err.println("    {            } [smb fact      ]  MalformedURLException downloading files from the SMB file system: " + e.toString());
			return 2;
		} catch (UnknownHostException e) {
			System.err.println("    {            } [smb fact      ]  UnknownHostException downloading files from the SMB file system: " + e.toString());
			return 2;
		} catch (IOException e) {
			System.err.println("    {            } [smb fact      ]  IOException downloading files from the SMB file system: " + e.toString());
			return 2;
		} catch (Exception e) {
			System.err.println("    {            } [smb fact      ]  Exception downloading files from the SMB file system: " + e.toString());
			return 2;
		} finally {
			try {
				outputStream.close();
				if (bufferedInputStream != null) bufferedInputStream.close();
				if (smbFileInputStream != null) smbFileInputStream.close();
				smbSourceFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}				
		}

		return 1;
	}
	
	
	
	
	/**
	 * Copies a remote file from the base folder into a local file and returns 1 on success or 2 on
	 * any caught error.
	 */
	public short downloadFile(String sourceFileName, File destinationFile) {

		SmbFileInputStream smbFileInputStream; 
		BufferedInputStream  bufferedInputStream;
		FileOutputStream fileOutputStream;
		SmbFile smbSourceFile = null;

		try {
			smbSourceFile = new SmbFile(path + "/" + sourceFileName, authContext );
			smbFileInputStream = null;
			bufferedInputStream = null;
			fileOutputStream = null;
		} catch (Exception e) {
			System.err.println("    {            } [smb fact      ]  Exception instanciating SMB remote files to download: " + e.toString());
			return 2;
		}

		try {

			smbFileInputStream = new SmbFileInputStream(smbSourceFile);
			bufferedInputStream = new BufferedInputStream(smbFileInputStream);
			
			// Opening the remote input first means a missing source fails before the local file is
			// created or truncated; after this line a failed read can leave a partial local file.
			fileOutputStream = new FileOutputStream(destinationFile);
			int n;
			byte[] byteBuffer = new byte[8192];
			while( (n= bufferedInputStream.read(byteBuffer)) > 0 ) {
				System.out.print("#");
				fileOutputStream.write(byteBuffer,0,n);
			}
			System.out.println("");

			fileOutputStream.flush();
			fileOutputStream.close();
			bufferedInputStream.close();
			smbFileInputStream.close();

		} catch (SmbException e) {
			System.err.println("    {            } [smb fact      ]  SmbException downloading files from the SMB file system: " + e.toString());
			return 2;
		} catch (MalformedURLException e) {
			System.err.println("    {            } [smb fact      ]  MalformedURLException downloading files from the SMB file system: " + e.toString());
			return 2;
		} catch (UnknownHostException e) {
			System.err.println("    {            } [smb fact      ]  UnknownHostException downloading files from the SMB file system: " + e.toString());
			return 2;
		} catch (IOException e) {
			System.err.println("    {            } [smb fact      ]  IOException downloading files from the SMB file system: " + e.toString());
			return 2;
		} catch (Exception e) {
			System.err.println("    {            } [smb fact      ]  Exception downloading files from the SMB file system: " + e.toString());
			return 2;
		} finally {
			try {
				if (fileOutputStream != null) fileOutputStream.close();
				if (bufferedInputStream != null) bufferedInputStream.close();
				if (smbFileInputStream != null) smbFileInputStream.close();
				smbSourceFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}				
		}

		return 1;
	}
	
	
	
	
	

	
	/**
	 * Copies within the base folder by streaming the bytes through this process, reading the SMB
	 * stream directly without a buffer; these log lines omit the exception text.
	 */
	public short copyFile(String sourceFileName, String destinationFileName) {

		SmbFileInputStream smbFileInputStream; 
		SmbFileOutputStream smbFileOutputStream;
		SmbFile smbSourceFile = null;
		SmbFile smbDestinationFile = null;

		try {
			smbSourceFile = new SmbFile(path + "/" + sourceFileName, authContext);
			smbDestinationFile = new SmbFile(path + "/" + destinationFileName, authContext );
			smbFileInputStream = null;
			smbFileOutputStream = null;
		} catch (Exception e) {
			System.err.println("    {            } [smb fact      ]  Exception instanciating SMB remote files to copy: " + e.toString());
			return 2;
		}

		try {

			smbFileInputStream = new SmbFileInputStream(smbSourceFile);
			// Opened only after the source opens, so a missing source leaves the destination
			// untouched; once open, the destination is created or truncated.
			smbFileOutputStream = new SmbFileOutputStream(smbDestinationFile);
			int n;
			byte[] byteBuffer = new byte[8192];
			while( (n= smbFileInputStream.read(byteBuffer)) > 0 ) {
				System.out.print("#");
				smbFileOutputStream.write(byteBuffer,0,n);
			}
			System.out.println("");

			smbFileOutputStream.flush();
			smbFileOutputStream.close();
			smbFileInputStream.close();

		} catch (SmbException e) {
			System.err.println("    {            } [smb fact      ]  SmbException copying files on the SMB file system");
			return 2;
		} catch (MalformedURLException e) {
			System.err.println("    {            } [smb fact      ]  MalformedURLException copying files on the SMB file system");
			return 2;
		} catch (UnknownHostException e) {
			System.err.println("    {            } [smb fact      ]  UnknownHostException copying files on the SMB file system");
			return 2;
		} catch (IOException e) {
			System.err.println("    {            } [smb fact      ]  IOException copying files on the SMB file system");
			return 2;
		} catch (Exception e) {
			System.err.println("    {            } [smb fact      ]  Exception copying files on the SMB file system");
			return 2;
		} finally {
			try {
				if (smbFileOutputStream != null) smbFileOutputStream.close();
				if (smbFileInputStream != null) smbFileInputStream.close();
				smbSourceFile.close();
				smbDestinationFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}				
		}

		return 1;
	}
	
	
	

	
	/**
	 * Deletes one entry; only SmbException is caught, returning 2, and the handle is closed
	 * whether or not the delete succeeds.
	 */
	public short deleteFile(String sourceFileName) {

		SmbFile smbSourceFile = null;

		try {
			smbSourceFile = new SmbFile(path + "/" + sourceFileName, authContext);
		} catch (Exception e) {
			System.err.println("    {            } [smb fact      ]  Exception instanciating SMB remote files to delete: " + e.toString());
			return 2;
		}

		try {

			smbSourceFile.delete();

		} catch (SmbException e) {
			System.err.println("    {            } [smb fact      ]  SmbException deleting files on the SMB file system");
			return 2;
		} finally {
			smbSourceFile.close();
		}

		return 1;
	}
	
	


	/**
	 * Manual check: builds a factory from the first three arguments and uploads the fourth as a
	 * local file under its own name, ignoring the result code.
	 */
	public static void main(String[] argv) {


		// arguments: share URL, user, password, file; each falls back to the value written here
		CSmbFactory smbFactory = new CSmbFactory(argv.length > 0 ? argv[0] : "smb://203.0.113.10/storage",
												argv.length > 1 ? argv[1] : "root",
												argv.length > 2 ? argv[2] : "<password>");
		File file = new File (argv.length > 3 ? argv[3] : "C:/Users/user/screen_2019-09-25-12-57-16.png");
		System.err.println("- - - uploading...");
		smbFactory.uploadFile(file, file.getName());
		System.err.println("- - - completed...");

	}

}
