/*
 * Models a recurring calendar rule such as the second Monday or the last Friday of a month, kept
 * as two properties, INDEX and WEEKDAY, whose metadata is built once and shared by every instance.
 * SetMainFrm binds a session object and an in-memory database, allocates the property slots and
 * passes the session on to child collections. The static factories build instances directly or
 * through a subclass named with SetClassName. includes checks the weekday first and then the week
 * of the month, counted from the start for positive INDEX and from the end for negative INDEX.
 * getDescription and toJson render the same two properties as Italian text and as JSON.
 */
package IxroTor;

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
 * Sottoclasse di {@link TemporalExpression} che supporta definizioni del tipo 
 * "primo/secondo/n-esimo/ultimo/tutti i luned&igrave; del mese".
 * INDEX: 1 per primo, 2 per secondo, ecc.; -1 per ultimo; 0 per tutti.
 * WEEKDAY: giorno della settimana, da 1 (domenica) a 7 (sabato).
 */
public class WeekdayInMonthTE extends TemporalExpression  {

    /**
     * Session bound by SetMainFrm; it supplies the doc helper, modified list, schema cache and the
     * ErrObj used by every error handler below.
     */
    private MyWebEntryPoint MainFrm;
    /**
     * In-memory database bound with the session; SetMainFrm replaces it only with a larger one.
     */
    private IMDBObj IMDB;
    /**
     * Optional subclass name read by CreateWeekdayInMonthTE; while null, the factory builds this
     * class directly.
     */
    private static String ClassName=null;
    /**
     * Property index of INDEX; it must equal the Index given to the first DOMDProp in
     * GetDOMD_WeekdayInMonthTE.
     */
    public static int WEEKINMONTTE_INDEX = 1;
    /**
     * Property index of WEEKDAY, matching the second DOMDProp's Index of 2.
     */
    public static int WEEKINMONTTE_WEEKDAY = 2;
    /**
     * Number of own property slots; together with BASE_VARS it sizes aVars to two entries in
     * SetMainFrm.
     */
    public static int MAX_VARS = 2;
    public static int BASE_VARS = 0;
    public static int BASE_COLLS = 0;
    /**
     * Metadata cache shared by all instances, filled lazily by GetDOMD_WeekdayInMonthTE and
     * changed in place by SetPropertyConcept.
     */
    private static DOMDObj MDOWeekdayInMonthTE=null;
    public IDVariant getINDEX() {
        return GetPropDirect(WEEKINMONTTE_INDEX);
    }
    public void setINDEX(IDVariant NewValue) {
        ChangePropDirect(WEEKINMONTTE_INDEX,NewValue,false);
    }
    public IDVariant getWEEKDAY() {
        return GetPropDirect(WEEKINMONTTE_WEEKDAY);
    }
    public void setWEEKDAY(IDVariant NewValue) {
        ChangePropDirect(WEEKINMONTTE_WEEKDAY,NewValue,false);
    }
    public static void ImdbInit(IMDBObj IMDB){
        
    }
    public WeekdayInMonthTE() {
    }
    /**
     * A null mainfrm skips SetMainFrm, so this constructor leaves the object unbound and aVars is
     * not allocated here.
     */
    public WeekdayInMonthTE(MyWebEntryPoint mainfrm, IMDBObj imdb) {
        this();
        if(mainfrm != null) this.SetMainFrm(mainfrm, imdb);
    }    
    @Override
    public void SetMainFrm(Object mainfrm, Object imdb) {
        // The database counts as changed only when the new one is non-null and either none is
        // stored yet or its DBSize is larger. For example, after binding a database of size 5, a
        // later call with size 3 is ignored and a call with size 8 replaces it.
        boolean IMDBChanged=(imdb!=null && (this.IMDB==null || ((IMDBObj)imdb).DBSize()>this.IMDB.DBSize()));
        if(MainFrm==null || IMDBChanged){
            // The session is taken only on the first binding; later calls never swap it, even when
            // the database is replaced.
            if(MainFrm==null) this.MainFrm=(MyWebEntryPoint)mainfrm;
            this.IMDB=(IMDBObj) imdb;
            // The slots are allocated and initialized once, so later rebindings keep the property
            // values already set.
            if(aVars==null){
                aVars = new IDVariant[MAX_VARS+ BASE_VARS];
                MyMDOInit.Initialize(this);
            }
            DOMDObj MD=this.GetMD();
            // Collections are numbered from 1 up to the metadata count, and each receives the same
            // session and database as this object.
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
    /**
     * Builds the metadata on the first call and returns the cached object afterwards.
     * Synchronization ensures that concurrent first calls create only one instance.
     */
    public static synchronized DOMDObj GetDOMD_WeekdayInMonthTE(){
        if(MDOWeekdayInMonthTE!=null) return MDOWeekdayInMonthTE;
        MDOWeekdayInMonthTE=new DOMDObj();
        MDOWeekdayInMonthTE.ObjTag="WeekdayInMonthTE";
        MDOWeekdayInMonthTE.ObjGUID="59A4F0B3-5F87-4710-866E-2AC807D58C90";
        MDOWeekdayInMonthTE.UIName="Weekday In Month TE";
        MDOWeekdayInMonthTE.Services=0;
        MDOWeekdayInMonthTE.BaseProps=0;
        MDOWeekdayInMonthTE.BaseOtherProps=0;
        MDOWeekdayInMonthTE.BaseColls=0;
        // Links the base TemporalExpression metadata. An exception during the lookup is swallowed
        // and leaves BaseMD unassigned.
        try{MDOWeekdayInMonthTE.BaseMD=MyMDOInit.GetMetaData("TemporalExpression");
        }catch(Exception e){}
        // Two properties are declared; SetProp positions 1 and 2 must stay aligned with
        // WEEKINMONTTE_INDEX and WEEKINMONTTE_WEEKDAY.
        MDOWeekdayInMonthTE.SetNumProp(2);
        MDOWeekdayInMonthTE.SetNumOtherProp(0);
        DOMDProp MDP=new DOMDProp();
        MDOWeekdayInMonthTE.SetProp(1,MDP);
        MDP.Index=1;
        MDP.ObjTag="INDEX"; 
        MDP.Name="Index";
        MDP.UIName="Index";
        MDP.GUID="C287BF7E-B3CC-493E-AEF3-9603830EF8AB";
        MDP.DataType=1;
        MDP.MaxLength=9;
        MDP.vScale=0;

        MDP=new DOMDProp();
        MDOWeekdayInMonthTE.SetProp(2,MDP);
        MDP.Index=2;
        MDP.ObjTag="WEEKDAY"; 
        MDP.Name="Weekday";
        MDP.UIName="Weekday";
        MDP.GUID="B26821BA-843F-4B46-9E60-E8270EE9A3F9";
        // Domain entries alternate label and stored value, from Domenica with 1 to Sabato with 7,
        // which is the same numbering that weekdayMatches and getDescription compare against.
        MDP.Domain="\"Domenica\",\"1\",\"Luned\u00ec\",\"2\",\"Marted\u00ec\",\"3\",\"Mercoled\u00ec\",\"4\",\"Gioved\u00ec\",\"5\",\"Venerd\u00ec\",\"6\",\"Sabato\",\"7\"";
        MDP.DataType=1;
        MDP.MaxLength=9;
        MDP.vScale=0;

        MDOWeekdayInMonthTE.SetNumColl(0);
        return MDOWeekdayInMonthTE;
    }
    @Override
    public DOMDObj GetMD(){
        // Each call also runs IOTConnector.InitMetadata on the shared object using this instance's
        // session.
        DOMDObj md=GetDOMD_WeekdayInMonthTE();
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
            System.err.println("[WeekdayInMonthTE.GetMD] Exception while computing MetaData: "+ e);
            return null;
        }
    }
    @Override
    public IDDocument CreateDocument(String ClassName){
        try{
            // Looks up the class through MyMDOInit first and falls back to the session's factory.
            // The new document is bound to this object's session and database. Any failure along
            // the way is logged and yields null.
            IDDocument d=MyMDOInit.CreateDocument(ClassName);
            if(d==null && this.MainFrm!=null)
                d=MainFrm.CreateDocument(ClassName);
            d.SetMainFrm(MainFrm, IMDB);
            return d;
        } catch(Exception e){
            System.err.println("[WeekdayInMonthTE.CreateDocument] Exception while creating document: "+ e);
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
        // Defaults are applied before MDOInit.Init, so that initialization sees values that are
        // already populated.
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
        // Own indexes 1 and 2 go to the typed setters; any other index is passed to
        // TemporalExpression.
        if(Idx==WEEKINMONTTE_INDEX){
            this.setINDEX(NewValue);
        }else  if(Idx==WEEKINMONTTE_WEEKDAY){
            this.setWEEKDAY(NewValue);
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


    public static WeekdayInMonthTE CreateWeekdayInMonthTE(){
        return CreateWeekdayInMonthTE(null,null);
    }
    public static WeekdayInMonthTE CreateWeekdayInMonthTE(Object mainfrm,Object imdb){
        return CreateWeekdayInMonthTE(mainfrm, imdb,null);
    }    
    /**
     * Crea una nuova istanza della classe, eventualmente tramite la class factory
     * se e' stato impostato un nome di classe con SetClassName.
     * @param mainfrm Framework.WebEntryPoint della sessione a cui collegare il doc
     * @param imdb I documenti in memoria da linkare
     * @param mainfrmCF WebEntryPoint da usare per la class factory se mainfrm e' nullo
     * @return La nuova istanza
     */
    public static WeekdayInMonthTE CreateWeekdayInMonthTE(Object mainfrm,Object imdb,Object mainfrmCF){
        // With no ClassName, the object is built directly and may be left unbound. Otherwise the
        // factory of the application is used, with mainfrmCF standing in for a null mainfrm. When
        // neither is given, null is returned.
        WeekdayInMonthTE newobj = null;
        if(ClassName == null){
            newobj=new WeekdayInMonthTE((MyWebEntryPoint)mainfrm,(IMDBObj)imdb);
        } else{
            if(mainfrm==null) mainfrm=mainfrmCF;
            if(mainfrm!=null){
                IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
                // A name without a dot is created by the application itself. For a name such as
                // a.b.MyTE, the component for namespace a.b creates MyTE. In both cases the result
                // is cast to this class, so the named class must extend it.
                if(ClassName.lastIndexOf('.') == -1) newobj = (WeekdayInMonthTE)app.CreateDocument(ClassName);
                else{
                    String CompNameSpace = ClassName.substring(0,ClassName.lastIndexOf('.'));
                    WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
                    if(cmp!=null){ newobj = (WeekdayInMonthTE) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
                    }else{
                        // When the component is missing, a message and the ClassName parameter are
                        // recorded and the method returns null.
                        app.getDTTObj().AddMsg(1, "", 191, "CreateWeekdayInMonthTE", "Can't find component "+CompNameSpace+" while handling WeekdayInMonthTE class factory");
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
        // Writes into the shared cached metadata, so the concept applies to every instance. The
        // lock on the property object serializes concurrent writers.
        DOMDObj MD=GetDOMD_WeekdayInMonthTE();
        DOMDProp MPR = MD.GetProp(PropIdx.intValue());
        synchronized(MPR){
            MPR.Concept=Concept.stringValue();
        }
    }
    @Override
    public WebForm Show(int OpenAs){
        DOMDObj MD=GetMD();
        // OnShow receives the form name from the metadata and may change it; an empty result means
        // no form is opened and null is returned.
        IDVariant ClassName=new IDVariant(MD.FormName);        
        OnShow(ClassName);
        if(ClassName.stringValue().length()>0)
            return WebForm.NewInstance((WebEntryPoint)this.GetMainFrm(),(IMDBObj)this.GetIMDB(),ClassName.stringValue(),OpenAs,this);
        return null;
    }
    
    public static boolean IsMyInstance(Object obj){
        return obj instanceof WeekdayInMonthTE;
    }
    
/**
 * Ritorna il nome della classe.
 * @param FullName Se false viene rimosso il nome del package, quando presente
 * @return Il nome della classe.
 */    
public static String GetClassName(boolean FullName) {
	// With FullName true this returns IxroTor.WeekdayInMonthTE. With FullName false, and when Glb
	// reports a package, the package prefix and its dot are cut off, leaving WeekdayInMonthTE.
	return FullName?WeekdayInMonthTE.class.getName():Glb.ClassWithPackage(WeekdayInMonthTE.class)?WeekdayInMonthTE.class.getName().substring(WeekdayInMonthTE.class.getPackage().getName().length()+1):WeekdayInMonthTE.class.getName();
}    

    private boolean weekMatches(IDVariant date) {
    StringBuffer sSql = new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
        {
        TransCount = 0;
        // A positive INDEX counts weeks from the start of the month and a negative one counts from
        // the end. Zero falls through to the third branch, the every-week case described in the
        // class comment.
        if( getINDEX().compareTo(new IDVariant(0L), true) > 0) { //oneindexed
          return weekFromStartMatches(date);
        } else if( getINDEX().compareTo(new IDVariant(0L), true) < 0) { //lastindexed
          return weekFromEndMatches(date);
        } else //index = 0 --> tutti i
          return new IDVariant(-1L).booleanValue();
        }
    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("WeekdayInMonthTE","weekMatches",e);
        return false;
    }
    }
    
    private boolean weekFromStartMatches(IDVariant date) {
    IDVariant v_WEEKINMONTH;	//settimana rispetto all'inizio
    IDVariant v_WEEKMATCHES;
    StringBuffer sSql = new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
        {
        TransCount = 0;
        //E' la settimana desiderata?
        v_WEEKINMONTH = weekInMonth(IDL.Day(date));
        // Compares the week bucket of the day-of-month with INDEX. For example, day 15 gives (15 -
        // 1) / 7 + 1 = 3, so it matches only INDEX 3.
        v_WEEKMATCHES = new IDVariant(v_WEEKINMONTH.equals(getINDEX(),true));
        return v_WEEKMATCHES.booleanValue();
        }
    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("WeekdayInMonthTE","weekFromStartMatches",e);
        return false;
    }
  }

  private  IDVariant weekInMonth(IDVariant dayNumber) {
    StringBuffer sSql = new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
        {
        TransCount = 0;
                                              //numero della settimana nel mese, 
                                              //contata a blocchi di 7 giorni:
                                              //1-7  è la prima settimana
                                              //8-14 è la seconda settimana
       return IDL.Add(IDL.Div(IDL.Sub(dayNumber,new IDVariant(1L)),new IDVariant(7L)),new IDVariant(1L));
        }
    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("WeekdayInMonthTE","weekInMonth",e);
        return new IDVariant();
    }
  }

  private  boolean weekFromEndMatches(IDVariant date) {
    IDVariant v_WEEKFROMEND;	//settimana rispetto alla fine
    IDVariant v_DAYFROMEND;	//giorni mancanti alla fine
    IDVariant v_WEEKMATCHES;	//E' la settimana giusta?
    StringBuffer sSql = new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
        {
        TransCount = 0;
        // One is added to the count returned by DH.remainingDaysInMonth to turn it into a
        // backwards day number that weekInMonth can bucket. A count of 0 becomes 1 and lands in
        // week 1; a count of 7 becomes 8 and lands in week 2.
        v_DAYFROMEND = IDL.Add(DH.remainingDaysInMonth(date, MainFrm, IMDB),new IDVariant(1L));
        v_WEEKFROMEND = this.weekInMonth(v_DAYFROMEND);
        // INDEX is negated before the comparison, so -1 matches backwards week 1 and -2 matches
        // backwards week 2.
        v_WEEKMATCHES = new IDVariant(v_WEEKFROMEND.equals(IDL.Neg(getINDEX()),true));
        return v_WEEKMATCHES.booleanValue();
        }
    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("WeekdayInMonthTE","weekFromEndMatches",e);
        return false;
    }
  }

 private  boolean weekdayMatches(IDVariant date) {
    StringBuffer sSql = new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
        {
        TransCount = 0;
         // Matching requires IDL.WeekDay to number days the same way as the WEEKDAY domain, with
         // Sunday as 1 and Saturday as 7.
         return IDL.WeekDay(date).equals(getWEEKDAY(),true);
        }
    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("WeekdayInMonthTE","weekdayMatches",e);
        return false;
    }
  }


  private  IDVariant countToString() {
    IDVariant v_COUNTEXPRESS;
    StringBuffer sSql = new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
        {
        TransCount = 0;
        v_COUNTEXPRESS = new IDVariant(0,5);
        if(getINDEX().compareTo(new IDVariant(0L), true) > 0) {
            //es. '2°'
            v_COUNTEXPRESS =  IDL.Add(IDL.ToString(getINDEX()), new IDVariant("°"));
        }else{
            if( getINDEX().equals(new IDVariant(-1L),true) ) {
              v_COUNTEXPRESS = new IDVariant("Ultimo");
            } else {//index = 0 --> tutti
              // Domenica, WEEKDAY 1, is feminine in Italian, so it takes the plural article "Tutte
              // le"; every other weekday takes "Tutti i".
              v_COUNTEXPRESS = (getWEEKDAY().equals(new IDVariant(1L), true)) ?  new IDVariant("Tutte le") : new IDVariant("Tutti i");
            }
        }
        return v_COUNTEXPRESS;
        }
    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("WeekdayInMonthTE","countToString",e);
        return new IDVariant();
    }
  }
  
  public int setDay(IDVariant weekday) {
    StringBuffer sSql = new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
        {
        TransCount = 0;
        // The argument is wrapped in a new IDVariant before being stored. The method returns 0 on
        // success and -1 after reporting an error through the session's ErrObj.
        this.setWEEKDAY(new IDVariant(weekday));
        }
        return 0;
    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("WeekdayInMonthTE","setDay",e);
        return -1;
    }
  }


  public int setIndex(IDVariant index) {
    StringBuffer sSql = new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
        {
        TransCount = 0;
        // Same pattern as setDay, applied to INDEX: the method returns 0 on success and -1 after
        // logging.
        this.setINDEX(new IDVariant(index));
        }
        return 0;
    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("WeekdayInMonthTE","setIndex",e);
        return -1;
    }
  }

