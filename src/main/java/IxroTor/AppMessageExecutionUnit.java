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
 * Represents a AppMessageExecutionUnit instance. This generated class is
 * derived from {@link ExecutionUnit}.
 */

public class AppMessageExecutionUnit extends ExecutionUnit {

   /**
    * Reference to the WebEntryPoint-derived main frame.
    * */
   private MyWebEntryPoint MainFrm;

   /**
    * Reference to In-Memory database (IMDB).
    * */
   private IMDBObj IMDB;

   /**
    * Optional class name that can override the default class of the document
    * instance when using {@link #CreateAppMessageExecutionUnit()} factory
    * method.
    */
   private static String ClassName = null;
   
   /**
    * Maximum number of variants allocated for this document class.
    */
   public static int MAX_VARS = 0;

   /**
    * Number of variants reserved to hold SQL expressions used to define
    * properties.
    */
   public static int BASE_VARS = 0;

   /**
    * Number of collections for this document type.
    */
   public static int BASE_COLLS = 0;

   /**
    * Execution Unit property:
    * <p>
    * Application Message.<br>
    * Message sent to the main frame when the unit is executed.
    */
   private IDVariant APPMESSAGE = new IDVariant(0, 5);

   /**
    * Execution Unit property:<br>
    * <p>
    * Application Message Parameter.<br>
    * Parameter for the application message.
    */
   private Object APPMESSAPARA = null;

   /**
    * Metadata for a Execution Unit document.
    */
   private static DOMDObj MDOAppMessageExecutionUnit = null;

   /**
    * Initializes the in-memory database for this class. Nothing to do here.
    *
    * @param IMDB reference to the in-memory database.
    */
   public static void ImdbInit(IMDBObj IMDB) {
   }

   /* ---------------------------------------------------------------------------------
    *  C O N S T R U C T O R S
    * --------------------------------------------------------------------------------- */

   /**
    * Object constructor.
    */
   public AppMessageExecutionUnit() {
   }

   /**
    * Object constructor.
    *
    * @param w              reference to the main frame object.
    * @param imdb           reference to the in-memory database.
    */
   public AppMessageExecutionUnit(MyWebEntryPoint w, IMDBObj imdb) {
      // Without a main frame the instance stays unbound. SetMainFrm must be called before execute
      // or any use of collections.
      if (w != null)  
         SetMainFrm(w, imdb); 
   }

   /* ---------------------------------------------------------------------------------
    *  G E N E R A L   M E T H O D S
    * --------------------------------------------------------------------------------- */


   /**
    * Initialize document for database operations. On first use this method
    * assigns a new data container for the document based on the constants for
    * maximum number of variables and base number of variables of this class,
    * then calls {@link MyMDOInit} to initialize all other database-related
    * internal variables.
    *
    * @param mainfrm        reference to the main frame object.
    * @param imdb           reference to the in-memory database.
    */
   public void SetMainFrm (Object mainfrm, Object imdb) {
      // A new database counts as changed only when it is non-null and either none is held yet or
      // it reports a larger DBSize. A smaller or equal database passed later is ignored once a
      // main frame is bound.
      boolean IMDBChanged = (imdb != null &&
                            (IMDB == null     || 
                            ((IMDBObj)imdb).DBSize() > IMDB.DBSize()));

      if (MainFrm == null || IMDBChanged) {

         if (MainFrm == null) MainFrm = (MyWebEntryPoint)mainfrm;
            // This assignment runs on every entry to the block, not only on first binding. The
            // main frame is kept from the first call, while IMDB is replaced by the larger
            // database, or by null if the first call passed none.
            IMDB    = (IMDBObj)imdb;

         // Try to initialize for SQL operations
         if (aVars == null) {
            // The data container is allocated and MyMDOInit.Initialize is run only once per
            // instance, while aVars is still null. Re-binding to a larger IMDB keeps the existing
            // values. With both constants at 0 the array is empty.
            aVars = new IDVariant[MAX_VARS + BASE_VARS];
            MyMDOInit.Initialize(this);
         }
         
         // Typically, the main frame is the CompositeEntryPoint and the collection
         // must be associated to the WebEntryPoint
         DOMDObj MD = GetMD();
         // Collections are 1-based. Each one receives the raw imdb argument, not the IMDB field.
         // The metadata declares SetNumColl(0), so this loop has nothing to visit unless GetMD
         // reports more.
         for (int i=1; i<=MD.GetNumColl(); i++) {
            IDCollection c = GetCollByIndex(i);
            c.set_MainFrm ( MainFrm );
            c.set_imdb    ( imdb );
         }
         // Initialize Internal properties.
         super.SetMainFrm(mainfrm, imdb);
      }
   }

