/*
 * Tests the RPC client and the file-conversion call against HTTP servers started by the test
 * itself. One HttpServer on a loopback port serves XML-RPC at /RPC2 and JSON-RPC at /json. Each
 * handler first logs the request's content type and body into the shared seen list, which tests
 * read back through last(). The conversion tests depend on two system properties, set in start and
 * cleared in stop, that send conversion requests to a child java process listening on a free local
 * port. Each test builds its own MyWebEntryPoint and checks its ErrObj errors and DTTObj log.
 */
package IxroTor;

import static org.junit.jupiter.api.Assertions.*;

import com.progamma.IDArray;
import com.progamma.IDL;
import com.progamma.IDMap;
import com.progamma.IDVariant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The RPC client against local XML-RPC / JSON-RPC servers, Aspose conversion against the local replacement. */
class RemoteCallTest
{
  static HttpServer rpc;
  static String xmlUrl, jsonUrl;
  /**
   * Shared by all tests and never cleared, so a test must read last() right after its own call.
   */
  static final List<String> seen = new ArrayList<>();   // content type + body of each request the RPC servers got
  static Process aspose;

  @TempDir Path dir;

  @BeforeAll
  static void start() throws Exception
  {
    // Port 0 lets the system choose a free port, which is read back through getAddress to build
    // both URLs.
    rpc = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    rpc.createContext("/RPC2", ex -> answer(ex, "text/xml", xmlRpc(read(ex))));
    rpc.createContext("/json", ex -> answer(ex, "application/json", jsonRpc(read(ex))));
    rpc.start();
    xmlUrl = "http://127.0.0.1:" + rpc.getAddress().getPort() + "/RPC2";
    jsonUrl = "http://127.0.0.1:" + rpc.getAddress().getPort() + "/json";

    int port;
    // Opening and closing a ServerSocket on port 0 yields a port that was free a moment ago, which
    // the child process is then told to bind.
    try (ServerSocket s = new ServerSocket(0, 0, java.net.InetAddress.getLoopbackAddress())) { port = s.getLocalPort(); }
    // Uses the java launcher of the JVM running the tests.
    String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
    // The source path is resolved against the basedir property, or the working directory if it is
    // unset. The port is the program's only argument, and its output is discarded.
    aspose = new ProcessBuilder(java, Path.of(System.getProperty("basedir", "."), "stubs", "aspose", "AsposeCloud.java").toString(), String.valueOf(port))
        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    // Polls every 200 ms, for up to 60 seconds, until a TCP connect to the child's port succeeds.
    // It rethrows the connect error once the deadline passes or the child has exited.
    long end = System.currentTimeMillis() + 60000;
    while (true)
    {
      try (Socket s = new Socket("127.0.0.1", port)) { break; }
      catch (Exception e) { if (System.currentTimeMillis() > end || !aspose.isAlive()) throw e; Thread.sleep(200); }
    }
    // Set only after the child answers, so conversion calls addressed to this base URL go to the
    // local port instead.
    System.setProperty("ixrotor.redirect.from", "https://api.aspose.cloud");
    System.setProperty("ixrotor.redirect.to", "http://127.0.0.1:" + port);
  }

  @AfterAll
  static void stop()
  {
    // A delay of 0 stops the server at once, without waiting for open exchanges.
    rpc.stop(0);
    aspose.destroy();
    System.clearProperty("ixrotor.redirect.from");
    System.clearProperty("ixrotor.redirect.to");
  }

  static String read(HttpExchange ex) throws java.io.IOException
  {
    // Reads the whole body as UTF-8 so the same text is both logged and returned to the handler.
    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    seen.add(ex.getRequestHeaders().getFirst("Content-Type") + "\n" + body);
    return body;
  }

  static void answer(HttpExchange ex, String type, String body) throws java.io.IOException
  {
    byte[] b = body.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", type);
    // The length sent is the byte count of the UTF-8 body, not the string length, so non-ASCII
    // text is not cut short.
    ex.sendResponseHeaders(200, b.length);
    ex.getResponseBody().write(b);
    ex.close();
  }

