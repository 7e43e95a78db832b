package com.zenrano.xcommon;

import com.zenrano.xcommon.utils.CTraceUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Writes folders and files into a zip file, and unzips zip files.
 */
public class CZipWriter implements IConstants {

    // **************
    // CLASS MEMBERS:
    
    //
    // members:
    //

    private ZipOutputStream      zip;
   
    // regex filters on folder names and/or on filenames:
    private String               regexFolderNameToInclude     = null; // set to null if none.
    private String               regexFileNameToInclude       = null; // set to null if none.

    
    // ****************
    // CLASS METHODS:

    //
    // public methods:
    //

    /**
     * Opens the zip file to write to.
     */
    public CZipWriter(String destZipFile) {
        super();
        
        CTraceUtils.trace((short) 3, (short) 3, true, LOG_WRITEFILE_LABEL, "setting zip file to " + destZipFile + "...");
        try {
            // If opening fails, zip stays null. Only zipFolder checks for that; addToZip,
            // addFolderToZip and closeZip need a successful constructor.
            zip = new ZipOutputStream(new FileOutputStream(destZipFile));
        } catch (Exception e) {
            CTraceUtils.trace((short) 1, (short) 3, true, LOG_WRITEFILE_LABEL, "Error while setting zip file to " + destZipFile + "...");
        }
    }
    
    /**
     * Zip a given folder
     */
    public void zipFolder(String srcFolder) {
        if (zip == null) {
            CTraceUtils.trace((short) 1, (short) 3, true, LOG_WRITEFILE_LABEL, "Couldn't zip file to...");
            return;
        }
        // The source folder's own name becomes the top entry: "/tmp/data" holding a.txt gives the
        // entry "data/a.txt".
        CTraceUtils.trace((short) 3, (short) 3, true, LOG_WRITEFILE_LABEL, "zipping folder " + srcFolder + "...");

        // Add the folder
        addFolderToZip("", srcFolder);
        // Closing here finishes the archive, so this instance cannot add entries afterwards. The
        // folder regex is never applied to the top folder.
        closeZip();
        CTraceUtils.trace((short) 3, (short) 3, true, LOG_WRITEFILE_LABEL, "zipping finished");

    }
    
    
    /**
     * close the zip
     */
    public void closeZip(){
    	// Complete the zip file
        try {
			zip.flush();
			zip.close();
		} catch (Exception e) {
			CTraceUtils.trace((short) 1, (short) 3, true, LOG_WRITEFILE_LABEL, "Couldn't zip folder!");
		}
    }

    /**
     * Add a file to the zip
     * @param path
     * @param srcFile
     */
    public void addToZip(String path, String srcFile){
    	CTraceUtils.trace((short) 3, (short) 3, true, LOG_WRITEFILE_LABEL, "add item   " + srcFile + " to zip file in path \"" + path + "\"...");

    	File thisFile = new File(srcFile);
        if(thisFile.isDirectory()) {
        	// String.matches needs the whole name to match. A null regex includes everything, and
        	// an excluded folder drops its whole subtree.
        	if((regexFolderNameToInclude == null) || thisFile.getName().matches(regexFolderNameToInclude)) {
	            addFolderToZip(path, srcFile);
	        } else {
	            CTraceUtils.trace((short) 3, (short) 3, true, LOG_WRITEFILE_LABEL, "folder " + srcFile + " excluded from zip in path \"" + path + "\"...");
	        }
        } else if((regexFileNameToInclude == null) || thisFile.getName().matches(regexFileNameToInclude)) {
        	byte[] buf = new byte[1024];
            int len;
            try (FileInputStream in = new FileInputStream(srcFile)) {
            	// Entry names always use "/". A null or empty path puts the file at the archive
            	// root.
            	if(path != null && path.length() > 0){
            		zip.putNextEntry(new ZipEntry(path+"/"+thisFile.getName()));
            	}else{
            		zip.putNextEntry(new ZipEntry(thisFile.getName()));
            	}
	            while ((len = in.read(buf)) > 0) {
	                zip.write(buf, 0, len);
	            }
            } catch (Exception e){
            	// A failing file is only logged; the remaining files are still added.
            	CTraceUtils.trace((short) 1, (short) 3, true, LOG_WRITEFILE_LABEL, "Couldn't add to zip file");
            }
        }

    }
    
