/*
 * Replaces a file's whole contents with a string encoded as UTF-8. initialize deletes any existing
 * file and reports whether it is gone, then write creates the file anew. The static helpers run
 * both steps and skip writing when the delete fails. Progress and errors are traced, not thrown.
 */
package com.zenrano.xcommon;

import com.zenrano.xcommon.utils.CTraceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class CFileWriter implements IConstants {

  /**
   * Both constructors replace this value; when built from a File it holds that file's absolute
   * path.
   */
  private String outputFile = "default.txt";

  public CFileWriter(String _outputFile) {
    CTraceUtils.trace((short) 3, (short) 3, true, LOG_WRITEFILE_LABEL, "setting write file to " + _outputFile + "...");
    this.outputFile = _outputFile;
  }

  public CFileWriter(File file) {
    CTraceUtils.trace((short) 3, (short) 3, true, LOG_WRITEFILE_LABEL, "setting write file to " + file.getName() + "...");
    this.outputFile = file.getAbsolutePath();
  }

  public boolean initialize() {
    CTraceUtils.trace((short) 3, (short) 3, true, LOG_WRITEFILE_LABEL, "deleting file " + this.outputFile + "...");
    File file = new File(this.outputFile);
    file.delete();
    // Also returns true when the file never existed, since only its presence after the delete is
    // checked.
    if (file.exists()) {
      // impossible to delete it! maybe someone is using it?
      CTraceUtils.trace((short) 3, (short) 3, true, LOG_WRITEFILE_LABEL, "------------------------------------------------------------------");
      CTraceUtils.trace((short) 3, (short) 3, true, LOG_WRITEFILE_LABEL, "the system couldn't delete the file " + this.outputFile);
      CTraceUtils.trace((short) 3, (short) 3, true, LOG_WRITEFILE_LABEL, "please check that there is no other process using it !!!");
      CTraceUtils.trace((short) 3, (short) 3, true, LOG_WRITEFILE_LABEL, "------------------------------------------------------------------");
      return false;
    } else {
      return true;
    }
  }

  /** Returns false, and traces the error, when the file could not be written. */
  public boolean write(String string) {
    CTraceUtils.trace((short) 3, (short) 3, true, LOG_WRITEFILE_LABEL, "writing in file " + this.outputFile + "...");
    // FileOutputStream without append truncates the file, so each call replaces earlier content
    // even without initialize; try-with-resources closes the stream even when writing fails.
    try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(this.outputFile), "UTF-8")) {
      out.write(string);
      out.flush();
      return true;
    } catch (IOException e) {
      CTraceUtils.trace((short) 1, (short) 3, true, LOG_WRITEFILE_LABEL, "couldn't write file " + this.outputFile + ": " + e);
      return false;
    }
  }

  public static boolean write(String fileName, String string) {
    CTraceUtils.trace((short) 3, (short) 3, true, LOG_WRITEFILE_LABEL, "writing in once in " + fileName + "...");
    CFileWriter fileWriter = new CFileWriter(fileName);
    // If the old file can't be deleted, nothing is written and false is returned.
    if (fileWriter.initialize()) {
      return fileWriter.write(string);
    }
    return false;
  }

  public static boolean write(File file, String string) {
    CTraceUtils.trace((short) 3, (short) 3, true, LOG_WRITEFILE_LABEL, "writing in once in " + file.getName() + "...");
    CFileWriter fileWriter = new CFileWriter(file);
    if (fileWriter.initialize()) {
      return fileWriter.write(string);
    }
    return false;
  }

}