   /**
    * Returns the main frame.
    *
    * @return reference to the main frame object.
    */
   public Object GetMainFrm () { return MainFrm; }

   /**
    * Returns the document helper of the main frame.
    *
    * @return reference the IDDocHelper object.
    */
   public IDDocHelper GetDocHelper() { 
      // Returns null until a main frame is bound, as do GetModifiedList and GetSchemaCache.
      if (MainFrm != null) {
         return MainFrm.DocHelper;
      } else {
         return null;
      }
   }

   /**
    * Returns reference to the In-Memory database for SQL operations.
    *
    * @return reference to IMDB.
    */
   public Object GetIMDB() { return IMDB; }

   /**
    * Requests a refresh of the user interface of the main frame.
    */
   public void RefreshUI() {
      if (MainFrm != null) {
         MainFrm.set_RefreshUI(true);
      }
   }
   
   /**
    * Returns a linked list of documents, that must be re-serialized to IMDB.
    *
    * @return linked list of documents.
    */
   public LinkedList GetModifiedList() {
      if (MainFrm != null) {
         // This is the main frame's own list, shared with every document bound to it.
         return MainFrm.DOModifiedList;
      } else {
         return null;
      }
   }

   /**
    * Returns a hash map of schema information, that corresponds to document
    * instances from the IMDB database.
    *
    * @return hash map with schema information.
    */
   public HashMap GetSchemaCache() {
      if (MainFrm != null) {
         return MainFrm.SchemaCache;
      } else {
         return null;
      }
   }

   /* ---------------------------------------------------------------------------------
    *  P U B L I C   M E T H O D S   F O R   D A T A   A C C E S S
    * --------------------------------------------------------------------------------- */

   /**
    * Returns the {@link IDConnection} object used by the document, as provided
    * by the base class.
    *
    * @return a reference to a valid {@link IDConnection} object.
    */
   public IDConnection GetDBObj(boolean Open) {
      return super.GetDBObj(Open);
   }

   /**
    * This method returns DOMDObj (MetaData Object) that describes this
    * document. The structure is built on the first call and cached in a
    * static field for later calls.
    *
    * @return DOMDOBj structure for this document.
    */
   public static synchronized DOMDObj GetDOMD_AppMessageExecutionUnit() {
      // The metadata is built once and shared by every instance through the static field. The
      // class-level lock keeps two first callers from building it twice. Changes made later, as in
      // SetPropertyConcept, are seen by all instances.
      if (MDOAppMessageExecutionUnit != null)
         return MDOAppMessageExecutionUnit;


      MDOAppMessageExecutionUnit               = new DOMDObj();
      MDOAppMessageExecutionUnit.ObjTag         = "AppMessageExecutionUnit";
      MDOAppMessageExecutionUnit.ObjGUID        = "DA1DE535-D98C-475D-A448-6E0D23512231";
      MDOAppMessageExecutionUnit.UIName         = "App Message Execution Unit";
      MDOAppMessageExecutionUnit.Services       = 0; 
      MDOAppMessageExecutionUnit.BaseProps      = 0;
      MDOAppMessageExecutionUnit.BaseOtherProps = 0;
      MDOAppMessageExecutionUnit.BaseColls      = 0;
      
      // Retrieve the metadata of the base execution unit class; failures are ignored.
      try {
         // If the base metadata cannot be loaded, BaseMD stays unset and the rest of the structure
         // is still built.
         MDOAppMessageExecutionUnit.BaseMD    = MyMDOInit.GetMetaData("ExecutionUnit");

      } catch (Exception e) {  }
      
      // Only the own properties of the AppMessageExecutionUnit class are added here,
      // the inherited properties come from the base metadata.
      MDOAppMessageExecutionUnit.SetNumProp(0);
      // The two other properties are indexed 1 and 2. These numbers must match the cases in
      // GetOtherPropByIndex and SetOtherPropByIndex.
      MDOAppMessageExecutionUnit.SetNumOtherProp(2);

      // APPMESSAGE
   
      DOMDProp MDP;
   
      MDP = new DOMDProp();
      MDOAppMessageExecutionUnit.SetOtherProp(1, MDP);
   // set attributes of the APPMESSAGE Property
         MDP.Index    = 1;
         MDP.ObjTag   = "APPMESSAGE";
         MDP.Name     = "AppMessage";
         MDP.UIName   = "App Message";
         MDP.GUID     = "782C135D-2AD8-4850-8A37-0AFEF0CFB1C5";
         // This matches the type code passed to the initial IDVariant of the APPMESSAGE field.
         MDP.DataType = 5;
         MDP.MaxLength= 50;
         MDP.vScale   = 0;
   // build property modifiers based on property type 
   MDP.Private    = true;

            MDP = new DOMDProp();
            MDOAppMessageExecutionUnit.SetOtherProp(2, MDP);
         // set attributes of the APPMESSAPARA Property
               MDP.Index    = 2;
               MDP.ObjTag   = "APPMESSAPARA";
               MDP.Name     = "AppMessageParameter";
               MDP.UIName   = "App Message Parameter";
               MDP.GUID     = "BF1ACEEB-04C4-4080-A213-D76D34084522";
               MDP.DataType = 13;
               MDP.MaxLength= 50;
               MDP.vScale   = 0;
         // build property modifiers based on property type
      MDP.Private    = true;

     // AppMessageExecutionUnit class has no Collections.
     MDOAppMessageExecutionUnit.SetNumColl(0);

     
   return MDOAppMessageExecutionUnit;
   }


