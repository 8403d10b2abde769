/*
 * Document class without properties or collections. SetMainFrm attaches the main frame and
 * in-memory database once, and again when a larger database arrives. GetMD returns the single
 * class-wide metadata object, created on first request, after IOTConnector initialises it for this
 * instance's frame.
 */
package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;

public class FormTools extends IDDocument {

 private MyWebEntryPoint MainFrm;
 private IMDBObj IMDB;

 static public int MAX_VARS = 0;
 static public int BASE_VARS = 0;


 // Application Callbacks Methods
 public static void ImdbInit(IMDBObj IMDB) {
 }

 // Constructors
 public FormTools() {
 }

 @Override
 public void SetMainFrm(Object mainfrm, Object imdb) {
 // Example: a stored DBSize of 20 and a passed DBSize of 20 give false, and the call does nothing
 // if MainFrm is already set.
 boolean IMDBChanged = ((imdb != null) && ((IMDB == null) || (((IMDBObj)imdb).DBSize() > IMDB.DBSize())));
 if ((MainFrm == null) || IMDBChanged)
 {
 // The frame is never replaced once set, even by a later call that passes a different one.
 if (MainFrm == null)
    MainFrm = (MyWebEntryPoint)mainfrm;
 IMDB = (IMDBObj)imdb;

 // Inizializza la struttura UDO
 if (aVars == null)
 {
   aVars = new IDVariant[MAX_VARS + BASE_VARS];
    // Runs right after the array exists and before GetMD and the base call.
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
 static private DOMDObj MDOFormTools = null;
 static synchronized public DOMDObj GetDOMD_FormTools()
 {
 if (MDOFormTools != null)
 return MDOFormTools;

 MDOFormTools=new DOMDObj();

 MDOFormTools.ObjTag = "FormTools";
 MDOFormTools.ObjGUID = "CE191721-80B3-4310-8006-53B7776C44F6";
 MDOFormTools.UIName = "Form Tools";
 MDOFormTools.Services = 0;
 MDOFormTools.BaseProps = 0;
 MDOFormTools.BaseOtherProps = 0;
 MDOFormTools.BaseColls = 0;

 // Initialize the variable/properties array
 MDOFormTools.SetNumProp(0);
 MDOFormTools.SetNumOtherProp(0);
 MDOFormTools.SetNumColl(0);

 return MDOFormTools;

 }

 // Callback to get MetaData
 public DOMDObj GetMD()
 {
 DOMDObj md = GetDOMD_FormTools();
 IOTConnector.InitMetadata(GetMainFrm(), md);
 return md;
 }

}
