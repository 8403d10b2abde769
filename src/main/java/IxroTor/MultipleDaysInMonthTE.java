package IxroTor;

import com.progamma.IDArray;
import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocHelper;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;
import com.progamma.doc.MDOInit;
import com.progamma.is.Glb;
import com.progamma.is.WebEntryPoint;
import com.progamma.is.WebForm;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Sottoclasse di {@link TemporalExpression} per "giorni 1, 15 e ultimo del mese".
 * DAYS: elenco separato da virgole dei giorni del mese; -1 per l'ultimo, -2 per il penultimo, ecc.
 */
public class MultipleDaysInMonthTE extends TemporalExpression  {

    private MyWebEntryPoint MainFrm;
    private IMDBObj IMDB;
    private static String ClassName=null;
    public static int MULDAYINMONT_DAYS = 1;
    public static int MAX_VARS = 1;
    public static int BASE_VARS = 0;
    public static int BASE_COLLS = 0;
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
    public MultipleDaysInMonthTE(MyWebEntryPoint mainfrm, IMDBObj imdb) {
        this();
        if(mainfrm != null) this.SetMainFrm(mainfrm, imdb);
    }    
    @Override
    public void SetMainFrm(Object mainfrm, Object imdb) {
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
    @Override
    public IDDocHelper GetDocHelper() {
        if(MainFrm!=null) return MainFrm.DocHelper;
        return null;
    }
    @Override
    public Object GetIMDB() {
        return this.IMDB;
    }
    @Override
    public void RefreshUI() {
        if(MainFrm!=null)MainFrm.set_RefreshUI(true);
    }
    @Override
    public LinkedList GetModifiedList(){
        if(MainFrm!=null) return MainFrm.DOModifiedList;
        else return null;
    }
    @Override
    public HashMap GetSchemaCache() {
        if(MainFrm!=null) return MainFrm.SchemaCache;
        return null;
    }
    @Override
    public IDConnection GetDBObj(boolean Open){
        return super.GetDBObj(Open);
    }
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
     * Ottiene l'MD per la classe ClassName
     * @param ClassName Nome della classe
     * @return L'MD della classe richiesta, o null in caso di errore
     */
    @Override
    public DOMDObj GetMD(String ClassName){
        try{return MyMDOInit.GetMetaData(ClassName);
        } catch(Exception e){        
            System.err.println("[MultipleDaysInMonthTE.GetMD] Exception while computing MetaData: "+ e);
            return null;
        }
    }
    @Override
    public IDDocument CreateDocument(String ClassName){
        try{
            IDDocument d=MyMDOInit.CreateDocument(ClassName);
            if(d==null && this.MainFrm!=null)
                d=MainFrm.CreateDocument(ClassName);
            d.SetMainFrm(MainFrm, IMDB);
            return d;
        } catch(Exception e){
            System.err.println("[MultipleDaysInMonthTE.CreateDocument] Exception while creating document: "+ e);
            return null;
        }
    }
    @Override
    public void InitDefaults(){
        super.InitDefaults();
    }
    /**
     * Init
     * Inizializza l'oggetto con i valori di default.
     * @throws Exception Se l'inizializzazione fallisce
     */
    @Override
    public void Init() throws Exception{
        InitDefaults();
        MDOInit.Init(this);
    }
    /**
    * Imposta il valore di una proprieta' dato l'indice
    * @param Idx Indice della proprieta' da settare
    * @param NewValue Variant col nuovo valore della proprieta'
    */
    @Override
    public void SetPropByIndex(int Idx,IDVariant NewValue){
        if(Idx==MULDAYINMONT_DAYS){
            this.setDAYS(NewValue);
        }else{  
            super.SetPropByIndex(Idx, NewValue);
        }
    }
    /**
     * Ritorna l'insieme delle proprieta' other dato l'indice.
     * @param Idx Indice dell'insieme di proprieta' other
     */
    @Override
    public Object GetOtherPropByIndex(int Idx){
        return super.GetOtherPropByIndex(Idx);
    }
    /**
     * Imposta l'insieme di proprieta' other dato l'indice.
     * @param Idx Indice dell'insieme di proprieta' other
     * @param NewValue Il nuovo insieme di proprieta' other.
     */
    @Override
    public void SetOtherPropByIndex(int Idx, Object NewValue){
        super.SetOtherPropByIndex(Idx, NewValue);
    }
    /**
     * Ottiene una IDCollection mediante il suo indice nel MD
     * 
     * @param Idx Indice della collection
     * @return La IDCollection mappata all'indice specificato
     */
    @Override
    public IDCollection GetCollByIndex(int Idx){
        return super.GetCollByIndex(Idx); 
    }
    /**
    * Ritorna il SQL per caricare le righe principali, delegando alla classe base.
    * @param SqlText Parti del comando SQL
    * @param MasterTableAlias Il nome di alias per fare riferimento alla tabella master
    * @param ColAssignment Popolata dalla stringa select, by reference
    */
    @Override
    public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, java.util.LinkedList ColAssignment){
        super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
    }
    /**
     * Ritorna il SQL per generare l'insieme di valori di una collection.
     * Se non c'e' una query propria, delega alla classe base.
     * 
     * @param SQLStmt Ritorna in parametro l'istruzione SQL che dovra' dare l'insieme di valori
     * @param ColAssignment Lista di assegnazioni delle colonne
     * @param Coll Collection a cui servono i valori
     * @param DummyDoc Documento usato per chiamare OnSQLQuery
     */
    @Override
    public void GetValueSource(com.progamma.IDVariant SQLStmt,java.util.LinkedList ColAssignment,IDCollection Coll,IDDocument DummyDoc) {
        String[] SqlText=new String[]{null,null,null,null,null,null};
        if(SqlText[0]==null){
            super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
        } else{
            StringBuffer SQL=new StringBuffer();
            for(int i=0;i<SqlText.length;i++){
                if(SqlText[i]!=null){
                    SQL.append(SqlText[i]);
                    if(i==2){
                        IDVariant AddWC=new IDVariant();
                        DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
                        //aggiunge la condizione aggiuntiva alla where clause
                        if( AddWC.stringValue().length() > 0 ){
                            if(SqlText[i].length() == 0) SQL.append(" where ");
                            else SQL.append(" and ");
                            SQL.append(AddWC);
                        }
                    }
                }
            }
            SQLStmt.set(new IDVariant(SQL.toString()));
        }
    }
    @Override
    public void InternalValidate(int Reason, IDVariant bError) {
        MDOInit.InternalValidate(this, Reason, bError);
    }
    @Override
    public String GetDBExpr(int PropIdx){
        return super.GetDBExpr(PropIdx);
    }