   /**
    * Returns the document metadata, after initializing it for the main
    * frame object.
    *
    * @return      the metadata structure, as explained above.
    */
   public DOMDObj GetMD() {
      DOMDObj md = GetDOMD_AppMessageExecutionUnit();
      // Runs on every call with the current main frame, which is null until SetMainFrm has bound
      // one.
      IOTConnector.InitMetadata(GetMainFrm(), md );
      return md;
   }

   /**
    * Returns a specific Metadata object based on the name of the
    * request document class.
    *
    * @param ClassName name of the document class whose metadata is in question.
    *
    * @return reference to a specific Metadata that describes the specified document.
    */
   public DOMDObj GetMD(String ClassName){
         try {
              // Failures are logged to standard error and turned into a null result.
              return MyMDOInit.GetMetaData(ClassName);
         } catch (Exception e) {
              // Should never happen, report the error
              System.err.println("[AppMessageExecutionUnit.GetMD] Exception while computing MetaData: " + e);
              return null;
         }
   }

   /**
    * Attempts to create a document of the specified class. We first attempt to
    * create the document using the default engine of the MyMDOInit; if this
    * fails, then we rely on the main frame. On any error null is returned.
    *
    * @param ClassName name of the document class to be created.
    *
    * @return reference to the newly created document.
    */
   public IDDocument CreateDocument(String ClassName) {
        IDDocument d = null;
        try {
            // First, try to create the document using the default engine
            // for all supported document classes.
            d = MyMDOInit.CreateDocument(ClassName);
            // The main frame is only a fallback for when the default engine returns null. If
            // neither produces a document, the SetMainFrm call below throws, and the catch returns
            // null.
            if (d == null && MainFrm != null) {
               d = MainFrm.CreateDocument(ClassName);
            }
            
            // Typically, the main frame is the CompositeEntryPoint and the created document
            // must be associated to to the WebEntryPoint of that component
            d.SetMainFrm(MainFrm, IMDB);
            
            return d;
        } catch (Exception e) {
             // Should never happen, report the error
             System.err.println("[AppMessageExecutionUnit.CreateDocument] Exception while creating document: " + e);
             return null;
        }
   }

   
   /**
    * Initialize defaults for object properties. Local property defaults should
    * be initialized in the specified routine in this section.<br>
    * <code>
    * MDP = (DOMDProp)MD.OtherProps.elementAt(LocalPropIdx);<br>
    * MDP.Value = //...  // insert your own initialisation code here<br>
    * MDP.ValueType = (int)IDL.ObjTypeFromData((Object)(MDP.Value));<br>
    * </code>
    */
   public void InitDefaults() {
      super.InitDefaults();
   }


