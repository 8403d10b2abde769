// Stands in for the Aspose Cloud API (api.aspose.cloud) for local runs and tests; real work, no canned answers.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Local replacement for the two Aspose Cloud endpoints used by IxroTor.Aspose:
 *   POST /connect/token                     (client_credentials grant)
 *   PUT /v3.0/cells/convert?format=csv       (multipart .xlsx upload, first sheet as CSV)
 * Usage: java stubs/aspose/AsposeCloud.java [port]   (default 8089, binds 127.0.0.1)
 */
public class AsposeCloud {
  static final long TOKEN_TTL_SECONDS = 3600;
  static final Map<String, Long> tokens = new ConcurrentHashMap<>(); // token -> expiry (ms)
  static final SecureRandom random = new SecureRandom();

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
    // This stub listens on loopback with plain HTTP, while the real API is reached over HTTPS, so
    // callers must point at a local http URL.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", AsposeCloud::handle);
    server.start();
    System.out.println("AsposeCloud stub listening on http://127.0.0.1:" + port);
  }

  static void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      String method = ex.getRequestMethod();
      if (path.equals("/connect/token") && method.equals("POST")) {
        token(ex);
      } else if (path.equals("/v3.0/cells/convert") && method.equals("PUT")) {
        convert(ex);
      } else {
        send(ex, 404, "application/json", error("not_found", "No such endpoint: " + method + " " + path));
      }
    } catch (Exception e) {
      send(ex, 500, "application/json", error("server_error", String.valueOf(e)));
    } finally {
      ex.close();
    }
  }

  // ---- endpoint 1: token ----

  static void token(HttpExchange ex) throws IOException {
    Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    // Any non-empty client_id and client_secret get a token here, and grant_type is never read;
    // the real token endpoint rejects unknown credentials and checks the grant type, so a wrong
    // secret or grant goes unnoticed against this stub.
    if (form.getOrDefault("client_id", "").isEmpty() || form.getOrDefault("client_secret", "").isEmpty()) {
      send(ex, 400, "application/json", error("invalid_client", "client_id and client_secret are required"));
      return;
    }
    byte[] raw = new byte[32];
    random.nextBytes(raw);
    String token = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
    tokens.put(token, System.currentTimeMillis() + TOKEN_TTL_SECONDS * 1000);
    send(ex, 200, "application/json",
        "{\"access_token\":\"" + token + "\",\"token_type\":\"bearer\",\"expires_in\":" + TOKEN_TTL_SECONDS + "}");
  }

  static Map<String, String> parseForm(String body) {
    Map<String, String> map = new HashMap<>();
    for (String pair : body.split("&")) {
      int eq = pair.indexOf('=');
      String k = eq < 0 ? pair : pair.substring(0, eq);
      String v = eq < 0 ? "" : pair.substring(eq + 1);
      map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
    return map;
  }

  // ---- endpoint 2: convert ----

  static void convert(HttpExchange ex) throws Exception {
    String auth = ex.getRequestHeaders().getFirst("Authorization");
    String token = auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
    Long expiry = token == null ? null : tokens.get(token);
    if (expiry == null || expiry < System.currentTimeMillis()) {
      send(ex, 401, "application/json", error("unauthorized", "missing, unknown or expired bearer token"));
      return;
    }
    String format = parseForm(ex.getRequestURI().getRawQuery()).get("format");
    // Only csv is accepted here, while the real convert endpoint also produces other formats such
    // as PDF; any other format gets a 400 from this stub.
    if (!format.equalsIgnoreCase("csv")) {
      send(ex, 400, "application/json", error("unsupported_format", "only format=csv is supported, got " + format));
      return;
    }
    byte[] body = ex.getRequestBody().readAllBytes();
    byte[] file = multipartFile(ex.getRequestHeaders().getFirst("Content-Type"), body);
    String csv;
    try {
      csv = xlsxToCsv(file);
    } catch (Exception e) {
      send(ex, 400, "application/json", error("bad_workbook", "cannot read xlsx: " + e.getMessage()));
      return;
    }
    send(ex, 200, "text/csv; charset=utf-8", csv);
  }

  /** Returns the bytes of the file part (the first part with a filename), or null. */
  static byte[] multipartFile(String contentType, byte[] body) {
    String boundary = null;
    for (String p : contentType.split(";")) {
      p = p.trim();
      if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replaceAll("^\"|\"$", "");
    }
    byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    byte[] crlfDelim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, delim, 0);
    while (pos >= 0) {
      int start = pos + delim.length;
      if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
      int hdrEnd = indexOf(body, headEnd, start);
      if (hdrEnd < 0) break;
      int next = indexOf(body, crlfDelim, hdrEnd + 4);
      if (next < 0) break;
      String headers = new String(body, start, hdrEnd - start, StandardCharsets.ISO_8859_1).toLowerCase();
      byte[] content = Arrays.copyOfRange(body, hdrEnd + 4, next);
      if (headers.contains("filename=")) return content;
      pos = next + 2; // skip CRLF, land on "--boundary"
    }
    return null;
  }

  static int indexOf(byte[] data, byte[] pat, int from) {
    outer:
    for (int i = from; i <= data.length - pat.length; i++) {
      for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
      return i;
    }
    return -1;
  }

  // ---- xlsx reading ----

  static String xlsxToCsv(byte[] xlsx) throws Exception {
    Map<String, byte[]> parts = new HashMap<>();
    try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(xlsx))) {
      for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
        if (!e.isDirectory()) parts.put(e.getName(), zip.readAllBytes());
      }
    }

    // Shared strings: each <si> is a plain <t> or several <r><t> runs (phonetic <rPh> runs are skipped).
    List<String> shared = new ArrayList<>();
    if (parts.containsKey("xl/sharedStrings.xml")) {
      for (Element si : children(parse(parts.get("xl/sharedStrings.xml")).getDocumentElement(), "si")) shared.add(richText(si));
    }

    // The sheet part: first <sheet> of the workbook, mapped through the workbook rels.
    String sheetPart = firstSheetPart(parts);
    if (!parts.containsKey(sheetPart)) throw new IOException("worksheet part not found: " + sheetPart);
    Element sheetData = first(parse(parts.get(sheetPart)).getDocumentElement(), "sheetData");

    StringBuilder csv = new StringBuilder();
    int nextRow = 1;
    for (Element row : sheetData == null ? List.<Element>of() : children(sheetData, "row")) {
      int rowNum = row.hasAttribute("r") ? Integer.parseInt(row.getAttribute("r")) : nextRow;
      for (; nextRow < rowNum; nextRow++) csv.append("\r\n"); // empty rows in between
      List<String> fields = new ArrayList<>();
      for (Element c : children(row, "c")) {
        int col = c.hasAttribute("r") ? columnIndex(c.getAttribute("r")) : fields.size();
        while (fields.size() < col) fields.add("");
        fields.add(cellValue(c, shared));
      }
      for (int i = 0; i < fields.size(); i++) csv.append(i > 0 ? "," : "").append(quote(fields.get(i)));
      csv.append("\r\n");
      nextRow = rowNum + 1;
    }
    return csv.toString();
  }

  static String firstSheetPart(Map<String, byte[]> parts) throws Exception {
    String fallback = "xl/worksheets/sheet1.xml";
    if (!parts.containsKey("xl/workbook.xml") || !parts.containsKey("xl/_rels/workbook.xml.rels")) return fallback;
    Element sheets = first(parse(parts.get("xl/workbook.xml")).getDocumentElement(), "sheets");
    List<Element> list = sheets == null ? List.of() : children(sheets, "sheet");
    if (list.isEmpty()) return fallback;
    String rid = list.get(0).getAttributeNS("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
    for (Element rel : children(parse(parts.get("xl/_rels/workbook.xml.rels")).getDocumentElement(), "Relationship")) {
      if (!rel.getAttribute("Id").equals(rid)) continue;
      String target = rel.getAttribute("Target");
      return target.startsWith("/") ? target.substring(1) : "xl/" + target; // relative to xl/
    }
    return fallback;
  }

  static String cellValue(Element c, List<String> shared) {
    String type = c.getAttribute("t");
    Element v = first(c, "v");
    String raw = v == null ? "" : v.getTextContent();
    switch (type) {
      case "s": return raw.isEmpty() ? "" : shared.get(Integer.parseInt(raw.trim()));
      case "inlineStr": Element is = first(c, "is"); return is == null ? "" : richText(is);
      case "b": return "1".equals(raw.trim()) ? "TRUE" : "FALSE";
      default: return raw; // numbers, str (formula text), e (errors): as written in <v>
    }
  }

  /** Text of an <si>/<is>: a direct <t> plus the <t> of every <r> run. */
  static String richText(Element e) {
    StringBuilder sb = new StringBuilder();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element)) continue;
      if ("t".equals(n.getLocalName())) sb.append(n.getTextContent());
      else if ("r".equals(n.getLocalName())) { Element t = first((Element) n, "t"); if (t != null) sb.append(t.getTextContent()); }
    }
    return sb.toString();
  }

  /** "B2" -> 1 (zero-based column). */
  static int columnIndex(String ref) {
    int col = 0;
    for (char ch : ref.toUpperCase().toCharArray()) {
      if (ch < 'A' || ch > 'Z') break;
      col = col * 26 + (ch - 'A' + 1);
    }
    return col - 1;
  }

  static String quote(String s) {
    if (s.indexOf(',') < 0 && s.indexOf('"') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0) return s;
    return "\"" + s.replace("\"", "\"\"") + "\"";
  }

  // ---- small helpers ----

  static Document parse(byte[] xml) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); // no DTDs / XXE
    return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
  }

  static List<Element> children(Element parent, String localName) {
    List<Element> out = new ArrayList<>();
    NodeList nl = parent.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++) {
      if (nl.item(i) instanceof Element && localName.equals(nl.item(i).getLocalName())) out.add((Element) nl.item(i));
    }
    return out;
  }

  static Element first(Element parent, String localName) {
    List<Element> l = children(parent, localName);
    return l.isEmpty() ? null : l.get(0);
  }

  static String error(String code, String message) {
    return "{\"error\":\"" + json(code) + "\",\"error_description\":\"" + json(message) + "\"}";
  }

  static String json(String s) {
    StringBuilder sb = new StringBuilder();
    for (char ch : s.toCharArray()) {
      if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
      else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
      else sb.append(ch);
    }
    return sb.toString();
  }

  static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", contentType);
    ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    if (bytes.length > 0) ex.getResponseBody().write(bytes);
  }
}