  /** sample.add sums two i4, sample.pair answers an array; a wrong count or method is a fault. Answers are indented. */
  static String xmlRpc(String body)
  {
    try
    {
      // getElementsByTagName searches the whole tree, so methodName and every param are found in
      // document order at any depth.
      Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new java.io.ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
      String method = d.getElementsByTagName("methodName").item(0).getTextContent();
      NodeList p = d.getElementsByTagName("param");
      String value;
      // getTextContent joins all text under a param, including the indentation around the type
      // tag, so trim is needed before parsing. For example, params 5 and 3 give <i4>8</i4>.
      if (method.equals("sample.add") && p.getLength() == 2)
        value = "<i4>" + (Integer.parseInt(p.item(0).getTextContent().trim()) + Integer.parseInt(p.item(1).getTextContent().trim())) + "</i4>";
      else if (method.equals("sample.pair") && p.getLength() == 2)
        value = "<array>\n <data>\n  <value><i4>" + p.item(0).getTextContent().trim() + "</i4></value>\n  <value><string>"
            + p.item(1).getTextContent().trim() + "</string></value>\n </data>\n</array>";
      else
      {
        // Any method under the sample. prefix that fails the checks above, such as sample.add with
        // three params, gets code 4, "Too many parameters.". Every other method gets code 1.
        int code = method.startsWith("sample.") ? 4 : 1;
        return "<?xml version=\"1.0\"?>\n<methodResponse>\n <fault>\n  <value>\n   <struct>\n"
            + "    <member><name>faultCode</name><value><int>" + code + "</int></value></member>\n"
            + "    <member><name>faultString</name><value><string>" + (code == 4 ? "Too many parameters." : "No such method.")
            + "</string></value></member>\n   </struct>\n  </value>\n </fault>\n</methodResponse>\n";
      }
      // A successful answer wraps the single value in params, param and value elements.
      return "<?xml version=\"1.0\"?>\n<methodResponse>\n <params>\n  <param>\n   <value>" + value + "</value>\n  </param>\n </params>\n</methodResponse>\n";
    }
    catch (Exception e) { throw new RuntimeException(e); }
  }

  /** getUser looks the id up in a small table; an unknown id is a JSON-RPC error; a request without an id is a notification and gets no answer. */
  static String jsonRpc(String body)
  {
    // The body is taken to be a JSON object and is cast without a check.
    IDMap request = (IDMap)IDL.JSON_Parse(body);
    IDVariant id = request.get_Value(new IDVariant("id"));
    // A request without an id gets a 200 response with an empty body.
    if (id.isNull())
      return "";
    IDMap params = (IDMap)request.get_Object(new IDVariant("params"));
    // Only getUser with params.id 42 finds a user. Any other id, such as 7, gets error -32602, and
    // the request id is echoed back.
    if (request.get_Value(new IDVariant("method")).equals("getUser") && params.get_Value(new IDVariant("id")).intValue() == 42)
      return "{\"jsonrpc\":\"2.0\",\"result\":{\"name\":\"Ann\",\"age\":30},\"id\":" + id + "}";
    return "{\"jsonrpc\":\"2.0\",\"error\":{\"code\":-32602,\"message\":\"unknown user\"},\"id\":" + id + "}";
  }

  /**
   * Parameters come in triples of type, value and name. An Integer value becomes a numeric
   * IDVariant and any other value is cast to String, so "i4", 5, "" is an unnamed i4 holding 5.
   */
  static RPC rpc(MyWebEntryPoint app, String url, int format, String method, Object... params)
  {
    RPC r = RPC.create(new IDVariant(url), new IDVariant(format), new IDVariant(method), app, app.IMDB);
    for (int i = 0; i < params.length; i += 3)
      r.addInputParameter(RPCParameter.create(new IDVariant((String)params[i]),
          params[i + 1] instanceof Integer ? new IDVariant((Integer)params[i + 1]) : new IDVariant((String)params[i + 1]),
          new IDVariant((String)params[i + 2]), app, app.IMDB));
    return r;
  }

