// Stand-in for the Instant Developer runtime (com.progamma): written from this application's calls only.
package com.progamma;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/** An XML document through the JDK's DOM; format 1 keeps a JSON text as it was loaded. */
public class XMLDoc
{
  Document doc;
  private String json;   // the text of a document loaded as JSON

  public XMLDoc() { doc = newDocument(); }

  private static Document newDocument()
  {
    try { return factory().newDocumentBuilder().newDocument(); }
    catch (Exception e) { throw new RuntimeException(e); }
  }

  private static DocumentBuilderFactory factory() throws Exception
  {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    return f;
  }

  public void Load(String path, int format) throws Exception
  {
    doc = factory().newDocumentBuilder().parse(new File(path));
  }

  public void LoadFromString(String text, int format) throws Exception
  {
    if (format == 1) { IDL.JSON_Parse(text); json = text; return; }
    doc = factory().newDocumentBuilder().parse(new InputSource(new StringReader(text)));
  }

  public void Save(String path, int format) throws Exception
  {
    java.nio.file.Files.write(new File(path).toPath(), xml("UTF-8").getBytes("UTF-8"));
  }

  /** Format 0: the XML text (declared utf-16, as a Java string is); format 1: the JSON text loaded. */
  public String SaveToString(int format) throws Exception
  {
    if (format == 1) return json;
    return xml("utf-16");
  }

  private String xml(String encoding) throws Exception
  {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, encoding);
    doc.setXmlStandalone(true);
    StringWriter w = new StringWriter();
    t.transform(new DOMSource(doc), new StreamResult(w));
    return w.toString();
  }

  /** The document element, with a fresh child cursor. */
  public XMLNode GetRootNode() { return new XMLNode(doc.getDocumentElement()); }

  /** Adds the root element to the empty document. */
  public XMLNode AddNewElement(String name)
  {
    Element e = doc.createElement(name);
    doc.appendChild(e);
    return new XMLNode(e);
  }
}
