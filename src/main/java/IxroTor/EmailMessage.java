/*
 * Document that owns one collection of content blocks and a private reference to a basic
 * configuration document. The metadata declares two other properties, index 1 for the CONTENTS
 * collection and index 2 for the configuration, plus collection 1. SetOtherPropByIndex writes
 * those fields by index, GetCollByIndex returns CONTENTS for collection 1, and SetMainFrm uses
 * that mapping to pass the main frame and database down to the collection.
 */
package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDColl;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;

public class EmailMessage extends IDDocument {

 private MyWebEntryPoint MainFrm;
 private IMDBObj IMDB;

 // other-prop indexes
 public static int EMAILMESSAGE_EMAMESBASCON = 2;

 static public int MAX_VARS = 0;
 static public int BASE_VARS = 0;
 /**
  * Offset added to collection indexes in GetCollByIndex; at 0, collection 1 is CONTENTS.
  */
 static public int BASE_COLLS = 0;

 // the content blocks of the message (collection 1)
 public IDCollection CONTENTS = new IDCollection();
 // basic settings applied to the blocks (e.g. button colour)
 private EmailMessageBasicConfiguration EMAMESBASCON = null;


 // Application Callbacks Methods
 public static void ImdbInit(IMDBObj IMDB) {
 }

 // Constructors
 public EmailMessage() {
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
    // The metadata has one collection, so GetCollByIndex(1) yields CONTENTS and that collection
    // receives the frame and database; the loop updates whatever CONTENTS holds at the moment of
    // the call.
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
 static private DOMDObj MDOEmailMessage = null;
 static synchronized public DOMDObj GetDOMD_EmailMessage()
 {
 if (MDOEmailMessage != null)
 return MDOEmailMessage;

 MDOEmailMessage=new DOMDObj();

 MDOEmailMessage.ObjTag = "EmailMessage";
 MDOEmailMessage.ObjGUID = "E48028BD-9CBF-4B94-AD73-1FB444958A57";
 MDOEmailMessage.UIName = "Email Message";
 MDOEmailMessage.Services = 0;
 MDOEmailMessage.BaseProps = 0;
 MDOEmailMessage.BaseOtherProps = 0;
 MDOEmailMessage.BaseColls = 0;

 // Initialize the variable/properties array
 MDOEmailMessage.SetNumProp(0);
 // Two other-property slots; the slot number given to SetOtherProp matches MDP.Index and the cases
 // of the switch in SetOtherPropByIndex.
 MDOEmailMessage.SetNumOtherProp(2);
 DOMDProp MDP = new DOMDProp();
 MDOEmailMessage.SetOtherProp(1, MDP);
 MDP.Index = 1;
 MDP.ObjTag = "CONTENTS";
 MDP.Name = "Contents";
 MDP.UIName = "Contents";
 MDP.GUID = "5EF8FC06-3506-4BF6-922C-8A107ED92D6C";
 MDP.Transient = true;
 MDP.Visible = true;
 MDP.DataType = 13;
 MDP.DataTypeName = "IDCollection";
 MDP.ChildrenName = "EmailContent";
 MDP.MaxLength = 9;
 MDP.vScale = 0;

 MDP = new DOMDProp();
 MDOEmailMessage.SetOtherProp(2, MDP);
 MDP.Index = 2;
 MDP.ObjTag = "EMAMESBASCON";
 MDP.Name = "EmailMessageBasicConfiguration";
 MDP.UIName = "Email Message Basic Configuration";
 MDP.GUID = "22968F32-9666-438C-8635-300721DD5825";
 MDP.Visible = true;
 MDP.DataType = 13;
 MDP.DataTypeName = "EmailMessageBasicConfiguration";
 MDP.MaxLength = 9;
 MDP.vScale = 0;
 // Only the configuration slot is marked Private; the CONTENTS slot and the collection entry are
 // marked Transient instead.
 MDP.Private = true;

 MDOEmailMessage.SetNumColl(1);
 DOMDColl MDC = new DOMDColl();
 MDOEmailMessage.SetColl(1, MDC);
 MDC.Index = 1;
 MDC.Name = "Contents";
 MDC.ChildrenName = "EmailContent";
 MDC.Transient = true;
 MDC.Visible = true;

 return MDOEmailMessage;

 }

 // Callback to get MetaData
 public DOMDObj GetMD()
 {
 DOMDObj md = GetDOMD_EmailMessage();
 IOTConnector.InitMetadata(GetMainFrm(), md);
 return md;
 }

 @Override
 public void SetOtherPropByIndex(int Idx, Object NewValue)
 {
  // Indexes other than 1 and 2 change no field but still reach the base class, as 1 and 2 do after
  // their field is set; a value of the wrong type fails its cast with ClassCastException before
  // the base call.
  switch (Idx) {
  case 1:
     CONTENTS = (IDCollection)NewValue;
     break;
  case 2:
     EMAMESBASCON = (EmailMessageBasicConfiguration)NewValue;
     break;
  }
  super.SetOtherPropByIndex(Idx, NewValue);
 }

 @Override
 public IDCollection GetCollByIndex(int Idx)
 {
  if (Idx == 1 + BASE_COLLS)
     return CONTENTS;
  return super.GetCollByIndex(Idx);
 }

 //------------------------------------------//
 //-- Boradcast methods of Document Clients
 //------------------------------------------//

 public static boolean IsMyInstance(Object obj)
 {
 // False for null, since instanceof never matches null; subclasses match as well.
 return (obj instanceof EmailMessage);
 }

// The basic configuration of the message (null until set)
public EmailMessageBasicConfiguration getEMailMessageBasicConfiguration() {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   try {
      TransCount = 0;
      // Returns the field as last set through SetOtherPropByIndex(2, ...); nothing here builds a
      // default.
      return EMAMESBASCON;
   } catch (Exception _e) {
      // The failure is reported through the main frame's error object, which requires SetMainFrm
      // to have run; the method then returns null.
      MainFrm.ErrObj.ProcError("EmailMessage", "getEMailMessageBasicConfiguration", _e);
      return null;
   }
}
}
