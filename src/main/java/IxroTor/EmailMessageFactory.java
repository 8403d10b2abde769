/*
 * Document class carrying only the framework plumbing: it declares no properties or collections,
 * records its main frame and in-memory database in SetMainFrm, and describes itself through one
 * static metadata object. GetDOMD_EmailMessageFactory creates that object on first request, and
 * GetMD refreshes it against the current frame.
 */
package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;

public class EmailMessageFactory extends IDDocument {

 private MyWebEntryPoint MainFrm;
 private IMDBObj IMDB;

 static public int MAX_VARS = 0;
 static public int BASE_VARS = 0;


 // Application Callbacks Methods
 public static void ImdbInit(IMDBObj IMDB) {
 }

 // Constructors
 public EmailMessageFactory() {
 }

 @Override
 public void SetMainFrm(Object mainfrm, Object imdb) {
 // Example: a first call with DBSize 5 stores that database; another call with DBSize 5 skips
 // everything, while one with 7 redoes the setup.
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
      // The base class is told only when the block above ran, after the fields and the array are
      // ready.
      super.SetMainFrm(mainfrm, imdb);

 }
 }

 public Object GetMainFrm() {
 return MainFrm;
 }


 // Meta Data
 static private DOMDObj MDOEmailMessageFactory = null;
 /**
  * Synchronized static check-and-create, so threads that arrive at the same time still end up with
  * one metadata object.
  */
 static synchronized public DOMDObj GetDOMD_EmailMessageFactory()
 {
 if (MDOEmailMessageFactory != null)
 return MDOEmailMessageFactory;

 MDOEmailMessageFactory=new DOMDObj();

 MDOEmailMessageFactory.ObjTag = "EmailMessageFactory";
 MDOEmailMessageFactory.ObjGUID = "9051DFC2-94FD-4663-A65B-D43E8B7D46E6";
 MDOEmailMessageFactory.UIName = "Email Message Factory";
 MDOEmailMessageFactory.Services = 0;
 MDOEmailMessageFactory.BaseProps = 0;
 MDOEmailMessageFactory.BaseOtherProps = 0;
 MDOEmailMessageFactory.BaseColls = 0;

 // Initialize the variable/properties array
 MDOEmailMessageFactory.SetNumProp(0);
 MDOEmailMessageFactory.SetNumOtherProp(0);
 MDOEmailMessageFactory.SetNumColl(0);

 return MDOEmailMessageFactory;

 }

 // Callback to get MetaData
 public DOMDObj GetMD()
 {
 DOMDObj md = GetDOMD_EmailMessageFactory();
 IOTConnector.InitMetadata(GetMainFrm(), md);
 return md;
 }

}
