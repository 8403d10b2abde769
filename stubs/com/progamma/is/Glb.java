// Stand-in for the Instant Developer runtime: written from this application's calls only.
package com.progamma.is;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Global helpers of the runtime. */
public class Glb
{
  /** True when the class lives in a package (its simple name is then the document name). */
  public static boolean ClassWithPackage(Class c) { return c.getPackage() != null && !c.getPackage().getName().isEmpty(); }

  /** Copies the file src onto dest: the destination comes first, as XLSX.replacePictures passes them. */
  public static void CopyFile(String dest, String src) throws Exception
  {
    Files.copy(new File(src).toPath(), new File(dest).toPath(), StandardCopyOption.REPLACE_EXISTING);
  }
}
