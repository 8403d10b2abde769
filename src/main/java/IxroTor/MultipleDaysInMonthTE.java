/*
 * Temporal expression that matches dates by day of month, counted from the start or, with negative
 * numbers, from the end. dayNumbers splits the DAYS text into integers; includes uses them to test
 * a date, and getDescription uses them to build Italian text. toJson writes DAYS back unchanged.
 * Metadata is built once per class and chained to the TemporalExpression metadata. SetMainFrm must
 * run first, because error reporting and the helper calls use the stored MainFrm and IMDB.
 */
package IxroTor;

import com.progamma.IDArray;
import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IOTConnector;

/**
 * Sottoclasse di {@link TemporalExpression} per "giorni 1, 15 e ultimo del mese".
 * DAYS: elenco separato da virgole dei giorni del mese; -1 per l'ultimo, -2 per il penultimo, ecc.
 */
public class MultipleDaysInMonthTE extends TemporalExpression  {

    private MyWebEntryPoint MainFrm;
    private IMDBObj IMDB;
    /**
     * Property slot of DAYS, shared by the getter, the setter, SetPropByIndex and the metadata
     * entry.
     */
    public static int MULDAYINMONT_DAYS = 1;
    /**
     * One slot in aVars, matching the single declared property.
     */
    public static int MAX_VARS = 1;
    public static int BASE_VARS = 0;
    private static DOMDObj MDOMultipleDaysInMonthTE=null;
    public IDVariant getDAYS() {
        return GetPropDirect(MULDAYINMONT_DAYS);
    }
    public void setDAYS(IDVariant NewValue) {
        ChangePropDirect(MULDAYINMONT_DAYS,NewValue,false);
    }
    public static void ImdbInit(IMDBObj IMDB){
        
    }
    public MultipleDaysInMonthTE() {
    }
    @Override
    public void SetMainFrm(Object mainfrm, Object imdb) {
        // Same binding rule as the other documents: a first call, or a non-null database larger
        // than the stored one; MainFrm itself is set only once.
        boolean IMDBChanged=(imdb!=null && (this.IMDB==null || ((IMDBObj)imdb).DBSize()>this.IMDB.DBSize()));
        if(MainFrm==null || IMDBChanged){
            if(MainFrm==null) this.MainFrm=(MyWebEntryPoint)mainfrm;
            this.IMDB=(IMDBObj) imdb;
            if(aVars==null){
                aVars = new IDVariant[MAX_VARS+ BASE_VARS];
                MyMDOInit.Initialize(this);
            }
            DOMDObj MD=this.GetMD();
            for(int i=1;i<=MD.GetNumColl();i++){
                IDCollection c=this.GetCollByIndex(i);
                c.set_MainFrm(MainFrm);
                c.set_imdb(imdb);
            }
            super.SetMainFrm(mainfrm, imdb);
        }
    }    
    @Override
    public Object GetMainFrm() {
        return this.MainFrm;
    }
    /**
     * Synchronized lazy build; the returned object is shared by every instance.
     */
    public static synchronized DOMDObj GetDOMD_MultipleDaysInMonthTE(){
        if(MDOMultipleDaysInMonthTE!=null) return MDOMultipleDaysInMonthTE;
        MDOMultipleDaysInMonthTE=new DOMDObj();
        MDOMultipleDaysInMonthTE.ObjTag="MultipleDaysInMonthTE";
        MDOMultipleDaysInMonthTE.ObjGUID="2F2F9D16-8FF7-4444-B2FD-0F2934434907";
        MDOMultipleDaysInMonthTE.UIName="Multiple Days In Month TE";
        MDOMultipleDaysInMonthTE.Services=0;
        MDOMultipleDaysInMonthTE.BaseProps=0;
        MDOMultipleDaysInMonthTE.BaseOtherProps=0;
        MDOMultipleDaysInMonthTE.BaseColls=0;
        // If the base metadata lookup throws, the exception is discarded and BaseMD stays unset,
        // so the build continues.
        try{MDOMultipleDaysInMonthTE.BaseMD=MyMDOInit.GetMetaData("TemporalExpression");
        }catch(Exception e){}
        MDOMultipleDaysInMonthTE.SetNumProp(1);
        MDOMultipleDaysInMonthTE.SetNumOtherProp(0);
        DOMDProp MDP=new DOMDProp();
        MDOMultipleDaysInMonthTE.SetProp(1,MDP);
        MDP.Index=1;
        MDP.ObjTag="DAYS"; 
        MDP.Name="Days";
        MDP.UIName="Days";
        MDP.Description="giorni del mese separati da virgola, -1 = ultimo";
        MDP.GUID="51BA2535-77B7-437D-BBAF-5A4667BF138F";
        MDP.DataType=5;
        MDP.MaxLength=100;
        MDP.vScale=0;

        MDOMultipleDaysInMonthTE.SetNumColl(0);
        return MDOMultipleDaysInMonthTE;
    }
    @Override
    public DOMDObj GetMD(){
        DOMDObj md=GetDOMD_MultipleDaysInMonthTE();
        IOTConnector.InitMetadata(GetMainFrm(),md);
        return md;
    }
    /**
    * Imposta il valore di una proprieta' dato l'indice
    * @param Idx Indice della proprieta' da settare
    * @param NewValue Variant col nuovo valore della proprieta'
    */
    @Override
    public void SetPropByIndex(int Idx,IDVariant NewValue){
        // Only DAYS is handled here; other indexes go to TemporalExpression.
        if(Idx==MULDAYINMONT_DAYS){
            this.setDAYS(NewValue);
        }else{  
            super.SetPropByIndex(Idx, NewValue);
        }
    }

