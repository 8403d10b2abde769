// Stand-in for the Instant Developer runtime (com.progamma.doc): written from this application's calls only.
package com.progamma.doc;

import java.io.Serializable;
import java.util.Vector;

/** Metadata of a document class: properties, other properties and collections, counted from 1. */
public class DOMDObj implements Serializable
{
  public String ObjTag, ObjGUID, UIName, FormName = "", WebApiMethods = "";
  public int Services, BaseProps, BaseOtherProps, BaseColls;
  public DOMDObj BaseMD;
  /** Services bit of a document that offers a web API. */
  public static final int SERVICE_WEBAPI = 1024;

  public Vector<DOMDProp> Props = new Vector<>(), OtherProps = new Vector<>();
  public Vector<DOMDColl> Colls = new Vector<>();

  private static <T> void size(Vector<T> v, int n) { v.setSize(n + 1); }

  public void SetNumProp(int n) { size(Props, n); }
  public void SetNumOtherProp(int n) { size(OtherProps, n); }
  public void SetNumColl(int n) { size(Colls, n); }
  public int GetNumProp() { return Props.size() - 1; }
  /** The collections of the class, its base classes' included. */
  public int GetNumColl() { return Math.max(0, Colls.size() - 1) + BaseColls; }

  public void SetProp(int i, DOMDProp p) { Props.set(i, p); }
  public void SetOtherProp(int i, DOMDProp p) { OtherProps.set(i, p); }
  public void SetColl(int i, DOMDColl c) { Colls.set(i, c); }
  public DOMDProp GetProp(int i) { return Props.get(i); }
}