    public static MultipleDaysInMonthTE CreateMultipleDaysInMonthTE(){
        return CreateMultipleDaysInMonthTE(null,null);
    }
    public static MultipleDaysInMonthTE CreateMultipleDaysInMonthTE(Object mainfrm,Object imdb){
        return CreateMultipleDaysInMonthTE(mainfrm, imdb,null);
    }    
    /**
     * Crea una nuova istanza della classe, eventualmente tramite la class factory
     * se e' stato impostato un nome di classe con SetClassName.
     * @param mainfrm Framework.WebEntryPoint della sessione a cui collegare il doc
     * @param imdb I documenti in memoria da linkare
     * @param mainfrmCF WebEntryPoint da usare per la class factory se mainfrm e' nullo
     * @return La nuova istanza
     */
    public static MultipleDaysInMonthTE CreateMultipleDaysInMonthTE(Object mainfrm,Object imdb,Object mainfrmCF){
        MultipleDaysInMonthTE newobj = null;
        if(ClassName == null){
            newobj=new MultipleDaysInMonthTE((MyWebEntryPoint)mainfrm,(IMDBObj)imdb);
        } else{
            if(mainfrm==null) mainfrm=mainfrmCF;
            if(mainfrm!=null){
                IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
                if(ClassName.lastIndexOf('.') == -1) newobj = (MultipleDaysInMonthTE)app.CreateDocument(ClassName);
                else{
                    String CompNameSpace = ClassName.substring(0,ClassName.lastIndexOf('.'));
                    WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
                    if(cmp!=null){ newobj = (MultipleDaysInMonthTE) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
                    }else{
                        app.getDTTObj().AddMsg(1, "", 191, "CreateMultipleDaysInMonthTE", "Can't find component "+CompNameSpace+" while handling MultipleDaysInMonthTE class factory");
                        app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
                    }
                }
            }
        }
        return newobj;
    }
    public static synchronized void SetClassName(String cn){
        ClassName=cn;
    }
    public static void SetPropertyConcept(com.progamma.IDVariant PropIdx, com.progamma.IDVariant Concept) {
        DOMDObj MD=GetDOMD_MultipleDaysInMonthTE();
        DOMDProp MPR = MD.GetProp(PropIdx.intValue());
        synchronized(MPR){
            MPR.Concept=Concept.stringValue();
        }
    }
    @Override
    public WebForm Show(int OpenAs){
        DOMDObj MD=GetMD();
        IDVariant ClassName=new IDVariant(MD.FormName);        
        OnShow(ClassName);
        if(ClassName.stringValue().length()>0)
            return WebForm.NewInstance((WebEntryPoint)this.GetMainFrm(),(IMDBObj)this.GetIMDB(),ClassName.stringValue(),OpenAs,this);
        return null;
    }
    
