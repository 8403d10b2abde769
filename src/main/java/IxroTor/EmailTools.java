/*
 * Document type whose metadata lists no properties, other properties or collections. Each instance
 * keeps only the main frame and in-memory database passed to SetMainFrm, and the class keeps a
 * single metadata object shared by every instance.
 */
package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;

public class EmailTools extends IDDocument {

 private MyWebEntryPoint MainFrm;
 private IMDBObj IMDB;

 static public int MAX_VARS = 0;
 static public int BASE_VARS = 0;


 // Application Callbacks Methods
 public static void ImdbInit(IMDBObj IMDB) {
 }

 // Constructors
 public EmailTools() {
 }

 @Override
 public void SetMainFrm(Object mainfrm, Object imdb) {
 boolean IMDBChanged = ((imdb != null) && ((IMDB == null) || (((IMDBObj)imdb).DBSize() > IMDB.DBSize())));
 if ((MainFrm == null) || IMDBChanged)
 {
 if (MainFrm == null)
    MainFrm = (MyWebEntryPoint)mainfrm;
 // IMDB follows the latest qualifying call even when MainFrm is already set.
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
    // GetMD is called after MainFrm is assigned, so IOTConnector.InitMetadata receives the frame
    // set here.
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
 static private DOMDObj MDOEmailTools = null;
 static synchronized public DOMDObj GetDOMD_EmailTools()
 {
 // After the first build, every call returns the same instance without reapplying the values
 // below.
 if (MDOEmailTools != null)
 return MDOEmailTools;

 MDOEmailTools=new DOMDObj();

 MDOEmailTools.ObjTag = "EmailTools";
 MDOEmailTools.ObjGUID = "C85EB6BD-5986-4E20-BC9C-586E7E0420C8";
 MDOEmailTools.UIName = "Email Tools";
 MDOEmailTools.Services = 0;
 MDOEmailTools.BaseProps = 0;
 MDOEmailTools.BaseOtherProps = 0;
 MDOEmailTools.BaseColls = 0;

 // Initialize the variable/properties array
 MDOEmailTools.SetNumProp(0);
 MDOEmailTools.SetNumOtherProp(0);
 MDOEmailTools.SetNumColl(0);

 return MDOEmailTools;

 }

 // Callback to get MetaData
 public DOMDObj GetMD()
 {
 // The shared object is refreshed on every call, so instances with different frames all act on the
 // same metadata.
 DOMDObj md = GetDOMD_EmailTools();
 IOTConnector.InitMetadata(GetMainFrm(), md);
 return md;
 }

}