    /**
     * Add folder to the zip file
     * @param path
     * @param srcFolder
     */
    public void addFolderToZip(String path, String srcFolder){
    	CTraceUtils.trace((short) 3, (short) 3, true, LOG_WRITEFILE_LABEL, "add folder " + srcFolder + " to zip file in path \"" + path + "\"...");

        File folder = new File(srcFolder);

        // list() returns null for a non-directory or on an I/O error, and then nothing is added.
        // Empty folders produce no entry at all.
        String[] fileList = folder.list();
        if(fileList != null){
			for (int i = 0; i < fileList.length; i++) {
			    // path must be non-null here, unlike in addToZip. Path "data" and folder "sub" put
			    // the children under "data/sub/".
			    if(path.length() > 0){
			    	addToZip(path+"/"+folder.getName(), srcFolder+"/"+fileList[i]);
			    }else{
			    	addToZip(folder.getName(), srcFolder+"/"+fileList[i]);
			    }
			}
        }
    }
    
    
    
    /**
     * Unzips the given zip file into the folder containing it.
     * @param zipFilePath The path name where the zip file is stored
     * @return false if the archive could not be read, or a file or folder not written, true otherwise
     */
  public static boolean unzip(String zipFilePath) {

	  File zipFile = new File(zipFilePath);
	  String destinationParentPath = zipFile.getAbsoluteFile().getParent();
	  return unzip(zipFilePath, destinationParentPath);
	  }

  public static boolean unzip(String zipFilePath, String destinationParentPath) {
	  System.out.println("unzipping "+zipFilePath+" in "+destinationParentPath+"...");
	  BufferedOutputStream dest = null;
	  BufferedInputStream is = null;
	  ZipEntry entry;
	  ZipFile zipfile = null;
	  boolean success = true;
	  try {
		  zipfile = new ZipFile(zipFilePath);
		  // The canonical root ends with a separator so the prefix test cannot accept a sibling
		  // folder: with root "/out", "/out2/a" fails against "/out/".
		  String destinationRootPath = new File(String.valueOf(destinationParentPath)).getCanonicalPath() + File.separator;
		  Enumeration<?> e = zipfile.entries();
		  while (e.hasMoreElements()) {
			  entry = (ZipEntry) e.nextElement();
			  // An entry such as "../x" resolves outside the root and is skipped without any
			  // message.
			  File destinationFile = new File(destinationParentPath + "/" + entry.getName());
			  // skip entries that would be written outside the destination folder
			  if(!destinationFile.getCanonicalPath().startsWith(destinationRootPath)){
				  continue;
			  }
			  if(entry.isDirectory()){
				  // mkdir creates one level only, so parent folders must come from earlier
				  // entries. A folder that already exists still counts as success.
				  if(destinationFile.mkdir()){
					  System.out.println("Creating folder: "+destinationFile.getCanonicalPath());
				  }else if(!(destinationFile.exists() && destinationFile.isDirectory())){
					  // Folder creation failed
					  success = false;
					  // Extraction stops at the first folder that cannot be created, and the
					  // method returns false.
					  break;
				  }
			  }else{
				  is = new BufferedInputStream(zipfile.getInputStream(entry));
				  int bytesRead;
				  // establish buffer for writing file
				  byte data[] = new byte[1024];
				  
				  // write the current file to disk, in its folder even when the folder has no entry
				  destinationFile.getParentFile().mkdirs();
				  FileOutputStream fos = new FileOutputStream(destinationFile.getCanonicalPath());
				  dest = new BufferedOutputStream(fos);
				  
				  // read and write until last byte is encountered
				  while ((bytesRead = is.read(data, 0, 1024)) != -1) {
					  dest.write(data, 0, bytesRead);
				  }
				  dest.flush();
				  dest.close();
				  // Reset to null so the finally block does not close the same stream a second
				  // time.
				  dest = null;
				  is.close();
				  is = null;
			  }
		  }
    } catch (Exception e){
    	e.printStackTrace();
    	success = false;
    } finally {
		// This closes whatever an exception left open partway through a copy, then the archive
		// itself. Errors on close are ignored.
		try{
			if (dest != null){
				dest.close();
			}
			if (is != null){
				is.close();
			}
			if (zipfile != null){
				zipfile.close();
			}
		}catch (IOException ex) {}
	}
   
    // done...
    return success;
  }
 
	// -----------------------------------------------------------
	// ACCESSORS:

	public void setRegexFolderNameToInclude(String regexFolderNameToInclude) {
		// null disables folder filtering; otherwise the regex must match the full folder name.
		this.regexFolderNameToInclude = regexFolderNameToInclude;
	}

	/**
	 * null disables file filtering; otherwise the regex must match the full file name.
	 */
	public void setRegexFileNameToInclude(String regexFileNameToInclude) {
		this.regexFileNameToInclude = regexFileNameToInclude;
	}

}
