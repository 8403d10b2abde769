// Stand-in for the Instant Developer runtime (com.progamma.doc): written from this application's calls only.
package com.progamma.doc;

import com.progamma.IDConnection;
import com.progamma.IDVariant;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/** A document: properties stored in aVars (indexes from 1), collections, tags, errors and events. */
public class IDDocument implements IOTConnector, Serializable
{
  protected IDVariant[] aVars;
  IDCollection parentColl;
  private boolean deleted;
  private final HashMap<String, IDVariant> tags = new LinkedHashMap<>();
  private final ArrayList<String> errors = new ArrayList<>();

  // ---- properties, 1-based
  public IDVariant GetPropDirect(int idx)
  {
    if (aVars == null || idx < 1 || idx > aVars.length) return new IDVariant();
    if (aVars[idx - 1] == null) aVars[idx - 1] = new IDVariant();
    return aVars[idx - 1];
  }

  public void ChangePropDirect(int idx, IDVariant v, boolean fireEvents)
  {
    if (aVars == null) aVars = new IDVariant[idx];
    if (idx > aVars.length) aVars = java.util.Arrays.copyOf(aVars, idx);
    DOMDObj md = GetMD();
    DOMDProp p = md == null || idx > md.GetNumProp() ? null : md.GetProp(idx);
    aVars[idx - 1] = p != null && p.DataType == 6 ? new IDVariant(v, IDVariant.DATE) : new IDVariant(v);   // a date property (DataType 6) holds a date
  }

  public IDVariant GetPropByIndex(int idx) { return GetPropDirect(idx); }
  public void SetPropByIndex(int idx, IDVariant v) { ChangePropDirect(idx, v, false); }
  public Object GetOtherPropByIndex(int idx) { return null; }
  public void SetOtherPropByIndex(int idx, Object v) { }
  public IDCollection GetCollByIndex(int idx) { return null; }

  // ---- binding to the application; the document owns its collections
  public void SetMainFrm(Object mainfrm, Object imdb)
  {
    DOMDObj md = GetMD();
    for (int i = 1; md != null && i <= md.GetNumColl(); i++)
    {
      IDCollection c = GetCollByIndex(i);
      if (c != null) c.owner = this;
    }
  }

  public Object GetMainFrm() { return null; }
  public Object GetIMDB() { return null; }
  public IDConnection GetDBObj(boolean open) { return null; }
  public DOMDObj GetMD() { return null; }
  public DOMDObj GetMD(String className) { return null; }

  /** The document that owns the collection this one is in, or null. */
  public IDDocument Parent() { return parentColl == null ? null : parentColl.owner; }

  public String TypeName() { return getClass().getSimpleName(); }

  // ---- initialisation and events
  public void InitDefaults() { }
  public void Init() throws Exception { InitDefaults(); MDOInit.Init(this); }
  public void OnInit() throws Exception { }
  public void OnShow(IDVariant formClassName) { }
  public void OnSQLQuery(IDVariant sql, IDVariant part, IDVariant addWhere) { }
  public void OnWebAPI(IDVariant Cancel) { }
  public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) { }

  // ---- state
  public boolean Deleted() { return deleted; }
  public void set_Deleted(boolean v) { deleted = v; }

  public IDVariant GetTag(IDVariant key)
  {
    IDVariant v = tags.get(key.stringValue());
    return v == null ? new IDVariant() : v;
  }

  public void SetTag(IDVariant key, IDVariant value) { tags.put(key.stringValue(), new IDVariant(value)); }

  /** Records a validation error of the document. */
  public void AddDocError(String message) { errors.add(message); }

  /** Adds the document's error messages to a list (a Collection's native list). */
  @SuppressWarnings("unchecked")
  public void GetDocErrors(Object nativeList) { ((List<Object>)nativeList).addAll(errors); }
}
