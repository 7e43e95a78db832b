package com.zenrano.xcommon;

import com.zenrano.xcommon.utils.CTraceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class CFileWriter implements IConstants {

  private String outputFile = "default.txt";

  public CFileWriter(String _outputFile) {
    CTraceUtils.trace((short) 3, (short) 3, true, "[write file    ]  ", "setting write file to " + _outputFile + "...");
    this.outputFile = _outputFile;
  }

  public CFileWriter(File file) {
    CTraceUtils.trace((short) 3, (short) 3, true, "[write file    ]  ", "setting write file to " + file.getName() + "...");
    this.outputFile = file.getAbsolutePath();
  }

  /**
   * Deletes any existing file first. Returns false only when the file still exists afterwards, for
   * example when another process holds it open. A file that never existed counts as success.
   */
  public boolean initialize() {
    CTraceUtils.trace((short) 3, (short) 3, true, "[write file    ]  ", "deleting file " + this.outputFile + "...");
    File file = new File(this.outputFile);
    file.delete();
    if (file.exists()) {
      // impossible to delete it! maybe someone is using it?
      CTraceUtils.trace((short) 3, (short) 3, true, "[write file    ]  ", "------------------------------------------------------------------");
      CTraceUtils.trace((short) 3, (short) 3, true, "[write file    ]  ", "the system couldn't delete the file " + this.outputFile);
      CTraceUtils.trace((short) 3, (short) 3, true, "[write file    ]  ", "please check that there is no other process using it !!!");
      CTraceUtils.trace((short) 3, (short) 3, true, "[write file    ]  ", "------------------------------------------------------------------");
      return false;
    } else {
      return true;
    }
  }

  public void write(String string) {
    CTraceUtils.trace((short) 3, (short) 3, true, "[write file    ]  ", "writing in file " + this.outputFile + "...");
    try {
      // Truncates and overwrites the whole file, encoded as UTF-8.
      OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(this.outputFile), "UTF-8");
      out.write(string);
      out.flush();
      out.close();
    } catch (IOException e) {
    }
  }

  public static void write(String fileName, String string) {
    CTraceUtils.trace((short) 3, (short) 3, true, "[write file    ]  ", "writing in once in " + fileName + "...");
    CFileWriter fileWriter = new CFileWriter(fileName);
    // The content is written only after a successful delete, so a file that could not be deleted
    // is left untouched.
    if (fileWriter.initialize()) {
      fileWriter.write(string);
    }
  }

  public static void write(File file, String string) {
    CTraceUtils.trace((short) 3, (short) 3, true, "[write file    ]  ", "writing in once in " + file.getName() + "...");
    CFileWriter fileWriter = new CFileWriter(file);
    if (fileWriter.initialize()) {
      fileWriter.write(string);
    }
  }

}
