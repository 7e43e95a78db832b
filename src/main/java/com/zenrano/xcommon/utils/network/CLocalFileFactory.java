/*
 * Manages files under one base directory given at construction: it lists the directory, copies
 * data in from an uploaded multipart part or a local file, copies a file out to a caller-given
 * destination, and deletes files. Each method that takes a file name joins it to the base path
 * with "/". Before touching the disk, each of these methods except getFile checks through
 * isInsideFolder that the canonical result stays under the base. The copy methods share one
 * pattern: an 8192-byte buffer, a "#" printed to standard output per chunk, and stream closing in
 * finally. They return 1 for success and 2 for any failure.
 */
package com.zenrano.xcommon.utils.network;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import javax.servlet.http.HttpServletRequest;

/**
 * Teststep operations over a local file system
 * 
 */

public class CLocalFileFactory {

	/**
	 * Base directory; every name passed to the methods is resolved relative to it.
	 */
	private final String path;
	
	/**
	 * Local file simple constructor
	 * @param path Target path in the file system
	 */
	public CLocalFileFactory(String path) {
		super();
		this.path = path;
	}
	
	/**
	 * Local file listing processing
	 * @return List of the file names in the target directory or null
	 */
	public String [] listfiles(){
		File rootFolder = null;
		String[] fileList;
		try {
			rootFolder = new File(path + "/");
			// File.list returns null rather than throwing when the path is not a directory or
			// cannot be read, so callers get null from either route.
			fileList = rootFolder.list();
			return fileList;
		} catch (Exception e) {
			System.err.println("    {            } [local fact    ]  Exception instanciating file listing: "+e.toString());
			return null;
		}
	} // listfiles