   /**
    * Initializes the defaults and the metadata-driven values of the document.
    *
    * @throws Exception if the initialization fails.
    *
    */
   public void Init() throws Exception {
      // Defaults are set first, so MDOInit.Init works on an initialized document.
      InitDefaults();
      MDOInit.Init(this);
   }

   /**
    * Override method to set the value of an internal property.
    *
    * @param Idx the index of the property to set.
    * @param NewValue the new value for the property.
    */
   public void SetPropByIndex (int Idx, IDVariant NewValue) {
      super.SetPropByIndex(Idx,NewValue);
   }

   /**
    * @see ExecutionUnit#GetOtherPropByIndex(int)
    * @param Idx the 1-based index of the property to retrieve. 
    * @return the value of the property. 
    */
   public Object GetOtherPropByIndex(int Idx) {
      switch (Idx) {
         // Returns the field objects themselves, so callers that change them change this document.
         case 1 : return this.APPMESSAGE;
         case 2 : return this.APPMESSAPARA;
         default: return super.GetOtherPropByIndex(Idx);
             
      }
   }

   /**
    * @see ExecutionUnit#SetOtherPropByIndex(int, Object)
    * @param Idx      1-based index of the property to set.
    * @param NewValue value to assign to the property.
    */
   public void SetOtherPropByIndex(int Idx, Object NewValue) {
      switch (Idx) {
         // NewValue must be an IDVariant for index 1, otherwise the cast throws. The field gets a
         // new IDVariant rather than the caller's instance.
         case 1 : this.APPMESSAGE = new IDVariant((IDVariant)NewValue);
         break;
         case 2 : this.APPMESSAPARA = NewValue;
         break;
      }
      // The base class is always called, including for indices 1 and 2 handled above.
      super.SetOtherPropByIndex(Idx, NewValue);
      
   }
   
   /**
    * Returns the collection object for the specified index. This class has no
    * collections of its own, so the base implementation is used.
    *
    * @param Idx the 1-based index of the collection to retrieve.
    *
    * @return a reference to a valid collection object for this document.
    */
   public IDCollection GetCollByIndex(int Idx) {
      return super.GetCollByIndex(Idx);
   }


   /**
    * Returns the additional master query based on the values of various
    * properties in this instance or the parent class.
    *
    * @param SqlText
    * @param MasterTableAlias
    * @param ColAssignment
    *
    * @see ExecutionUnit#GetMasterQuery(String[], IDVariant, LinkedList)
    */
   public void GetMasterQuery(String[] SqlText,
                              IDVariant MasterTableAlias  ,
                              LinkedList ColAssignment      ) {

      super.GetMasterQuery(SqlText                   ,
                           MasterTableAlias   ,
                           ColAssignment           );

   }

   /**
    * Builds the value source SQL statement from the statement parts of this
    * document. This document defines no statement parts, so the base
    * implementation is used.
    *
    * @param SQLStmt
    * @param ColAssignment
    * @param Coll
    * @param DummyDoc
    */
   public void GetValueSource(IDVariant       SQLStmt       ,
                               LinkedList      ColAssignment ,
                               IDCollection    Coll          ,
                               IDDocument      DummyDoc       ) {
      String[] SqlText = new String[6];

      if (SqlText[0] == null) {
         super.GetValueSource( SQLStmt, ColAssignment, Coll, DummyDoc);
         return;
      }

      // Build statement based on SQLStatementParts.
      StringBuffer SQL     = new StringBuffer();
      for (int i = 0; i < 6; i++) {
         if (SqlText[i] != null) {
            SQL.append(SqlText[i]);
            // Append the additional conditions supplied by OnSQLQuery.
            if (i == 2) {
               IDVariant AddWC = new IDVariant();
               DummyDoc.OnSQLQuery (new IDVariant(SQL.toString()),
                                   new IDVariant(2L),
                                   AddWC);
               if (AddWC.stringValue().length() > 0) {
                  if (SqlText[i].length() == 0)
                     SQL.append(" where ");
                  else
                     SQL.append(" and ");
                  SQL.append(AddWC);
               }
            }
         }
      }
      SQLStmt.set(new IDVariant(SQL.toString()));

   }

