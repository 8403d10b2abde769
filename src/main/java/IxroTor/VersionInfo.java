/*
 * Defines a document with no properties or collections, carrying only the binding and metadata
 * plumbing. SetMainFrm binds the application object and in-memory database, sets up the variable
 * array once, passes both to each declared collection and then to the base document. The metadata
 * is built once and shared, and GetMD runs it through IOTConnector.InitMetadata on each call.
 */
package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;

public class VersionInfo extends IDDocument {

 private MyWebEntryPoint MainFrm;
 private IMDBObj IMDB;

 static public int MAX_VARS = 0;
 static public int BASE_VARS = 0;


 // Application Callbacks Methods
 public static void ImdbInit(IMDBObj IMDB) {
 }

 // Constructors
 public VersionInfo() {
 }

 @Override
 public void SetMainFrm(Object mainfrm, Object imdb) {
 // Rebinding happens on the first call, or when a database reporting a larger DBSize arrives;
 // MainFrm is never replaced once set.
 boolean IMDBChanged = ((imdb != null) && ((IMDB == null) || (((IMDBObj)imdb).DBSize() > IMDB.DBSize())));
 if ((MainFrm == null) || IMDBChanged)
 {
 if (MainFrm == null)
    MainFrm = (MyWebEntryPoint)mainfrm;
 IMDB = (IMDBObj)imdb;

 // Inizializza la struttura UDO
 if (aVars == null)
 {
   // Both sizes are 0, so the array is empty; its being non-null stops MyMDOInit.Initialize from
   // running twice.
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
 static private DOMDObj MDOVersionInfo = null;
 static synchronized public DOMDObj GetDOMD_VersionInfo()
 {
 if (MDOVersionInfo != null)
 return MDOVersionInfo;

 MDOVersionInfo=new DOMDObj();

 MDOVersionInfo.ObjTag = "VersionInfo";
 MDOVersionInfo.ObjGUID = "C5E7569B-5C36-4CDA-8B09-7AA622B791CD";
 MDOVersionInfo.UIName = "Version Info";
 MDOVersionInfo.Services = 0;
 MDOVersionInfo.BaseProps = 0;
 MDOVersionInfo.BaseOtherProps = 0;
 MDOVersionInfo.BaseColls = 0;

 // Initialize the variable/properties array
 MDOVersionInfo.SetNumProp(0);
 MDOVersionInfo.SetNumOtherProp(0);
 MDOVersionInfo.SetNumColl(0);

 return MDOVersionInfo;

 }

 // Callback to get MetaData
 public DOMDObj GetMD()
 {
 DOMDObj md = GetDOMD_VersionInfo();
 IOTConnector.InitMetadata(GetMainFrm(), md);
 return md;
 }

}