  public static WeekdayInMonthTE create(IDVariant index, IDVariant weekday, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
    WeekdayInMonthTE v_DIM;
    StringBuffer sSql = new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
    {
       TransCount = 0;
       // Built through the binding constructor; INDEX is then set before WEEKDAY, and the setters'
       // return codes are not checked.
       v_DIM =  new WeekdayInMonthTE(MainFrm,IMDB);
       v_DIM.setIndex(index);
       v_DIM.setDay(weekday);
       return v_DIM;
    }
    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("WeekdayInMonthTE","create",e);
        return null;
    }
  }

  /**
  * Vero se la data cade nel giorno della settimana e nella settimana del mese richiesti.
  */
  @Override
  public boolean includes(com.progamma.IDVariant date) {
    IDVariant v_MATCHES;
    StringBuffer sSql = new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
        {
        TransCount = 0;
        // The && operator short-circuits, so the week test runs only for dates that already fall
        // on the requested weekday.
        v_MATCHES = new IDVariant(weekdayMatches(date) && weekMatches(date));
        return v_MATCHES.booleanValue();
        }
    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("WeekdayInMonthTE","includes",e);
        return false;
    }
   }


  /**
  * Descrizione testuale, ad es. "2° Lunedì del mese".
  */
  @Override
  public com.progamma.IDVariant getDescription() {
    IDVariant v_COUNTSTRING;
    IDVariant v_WEEKDASTRING;
    IDVariant v_STRINGDESCRI;
    StringBuffer sSql = new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
        {
        TransCount = 0;
        v_COUNTSTRING = countToString();
        // A WEEKDAY outside 1 to 7 produces an empty name, leaving only the count text in the
        // result.
        v_WEEKDASTRING = getWEEKDAY().equals(new IDVariant(1L))
                            ? new IDVariant("Domenica")
                            : getWEEKDAY().equals(new IDVariant(2L))
                                ? new IDVariant("Lunedì")
                                : getWEEKDAY().equals(new IDVariant(3L))
                                    ? new IDVariant("Martedì")
                                    : getWEEKDAY().equals(new IDVariant(4L))
                                        ? new IDVariant("Mercoledì")
                                        : getWEEKDAY().equals(new IDVariant(5L))
                                            ? new IDVariant("Giovedì")
                                            : getWEEKDAY().equals(new IDVariant(6L))
                                                ? new IDVariant("Venerdì")
                                                : getWEEKDAY().equals(new IDVariant(7L))
                                                    ? new IDVariant("Sabato")
                                                    :  new IDVariant();
        // Joins the count and the weekday with a space. INDEX 2 with WEEKDAY 2 gives "2° Lunedì",
        // and the next step turns it into "2° Lunedì del mese".
        v_STRINGDESCRI = IDL.FormatMessage(new IDVariant("|1 |2"),v_COUNTSTRING,v_WEEKDASTRING);
        // Only INDEX 0 omits the month suffix, so INDEX 0 with WEEKDAY 3 reads "Tutti i Martedì".
        if (getINDEX().compareTo(new IDVariant(0L), true) != 0) {
            v_STRINGDESCRI =IDL.Add(v_STRINGDESCRI , new IDVariant(" del mese"));
        }
        return v_STRINGDESCRI;
        }
    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("WeekdayInMonthTE","getDescription",e);
        return new IDVariant();
    }
  }


  /**
  * Serializza l'espressione in JSON con giorno della settimana e indice.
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
        // The weekday and index are inserted without quotes, so they appear as bare JSON values.
        // For example, WEEKDAY 2 and INDEX -1 give {"<name>":{"weekday":2,"index":-1}}, where the
        // key comes from simplifiedName.
        v_CODE = IDL.FormatMessage(new IDVariant("{\"|1\":{\"weekday\":|2,\"index\":|3}}"),
                                 super.simplifiedName(),getWEEKDAY(),getINDEX());
        return v_CODE;
        }
    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("WeekdayInMonthTE","toJson",e);
        return new IDVariant();
    }
  }


  public IDVariant getIndex() {
    StringBuffer sSql = new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
        {
        TransCount = 0;
        // Plain wrapper over getINDEX; on error it logs through ErrObj and returns an empty
        // IDVariant.
        return getINDEX();
        }
    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("WeekdayInMonthTE","getIndex",e);
        return new IDVariant();
    }
  }

  
  public IDVariant getDay() {
    StringBuffer sSql = new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
        {
        TransCount = 0;
        // Same wrapper pattern over getWEEKDAY.
        return getWEEKDAY();
        }
    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("WeekdayInMonthTE","getDay",e);
        return new IDVariant();
    }
  }

  
  @Override
  public  IDVariant getFirstDate() {
    StringBuffer sSql = new StringBuffer();
    int TransCount=0;
    int ReturnStatus=0;
    try {
        {
        TransCount = 0;
        // Returns an empty IDVariant, the same value produced on the error path, so callers
        // receive no starting date from this expression.
        return new IDVariant();
        }
    } catch (Exception e) {
        MainFrm.ErrObj.ProcError("WeekdayInMonthTE","getFirstDate",e);
        return new IDVariant();
    }
  }
}
