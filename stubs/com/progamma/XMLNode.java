// Stand-in for the Instant Developer runtime (com.progamma): written from this application's calls only.
package com.progamma;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** A node of an XMLDoc, with its own cursor over its children (white space between elements is skipped). */
public class XMLNode
{
  final Node node;
  private Node cursor;
  private boolean started;

  XMLNode(Node n) { node = n; }

  private static boolean skipped(Node c)
  {
    if (c.getNodeType() == Node.COMMENT_NODE || c.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE) return true;
    if (c.getNodeType() != Node.TEXT_NODE || !c.getTextContent().isBlank()) return false;
    for (Node s = c.getParentNode().getFirstChild(); s != null; s = s.getNextSibling())
      if (s.getNodeType() == Node.ELEMENT_NODE) return true;
    return false;
  }

  private Node next()
  {
    Node c = started ? (cursor == null ? null : cursor.getNextSibling()) : node.getFirstChild();
    while (c != null && skipped(c)) c = c.getNextSibling();
    return c;
  }

  public boolean HasNextNode() { return next() != null; }

  /** The next child: the first one on the first call; null past the last. */
  public XMLNode GetNextNode()
  {
    Node c = next();
    started = true;
    cursor = c;
    return c == null ? null : new XMLNode(c);
  }

  /** The local name, "#text" for a text node. */
  public String Name()
  {
    if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) return "#text";
    return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
  }

  public String Value() { return node.getTextContent(); }
  public void set_Value(String v) { node.setTextContent(v); }
  public void SetAttribute(String name, String value) { ((Element)node).setAttribute(name, value); }

  /** Removes a child. */
  public void RemoveNode(XMLNode child)
  {
    node.removeChild(child.node);
  }

  public XMLNode AddNewElement(String name)
  {
    Element e = node.getOwnerDocument().createElement(name);
    node.appendChild(e);
    return new XMLNode(e);
  }

  /** Appends &lt;name&gt;text&lt;/name&gt;. */
  public XMLNode AddTextNode(String name, String text)
  {
    XMLNode n = AddNewElement(name);
    n.node.setTextContent(text);
    return n;
  }

  /** The direct children with that name. */
  public Collection SelectNodes(String name)
  {
    Collection c = new Collection();
    for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
      if (n.getNodeType() == Node.ELEMENT_NODE && new XMLNode(n).Name().equals(name)) c.Add(new XMLNode(n));
    return c;
  }

  public XMLNode SelectSingleNode(String name)
  {
    Collection c = SelectNodes(name);
    return c.Count() == 0 ? null : (XMLNode)c.Get(0);
  }
}
