// Stand-in for the Instant Developer runtime (com.progamma): written from this application's calls only.
package com.progamma;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/** VB-style file functions: static ones on paths, and per session numbered files and Dir. */
public class VBFiles implements java.io.Serializable
{
  public static boolean FileExists(IDVariant path) { return new File(path.stringValue()).isFile(); }
  public static boolean DirectoryExists(IDVariant path) { return new File(path.stringValue()).isDirectory(); }
  public static void MkDir(IDVariant path) { new File(path.stringValue()).mkdirs(); }
  public static void Kill(IDVariant path) { new File(path.stringValue()).delete(); }

  public static IDVariant FileDateTime(IDVariant path)
  {
    File f = new File(path.stringValue());
    return new IDVariant(LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(f.lastModified()), ZoneId.systemDefault()).withNano(0));
  }

  private final HashMap<Integer, Object> open = new HashMap<>();   // BufferedReader or Writer
  private final HashMap<Integer, String> pending = new HashMap<>(); // next line read ahead, for EOF
  private Iterator<String> dir;

  public IDVariant FreeFile()
  {
    int n = 1;
    while (open.containsKey(n)) n++;
    open.put(n, null);
    return new IDVariant(n);
  }

  private static Charset cs(IDVariant enc)
  {
    return enc.stringValue().isEmpty() ? StandardCharsets.UTF_8 : Charset.forName(enc.stringValue());
  }

  /** Opens path for reading under number n; an open number is closed first. */
  public void OpenForInput(IDVariant path, IDVariant n, IDVariant encoding) throws Exception
  {
    Close(n);
    open.put(n.intValue(), new BufferedReader(new InputStreamReader(new FileInputStream(path.stringValue()), cs(encoding))));
  }

  public void OpenForOutput(IDVariant path, IDVariant n, boolean append, IDVariant encoding) throws Exception
  {
    Close(n);
    open.put(n.intValue(), new OutputStreamWriter(new FileOutputStream(path.stringValue(), append), cs(encoding)));
  }

  private BufferedReader reader(IDVariant n)
  {
    Object o = open.get(n.intValue());
    return (BufferedReader)o;
  }

  public boolean EOF(IDVariant n) throws Exception
  {
    if (pending.containsKey(n.intValue())) return false;
    String l = reader(n).readLine();
    if (l == null) return true;
    pending.put(n.intValue(), l);
    return false;
  }

  public IDVariant ReadLine(IDVariant n) throws Exception
  {
    String l = pending.remove(n.intValue());
    if (l == null) l = reader(n).readLine();
    return l == null ? new IDVariant() : new IDVariant(l);
  }

  public void WriteLine(IDVariant n, IDVariant line) throws Exception
  {
    Object o = open.get(n.intValue());
    ((Writer)o).write(line.stringValue() + "\n");
  }

  /** Closes file n; a number that is not open is ignored. */
  public void Close(IDVariant n) throws Exception
  {
    Object o = open.remove(n.intValue());
    pending.remove(n.intValue());
    if (o instanceof java.io.Closeable) ((java.io.Closeable)o).close();
  }

  /** The first file in the folder of a pattern ("folder/", "folder/*.*"), "" when none; Dir() gives the next. */
  public IDVariant Dir(IDVariant pattern)
  {
    String p = pattern.stringValue().replace('\\', '/');
    int slash = p.lastIndexOf('/');
    File folder = new File(p.substring(0, slash + 1));
    ArrayList<String> names = new ArrayList<>();
    String[] all = folder.list();
    if (all != null)
    {
      Arrays.sort(all);
      for (String n : all)
        if (new File(folder, n).isFile()) names.add(n);
    }
    dir = names.iterator();
    return Dir();
  }

  public IDVariant Dir() { return new IDVariant(dir != null && dir.hasNext() ? dir.next() : ""); }
}