  /**
   * Throws if no request has reached the servers yet.
   */
  static String last() { return seen.get(seen.size() - 1); }

  @Test
  void xmlRpcAddAnswersTheSum()
  {
    MyWebEntryPoint app = new MyWebEntryPoint();
    // Format 0 selects XML-RPC. The two unnamed i4 params are 5 and 3.
    RPC r = rpc(app, xmlUrl, 0, "sample.add", "i4", 5, "", "i4", 3, "");
    assertEquals(0, r.call());
    assertTrue(r.SUCCESS.booleanValue());
    // The unnamed result is looked up under the empty name, while a name with no output, such as
    // "sum", answers an empty string.
    assertEquals("8", r.getOutputParameterValue(new IDVariant("")).stringValue());
    assertEquals("", r.getOutputParameterValue(new IDVariant("sum")).stringValue());
    assertEquals(1, r.getOutputParameters().Count());
    assertEquals("i4", ((RPCParameter)r.getOutputParameters().GetLoopCollection().get(0)).getType().stringValue());
    // The request is sent as text/xml with a UTF-8 XML declaration and a compact methodCall with
    // no whitespace between tags.
    assertTrue(last().startsWith("text/xml\n<?xml version=\"1.0\" encoding=\"UTF-8\""), last());
    assertTrue(last().contains("<methodCall><methodName>sample.add</methodName><params><param><value><i4>5</i4></value></param>"
        + "<param><value><i4>3</i4></value></param></params></methodCall>"), last());
    // The header lines kept in HEADERS include a text/xml Content-Type, matched after
    // lower-casing.
    assertTrue(r.HEADERS.items().stream().anyMatch(h -> h.toString().toLowerCase().startsWith("content-type: text/xml")));
    assertTrue(app.ErrObj.Errors.isEmpty(), app.ErrObj.Errors.toString());
  }

  @Test
  void xmlRpcFaultGivesItsCodeAndMessage()
  {
    MyWebEntryPoint app = new MyWebEntryPoint();
    // A third parameter makes the server answer fault code 4.
    RPC r = rpc(app, xmlUrl, 0, "sample.add", "i4", 5, "", "i4", 3, "", "i4", 1, "");
    // A fault still makes call return 0. It is reported only through SUCCESS, ERRORCODE and
    // ERRORMESSAGE, with nothing added to ErrObj.
    assertEquals(0, r.call());
    assertFalse(r.SUCCESS.booleanValue());
    assertEquals(4, r.ERRORCODE.intValue());
    assertEquals("Too many parameters.", r.ERRORMESSAGE.stringValue());
    assertEquals(0, r.getOutputParameters().Count());
    assertTrue(app.ErrObj.Errors.isEmpty(), app.ErrObj.Errors.toString());
  }

  @Test
  void xmlRpcArrayResultFillsTheValuesArray()
  {
    MyWebEntryPoint app = new MyWebEntryPoint();
    // sample.pair echoes its two values back as a two-element array.
    RPC r = rpc(app, xmlUrl, 0, "sample.pair", "i4", 1, "", "string", "a", "");
    r.call();
    RPCParameter p = (RPCParameter)r.getOutputParameters().GetLoopCollection().get(0);
    assertEquals("array", p.getType().stringValue());
    // The array's members fill the values array in order, while the array parameter's own value
    // stays empty.
    IDArray values = p.getValuesArray();
    assertEquals(2, values.Size());
    assertEquals("1", values.get_Value(new IDVariant(0)).stringValue());
    assertEquals("a", values.get_Value(new IDVariant(1)).stringValue());
    assertEquals("", p.getValue().stringValue());

    // a node that is not <param> is refused
    com.progamma.XMLDoc doc = new com.progamma.XMLDoc();
    // A document whose root element is value, not param.
    doc.AddNewElement("value");
    // loadFromNode returns -1 and logs a 400 error naming the expected and found node names.
    assertEquals(-1, new RPCParameter(app, app.IMDB).loadFromNode(doc.GetRootNode()));
    assertTrue(app.ErrObj.Errors.get(0).contains("400 - Wrong node name, expected: param, found:value"), app.ErrObj.Errors.toString());
  }

