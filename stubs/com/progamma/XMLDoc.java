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
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/** An XML document through the JDK's DOM; format 1 loads and saves it as JSON. */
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
    if (format == 1) { LoadFromString(new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), "UTF-8"), 1); return; }
    doc = factory().newDocumentBuilder().parse(new File(path));
    json = null;
  }

  public void LoadFromString(String text, int format) throws Exception
  {
    if (format == 1) { IDL.JSON_Parse(text); json = text; doc = newDocument(); return; }
    doc = factory().newDocumentBuilder().parse(new InputSource(new StringReader(text)));
    json = null;
  }

  public void Save(String path, int format) throws Exception
  {
    java.nio.file.Files.write(new File(path).toPath(), (format == 1 ? SaveToString(1) : xml("UTF-8")).getBytes("UTF-8"));
  }

  /** Format 0: the XML text (declared utf-16, as a Java string is); format 1: JSON. */
  public String SaveToString(int format) throws Exception
  {
    if (format == 1) return json != null ? json : IDL.JSON_Stringify(toJson(doc.getDocumentElement()));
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

  /** An element becomes a map of its children (text-only children as values); the root is wrapped by its name. */
  private static Object toJson(Element e)
  {
    if (e == null) return new IDMap();
    IDMap m = new IDMap();
    m.set_Object(new IDVariant(e.getNodeName()), content(e));
    return m;
  }

  private static Object content(Element e)
  {
    IDMap m = new IDMap();
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
      if (c instanceof Element) m.set_Object(new IDVariant(c.getNodeName()), content((Element)c));
    return m.Size() == 0 ? new IDVariant(e.getTextContent()) : m;
  }

  /** The document element, with a fresh child cursor; null when empty. */
  public XMLNode GetRootNode() { return doc.getDocumentElement() == null ? null : new XMLNode(doc.getDocumentElement()); }

  /** Adds the root element when the document is empty, else a child of the root. */
  public XMLNode AddNewElement(String name)
  {
    Element e = doc.createElement(name);
    if (doc.getDocumentElement() == null) doc.appendChild(e); else doc.getDocumentElement().appendChild(e);
    json = null;
    return new XMLNode(e);
  }
}
