// Stand-in for the Instant Developer runtime (com.progamma): written from this application's calls only.
package com.progamma;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** Zip and unzip of files and folders through java.util.zip. */
public class IDZip
{
  /** Extracts zip into folder and answers the folder, with a trailing separator. */
  public static String Unzip(String zip, String folder) throws Exception
  {
    File dest = new File(folder);
    dest.mkdirs();
    try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip)))
    {
      for (ZipEntry e; (e = in.getNextEntry()) != null; )
      {
        File f = new File(dest, e.getName());
        if (e.isDirectory()) { f.mkdirs(); continue; }
        f.getParentFile().mkdirs();
        Files.copy(in, f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
      }
    }
    String p = dest.getPath();
    return p.endsWith(File.separator) ? p : p + File.separator;
  }

  /** Zips a file, or the contents of a folder, into zip; answers 0. */
  public static int Zip(Object mainFrm, String source, String zip) throws Exception
  {
    File src = new File(source);
    if (!src.exists()) throw new java.io.FileNotFoundException(source);
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
    {
      if (src.isFile()) add(out, src, src.getName());
      else
        for (File f : src.listFiles()) add(out, f, f.getName());
    }
    return 0;
  }

  private static void add(ZipOutputStream out, File f, String name) throws Exception
  {
    if (f.isDirectory())
    {
      for (File c : f.listFiles()) add(out, c, name + "/" + c.getName());
      return;
    }
    out.putNextEntry(new ZipEntry(name));
    Files.copy(f.toPath(), out);
    out.closeEntry();
  }
}
