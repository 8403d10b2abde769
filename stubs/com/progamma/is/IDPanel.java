// Stand-in for the Instant Developer runtime: written from this application's calls only.
package com.progamma.is;

import com.progamma.IDVariant;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import java.util.HashMap;

/** A panel (grid) over a collection of documents: fields with flags, commands, multiple selection and tags; nothing is rendered. */
public class IDPanel
{
  /** Flag kind 2 holds a field's editing flags, whose bit 1 is "can enter". */
  public static final int FLAGS_EDIT = 2, FLAG_CANENTER = 1;

  private final int fields;
  private final HashMap<String, Integer> flags = new HashMap<>();
  private final HashMap<Integer, Boolean> commands = new HashMap<>();
  private final HashMap<String, IDVariant> tags = new HashMap<>();
  private boolean rowSelector, activeMultipleSel, enableMultipleSel, showMultipleSel;
  private IDCollection collection;

  /** A panel with n fields, all visible and enterable. */
  public IDPanel(int n) { fields = n; }

  public int UFields() { return fields; }

  public int GetFlags(int kind, int field) { return flags.getOrDefault(kind + ":" + field, -1); }

  /** Sets the bits of mask in the flags of a kind for a field (from 0) to those of value. */
  public void SetFlags(int kind, int field, int value, int mask)
  {
    flags.put(kind + ":" + field, (GetFlags(kind, field) & ~mask) | (value & mask));
  }

  public boolean CanEnter(int field) { return (GetFlags(FLAGS_EDIT, field) & FLAG_CANENTER) != 0; }

  public void SetRowSelector(boolean v) { rowSelector = v; }
  public boolean RowSelector() { return rowSelector; }
  public void set_ActiveMultipleSel(boolean v) { activeMultipleSel = v; }
  public boolean ActiveMultipleSel() { return activeMultipleSel; }
  public void set_EnableMultipleSel(boolean v) { enableMultipleSel = v; }
  public boolean EnableMultipleSel() { return enableMultipleSel; }
  public void set_ShowMultipleSel(boolean v) { showMultipleSel = v; }
  public boolean ShowMultipleSel() { return showMultipleSel; }

  public void SetCommandEnabled(int command, boolean on) { commands.put(command, on); }
  public boolean CommandEnabled(int command) { return commands.getOrDefault(command, true); }

  public IDVariant GetTag(IDVariant key) { IDVariant v = tags.get(key.stringValue()); return v == null ? new IDVariant() : v; }
  public void SetTag(IDVariant key, IDVariant value) { tags.put(key.stringValue(), new IDVariant(value)); }

  /** Binds the panel to a collection; the current row is the first. */
  public void SetQueryCollection(int flags, IDCollection c, boolean keepPosition)
  {
    collection = c;
  }

  public IDCollection pCollection() { return collection; }
  public IDDocument pDocument() { return collection == null || collection.Count() == 0 ? null : collection.Get(0); }
}
