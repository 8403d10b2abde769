package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;

import java.util.regex.Pattern;

public class Misc extends IDDocument {

 private MyWebEntryPoint MainFrm;
 private IMDBObj IMDB;

 static public int MAX_VARS = 0;
 static public int BASE_VARS = 0;


 // Application Callbacks Methods
 public static void ImdbInit(IMDBObj IMDB) {
 }

 // Constructors
 public Misc() {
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
 static private DOMDObj MDOMisc = null;
 static synchronized public DOMDObj GetDOMD_Misc()
 {
 if (MDOMisc != null)
 return MDOMisc;

 MDOMisc=new DOMDObj();

 MDOMisc.ObjTag = "Misc";
 MDOMisc.ObjGUID = "03212A87-E9D5-4213-8055-DE0FE219BE1A";
 MDOMisc.UIName = "Misc";
 MDOMisc.Services = 0;
 MDOMisc.BaseProps = 0;
 MDOMisc.BaseOtherProps = 0;
 MDOMisc.BaseColls = 0;

 // Initialize the variable/properties array
 MDOMisc.SetNumProp(0);
 MDOMisc.SetNumOtherProp(0);
 MDOMisc.SetNumColl(0);

 return MDOMisc;

 }

 // Callback to get MetaData
 public DOMDObj GetMD()
 {
 DOMDObj md = GetDOMD_Misc();
 IOTConnector.InitMetadata(GetMainFrm(), md);
 return md;
 }

// An IPv4 address (four dot-separated numbers 0-255), not part of a longer dotted number
private static final Pattern IPV4 = Pattern.compile("(?<![0-9.])(?:(?:25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.){3}(?:25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])(?![0-9]|\\.[0-9])");

// true when the text contains an IPv4 address, e.g. "http://192.168.1.20"
public static boolean containsAnIp(IDVariant text, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   try {
      TransCount = 0;
      return text != null && IPV4.matcher(text.stringValue()).find();
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("Misc", "containsAnIp", _e);
      return false;
   }
}
}
