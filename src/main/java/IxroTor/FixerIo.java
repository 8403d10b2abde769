/*
 * Document class that declares no data of its own; it attaches to the main frame and in-memory
 * database through SetMainFrm, and exposes a class-wide metadata object, built lazily, through
 * GetDOMD_FixerIo and GetMD.
 */
package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;

public class FixerIo extends IDDocument {

 private MyWebEntryPoint MainFrm;
 private IMDBObj IMDB;

 static public int MAX_VARS = 0;
 static public int BASE_VARS = 0;


 // Application Callbacks Methods
 public static void ImdbInit(IMDBObj IMDB) {
 }

 // Constructors
 public FixerIo() {
 }

 @Override
 public void SetMainFrm(Object mainfrm, Object imdb) {
 // When no database is passed, IMDBChanged is false, so only a first call, with MainFrm still
 // null, enters the block.
 boolean IMDBChanged = ((imdb != null) && ((IMDB == null) || (((IMDBObj)imdb).DBSize() > IMDB.DBSize())));
 if ((MainFrm == null) || IMDBChanged)
 {
 if (MainFrm == null)
    MainFrm = (MyWebEntryPoint)mainfrm;
 IMDB = (IMDBObj)imdb;

 // Inizializza la struttura UDO
 if (aVars == null)
 {
   // Zero-length array here, since MAX_VARS and BASE_VARS are both 0.
   aVars = new IDVariant[MAX_VARS + BASE_VARS];
    MyMDOInit.Initialize(this);
 }
    // Assegna oggetto MainFrm ed IMDB a tutte le Collections di oggetto
    // Get metadata for the object
    DOMDObj MD  = GetMD();
    // GetNumColl is 0 in this metadata, so no collection is visited.
    for(int i=1;i<=MD.GetNumColl();i++)
{
 IDCollection c;
  c = GetCollByIndex(i);
  c.set_MainFrm(MainFrm);
  c.set_imdb(imdb);

}
      // Reached only from inside the block, so the base class follows the same skip rule.
      super.SetMainFrm(mainfrm, imdb);

 }
 }

 public Object GetMainFrm() {
 return MainFrm;
 }


 // Meta Data
 static private DOMDObj MDOFixerIo = null;
 static synchronized public DOMDObj GetDOMD_FixerIo()
 {
 // The static field also serves as the built-once flag.
 if (MDOFixerIo != null)
 return MDOFixerIo;

 MDOFixerIo=new DOMDObj();

 MDOFixerIo.ObjTag = "FixerIo";
 MDOFixerIo.ObjGUID = "E10F3813-D37E-4DC5-ABF7-5E9A5328A05A";
 MDOFixerIo.UIName = "Fixer Io";
 MDOFixerIo.Services = 0;
 MDOFixerIo.BaseProps = 0;
 MDOFixerIo.BaseOtherProps = 0;
 MDOFixerIo.BaseColls = 0;

 // Initialize the variable/properties array
 MDOFixerIo.SetNumProp(0);
 MDOFixerIo.SetNumOtherProp(0);
 MDOFixerIo.SetNumColl(0);

 return MDOFixerIo;

 }

 // Callback to get MetaData
 public DOMDObj GetMD()
 {
 DOMDObj md = GetDOMD_FixerIo();
 IOTConnector.InitMetadata(GetMainFrm(), md);
 return md;
 }

}
