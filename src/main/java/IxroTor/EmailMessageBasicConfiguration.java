/*
 * Document with a single stored property, the button colour text, kept in the variable array.
 * getBUTTONCOLOR reads it directly, and the shared metadata built in
 * GetDOMD_EmailMessageBasicConfiguration describes it as property 1 with up to 20 characters.
 * SetMainFrm binds the frame and database and sizes the array.
 */
package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;

public class EmailMessageBasicConfiguration extends IDDocument {

 private MyWebEntryPoint MainFrm;
 private IMDBObj IMDB;

 // property indexes
 public static int EMAMESBASCON_BUTTONCOLOR = 1;

 /**
  * Equals the single property declared in the metadata, so SetMainFrm allocates MAX_VARS +
  * BASE_VARS = 1 slot.
  */
 static public int MAX_VARS = 1;
 static public int BASE_VARS = 0;


 // Properties
 public IDVariant getBUTTONCOLOR() {
 // Uses index 1, the same number passed to SetProp and MDP.Index in the metadata, so renumbering
 // the property means changing all three.
 return GetPropDirect(EMAMESBASCON_BUTTONCOLOR);
 }

 // Application Callbacks Methods
 public static void ImdbInit(IMDBObj IMDB) {
 }

 // Constructors
 public EmailMessageBasicConfiguration() {
 }

 @Override
 public void SetMainFrm(Object mainfrm, Object imdb) {
 // A repeated call with the same database is skipped, because DBSize must grow for IMDBChanged to
 // be true.
 boolean IMDBChanged = ((imdb != null) && ((IMDB == null) || (((IMDBObj)imdb).DBSize() > IMDB.DBSize())));
 if ((MainFrm == null) || IMDBChanged)
 {
 if (MainFrm == null)
    MainFrm = (MyWebEntryPoint)mainfrm;
 IMDB = (IMDBObj)imdb;

 // Inizializza la struttura UDO
 if (aVars == null)
 {
   // Allocated once; MyMDOInit.Initialize runs only on that first allocation.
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
 static private DOMDObj MDOEmailMessageBasicConfiguration = null;
 static synchronized public DOMDObj GetDOMD_EmailMessageBasicConfiguration()
 {
 if (MDOEmailMessageBasicConfiguration != null)
 return MDOEmailMessageBasicConfiguration;

 MDOEmailMessageBasicConfiguration=new DOMDObj();

 MDOEmailMessageBasicConfiguration.ObjTag = "EmailMessageBasicConfiguration";
 MDOEmailMessageBasicConfiguration.ObjGUID = "93CDEBED-761F-4157-B76E-2F7B8ECCDBFD";
 MDOEmailMessageBasicConfiguration.UIName = "Email Message Basic Configuration";
 MDOEmailMessageBasicConfiguration.Services = 0;
 MDOEmailMessageBasicConfiguration.BaseProps = 0;
 MDOEmailMessageBasicConfiguration.BaseOtherProps = 0;
 MDOEmailMessageBasicConfiguration.BaseColls = 0;

 // Initialize the variable/properties array
 MDOEmailMessageBasicConfiguration.SetNumProp(1);
 DOMDProp MDP = new DOMDProp();
 MDOEmailMessageBasicConfiguration.SetProp(1, MDP);
 MDP.Index = 1;
 MDP.ObjTag = "BUTTONCOLOR";
 MDP.Name = "ButtonColor";
 MDP.UIName = "Button Color";
 MDP.Description = "background and border colour of the email buttons, e.g. #1F6FB2";
 MDP.GUID = "0E82724B-AF82-4D3C-AF55-33B1609AFA22";
 MDP.DataType = 5;
 MDP.MaxLength = 20;
 MDP.vScale = 0;
 MDOEmailMessageBasicConfiguration.SetNumOtherProp(0);
 MDOEmailMessageBasicConfiguration.SetNumColl(0);

 return MDOEmailMessageBasicConfiguration;

 }

 // Callback to get MetaData
 public DOMDObj GetMD()
 {
 DOMDObj md = GetDOMD_EmailMessageBasicConfiguration();
 IOTConnector.InitMetadata(GetMainFrm(), md);
 return md;
 }

}