    public static boolean IsMyInstance(Object obj){
        return obj instanceof MultipleDaysInMonthTE;
    }
    
/**
 * Ritorna il nome della classe.
 * @param FullName Se false viene rimosso il nome del package, quando presente
 * @return Il nome della classe.
 */    
public static String GetClassName(boolean FullName) {
	return FullName?MultipleDaysInMonthTE.class.getName():Glb.ClassWithPackage(MultipleDaysInMonthTE.class)?MultipleDaysInMonthTE.class.getName().substring(MultipleDaysInMonthTE.class.getPackage().getName().length()+1):MultipleDaysInMonthTE.class.getName();
}

  // Day numbers listed in DAYS (comma separated), as integers; 0 for a token that is not a number
  private IDArray dayNumbers() {
    IDArray v_DAYS = new IDArray();
    IDArray v_TOKENS = SH.tokenizeToArray(getDAYS(), new IDVariant(","), new IDVariant(""), MainFrm, IMDB);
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
        v_DAYFROMEND = IDL.Add(DH.remainingDaysInMonth(date, MainFrm, IMDB), new IDVariant(1L)); //1 = ultimo giorno
        IDArray v_DAYS = dayNumbers();
        for (IDVariant I = new IDVariant(0, 1); I.compareTo(new IDVariant(v_DAYS.Size()), true) < 0; I = IDL.Add(I, new IDVariant(1L))) {
            IDVariant v_D = v_DAYS.get_Value(I);
            if (v_D.compareTo(new IDVariant(0L), true) > 0 && v_D.equals(v_DAY, true))
                return true;
            if (v_D.compareTo(new IDVariant(0L), true) < 0 && IDL.Neg(v_D).equals(v_DAYFROMEND, true))
                return true;
        }
        return false;
        }
    } catch (Exception e) {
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
            IDVariant v_TEXT = v_D.compareTo(new IDVariant(0L), true) > 0
                                 ? IDL.ToString(v_D)
                                 : v_D.equals(new IDVariant(-1L), true)
                                     ? new IDVariant("ultimo")
                                     : v_D.equals(new IDVariant(-2L), true)
                                         ? new IDVariant("penultimo")
                                         : v_D.compareTo(new IDVariant(0L), true) < 0
                                             ? IDL.FormatMessage(new IDVariant("|1° dalla fine"), IDL.Neg(v_D))
                                             : new IDVariant(0,5);
            if (v_TEXT.stringValue().length() > 0) {
                v_LIST = SH.Concat(v_LIST, v_TEXT, new IDVariant(", "), MainFrm, IMDB);
                v_COUNT = IDL.Add(v_COUNT, new IDVariant(1L));
            }
        }
        if (v_COUNT.equals(new IDVariant(0L), true))
            return new IDVariant("Nessun giorno del mese");
        return IDL.FormatMessage(v_COUNT.compareTo(new IDVariant(1L), true) > 0 ? new IDVariant("Giorni |1 del mese") : new IDVariant("Giorno |1 del mese"), v_LIST);
        }
    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("MultipleDaysInMonthTE","getDescription",e);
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
