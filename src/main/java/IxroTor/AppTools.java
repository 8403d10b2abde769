/*
 * Document class with no properties, other properties or collections of its own; SetMainFrm stores
 * the main frame and in-memory database and allocates the variable array, and GetMD returns one
 * shared metadata object that is built on first use and refreshed through IOTConnector on each
 * call.
 */
package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;

public class AppTools extends IDDocument {

 private MyWebEntryPoint MainFrm;
 private IMDBObj IMDB;

 static public int MAX_VARS = 0;
 static public int BASE_VARS = 0;


 // Application Callbacks Methods
 public static void ImdbInit(IMDBObj IMDB) {
 }

 // Constructors
 public AppTools() {
 }

 @Override
 public void SetMainFrm(Object mainfrm, Object imdb) {
 // Rebinding happens only on a first call or when a larger database arrives: with a stored DBSize
 // of 10, a new one of 12 re-runs the setup, while one of 8 does nothing.
 boolean IMDBChanged = ((imdb != null) && ((IMDB == null) || (((IMDBObj)imdb).DBSize() > IMDB.DBSize())));
 if ((MainFrm == null) || IMDBChanged)
 {
 // MainFrm is kept from the first call; later calls replace only IMDB.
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
    // The metadata declares zero collections, so this loop body never runs here.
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
 static private DOMDObj MDOAppTools = null;
 static synchronized public DOMDObj GetDOMD_AppTools()
 {
 if (MDOAppTools != null)
 return MDOAppTools;

 MDOAppTools=new DOMDObj();

 MDOAppTools.ObjTag = "AppTools";
 MDOAppTools.ObjGUID = "6EB84F77-A8DC-4035-B271-3E0FDA82B192";
 MDOAppTools.UIName = "App Tools";
 MDOAppTools.Services = 0;
 MDOAppTools.BaseProps = 0;
 MDOAppTools.BaseOtherProps = 0;
 MDOAppTools.BaseColls = 0;

 // Initialize the variable/properties array
 MDOAppTools.SetNumProp(0);
 MDOAppTools.SetNumOtherProp(0);
 MDOAppTools.SetNumColl(0);

 return MDOAppTools;

 }

 // Callback to get MetaData
 public DOMDObj GetMD()
 {
 DOMDObj md = GetDOMD_AppTools();
 IOTConnector.InitMetadata(GetMainFrm(), md);
 return md;
 }

}
