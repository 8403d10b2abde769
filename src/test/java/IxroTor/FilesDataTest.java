/*
 * Tests the file utilities through the calls the application makes: objects from FH.Create and
 * FH.createTemporary, FolderHandler, CSV parsing, XLSX template filling, Logger and
 * StringEncrypter. Each test gets a new application and a JUnit temporary folder. Outcomes are
 * read from 0 or -1 return codes, null values, traces in app.DTTObj and errors in app.ErrObj, and
 * most tests end by checking that no error was recorded. The XLSX test builds a one-sheet
 * spreadsheet package in memory, fills and compresses it, then reopens the zip and parses each
 * part to check the result.
 */
package IxroTor;

import static org.junit.jupiter.api.Assertions.*;

import com.progamma.IDArray;
import com.progamma.IDMap;
import com.progamma.IDVariant;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Files, CSV, XLSX, application log and string encryption, called as the application calls them. */
class FilesDataTest
{
  final MyWebEntryPoint app = new MyWebEntryPoint();
  /**
   * JUnit creates this folder before each test and deletes it afterwards.
   */
  @TempDir Path dir;

  static IDVariant s(String t) { return new IDVariant(t); }
  static IDVariant v(long l) { return new IDVariant(l); }

  /**
   * Copies an IDArray into a Java list, reading by index from 0, so a whole array can be compared
   * in one assertion.
   */
  static List<String> list(IDArray a)
  {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < a.Size(); i++) out.add(a.get_Value(new IDVariant(i)).stringValue());
    return out;
  }

  Path write(String name, String text) throws Exception
  {
    Path p = dir.resolve(name);
    Files.writeString(p, text, StandardCharsets.UTF_8);
    return p;
  }

  /**
   * Backdates the file's modification time by the given minutes, 60,000 ms each, so age-based
   * cleaning can be tested without waiting.
   */
  static void age(Path p, long minutes) { p.toFile().setLastModified(System.currentTimeMillis() - minutes * 60_000); }

  // ---- file handles, folders, zip and CSV

  @Test
  void fileHandleParsesItsPathAndReadsAndWritesLines() throws Exception
  {
    String root = dir.toString();
    // The path is split at its last slash and at the first dot of the name, so "report.final.csv"
    // gives name "report" and extension "final.csv". Creating the handle makes the x/data folders
    // but not the file itself.
    FH fh = FH.Create(s(root + "/x/data/report.final.csv"), s("UTF-8"), app, app.IMDB);
    assertEquals(root + "/x/data/", fh.getFOLDER().stringValue());
    assertEquals("report", fh.getFILENAME().stringValue());
    assertEquals("final.csv", fh.getEXTENSION().stringValue());
    assertEquals("UTF-8", fh.getENCODING().stringValue());
    assertTrue(new File(root + "/x/data").isDirectory());
    assertFalse(fh.exists());

    IDArray lines = new IDArray();
    lines.add_Value(s("a"));
    lines.add_Value(s("b"));
    // arrayToContent writes the lines and addLine appends one more. Both answer 0.
    assertEquals(0, fh.arrayToContent(lines));
    assertEquals(0, fh.addLine(s("c")));
    assertTrue(fh.exists());
    // A count of 0 reads every line, and a positive count stops after that many: 2 gives a and b.
    assertEquals(List.of("a", "b", "c"), list(fh.contentToArray(v(0))));
    assertEquals(List.of("a", "b"), list(fh.contentToArray(v(2))));
    // true joins the lines with \n and adds no trailing newline, while false runs them together.
    assertEquals("a\nb\nc", fh.contentToString(new IDVariant(true)).stringValue());
    assertEquals("abc", fh.contentToString(new IDVariant(false)).stringValue());

    assertTrue(fh.hasNextLine());
    assertEquals("a", fh.getNextLine().stringValue());
    assertEquals("b", fh.getNextLine().stringValue());
    assertEquals("c", fh.getNextLine().stringValue());
    assertFalse(fh.hasNextLine());                         // the end closes the file: a new pass reads it again
    // Reaching the end also resets the line counter to 0.
    assertEquals(0, fh.getCurrentLineNumber().intValue());
    assertEquals("a", fh.getNextLine().stringValue());
    assertEquals("b", fh.getNextLine().stringValue());
    assertEquals("c", fh.getNextLine().stringValue());
    // Reading past the last line gives a null IDVariant rather than throwing.
    assertTrue(fh.getNextLine().isNull());
    assertEquals(0, fh.getCurrentLineNumber().intValue());
    assertEquals("a", fh.getNextLine().stringValue());    // after the end it starts again

    FH blank = FH.Create(s(write("blank.txt", "alpha\n\nomega\n").toString()), s("UTF-8"), app, app.IMDB);
    // An empty line in the middle is kept, and the final newline does not produce an empty last
    // line.
    assertEquals("alpha\n\nomega", blank.contentToString(new IDVariant(true)).stringValue());
    assertTrue(app.ErrObj.Errors.isEmpty(), app.ErrObj.Errors.toString());
  }

  @Test
  void temporaryFileSeparatorExistsAndDelete()
  {
    // The test expects "/" as the separator, and temporary files are placed directly under the
    // application's TempPath.
    assertEquals("/", FH.getSeparator(app, app.IMDB).stringValue());
    FH tmp = FH.createTemporary(s("x.csv"), app, app.IMDB);
    assertEquals(app.TempPath() + "/x.csv", tmp.getPATH().stringValue());
    tmp.addLine(s("one"));
    assertTrue(tmp.exists());
    assertEquals(0, tmp.delete());
    assertFalse(tmp.exists());
    assertEquals(0, tmp.delete());                         // a missing file is no error

    FH again = FH.createTemporary(s("y.csv"), app, app.IMDB);
    again.addLine(s("two"));
    app.Terminate();                                       // registered for the end of the session
    assertFalse(again.exists());
    assertTrue(app.ErrObj.Errors.isEmpty(), app.ErrObj.Errors.toString());
    // For a file that does not exist, contentToArray answers null and records an error starting
    // with its own name.
    assertNull(FH.Create(s(dir + "/none.txt"), s(""), app, app.IMDB).contentToArray(v(0)));
    assertTrue(app.ErrObj.Errors.get(0).startsWith("FH.contentToArray"));
  }

  @Test
  void zipAFolderAndUnzipIt() throws Exception
  {
    Files.createDirectories(dir.resolve("src/sub"));
    write("src/a.txt", "A");
    write("src/sub/b.txt", "B");
    FH zip = FH.Create(s(dir + "/out/pack.zip"), s(""), app, app.IMDB);
    // ZipFolder packs the folder together with its subfolders. Unzipping with an empty destination
    // extracts into TempPath, under a folder named after the archive plus an underscore: pack_ for
    // pack.zip.
    assertEquals(0, zip.ZipFolder(s(dir + "/src")));
    assertTrue(zip.exists());

    String into = zip.unzip(s("")).stringValue();
    assertEquals(app.TempPath() + "/pack_/", into);
    assertEquals("B", Files.readString(Path.of(into, "sub/b.txt")));
    // With a destination given, the same pack_ folder is made under it.
    String mine = zip.unzip(s(dir + "/ex")).stringValue();
    assertEquals(dir + "/ex/pack_/", mine);
    assertEquals("A", Files.readString(Path.of(mine, "a.txt")));

    FH single = FH.Create(s(dir + "/out/one.zip"), s(""), app, app.IMDB);
    // zipFile packs a single file at the root of the archive.
    assertEquals(0, single.zipFile(s(dir + "/src/a.txt")));
    assertEquals("A", Files.readString(Path.of(single.unzip(s(dir.toString())).stringValue(), "a.txt")));

    FH missing = FH.Create(s(dir + "/none.zip"), s(""), app, app.IMDB);
    // A missing archive makes unzip answer null and record an error with code 200.
    assertTrue(missing.unzip(s("")).isNull());
    assertTrue(app.ErrObj.Errors.get(0).contains("200 - Error unzipping the file"), app.ErrObj.Errors.toString());
  }

  @Test
  void folderPathWithSlashAndCleanFolder() throws Exception
  {
    String d = dir.toString();
    // A missing trailing slash is added, an existing one is not doubled, and a second argument of
    // "\\" forces a backslash. A valid folder traces nothing.
    assertEquals(d + "/", FolderHandler.returnPathWithSlashAtTheEnd(s(d), s(""), app, app.IMDB).stringValue());
    assertEquals(d + "/", FolderHandler.returnPathWithSlashAtTheEnd(s(d + "/"), s(""), app, app.IMDB).stringValue());
    assertEquals(d + "\\", FolderHandler.returnPathWithSlashAtTheEnd(s(d), s("\\"), app, app.IMDB).stringValue());
    assertTrue(app.DTTObj.Lines.isEmpty(), app.DTTObj.Lines.toString());

    // Two files aged 120 and 61 minutes, one of them without an extension, are removed with -60,
    // while the 5-minute-old file stays. Each deletion is traced with its full path.
    age(write("old.csv", "1"), 120);
    age(write("old-no-dot", "2"), 61);
    write("new.csv", "3");
    age(dir.resolve("new.csv"), 5);
    assertEquals(0, FolderHandler.CleanFolder(s(d), v(-60), app, app.IMDB));
    assertEquals(List.of("new.csv"), List.of(dir.toFile().list()));
    assertTrue(app.DTTObj.Contains("Deleting file " + d + "/old.csv"));
    assertTrue(app.DTTObj.Contains("Deleting file " + d + "/old-no-dot"));

    String none = d + "/none";                             // mistakes are traced, the work goes on
    assertEquals(none + "/", FolderHandler.returnPathWithSlashAtTheEnd(s(none), s(""), app, app.IMDB).stringValue());
    // The slash is still added to a folder that does not exist, and the trace reports the path as
    // invalid.
    assertTrue(app.DTTObj.Contains("3 999 " + none + " is not a valid folder"));
    FolderHandler.returnPathWithSlashAtTheEnd(s(d), s("x"), app, app.IMDB);
    // An invalid forced separator is traced, and the call still returns.
    assertTrue(app.DTTObj.Contains("1 999 forcedSpecificSlash must be either / or \\"));
    // CleanFolder on a missing folder still answers 0; it only traces the problem.
    assertEquals(0, FolderHandler.CleanFolder(s(none), v(60), app, app.IMDB));
    assertTrue(app.DTTObj.Contains("2 999 " + none + " is not a valid folder"));
  }

  @Test
  void csvHeadersRowsErrorsAndTemplate() throws Exception
  {
    // Carl has one field for two headers, so loadRows keeps Bob and Ann and records the failure as
    // row 3. Ann's leading space is dropped, giving "25". With no parameter map, the separator is
    // ";" and the date format is dd/mm/yyyy.
    Path p = write("p.csv", "Name;Age\nBob;30\nAnn; 25\nCarl\n");
    CSV csv = CSV.create(s(p.toString()), null, app, app.IMDB);
    assertEquals(List.of("Name", "Age"), list(csv.getHeaders()));
    assertEquals(2, csv.getCOLUMNNUMBER().intValue());
    assertEquals(";", csv.getSeparator().stringValue());
    assertEquals("dd/mm/yyyy", csv.getDATEFORMAT().stringValue());

    assertEquals(0, csv.loadRows());
    assertEquals(2, csv.CSVROW.Count());
    assertEquals(List.of("Error loading row 3"), list(csv.ERRORS));
    assertEquals("Bob", csv.getNextRow().getValue(s("Name")).stringValue());   // not the header line
    CSVRow ann = csv.getRow(v(2));
    assertEquals(2, ann.getINDEX().intValue());
    assertEquals("25", ann.getValue(s("Age")).stringValue());
    // A header the file does not have reads as an empty string.
    assertEquals("", ann.getValue(s("Email")).stringValue());
    assertEquals("Bob", csv.getRow(v(1)).getValue(s("Name")).stringValue());
    // replaceValue answers 0 even for an unknown header, but it changes only keys the row already
    // holds, so Email is not added.
    assertEquals(0, ann.replaceValue(s("Age"), s("26")));
    assertEquals(0, ann.replaceValue(s("Email"), s("a@b.c")));
    assertEquals("26", ann.getValue(s("Age")).stringValue());
    assertFalse(ann.CONTENT.ContainsKey(s("Email")));

    // The template is split at the file's separator. Headers the template asks for but the file
    // lacks are listed under "missing", and headers the file has beyond the template under
    // "additional".
    IDMap cmp = csv.compareWithTemplate(s("Name;Email"));
    assertEquals(List.of("Email"), list((IDArray)cmp.get_Object(s("missing"))));
    assertEquals(List.of("Age"), list((IDArray)cmp.get_Object(s("additional"))));

    // Without ignoreTitle the file has no title: GetTitle gives an empty string and traces that.
    assertEquals("", csv.GetTitle().stringValue());
    assertTrue(app.DTTObj.Contains("CSV has no Title"));
    assertTrue(app.ErrObj.Errors.isEmpty(), app.ErrObj.Errors.toString());
  }

  @Test
  void csvStreamsItsRows() throws Exception
  {
    Path p = write("p.csv", "Name;Age\nBob;30\nAnn; 25\nCarl\n");
    CSV csv = CSV.create(s(p.toString()), null, app, app.IMDB);
    assertTrue(csv.hasNextRow());
    CSVRow bob = csv.getNextRow();
    // Streaming starts at the first line after the header, so Bob's INDEX is 1.
    assertEquals(1, bob.getINDEX().intValue());
    assertEquals("30", bob.getValue(s("Age")).stringValue());
    assertEquals("Ann", csv.getNextRow().getValue(s("Name")).stringValue());
    assertNull(csv.getNextRow());                          // Carl has one field for two headers
    assertFalse(csv.hasNextRow());                         // the end closes the file: a new pass starts again
    assertEquals("Bob", csv.getNextRow().getValue(s("Name")).stringValue());
  }

  @Test
  void csvParametersTitleSeparatorEncodingAndCleanHeaders() throws Exception
  {
    Path p = dir.resolve("t.csv");
    // Written in ISO-8859-1 with a title line, a comma separator and padded headers. The ë reads
    // back correctly only if the Encoding parameter is honoured.
    Files.writeString(p, "Export 2024\n First Name ,Age\nZo\u00eb,30\nEve,\n", StandardCharsets.ISO_8859_1);
    IDMap par = new IDMap();
    par.set_Value(s("ignoreTitle"), v(-1));
    par.set_Value(s("Separator"), s(","));
    par.set_Value(s("Encoding"), s("ISO-8859-1"));
    // With ignoreTitle and Clean Headers given as -1, the first line becomes the title. Headers
    // are trimmed, lower-cased and have spaces turned into underscores, so " First Name " becomes
    // first_name.
    par.set_Value(s("Clean Headers"), v(-1));
    par.set_Value(s("Date Format"), s("yyyy-mm-dd"));
    CSV csv = CSV.create(s(p.toString()), par, app, app.IMDB);
    assertEquals("Export 2024", csv.GetTitle().stringValue());
    assertEquals(List.of("first_name", "age"), list(csv.getHeaders()));
    assertEquals("yyyy-mm-dd", csv.getDATEFORMAT().stringValue());
    assertEquals(0, csv.loadRows());
    assertEquals(2, csv.CSVROW.Count());
    assertEquals(2, csv.getRow(v(1)).getINDEX().intValue());
    assertEquals("Zo\u00eb", csv.getRow(v(1)).getValue(s("first_name")).stringValue());
    assertEquals("", csv.getRow(v(2)).getValue(s("age")).stringValue());   // an empty last field still counts
    assertEquals(0, csv.ERRORS.Size());

    CSV streamed = CSV.create(s(p.toString()), par, app, app.IMDB);
    assertEquals(2, streamed.getNextRow().getINDEX().intValue());      // title and header are skipped
    assertTrue(app.ErrObj.Errors.isEmpty(), app.ErrObj.Errors.toString());
  }

  // ---- XLSX template filling

  static final String MAIN = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
  /**
   * Namespaces and the XML declaration shared by the parts of the package that template builds.
   */
  static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
  static final String PKG = "http://schemas.openxmlformats.org/package/2006/";
  static final String H = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

  static Map<String, String> template()
  {
    Map<String, String> m = new LinkedHashMap<>();
    m.put("[Content_Types].xml", H + "<Types xmlns=\"" + PKG + "content-types\">"
        + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
        + "<Default Extension=\"xml\" ContentType=\"application/xml\"/><Default Extension=\"png\" ContentType=\"image/png\"/>"
        + "<Override PartName=\"/xl/workbook.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/>"
        + "<Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/>"
        + "<Override PartName=\"/xl/sharedStrings.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml\"/></Types>");
    m.put("_rels/.rels", H + "<Relationships xmlns=\"" + PKG + "relationships\">"
        + "<Relationship Id=\"rId1\" Type=\"" + REL + "/officeDocument\" Target=\"xl/workbook.xml\"/></Relationships>");
    m.put("xl/workbook.xml", H + "<workbook xmlns=\"" + MAIN + "\" xmlns:r=\"" + REL + "\">"
        + "<sheets><sheet name=\"Invoice\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>");
    m.put("xl/_rels/workbook.xml.rels", H + "<Relationships xmlns=\"" + PKG + "relationships\">"
        + "<Relationship Id=\"rId1\" Type=\"" + REL + "/worksheet\" Target=\"worksheets/sheet1.xml\"/>"
        + "<Relationship Id=\"rId2\" Type=\"" + REL + "/sharedStrings\" Target=\"sharedStrings.xml\"/></Relationships>");
    m.put("xl/sharedStrings.xml", H + "<sst xmlns=\"" + MAIN + "\" count=\"5\" uniqueCount=\"5\">"
        + "<si><t>Customer</t></si><si><t>[@name]</t></si><si><t>[#total]</t></si><si><t>[\u00a7due]</t></si><si><t>[x]</t></si></sst>");
    m.put("xl/worksheets/sheet1.xml", H + "<worksheet xmlns=\"" + MAIN + "\"><sheetData>"
        + "<row r=\"1\"><c r=\"A1\" t=\"s\"><v>0</v></c><c r=\"B1\" t=\"s\"><v>1</v></c></row>"
        + "<row r=\"2\"><c r=\"A2\" t=\"s\"><v>2</v></c><c r=\"B2\" t=\"s\"><v>3</v></c><c r=\"C2\"><f>A2*2</f><v>0</v></c>"
        + "<c r=\"D2\" t=\"s\"><v>4</v></c></row></sheetData></worksheet>");
    m.put("xl/worksheets/_rels/sheet1.xml.rels", H + "<Relationships xmlns=\"" + PKG + "relationships\"/>");
    m.put("xl/media/image1.png", "old picture");
    return m;
  }

  /**
   * Zips the template parts in order into a file with the given name in the temporary folder,
   * writing each as UTF-8 bytes.
   */
  Path workbook(String name) throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream z = new ZipOutputStream(bytes))
    {
      for (Map.Entry<String, String> e : template().entrySet())
      {
        z.putNextEntry(new ZipEntry(e.getKey()));
        z.write(e.getValue().getBytes(StandardCharsets.UTF_8));
        z.closeEntry();
      }
    }
    Path p = dir.resolve(name);
    Files.write(p, bytes.toByteArray());
    return p;
  }

  static Document xml(ZipFile z, String name) throws Exception
  {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    // Namespace awareness is needed for getElementsByTagNameNS to match the spreadsheet elements.
    f.setNamespaceAware(true);
    return f.newDocumentBuilder().parse(z.getInputStream(z.getEntry(name)));
  }

  /** Cell reference → "type:value" ("type:f=formula" when there is a formula) of the workbook's sheet1. */
  static Map<String, String> cells(ZipFile z) throws Exception
  {
    Map<String, String> out = new LinkedHashMap<>();
    NodeList cs = xml(z, "xl/worksheets/sheet1.xml").getElementsByTagNameNS(MAIN, "c");
    for (int i = 0; i < cs.getLength(); i++)
    {
      Element c = (Element)cs.item(i);
      NodeList f = c.getElementsByTagNameNS(MAIN, "f"), val = c.getElementsByTagNameNS(MAIN, "v");
      // getAttribute returns "" for a missing attribute, so a cell without t starts with ":". The
      // formula text, when present, comes before any value.
      out.put(c.getAttribute("r"), c.getAttribute("t") + ":" + (f.getLength() > 0 ? "f=" + f.item(0).getTextContent() : "")
          + (val.getLength() > 0 ? val.item(0).getTextContent() : ""));
    }
    return out;
  }

  @Test
  void xlsxTemplateIsFilledAndCompressedIntoAValidWorkbook() throws Exception
  {
    Path book = workbook("invoice.xlsx");
    Path picture = write("logo.png", "new picture");
    XLSX x = XLSX.create(s(book.toString()), app, app.IMDB);
    // LoadXmlcontent extracts the package into TempPath/invoice_/ and indexes each worksheet by
    // its file name.
    assertEquals(0, x.LoadXmlcontent());
    assertEquals(List.of("sheet1.xml"), list(x.WORKSHEETS.GetKeys()));
    assertEquals(app.TempPath() + "/invoice_/xl/media/", x.getMediaPath().stringValue());

    IDMap values = new IDMap();
    values.set_Value(s("[@name]"), s("ACME"));
    values.set_Value(s("[#total]"), s("1250.5"));
    values.set_Value(s("[\u00a7due]"), new IDVariant(LocalDate.of(2024, 1, 31).atStartOfDay()));
    // The prefix decides the cell type: @ keeps text, # writes a number and § a date. [x] has none
    // of these, so it is traced as an invalid prefix, and the call still answers 0.
    assertEquals(0, x.replaceCellValues(values));
    assertTrue(app.DTTObj.Contains("Invalid prefix"));
    IDMap pictures = new IDMap();
    pictures.set_Value(s("image1.png"), s(picture.toString()));
    // Pictures are matched by their media file name, and their bytes are replaced from the given
    // path.
    assertEquals(0, x.replacePictures(pictures));
    // Compress writes the package back over the original file, which is then reopened as a zip.
    assertEquals(0, x.Compress());
    assertTrue(app.ErrObj.Errors.isEmpty(), app.ErrObj.Errors.toString());

    try (ZipFile z = new ZipFile(book.toFile()))
    {
      TreeSet<String> names = new TreeSet<>();
      for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements(); ) names.add(e.nextElement().getName());
      assertEquals(new TreeSet<>(template().keySet()), names);         // every part, at the root of the package
      for (String n : names) if (!n.endsWith(".png")) assertNotNull(xml(z, n).getDocumentElement(), n);
      NodeList texts = xml(z, "xl/sharedStrings.xml").getElementsByTagNameNS(MAIN, "t");
      // For text the shared string itself is overwritten, so B1 still points at index 1, which now
      // holds the value. For the number and the date, the cells become type n and their shared
      // strings are left alone, which is why [§due] remains.
      assertEquals("ACME", texts.item(1).getTextContent());
      assertEquals("[\u00a7due]", texts.item(3).getTextContent());
      Map<String, String> c = cells(z);
      assertEquals("s:1", c.get("B1"));                                // ACME as text
      assertEquals("n:1250.5", c.get("A2"));
      // The date is stored as a plain number in a cell of type n.
      assertEquals("n:45322", c.get("B2"));
      assertEquals("n:f=A2*2", c.get("C2"));                           // the cached formula value is dropped
      assertEquals("s:0", c.get("A1"));
      assertEquals("s:4", c.get("D2"));
      assertEquals("new picture", new String(z.getInputStream(z.getEntry("xl/media/image1.png")).readAllBytes(), StandardCharsets.UTF_8));
    }
  }

  @Test
  void xlsxMissingFileAndNothingLoaded()
  {
    XLSX x = XLSX.create(s(dir + "/none.xlsx"), app, app.IMDB);
    // Loading a missing file answers -1 and records error 200.
    assertEquals(-1, x.LoadXmlcontent());
    assertTrue(app.ErrObj.Errors.get(0).contains("200 - File does't exist: impossible to extract"));
    // replaceCellValues also answers -1, with its own 200 error, when nothing was loaded.
    assertEquals(-1, x.replaceCellValues(new IDMap()));
    assertTrue(app.ErrObj.Errors.get(1).contains("200 - XML content is not loaded"));
  }

  // ---- application log and encryption

  @Test
  void applicationLogUnderTheRealPath() throws Exception
  {
    // Logs go into the applicationLog folder under RealPath. Level 2 maps to error.log and level 1
    // to output.log.
    app.RealPath = dir.toString();
    Path logs = dir.resolve("applicationLog");
    assertEquals(logs + "/", Logger.logFolder(app, app.IMDB).stringValue());
    assertEquals(logs + "/error.log", Logger.logFile(v(2), app, app.IMDB).stringValue());
    assertEquals(logs + "/output.log", Logger.logFile(v(1), app, app.IMDB).stringValue());

    // Levels 2, 3 and the unknown 7 go to error.log, labelled ERROR, SEVERE and empty. Levels 0
    // and 1 go to output.log as INFO and WARNING. Each line joins the timestamp, label and message
    // with " - ".
    assertEquals(0, Logger.Log(v(2), s("Disk full"), app, app.IMDB));
    assertEquals(0, Logger.Log(v(3), s("Halt"), app, app.IMDB));
    assertEquals(0, Logger.Log(v(7), s("x"), app, app.IMDB));
    assertEquals(0, Logger.Log(v(0), s("Start"), app, app.IMDB));
    assertEquals(0, Logger.Log(v(1), s("Slow"), app, app.IMDB));
    String stamp = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
    List<String> errors = Files.readAllLines(logs.resolve("error.log"));
    assertEquals(3, errors.size());
    assertTrue(errors.get(0).matches(stamp + " - ERROR - Disk full"), errors.get(0));
    assertTrue(errors.get(1).endsWith(" - SEVERE - Halt"));
    assertTrue(errors.get(2).endsWith(" -  - x"));
    List<String> output = Files.readAllLines(logs.resolve("output.log"));
    assertTrue(output.get(0).matches(stamp + " - INFO - Start"), output.get(0));
    assertTrue(output.get(1).endsWith(" - WARNING - Slow"));

    age(logs.resolve("error.log"), 1);                     // written before this second
    age(logs.resolve("output.log"), 1);
    // cleanLogs deletes both backdated logs, leaving the folder empty, and answers 0.
    assertEquals(0, Logger.cleanLogs(app, app.IMDB));
    assertEquals(0, logs.toFile().list().length);
    assertTrue(app.ErrObj.Errors.isEmpty(), app.ErrObj.Errors.toString());
  }

  @Test
  void stringEncryptionRoundTrip()
  {
    StringEncrypter enc = StringEncrypter.create(s("k3y"), app, app.IMDB);
    // The cipher text differs from the input and decrypts back to it with the same key.
    IDVariant secret = enc.encrypt(s("hello"));
    assertNotEquals("hello", secret.stringValue());
    assertEquals("hello", enc.decrypt(secret).stringValue());
    MyWebEntryPoint later = new MyWebEntryPoint();
    // A new session holding only the same key also decrypts it, so nothing tied to the first
    // session is needed.
    assertEquals("hello", StringEncrypter.create(s("k3y"), later, later.IMDB).decrypt(secret).stringValue());
    assertTrue(app.ErrObj.Errors.isEmpty(), app.ErrObj.Errors.toString());
  }
}
