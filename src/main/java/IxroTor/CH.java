/*
 * Document class that declares no properties or collections; each instance binds to the main frame
 * and in-memory database in SetMainFrm, while all instances share one static metadata object,
 * built lazily, that GetMD passes to IOTConnector before returning it.
 */
package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;

public class CH extends IDDocument {

 private MyWebEntryPoint MainFrm;
 private IMDBObj IMDB;

 static public int MAX_VARS = 0;
 static public int BASE_VARS = 0;


 // Application Callbacks Methods
 public static void ImdbInit(IMDBObj IMDB) {
 }

 // Constructors
 public CH() {
 }

 @Override
 public void SetMainFrm(Object mainfrm, Object imdb) {
 boolean IMDBChanged = ((imdb != null) && ((IMDB == null) || (((IMDBObj)imdb).DBSize() > IMDB.DBSize())));
 // The body runs on the first binding, or when the passed database reports a larger DBSize than
 // the stored one; a null imdb never counts as a change.
 if ((MainFrm == null) || IMDBChanged)
 {
 if (MainFrm == null)
    MainFrm = (MyWebEntryPoint)mainfrm;
 IMDB = (IMDBObj)imdb;

 // Inizializza la struttura UDO
 if (aVars == null)
 {
   // The array length is MAX_VARS + BASE_VARS, which is 0 here; it is built once, since later
   // calls find aVars non-null.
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
 static private DOMDObj MDOCH = null;
 static synchronized public DOMDObj GetDOMD_CH()
 {
 if (MDOCH != null)
 return MDOCH;

 MDOCH=new DOMDObj();

 MDOCH.ObjTag = "CH";
 MDOCH.ObjGUID = "E0D9210E-2710-4EFF-A381-533819721309";
 MDOCH.UIName = "CH";
 MDOCH.Services = 0;
 MDOCH.BaseProps = 0;
 MDOCH.BaseOtherProps = 0;
 MDOCH.BaseColls = 0;

 // Initialize the variable/properties array
 MDOCH.SetNumProp(0);
 MDOCH.SetNumOtherProp(0);
 MDOCH.SetNumColl(0);

 return MDOCH;

 }

 // Callback to get MetaData
 public DOMDObj GetMD()
 {
 DOMDObj md = GetDOMD_CH();
 IOTConnector.InitMetadata(GetMainFrm(), md);
 return md;
 }

}