   /**
    * Checks whether the properties contain correct values, including any
    * embedded documents or documents in collections.
    *
    * @param Reason an integer that indicates the reason for validation.
    *        Should not be zero.
    * @param bError a boolean flag that is set to true if there is an
    *        error in the document or any subdocuments.
    */
   public void InternalValidate(int Reason, IDVariant bError) {
            MDOInit.InternalValidate( this, Reason, bError );

   }

   /**
    * Returns a string with the SQL Expression for the corresponding property,
    * specified by the index in the method's parameter. This allows us to
    * "plug-in" properties with expressions such as in a master query, i.e.
    * <code>
    * SQL Expression = (
    *    select c.salary
    *       from mymd_employeeT.C.employee c, mymd_employeeT.C.employee.order s
    *       where c.employeeid = s.employeeid)
    * </code>
    *
    * @param PropIdx
    *
    * @return reference to the SQL Expression.
    */
   public String GetDBExpr (int PropIdx) {
      switch (PropIdx) {
         default: return super.GetDBExpr ( PropIdx );
      }
   }


   public static AppMessageExecutionUnit CreateAppMessageExecutionUnit() {
       return CreateAppMessageExecutionUnit(null,null);
   }

   public static AppMessageExecutionUnit CreateAppMessageExecutionUnit(Object mainfrm, Object imdb  ) {
      return CreateAppMessageExecutionUnit(mainfrm, imdb, null);
   }
   /**
    * Returns a new object of this class.
    *
    * @param mainfrm        reference to the main frame object.
    * @param imdb           reference to the in-memory database.
    * @param mainfrmCF      reference to the entry point in case mainfrm is null and class substitution is used
    *
    * @return               a reference to the newly created object.
    */
   public static AppMessageExecutionUnit CreateAppMessageExecutionUnit(Object mainfrm, Object imdb, Object mainfrmCF ) {
      AppMessageExecutionUnit newobj = null;
      String CompNameSpace;
      // With no override class set, the default class is built directly. With an override set but
      // both frame arguments null, nothing is created and null is returned.
      if (ClassName == null) {
         // No overrides for this class --- create instance of default object
         newobj = new AppMessageExecutionUnit( (MyWebEntryPoint)mainfrm, (IMDBObj)imdb );
      } else if (mainfrm != null || mainfrmCF != null) {
         // mainfrmCF is used only to reach the application when mainfrm is null.
         if (mainfrm == null)
             mainfrm = mainfrmCF;
         // Look for corresponding override of this class
         // Use Application to create destination object for override class
         IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();

         // The name is split at the last period. For "Comp.Sub.Doc" the component namespace is
         // "Comp.Sub" and the class is "Doc". A name with no period goes straight to the
         // application.
         if (ClassName.lastIndexOf('.') == -1) {
             // no dot in class name --- so it is single reference or not
             // namespaced component class
             newobj = (AppMessageExecutionUnit)(app.CreateDocument(ClassName));
         } else {
             // get component from class name
             CompNameSpace = ClassName.substring(0,ClassName.lastIndexOf('.'));
             WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
             if (cmp != null) {
                 // The cast throws if the component creates a class that does not extend
                 // AppMessageExecutionUnit.
                 newobj = (AppMessageExecutionUnit)
                                (cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1)));
             } else {
                 // A missing component is logged with the class name as a parameter, and the
                 // factory returns null.
                 app.getDTTObj().AddMsg(1, "",191,
                     "CreateAppMessageExecutionUnit",
                     "Can't find component " + CompNameSpace +
                     " while handling AppMessageExecutionUnit class factory");
                 app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
             }
         }
      }
      return newobj;
   }
   /**
    * Sets the class name used by the factory method to create overriding
    * instances. A name containing a period is resolved as component namespace
    * followed by the class name.
    *
    * @param cn
    */
   public static synchronized void SetClassName(String cn) {
      // Static, so it affects every later factory call in the process, not just one instance.
      ClassName = cn;
   }

   /**
    * Method to set documentation text for a class property in metadata.
    *
    * @param PropIdx an IDVariant variable that contains the index of the property.
    * @param Concept an IDVariant variable that contains the text to set
    */
   public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept) {
      DOMDObj MD = GetDOMD_AppMessageExecutionUnit();
      // The concept is written into the shared metadata, so every instance sees it. The lock is
      // per property, not per class.
      DOMDProp MPR = MD.GetProp(PropIdx.intValue());
      synchronized(MPR) {
         MPR.Concept = Concept.stringValue(); 
      }
   }

   /**
    * Show the form attached to this document object at the specified position.
    *
    * @param OpenAs    Specifies where the form should be shown.
    * @return          a reference to the newly constructed form object.
    */
   public WebForm Show(int OpenAs) {
      DOMDObj MD = GetMD();
      IDVariant ClassName = new IDVariant(MD.FormName);

      // Handle OnShow event of document object here
      OnShow(ClassName);

      // OnShow may change the form name. An empty name means no form is opened and null is
      // returned.
      if (ClassName.stringValue().length() > 0)
         return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), 
                                 (IMDBObj)GetIMDB(     ),
                                 ClassName.stringValue() ,
                                 OpenAs                ,
                                 this                    );
      else
         return null;
   }


   public static boolean IsMyInstance(Object obj) {
      return obj instanceof AppMessageExecutionUnit;
   }
   
   /**
    * Returns the name of this class, either fully qualified or without
    * the package name.
    * 
    * @param FullName Determines how package names are used in returned string
    * @return string containing class name
    */
   public static String GetClassName(boolean FullName) {
      // The name without package drops the package name plus its dot. For
      // "IxroTor.AppMessageExecutionUnit", substring(7 + 1) gives "AppMessageExecutionUnit".
      return  (FullName ? AppMessageExecutionUnit.class.getName() :
          (Glb.ClassWithPackage(AppMessageExecutionUnit.class) ?
           AppMessageExecutionUnit.class.getName().
           substring(AppMessageExecutionUnit.class.getPackage().getName().length()+1) : 
           AppMessageExecutionUnit.class.getName()));
   }