  // Day numbers listed in DAYS (comma separated), as integers; 0 for a token that is not a number
  private IDArray dayNumbers() {
    IDArray v_DAYS = new IDArray();
    IDArray v_TOKENS = SH.tokenizeToArray(getDAYS(), new IDVariant(","), new IDVariant(""), MainFrm, IMDB);
    // Each token is converted with IDVariant(value, 1); per the note above, non-numeric text
    // yields 0, which both includes and getDescription ignore.
    for (IDVariant I = new IDVariant(0, 1); I.compareTo(new IDVariant(v_TOKENS.Size()), true) < 0; I = IDL.Add(I, new IDVariant(1L)))
      v_DAYS.add_Value(new IDVariant(v_TOKENS.get_Value(I), 1));
    return v_DAYS;
  }

  /**
  * Vero se il giorno della data e' tra quelli di DAYS (n > 0: n-esimo giorno del mese; -1 ultimo, -2 penultimo, ...).
  */
  @Override
  public boolean includes(com.progamma.IDVariant date) {
    IDVariant v_DAY;
    IDVariant v_DAYFROMEND;
    StringBuffer sSql = new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
        {
        TransCount = 0;
        v_DAY = IDL.Day(date);
        // Distance to the month end counted from 1: v_DAYFROMEND is 1 on the last day and 2 on the
        // day before it, so tokens -1 and -2 match those days.
        v_DAYFROMEND = IDL.Add(DH.remainingDaysInMonth(date, MainFrm, IMDB), new IDVariant(1L)); //1 = ultimo giorno
        IDArray v_DAYS = dayNumbers();
        for (IDVariant I = new IDVariant(0, 1); I.compareTo(new IDVariant(v_DAYS.Size()), true) < 0; I = IDL.Add(I, new IDVariant(1L))) {
            IDVariant v_D = v_DAYS.get_Value(I);
            // Positive tokens are compared with the calendar day, so a token of 31 never matches
            // in a 30-day month.
            if (v_D.compareTo(new IDVariant(0L), true) > 0 && v_D.equals(v_DAY, true))
                return true;
            // Negative tokens are compared by absolute value with v_DAYFROMEND; zero tokens fall
            // through both tests.
            if (v_D.compareTo(new IDVariant(0L), true) < 0 && IDL.Neg(v_D).equals(v_DAYFROMEND, true))
                return true;
        }
        // Reached when no token matched, including lists that hold only zeros.
        return false;
        }
    } catch (Exception e) {
        // Any exception, including one from DH or SH, is reported with the class and method name
        // and counts as no match.
        MainFrm.ErrObj.ProcError("MultipleDaysInMonthTE","includes",e);
        return false;
    }
  }

  /**
  * Descrizione testuale, ad es. "Giorni 1, 15, ultimo del mese".
  */
  @Override
  public com.progamma.IDVariant getDescription() {
    IDVariant v_LIST;
    IDVariant v_COUNT;
    StringBuffer sSql = new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
        {
        TransCount = 0;
        v_LIST = new IDVariant(0,5);
        v_COUNT = new IDVariant(0,1);
        IDArray v_DAYS = dayNumbers();
        for (IDVariant I = new IDVariant(0, 1); I.compareTo(new IDVariant(v_DAYS.Size()), true) < 0; I = IDL.Add(I, new IDVariant(1L))) {
            IDVariant v_D = v_DAYS.get_Value(I);
            // Maps each token: 5 gives "5", -1 gives "ultimo", -2 gives "penultimo", -3 gives "3°
            // dalla fine", and 0 gives empty text.
            IDVariant v_TEXT = v_D.compareTo(new IDVariant(0L), true) > 0
                                 ? IDL.ToString(v_D)
                                 : v_D.equals(new IDVariant(-1L), true)
                                     ? new IDVariant("ultimo")
                                     : v_D.equals(new IDVariant(-2L), true)
                                         ? new IDVariant("penultimo")
                                         : v_D.compareTo(new IDVariant(0L), true) < 0
                                             ? IDL.FormatMessage(new IDVariant("|1° dalla fine"), IDL.Neg(v_D))
                                             : new IDVariant(0,5);
            // Empty texts, which come from zero tokens, are neither listed nor counted.
            if (v_TEXT.stringValue().length() > 0) {
                v_LIST = SH.Concat(v_LIST, v_TEXT, new IDVariant(", "), MainFrm, IMDB);
                v_COUNT = IDL.Add(v_COUNT, new IDVariant(1L));
            }
        }
        if (v_COUNT.equals(new IDVariant(0L), true))
            return new IDVariant("Nessun giorno del mese");
        // The count of listed days, not the token total, picks the form: "0,-1" lists one day and
        // so takes the singular "Giorno" template.
        return IDL.FormatMessage(v_COUNT.compareTo(new IDVariant(1L), true) > 0 ? new IDVariant("Giorni |1 del mese") : new IDVariant("Giorno |1 del mese"), v_LIST);
        }
    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("MultipleDaysInMonthTE","getDescription",e);
        // On failure, returns an empty IDVariant after reporting the error.
        return new IDVariant();
    }
  }

  /**
  * Serializza l'espressione in JSON, ad es. {"MultipleDaysInMonth":{"days":"1,15,-1"}}.
  */
  @Override
  public com.progamma.IDVariant toJson() {
    IDVariant v_CODE;
    StringBuffer sSql = new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
        {
        TransCount = 0;
        // |1 becomes the simplified class name from the superclass and |2 the raw DAYS text, so
        // the JSON carries exactly what was stored, including zeros and spaces.
        v_CODE = IDL.FormatMessage(new IDVariant("{\"|1\":{\"days\":\"|2\"}}"),
                                 super.simplifiedName(),getDAYS());
        return v_CODE;
        }
    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("MultipleDaysInMonthTE","toJson",e);
        return new IDVariant();
    }
  }
}
