package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public class DTH extends IDDocument {

 private MyWebEntryPoint MainFrm;
 private IMDBObj IMDB;

 static public int MAX_VARS = 0;
 static public int BASE_VARS = 0;


 // Application Callbacks Methods
 public static void ImdbInit(IMDBObj IMDB) {
 }

 // Constructors
 public DTH() {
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
 static private DOMDObj MDODTH = null;
 static synchronized public DOMDObj GetDOMD_DTH()
 {
 if (MDODTH != null)
 return MDODTH;

 MDODTH=new DOMDObj();

 MDODTH.ObjTag = "DTH";
 MDODTH.ObjGUID = "CE327203-F3E5-4B1E-94A7-0DB0FA582613";
 MDODTH.UIName = "DTH";
 MDODTH.Services = 0;
 MDODTH.BaseProps = 0;
 MDODTH.BaseOtherProps = 0;
 MDODTH.BaseColls = 0;

 // Initialize the variable/properties array
 MDODTH.SetNumProp(0);
 MDODTH.SetNumOtherProp(0);
 MDODTH.SetNumColl(0);

 return MDODTH;

 }

 // Callback to get MetaData
 public DOMDObj GetMD()
 {
 DOMDObj md = GetDOMD_DTH();
 IOTConnector.InitMetadata(GetMainFrm(), md);
 return md;
 }

// Spreadsheet serial day of a date (1900-01-01 = 1, with the 1900 leap-year bug: 1900-03-01 = 61, 2024-01-31 = 45322).
// date may be a date or a string such as "2024-01-31"; null when it cannot be read as a date.
public static IDVariant daysFrom1900(IDVariant date, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
   StringBuffer _SB = new StringBuffer();
   int TransCount = 0;
   int ReturnStatus = 0;
   try {
      TransCount = 0;
      IDVariant v_DATE = new IDVariant(date, 3);
      if (v_DATE.isNull())
         return new IDVariant();
      LocalDate v_DAY = v_DATE.dateValue().toLocalDate();
      // serial 60 is the non-existent 1900-02-29, so from 1900-03-01 on count from 1899-12-30
      LocalDate v_BASE = v_DAY.isBefore(LocalDate.of(1900, 3, 1)) ? LocalDate.of(1899, 12, 31) : LocalDate.of(1899, 12, 30);
      return new IDVariant(ChronoUnit.DAYS.between(v_BASE, v_DAY));
   } catch (Exception _e) {
      MainFrm.ErrObj.ProcError("DTH", "daysFrom1900", _e);
      return new IDVariant();
   }
}
}