/**
 * executes the AppMessageExecutionUnit, sending the application message
 */
public int execute() {
int ReturnStatus = 0;

   try {
       // Needs a bound main frame: both the send and the error handler in the catch dereference
       // MainFrm. The method returns 0 after a send and -1 when ProcError has reported an
       // exception.
       MainFrm.SendAppMessage(APPMESSAGE,APPMESSAPARA);
       ReturnStatus = 0;
   } catch (Exception ex) {MainFrm.ErrObj.ProcError("AppMessageExecutionUnit", "execute", ex);ReturnStatus=-1;}
      return ReturnStatus;
}

/**
 * sets AppMessageParameter property
 */
public int setAppMessageParameter(Object value) {
int ReturnStatus = 0;

   try {
       // Stores the caller's object itself, not a copy.
       APPMESSAPARA = value;
       ReturnStatus = 0;
   } catch (Exception ex) {MainFrm.ErrObj.ProcError("AppMessageExecutionUnit", "setAppMessageParameter", ex);ReturnStatus=-1;}
      return ReturnStatus;
}

/**
 * create AppMessageExecutionUnit
 */
public static AppMessageExecutionUnit create(IDVariant appMessage, Object appMessageParameter, MyWebEntryPoint MainFrm, IMDBObj IMDB) {

   try {
   AppMessageExecutionUnit v_AMEU = null;

       // If MainFrm is null the unit is created unbound, and only an exception reaching the catch
       // would then fail on MainFrm.
       v_AMEU =  new AppMessageExecutionUnit(MainFrm, IMDB);
       // The tag reads "APPMESSAGE " followed by the message, for example "APPMESSAGE Refresh".
       v_AMEU.SetTag(new IDVariant("description"), IDL.Add(new IDVariant("APPMESSAGE "), appMessage));
       v_AMEU.setAppMessage(appMessage);
       v_AMEU.setAppMessageParameter(appMessageParameter);
       return v_AMEU;
   } catch (Exception ex) {MainFrm.ErrObj.ProcError("AppMessageExecutionUnit", "create", ex);return null;}
}

/**
 * sets AppMessage property
 */
public int setAppMessage(IDVariant value) {
int ReturnStatus = 0;

   try {
       // Replaces the field with a new IDVariant built from value, so the caller's variant is not
       // kept as the field.
       APPMESSAGE = new IDVariant(value);
       ReturnStatus = 0;
   } catch (Exception ex) {MainFrm.ErrObj.ProcError("AppMessageExecutionUnit", "setAppMessage", ex);ReturnStatus=-1;}
      return ReturnStatus;
}

}
