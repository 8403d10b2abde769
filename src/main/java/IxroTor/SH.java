package IxroTor;

import com.progamma.IDArray;
import com.progamma.IDL;
import com.progamma.IDMap;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;

public class SH extends IDDocument {

 private MyWebEntryPoint MainFrm;
 private IMDBObj IMDB;

 static public int MAX_VARS = 0;
 static public int BASE_VARS = 0;


 // Application Callbacks Methods
 public static void ImdbInit(IMDBObj IMDB) {
 }

 // Constructors
 public SH() {
 }

 @Override
 public void SetMainFrm(Object mainfrm, Object imdb) {
 boolean IMDBChanged = ((imdb != null) && ((IMDB == null) || (((IMDBObj)imdb).DBSize() > IMDB.DBSize())));
 if ((MainFrm == null) || IMDBChanged)
 {
 if (MainFrm == null)
    MainFrm = (MyWebEntryPoint)mainfrm;
 IMDB = (IMDBObj)imdb;

 // Inizializza la struttura UDO
 if (aVars == null)
 {
   aVars = new IDVariant[MAX_VARS + BASE_VARS];
    MyMDOInit.Initialize(this);
 }
    // Assegna oggetto MainFrm ed IMDB a tutte le Collections di oggetto
    // Get metadata for the object
    DOMDObj MD  = GetMD();
    for(int i=1;i<=MD.GetNumColl();i++)
{
 IDCollection c;
  c = GetCollByIndex(i);
  c.set_MainFrm(MainFrm);
  c.set_imdb(imdb);

}
      super.SetMainFrm(mainfrm, imdb);

 }
 }

 public Object GetMainFrm() {
 return MainFrm;
 }


 // Meta Data
 static private DOMDObj MDOSH = null;
 static synchronized public DOMDObj GetDOMD_SH()
 {
 if (MDOSH != null)
 return MDOSH;

 MDOSH=new DOMDObj();

 MDOSH.ObjTag = "SH";
 MDOSH.ObjGUID = "57704086-5356-4217-A60D-1D7F7627F5DC";
 MDOSH.UIName = "SH";
 MDOSH.Services = 0;
 MDOSH.BaseProps = 0;
 MDOSH.BaseOtherProps = 0;
 MDOSH.BaseColls = 0;

 // Initialize the variable/properties array
 MDOSH.SetNumProp(0);
 MDOSH.SetNumOtherProp(0);
 MDOSH.SetNumColl(0);

 return MDOSH;

 }

 // Callback to get MetaData
 public DOMDObj GetMD()
 {
 DOMDObj md = GetDOMD_SH();
 IOTConnector.InitMetadata(GetMainFrm(), md);
 return md;
 }

// Text of a value, "" for a Java null or a null IDVariant
private static String txt(IDVariant v) {
   return (v == null) ? "" : v.stringValue();
}

// Position of the n-th (1-based) non-overlapping occurrence of delim in s, counted from the left; -1 if fewer
private static int nthIndex(String s, String delim, int n) {
   if (delim.length() == 0 || n < 1)
      return -1;
   int pos = -delim.length();
   for (int i = 0; i < n; i++) {
      pos = s.indexOf(delim, pos + delim.length());
      if (pos < 0)
         return -1;
   }
   return pos;
}

// first + separator + second; the separator is left out when first or second is empty
public static IDVariant Concat(IDVariant first, IDVariant second, IDVariant separator, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   try {
      TransCount = 0;
      if (txt(first).length() == 0)
         return new IDVariant(txt(second));
      if (txt(second).length() == 0)
         return new IDVariant(txt(first));
      return new IDVariant(txt(first) + txt(separator) + txt(second));
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("SH", "Concat", _e);
      return new IDVariant();
   }
}

// first + separator + second; the separator is left out only while nothing has been joined yet (first is empty)
public static IDVariant join(IDVariant first, IDVariant second, IDVariant separator, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   try {
      TransCount = 0;
      if (txt(first).length() == 0)
         return new IDVariant(txt(second));
      return new IDVariant(txt(first) + txt(separator) + txt(second));
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("SH", "join", _e);
      return new IDVariant();
   }
}

// Text before the n-th occurrence of delimiter (from the left); the whole text when there are fewer
public static IDVariant LeftUpToDelimiter(IDVariant text, IDVariant delimiter, IDVariant occurrence, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   try {
      TransCount = 0;
      String v_TEXT = txt(text);
      int v_POS = nthIndex(v_TEXT, txt(delimiter), occurrence == null ? 0 : occurrence.intValue());
      return new IDVariant(v_POS < 0 ? v_TEXT : v_TEXT.substring(0, v_POS));
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("SH", "LeftUpToDelimiter", _e);
      return new IDVariant();
   }
}

// Text after the n-th occurrence of delimiter (from the left); "" when there are fewer
public static IDVariant rightUpToDelimiter(IDVariant text, IDVariant delimiter, IDVariant occurrence, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   try {
      TransCount = 0;
      String v_TEXT = txt(text);
      String v_DELIM = txt(delimiter);
      int v_POS = nthIndex(v_TEXT, v_DELIM, occurrence == null ? 0 : occurrence.intValue());
      return new IDVariant(v_POS < 0 ? "" : v_TEXT.substring(v_POS + v_DELIM.length()));
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("SH", "rightUpToDelimiter", _e);
      return new IDVariant();
   }
}

// Splits text on separator into an array of strings, keeping empty fields and without trimming.
// qualifier: a text qualifier; every caller passes none ("" or null).
public static IDArray tokenizeToArray(IDVariant text, IDVariant separator, IDVariant qualifier, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   IDArray v_TOKENS = null;
   try {
      TransCount = 0;
      v_TOKENS = new IDArray();
      String v_TEXT = txt(text);
      if (v_TEXT.length() == 0)
         return v_TOKENS;
      for (String v_TOKEN : v_TEXT.split(java.util.regex.Pattern.quote(txt(separator)), -1))
         v_TOKENS.add_Value(new IDVariant(v_TOKEN));
      return v_TOKENS;
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("SH", "tokenizeToArray", _e);
      return null;
   }
}

// text without its last n characters ("" when n >= length)
public static IDVariant removeRightChars(IDVariant text, IDVariant numberOfChars, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   try {
      TransCount = 0;
      String v_TEXT = txt(text);
      int v_N = Math.max(0, numberOfChars == null ? 0 : numberOfChars.intValue());
      return new IDVariant(v_N >= v_TEXT.length() ? "" : v_TEXT.substring(0, v_TEXT.length() - v_N));
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("SH", "removeRightChars", _e);
      return new IDVariant();
   }
}

// Removes tabs, CR, LF (and a BOM) everywhere and the spaces at both ends; inner spaces are kept.
// mode: 0 (the only mode)
public static IDVariant RemoveIndentationAndSpacingChars(IDVariant text, IDVariant mode, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   try {
      TransCount = 0;
      String v_TEXT = txt(text).replace("\t", "").replace("\r", "").replace("\n", "").replace("\uFEFF", "");
      return new IDVariant(v_TEXT.trim());
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("SH", "RemoveIndentationAndSpacingChars", _e);
      return new IDVariant();
   }
}

// Parses a JSON object string into an IDMap (null, after ProcError, when it is not a JSON object)
public static IDMap convertStringToIDMAP(IDVariant json, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   try {
      TransCount = 0;
      Object v_OBJECT = IDL.JSON_Parse(txt(json));
      return (IDMap) v_OBJECT;
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("SH", "convertStringToIDMAP", _e);
      return null;
   }
}
}