  @Test
  void jsonRpcGivesTheResultMembersByName()
  {
    MyWebEntryPoint app = new MyWebEntryPoint();
    // Format 1 selects JSON-RPC, and the named params become members of a params object.
    RPC r = rpc(app, jsonUrl, 1, "getUser", "i4", 42, "id", "string", "full", "mode");
    assertEquals(0, r.call());
    // On success, SUCCESS read as an integer is -1.
    assertEquals(-1, r.SUCCESS.intValue());
    // Each member of the result object becomes an output parameter named after it, so name and age
    // give a count of 2.
    assertEquals("Ann", r.getOutputParameterValue(new IDVariant("name")).stringValue());
    assertEquals(2, r.getOutputParameters().Count());
    // The members are sent in the order jsonrpc, method, params, id. The i4 value 42 is written as
    // a JSON number and the id is 1.
    assertEquals("application/json\n{\"jsonrpc\":\"2.0\",\"method\":\"getUser\",\"params\":{\"id\":42,\"mode\":\"full\"},\"id\":1}", last());
    assertTrue(app.ErrObj.Errors.isEmpty(), app.ErrObj.Errors.toString());
  }

  @Test
  void jsonRpcErrorAndUnreachableServerAreReportedAsErrors() throws Exception
  {
    MyWebEntryPoint app = new MyWebEntryPoint();
    // The server has no user with id 7, so it answers a JSON-RPC error.
    RPC r = rpc(app, jsonUrl, 1, "getUser", "i4", 7, "id");
    assertEquals(-1, r.call());  // the error answer fails parseResponse, and so the call
    assertEquals(0, r.getOutputParameters().Count());
    assertFalse(r.SUCCESS.booleanValue());
    // Unlike an XML-RPC fault, the error message is not copied into ERRORMESSAGE. The failure is
    // logged in ErrObj under RPC.parseResponse instead.
    assertEquals("", r.ERRORMESSAGE.stringValue());
    assertTrue(app.ErrObj.Errors.get(0).startsWith("RPC.parseResponse"), app.ErrObj.Errors.toString());

    int closed;
    // A port whose ServerSocket is already closed, so nothing listens there and the connect fails.
    try (ServerSocket s = new ServerSocket(0, 0, java.net.InetAddress.getLoopbackAddress())) { closed = s.getLocalPort(); }
    RPC down = rpc(app, "http://127.0.0.1:" + closed + "/RPC2", 0, "sample.add", "i4", 5, "");
    assertEquals(-1, down.call());
    // The connection failure is the second error in ErrObj and is logged under RPC.call.
    assertTrue(app.ErrObj.Errors.get(1).startsWith("RPC.call"), app.ErrObj.Errors.toString());
  }