	/**
	 * Tells whether a file resolves to a location inside the target directory
	 * @param file file to check
	 * @return true if the file is located under the target directory
	 * @throws IOException if a path cannot be resolved
	 */
	private boolean isInsideFolder(File file) throws IOException {
		// The canonical form resolves "." and ".." segments and symbolic links, so a name like
		// "../x" is compared by where it really points.
		String basePath = new File(path + "/").getCanonicalPath();
		// The trailing separator stops a sibling sharing the prefix from passing: with base
		// /data/in, the file /data/input/a does not start with /data/in/. The base directory
		// itself also fails, because its own canonical path lacks the separator.
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Get a file reference
	 * @param fileName file name
	 * @return File reference
	 */
	public File getFile(String fileName){
		// Only builds the path and prints it; nothing is read, checked or created here.
		String filePath;
		filePath = path + "/" + fileName;
		System.out.println("filePath = " + filePath);	
		return new File(filePath);
	}

	/**
	 * API Upload file remote file processing
	 * @param request Upload parameters
	 * @param destinationFileName file name
	 * @return operation result (1 OK or 2 FAIL)
	 */
	public short uploadFile_API(HttpServletRequest request,String destinationFileName) {
		// Expects a multipart request with a part named "file".
		System.err.println("    {            } [local fact    ] uploadFile_API()");
		File destinationFile = null;
		try {
			destinationFile = new File(path+"/" +destinationFileName);
			// The check runs before the destination is created, so a rejected name leaves nothing
			// on disk.
			if (!isInsideFolder(destinationFile)) {
				System.err.println("    {            } [local fact    ] Destination file is outside of the target directory");
				return 2; // ERROR
			}
				
		} catch (Exception e) {
			System.err.println("    {            } [local fact    ] Exception instanciating file remote files to upload: "+e.toString());
			return 2; // ERROR
		}

		// Start transferring files
        String filePath ;
        filePath = path + "/" + destinationFileName;
        System.out.println("filePath = " + filePath);
	    
	    // This is the same path as destinationFile. If a file already exists there it is reported,
	    // and the FileOutputStream below then truncates it rather than appending.
	    File file = new File(filePath);
		try {
			if (file.createNewFile()) {
	        System.out.println("destination file created");
			} else {
				System.out.println("destination file already exists");
			}
		} catch (IOException e1) {
			System.err.println("    {            } [local fact    ] Couldn't create destination file");
			return 2; // ERROR
		}

		InputStream inputStream = null;
		BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
		byte[] byteBuffer;
        int numBytesRead;
        System.out.println("    {            } [local fact    ] request content length: "+request.getContentLength());
		// Diagnostic logging only: failures here are printed and ignored, and the copy below makes
		// its own getPart call.
		try {
			System.out.println("    {            } [local fact    ] request part file   : "+String.valueOf(request.getPart("file")));
	        System.out.println("    {            } [local fact    ] request content name: "+request.getPart("file").getName());
	        System.out.println("    {            } [local fact    ] request content size: "+request.getPart("file").getSize());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {				
		// x - Open streams	             
			inputStream = request.getPart("file").getInputStream();
			bufferedInputStream = new BufferedInputStream(inputStream);
			fileOutputStream = new FileOutputStream(destinationFile);
		
           byteBuffer = new byte[8192];
           // read returns -1 at end of stream, and the > 0 test stops the loop on that value.
           while ((numBytesRead = bufferedInputStream.read(byteBuffer)) > 0) {
        	   System.out.print("#");
                 fileOutputStream.write(byteBuffer, 0, numBytesRead);
             }
           System.out.println("");
             
           // Closing here and again in finally has no extra effect on these streams; the finally
           // block covers an exception thrown mid-copy.
           fileOutputStream.flush();
           fileOutputStream.close();
           bufferedInputStream.close();
           inputStream.close();
           
		} catch (MalformedURLException e) {
			System.err.println("    {            } [local fact    ]  MalformedURLException uploading files to the file system");
			return 2;
		} catch (IOException e) {
			System.err.println("    {            } [local fact    ]  IOException uploading files to the file system");
			return 2;
		} catch (Exception e) {
			System.err.println("    {            } [local fact    ]  Exception uploading files to the file system");
			return 2;
		} finally{
			try {
				
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (bufferedInputStream != null) {
					bufferedInputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		
		return 1;
	} // uploadFile_API


	/**
	 * Upload file local file processing
	 * @param sourceFile Source property file to upload
	 * @param destinationFileName file name
	 * @return operation result (1 OK or 2 FAIL)
	 */
	public short uploadFile(File sourceFile,String destinationFileName) {
		// Applies the same containment check to the destination as the API upload; the source may
		// be any File the caller passes.
		File destinationFile = null;
		try {
			destinationFile = new File(path+"/" +destinationFileName);
			if (!isInsideFolder(destinationFile)) {
				System.err.println("    {            } [local fact    ]  Destination file is outside of the target directory");
				return 2; // ERROR
			}
				
		} catch (Exception e) {
			System.err.println("    {            } [local fact    ]  Exception instanciating remote files to upload: "+e.toString());
			return 2; // ERROR
		}

		InputStream inputStream = null;
		BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
		byte[] byteBuffer;
        int numBytesRead;
		try {				
		// x - Open streams	             
			inputStream = new FileInputStream(sourceFile);
			bufferedInputStream = new BufferedInputStream(inputStream);
			fileOutputStream = new FileOutputStream(destinationFile);
		
           byteBuffer = new byte[8192];
           while ((numBytesRead = bufferedInputStream.read(byteBuffer)) > 0) {
        	   System.out.print("#");
                 fileOutputStream.write(byteBuffer, 0, numBytesRead);
             }
           System.out.println("");
             
           fileOutputStream.flush();
           fileOutputStream.close();
           bufferedInputStream.close();
           inputStream.close();
           
		} catch (MalformedURLException e) {
			System.err.println("    {            } [local fact    ]  MalformedURLException uploading files to the file system");
			return 2;
		} catch (IOException e) {
			System.err.println("    {            } [local fact    ]  IOException uploading files to the file system");
			return 2;
		} catch (Exception e) {
			System.err.println("    {            } [local fact    ]  Exception uploading files to the file system");
			return 2;
		} finally{
			try {
				
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (bufferedInputStream != null) {
					bufferedInputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		
		return 1;
	} // uploadFile


	/**
	 * Download file local file processing
	 * @param sourceFileName Property file name to download
	 * @param destinationFile Destination file of the download
	 * @return operation result (1 OK or 2 FAIL)
	 */
	public short downloadFile(String sourceFileName,File destinationFile) {
		File sourceFile = null;
		try {
			// Containment is checked for the source inside the base directory; destinationFile is
			// written as given and overwritten if it exists.
			sourceFile = new File(path+"/" +sourceFileName);
			if (!isInsideFolder(sourceFile)) {
				System.err.println("    {            } [local fact    ]  Source file is outside of the target directory");
				return 2; // ERROR
			}
				
		} catch (Exception e) {
			System.err.println("    {            } [local fact    ]  Exception instanciating remote files to download: "+e.toString());
			return 2; // ERROR
		}
		
		InputStream inputStream = null;
		BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
		byte[] byteBuffer;
        int numBytesRead;
		try {				
		// x - Open streams	             
			inputStream = new FileInputStream(sourceFile);
			bufferedInputStream = new BufferedInputStream(inputStream);
			fileOutputStream = new FileOutputStream(destinationFile);
		
           byteBuffer = new byte[8192];
           while ((numBytesRead = bufferedInputStream.read(byteBuffer)) > 0) {
        	   System.out.print("#");
                 fileOutputStream.write(byteBuffer, 0, numBytesRead);
             }
           System.out.println("");
             
           fileOutputStream.flush();
           fileOutputStream.close();
           bufferedInputStream.close();
           inputStream.close();
           
		} catch (MalformedURLException e) {
			System.err.println("    {            } [local fact    ]  MalformedURLException downloading files from the file system");
			return 2;
		} catch (IOException e) {
			System.err.println("    {            } [local fact    ]  IOException downloading files from the file system");
			return 2;
		} catch (Exception e) {
			System.err.println("    {            } [local fact    ]  Exception downloading files from the file system");
			return 2;
		} finally{
			try {
				
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (bufferedInputStream != null) {
					bufferedInputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		
		return 1;
	} // downloadFile

	
	/**
	 * Delete file local file processing
	 * @param sourceFileName Name of the file to delete
	 * @return operation result (1 OK or 2 FAIL)
	 */
	public short deleteFile(String sourceFileName) {
		File sourceFile = null;
		try {
			sourceFile = new File(path+"/" +sourceFileName);
			if (!isInsideFolder(sourceFile)) {
				System.err.println("    {            } [local fact    ]  File to delete is outside of the target directory");
				return 2; // ERROR
			}
				
		} catch (Exception e) {
			System.err.println("    {            } [local fact    ]  Exception instanciating remote files to delete: "+e.toString());
			return 2; // ERROR
		}
		
		try {
			// File.delete returns false rather than throwing when the file is missing or cannot be
			// removed, such as a non-empty directory, so both cases return 2.
			if (!sourceFile.delete()) {
				System.err.println("    {            } [local fact    ]  File to delete couldn't be deleted: " + sourceFileName);
				return 2; // ERROR
			}
             
		} catch (Exception e) {
			System.err.println("    {            } [local fact    ]  Exception deleting files on the file system");
			return 2;
		}
		
		return 1;
	} // deleteFile
	

}
