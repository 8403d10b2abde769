// Stand-in for the Instant Developer runtime: written from this application's calls only.
package com.progamma.is;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.IDDocument;
import java.util.HashMap;

/** A form of the application, created by class name; it keeps its state and tags and renders nothing. */
public class WebForm implements java.io.Serializable
{
  public WebEntryPoint MainFrm;
  public IMDBObj IMDB;
  public int OpenAs;
  public IDDocument Document;
  private final HashMap<String, Object> objTags = new HashMap<>();

  /** Creates the form class of the application's package named className and opens it. */
  public static WebForm NewInstance(WebEntryPoint mainFrm, IMDBObj imdb, String className, int openAs, IDDocument doc)
  {
    String pkg = mainFrm != null ? mainFrm.getClass().getPackage().getName() + "." : "";
    WebForm f;
    try { f = (WebForm)Class.forName(pkg + className).getDeclaredConstructor().newInstance(); }
    catch (ReflectiveOperationException e) { throw new IllegalArgumentException("Unknown form " + className, e); }
    f.MainFrm = mainFrm;
    f.IMDB = imdb;
    f.OpenAs = openAs;
    f.Document = doc;
    if (mainFrm != null) mainFrm.OpenForms.add(f);
    return f;
  }

  public static WebForm NewInstance(WebEntryPoint mainFrm, IMDBObj imdb, String className, int openAs)
  {
    return NewInstance(mainFrm, imdb, className, openAs, null);
  }

  /** Sends a message to the form, raising its OnSendMessage event. */
  public void SendMessage(IDVariant message, Object sender, Object param) { OnSendMessage(message, sender, param); }

  public void OnSendMessage(IDVariant message, Object sender, Object param) { }

  public void SetObjTag(IDVariant key, Object value) { objTags.put(key.stringValue(), value); }
  public Object GetObjTag(IDVariant key) { return objTags.get(key.stringValue()); }
}