  /** A workbook with two sheets; the first holds shared strings, a number, a gap and a text with a comma. */
  File workbook() throws Exception
  {
    // Written into the per-test temporary directory, so each test gets a fresh file.
    File f = dir.resolve("in.xlsx").toFile();
    String ns = "xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"";
    try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f)))
    {
      // rId1 maps the first sheet, Data, to sheet2.xml, while the second sheet points at
      // sheet1.xml, which the archive does not contain. Cells with t="s" index the shared strings:
      // 0 is Name, 1 is Qty and 2 is Apple. Row 3 has an inline string with a comma, no B3 cell,
      // and C3 holding 1.5.
      String[][] parts = {
        { "xl/workbook.xml", "<workbook " + ns + " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"><sheets>"
            + "<sheet name=\"Data\" sheetId=\"1\" r:id=\"rId1\"/><sheet name=\"Other\" sheetId=\"2\" r:id=\"rId2\"/></sheets></workbook>" },
        { "xl/_rels/workbook.xml.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
            + "<Relationship Id=\"rId2\" Target=\"worksheets/sheet1.xml\"/><Relationship Id=\"rId1\" Target=\"worksheets/sheet2.xml\"/></Relationships>" },
        { "xl/sharedStrings.xml", "<sst " + ns + "><si><t>Name</t></si><si><t>Qty</t></si><si><t>Apple</t></si></sst>" },
        { "xl/worksheets/sheet2.xml", "<worksheet " + ns + "><sheetData>"
            + "<row r=\"1\"><c r=\"A1\" t=\"s\"><v>0</v></c><c r=\"B1\" t=\"s\"><v>1</v></c></row>"
            + "<row r=\"2\"><c r=\"A2\" t=\"s\"><v>2</v></c><c r=\"B2\"><v>3</v></c></row>"
            + "<row r=\"3\"><c r=\"A3\" t=\"inlineStr\"><is><t>Pear, green</t></is></c><c r=\"C3\"><v>1.5</v></c></row></sheetData></worksheet>" } };
      for (String[] p : parts) { z.putNextEntry(new ZipEntry(p[0])); z.write(p[1].getBytes(StandardCharsets.UTF_8)); z.closeEntry(); }
    }
    return f;
  }

  @Test
  void asposeConvertFileWritesTheFirstSheetAsCsv() throws Exception
  {
    MyWebEntryPoint app = new MyWebEntryPoint();
    File out = dir.resolve("out.csv").toFile();
    IDVariant r = Aspose.ConvertFile(new IDVariant("id"), new IDVariant("secret"), new IDVariant(workbook().getPath()),
        new IDVariant("csv"), new IDVariant(out.getPath()), app, app.IMDB);
    // The missing B3 becomes an empty field and the text with a comma is quoted. Every line ends
    // with CRLF.
    String csv = "Name,Qty\r\nApple,3\r\n\"Pear, green\",,1.5\r\n";
    assertEquals(csv, Files.readString(out.toPath()));
    assertEquals(csv, r.stringValue());
    // The output path appears in the DTT log.
    assertTrue(app.DTTObj.Contains(out.getPath()));
    assertTrue(app.ErrObj.Errors.isEmpty(), app.ErrObj.Errors.toString());
  }

  @Test
  void asposeConvertFileRefusalsAndEmptyFormat() throws Exception
  {
    MyWebEntryPoint app = new MyWebEntryPoint();
    String in = workbook().getPath();
    // an empty format answers "" and sends no request at all
    AtomicInteger hits = new AtomicInteger();
    HttpServer counter = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    counter.createContext("/", ex -> { hits.incrementAndGet(); answer(ex, "text/plain", "{}"); });
    counter.start();
    String to = System.getProperty("ixrotor.redirect.to");
    System.setProperty("ixrotor.redirect.to", "http://127.0.0.1:" + counter.getAddress().getPort());
    File none = dir.resolve("none.csv").toFile();
    IDVariant r;
    try
    {
      r = Aspose.ConvertFile(new IDVariant("id"), new IDVariant("secret"), new IDVariant(in), new IDVariant(""),
          new IDVariant(none.getPath()), app, app.IMDB);
    }
    finally { System.setProperty("ixrotor.redirect.to", to); counter.stop(0); }
    // An empty format yields an empty but non-null result, with no request sent, no output file
    // written and no DTT entry for the path.
    assertEquals("", r.stringValue());
    assertFalse(r.isNull());
    assertEquals(0, hits.get());
    assertFalse(none.exists());
    assertFalse(app.DTTObj.Contains(none.getPath()));
  }
}
