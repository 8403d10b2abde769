/*
 * Keeps an ordered list of execution units and runs them one at a time, one per tick of the
 * application timer, while recording progress in the debug trace. The call order is initialize to
 * reset state, then add or quickSetup to fill the list, then RunAll to check status and start the
 * timer; each tick invokes RunNext, which executes the next unit and stops the timer after the
 * last one. Status moves from ready to running to done, and the multiple-runs flag decides whether
 * RunAll may start again afterwards. The rest is document plumbing: lazily built static metadata,
 * property access by index, and factory methods that can redirect creation to a configured class
 * name.
 */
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
 * Every public worker method returns 0 on success; if an exception is thrown it is passed to
 * MainFrm.ErrObj.ProcError and the method returns -1.
 */
public class SequentialExecutorHandler extends IDDocument
{
  /**
   * Set only the first time SetMainFrm runs with a null MainFrm; later calls can replace IMDB but
   * never this reference.
   */
  private     MyWebEntryPoint  MainFrm;
  private     IMDBObj                  IMDB;

  private static String        ClassName = null;

  /**
   * MAX_VARS plus BASE_VARS gives the length of the aVars array that SetMainFrm allocates.
   */
  public  static int           MAX_VARS = 0;
  public  static int           BASE_VARS = 0;
  public  static int           BASE_COLLS = 0;

  /**
   * Units are held in the order they were added, and RunNext runs them in that order.
   */
  private     IDArray EXECUNITARRA             = new IDArray();
  /**
   * Number of units already executed in the current run: reset to 0 by initialize and RunAll,
   * raised by one in each RunNext.
   */
  private     IDVariant     CUREXEUNIIND       = new IDVariant(0,1);
  /**
   * One of ready, running or done, matching the domain declared in the metadata.
   */
  private     IDVariant     STATUS             = new IDVariant(0,5);
  private     IDVariant     SUPPMULTRUNS       = new IDVariant(0,1);

  private static DOMDObj MDOSequentialExecutorHandler = null;

  public static void ImdbInit(IMDBObj IMDB)
  {
  }

  public SequentialExecutorHandler()
  {
    super();
  }

  public SequentialExecutorHandler(MyWebEntryPoint w,IMDBObj imdb)
  {
    super();
    if (w!=null)
      SetMainFrm(w,imdb);
  }

  public void SetMainFrm(Object mainfrm,Object imdb)
  {
      // The collections are rewired only for a new database object larger than the current one, or
      // when none is set yet; a null imdb never counts as a change.
      boolean IMDBChanged=(imdb!=null&&(IMDB==null||((IMDBObj)imdb).DBSize()>IMDB.DBSize()));
          // if imdb has changed the collections (and sub objects) must be reinitialized
	  if(MainFrm==null||IMDBChanged)
      {
	      if(MainFrm==null)
	        MainFrm=(MyWebEntryPoint)mainfrm;
	      IMDB=(IMDBObj)imdb;
          // Allocation and MyMDOInit.Initialize happen once per instance, so later calls keep the
          // existing variable values.
          if(aVars==null)
	      {
            aVars=new IDVariant[MAX_VARS+BASE_VARS];
		    MyMDOInit.Initialize(this);
	      }
	      DOMDObj MD=GetMD();
          // Each collection the metadata declares gets the same frame and database object as this
          // document, so child objects resolve against the same context.
          for(int i=1;i<=MD.GetNumColl();i++)
	      {
	        IDCollection c=GetCollByIndex(i);
	        c.set_MainFrm(MainFrm);
	        c.set_imdb(imdb);
	      }
          super.SetMainFrm(mainfrm,imdb);
      }    
  }

  public Object GetMainFrm()
  {
    return MainFrm;
  }

  public IDDocHelper GetDocHelper()
  {
    if(MainFrm!=null)
      return MainFrm.DocHelper;
    return null;
  }

  public Object GetIMDB()
  {
      return IMDB;
  }

  public void RefreshUI()
  {
    if(MainFrm!=null)
    	MainFrm.set_RefreshUI(true);
  }

  public LinkedList GetModifiedList()
  {
	if(MainFrm!=null)
	  return MainFrm.DOModifiedList;
	else
	  return null;
  }

  public HashMap GetSchemaCache()
  {
	if(MainFrm!=null)
	  return MainFrm.SchemaCache;
	else
	  return null;
  }

  public IDConnection GetDBObj(boolean Open)
  {
    return(super.GetDBObj(Open));
  }

  /**
   * Builds the metadata on the first call and returns the same shared object afterwards;
   * synchronization keeps concurrent first calls from building it twice.
   */
  public static synchronized DOMDObj GetDOMD_SequentialExecutorHandler()
    {
      if(MDOSequentialExecutorHandler!=null)
        return MDOSequentialExecutorHandler;
      MDOSequentialExecutorHandler=new DOMDObj();
      DOMDObj MDO=MDOSequentialExecutorHandler;
      DOMDProp MDP;

      MDO.ObjTag="SequentialExecutorHandler";
      MDO.ObjGUID="AA5BF539-30F6-4159-A4A0-8EA14D1DB46A";
      MDO.UIName="Sequential Executor Handler";
      MDO.Services=0; // Number of services
      MDO.BaseProps=0;
      MDO.BaseOtherProps=0;
      MDO.BaseColls=0;

      // No regular properties and no collections; the four private fields are exposed only as
      // other properties, and their indexes 1 to 4 must match the cases in GetOtherPropByIndex and
      // SetOtherPropByIndex.
      MDO.SetNumProp(0);
      MDO.SetNumOtherProp(4);

        // Other properties
        MDP=new DOMDProp();MDO.SetOtherProp(1,MDP);
          MDP.Index=1;
          MDP.ObjTag="EXECUNITARRA";
          MDP.Name="ExecutionUnitArray";
          MDP.UIName="Execution Unit Array";
          MDP.GUID="CBB91052-A196-4A55-B2B6-C0E3F0A7E0EF";
          MDP.DataType=13;
          MDP.DataTypeName="IDArray";
          MDP.MaxLength=10;
          MDP.vScale=0;
          MDP.Private=true;

        // Other properties
        MDP=new DOMDProp();MDO.SetOtherProp(2,MDP);
          MDP.Index=2;
          MDP.ObjTag="CUREXEUNIIND";
          MDP.Name="CurrentExecutionUnitIndex";
          MDP.UIName="Current Execution Unit Index";
          MDP.GUID="6AFF7D8E-F9DA-4552-99B6-7F863ECBFA21";
          MDP.DataType=1;
          MDP.MaxLength=9;
          MDP.vScale=0;
          MDP.Nullable=false;
          MDP.Private=true;

        // Other properties
        MDP=new DOMDProp();MDO.SetOtherProp(3,MDP);
          MDP.Index=3;
          MDP.ObjTag="STATUS";
          MDP.Name="Status";
          MDP.UIName="Status";
          MDP.GUID="505CA332-F864-42C1-A997-AFD70184CB19";
          MDP.Domain="\"ready\",\"ready\",\"running\",\"running\",\"done\",\"done\"";
          MDP.DataType=5;
          MDP.MaxLength=9;
          MDP.vScale=0;
          MDP.Private=true;

        // Other properties
        MDP=new DOMDProp();MDO.SetOtherProp(4,MDP);
          MDP.Index=4;
          MDP.ObjTag="SUPPMULTRUNS";
          MDP.Name="SupportMultpileRuns";
          MDP.UIName="Support Multpile Runs";
          MDP.GUID="A6E8465F-658E-4621-88F1-C171CDF30916";
          MDP.DataType=11;
          MDP.MaxLength=9;
          MDP.vScale=0;
          MDP.Private=true;

      MDO.SetNumColl(0);

      return MDOSequentialExecutorHandler;
    }

  public DOMDObj GetMD()
  {
		DOMDObj md=GetDOMD_SequentialExecutorHandler();
		// The shared metadata is passed to IOTConnector.InitMetadata on every call, together with
		// the current frame.
		IOTConnector.InitMetadata(GetMainFrm(),md);
		return(md);
  }

  public DOMDObj GetMD(String ClassName)
  {
	  try
	  {
    	// On any exception the message goes to standard error and null is returned instead of
    	// throwing.
    	return(MyMDOInit.GetMetaData(ClassName));
	  }
	  catch(Exception e)
	  {
		  System.err.println("[SequentialExecutorHandler.GetMD] Exception while computing MetaData: " + e);
	  }
	  return(null);
  }
  public IDDocument CreateDocument(String ClassName)
  {
	  try
	  {
          // MyMDOInit is asked first and the frame only when it yields null; if both give null,
          // the SetMainFrm call on null throws, which is caught, so null is returned.
          IDDocument d=MyMDOInit.CreateDocument(ClassName);
      if(d == null && MainFrm != null)
    	  d=MainFrm.CreateDocument(ClassName);
      d.SetMainFrm(MainFrm,IMDB);
      return(d);
	  }
	  catch(Exception e)
	  {
		  System.err.println("[SequentialExecutorHandler.CreateDocument] Exception while creating document: "+ e);
	  }
	  return(null);
  }

  public void InitDefaults()
  {
	super.InitDefaults();
  }

  public void Init() throws Exception
  {
  	// Initialize class
  	InitDefaults();
  	// Defaults are set before MDOInit.Init runs on this document.
  	MDOInit.Init(this);
  }

  public void SetPropByIndex(int Idx,IDVariant NewValue)
  {
    super.SetPropByIndex(Idx,NewValue);
  }

  public Object GetOtherPropByIndex(int Idx)
  {
    switch(Idx)
    {
    case 1: return EXECUNITARRA;
    case 2: return CUREXEUNIIND;
    case 3: return STATUS;
    case 4: return SUPPMULTRUNS;
    default: return(super.GetOtherPropByIndex(Idx));
    }
  }
  public void SetOtherPropByIndex(int Idx,Object NewValue)
  {
    switch(Idx)
    {
    // The array argument is stored as given, while the three variant fields are each rebuilt as a
    // new IDVariant, so the field is a different object from the argument; the base class also
    // receives every index.
    case 1: EXECUNITARRA=(IDArray)NewValue; break;
    case 2: CUREXEUNIIND=new IDVariant((IDVariant)NewValue); break;
    case 3: STATUS=new IDVariant((IDVariant)NewValue); break;
    case 4: SUPPMULTRUNS=new IDVariant((IDVariant)NewValue); break;
    }
    super.SetOtherPropByIndex(Idx,NewValue);
  }

  public IDCollection GetCollByIndex(int Idx)
  {
    return super.GetCollByIndex(Idx);
  }

  public void GetMasterQuery(String[] SqlText,IDVariant MasterTableAlias,LinkedList ColAssignment)
  {
  }


  public void GetValueSource(IDVariant SQLStmt,LinkedList ColAssignment,IDCollection Coll,IDDocument DummyDoc)
  {
    String[]    SqlText=new String[6];


    // If Select is null use standard behaviour
    if(SqlText[0 /*Select*/]==null)
    {
      super.GetValueSource(SQLStmt,ColAssignment,Coll,DummyDoc);
      return;
    }

    // Builds the statement from the six clause slots in order; after slot 2 the document's
    // OnSQLQuery handler may return an extra condition, joined with where when that slot is empty
    // and with and otherwise.
    StringBuffer    SQL=new StringBuffer();

    for(int i=0;i<6;i++)
    {
      if(SqlText[i]!=null)
      {
        SQL.append(SqlText[i]);
        //Handle possible additional filter condition
        if(i==2)
        {
          IDVariant   AddWC=new IDVariant();

          // Event custom source
          DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()),new IDVariant(2L),AddWC);
          if(AddWC.stringValue().length()>0)
          {
            // Handle the case where the query has a null where clause
            if(SqlText[i].length()==0)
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

  public void InternalValidate(int Reason,IDVariant bError)
  {
      MDOInit.InternalValidate(this,Reason,bError);
  }

  public String GetDBExpr(int PropIdx)
  {   //Disable element-2-db update
      return "";
  }

  public static SequentialExecutorHandler CreateSequentialExecutorHandler()
  {
      return CreateSequentialExecutorHandler(null, null);
  }

  public static SequentialExecutorHandler CreateSequentialExecutorHandler(Object mainfrm, Object imdb)
  {
      return CreateSequentialExecutorHandler(mainfrm, imdb, null);
  }

  /**
   * With no class name configured the handler is built directly; otherwise creation goes through
   * the application of mainfrm, or of mainfrmCF when mainfrm is null, and null is returned when
   * both are null.
   */
  public static SequentialExecutorHandler CreateSequentialExecutorHandler(Object mainfrm, Object imdb, Object mainfrmCF)
  {
      // If mainfrm is null, fall back to the client form entry point
      SequentialExecutorHandler newobj = null;
      if (ClassName == null)
    	  newobj = new SequentialExecutorHandler((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
      else
      {
          if(mainfrm == null)
              mainfrm = mainfrmCF;
          if(mainfrm != null)
          {
    		  IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
    		  // A name without a dot is created by the application itself; with a dot, the part
    		  // before the last dot names a component, so "A.B.Handler" asks component "A.B" for
    		  // document "Handler".
    		  if(ClassName.lastIndexOf('.') == -1)
    	          newobj = (SequentialExecutorHandler)app.CreateDocument(ClassName);
    		  else
    		  {
    				String CompNameSpace = ClassName.substring(0,ClassName.lastIndexOf('.'));
    				WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
    				if(cmp != null)
    					newobj = (SequentialExecutorHandler)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
    				else
    				{
    			          // A missing component is recorded as a debug message with the class name
    			          // as parameter, and the factory returns null.
    			          app.getDTTObj().AddMsg(1,"",191,"CreateSequentialExecutorHandler",
    			           						     "Can't find component " + CompNameSpace + " while handling SequentialExecutorHandler class factory");
    			          app.getDTTObj().AddParameter("","","ClassName",ClassName);
    				}
    		  }
          }
      }
      return newobj;
  }

  static public synchronized void SetClassName(String cn)
  {
    ClassName = cn;
  }

  static public void SetPropertyConcept(IDVariant PropIdx,IDVariant Concept)
  {
    DOMDObj   MD=GetDOMD_SequentialExecutorHandler();
    DOMDProp  MPR=MD.GetProp(PropIdx.intValue());

    // Locks the single property object so concurrent writers of its concept do not interleave.
    synchronized(MPR)
    {
      MPR.Concept = Concept.stringValue();
    }
  }

  public WebForm Show(int OpenAs)
  {
     DOMDObj MD = GetMD();
     // OnShow may change or clear the form name; an empty result means no form is opened and null
     // is returned.
     IDVariant ClassName = new IDVariant(MD.FormName);
     OnShow(ClassName);
     if(ClassName.stringValue().length() > 0)
         return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(),ClassName.stringValue(), OpenAs, this);	 
     else
         return null;
  }

  static public boolean IsMyInstance(Object obj)
  {
     return obj instanceof SequentialExecutorHandler;
  }

  static public String GetClassName(boolean FullName)
  {
     // For the short name, the package prefix and its dot are cut off, giving
     // "SequentialExecutorHandler" rather than "IxroTor.SequentialExecutorHandler".
     return(FullName?SequentialExecutorHandler.class.getName():
     (Glb.ClassWithPackage(SequentialExecutorHandler.class)?
      SequentialExecutorHandler.class.getName().substring(SequentialExecutorHandler.class.getPackage().getName().length()+1):
      SequentialExecutorHandler.class.getName()));
  }

  /**
   * Resets the handler for a new run: empties the unit list, stores the multiple-runs flag, sets
   * the executed count to 0 and the status to ready.
   */
  public int initialize(IDVariant supportMultipleRuns)
  {
    StringBuffer appDataBag = new StringBuffer();
    int return_status;

    try {
        
        return_status = 0;
        
        if(true) {
            return_status = 0;
            EXECUNITARRA.Clear();
            SUPPMULTRUNS = new IDVariant(supportMultipleRuns);
            CUREXEUNIIND = new IDVariant(0L);
            STATUS = new IDVariant("ready");
        }
        
        return return_status;
        
    } catch(Exception e) {
        MainFrm.ErrObj.ProcError("SequentialExecutorHandler", "initialize", e);
        return -1;
    }
    
  } // initialize
  
  /**
   * Builds one AppMessageExecutionUnit per message and adds them in order; the first is always
   * added, while messages 2 to 5 are skipped when they compare equal to an empty string.
   */
  public int quickSetup(IDVariant appMessage1, Object parameter1, IDVariant appMessage2, Object parameter2, IDVariant appMessage3, Object parameter3, IDVariant appMessage4, Object parameter4, IDVariant appMessage5, Object parameter5)
  {
    StringBuffer appDataBag = new StringBuffer();
    int return_status;

    try {
        
        return_status = 0;
        
        if(true) {
            return_status = 0;
            AppMessageExecutionUnit v_AMEU1 = null;
            v_AMEU1 = AppMessageExecutionUnit.create(appMessage1, parameter1, MainFrm, IMDB);
            add(v_AMEU1);
            // A null message here throws and returns -1, but units added before it stay in the
            // list.
            if(appMessage2.compareTo(new IDVariant(""), true) != 0) {
                AppMessageExecutionUnit v_AMEU2 = null;
                v_AMEU2 = AppMessageExecutionUnit.create(appMessage2, parameter2, MainFrm, IMDB);
                add(v_AMEU2);
            }
            if(appMessage3.compareTo(new IDVariant(""), true) != 0) {
                AppMessageExecutionUnit v_AMEU3 = null;
                v_AMEU3 = AppMessageExecutionUnit.create(appMessage3, parameter3, MainFrm, IMDB);
                add(v_AMEU3);
            }
            if(appMessage4.compareTo(new IDVariant(""), true) != 0) {
                AppMessageExecutionUnit v_AMEU4 = null;
                v_AMEU4 = AppMessageExecutionUnit.create(appMessage4, parameter4, MainFrm, IMDB);
                add(v_AMEU4);
            }
            if(appMessage5.compareTo(new IDVariant(""), true) != 0) {
                AppMessageExecutionUnit v_AMEU5 = null;
                v_AMEU5 = AppMessageExecutionUnit.create(appMessage5, parameter5, MainFrm, IMDB);
                add(v_AMEU5);
            }
            
        }
        
        return return_status;
        
    } catch(Exception e) {
        MainFrm.ErrObj.ProcError("SequentialExecutorHandler", "quickSetup", e);
        return -1;
    }
    
  } // quickSetup
  
  /**
   * Appends a unit to the end of the list; the list is not checked for duplicates or null.
   */
  public int add(ExecutionUnit executionUnit)
  {
    StringBuffer appDataBag = new StringBuffer();
    int return_status;

    try {
        
        return_status = 0;
        
        if(true) {
            return_status = 0;
            EXECUNITARRA.add_Object(executionUnit);
        }
        
        return return_status;
        
    } catch(Exception e) {
        MainFrm.ErrObj.ProcError("SequentialExecutorHandler", "add", e);
        return -1;
    }
    
  } // add
  
  public int RunAll()
  {
    StringBuffer appDataBag = new StringBuffer();
    int return_status;

    try {
        
        return_status = 0;
        
        if(true) {
            return_status = 0;
            // Without multiple runs, a timer that is already on means a run is in progress, and
            // any status other than ready means initialize was not called; after one finished run
            // the status is done, so a second RunAll fails here.
            if(SUPPMULTRUNS.booleanValue() == false) {
                if(MainFrm.TimerObj.Enabled(MyGlb.TIM_SEQUEXECTIME) == true) {
                    throw new Exception(new IDVariant(0L) /*ErrNum*/.stringValue() + " - " + new IDVariant("cannot call runAll more times because supportMultipleRuns has not been set in initialize"));
                } else if(STATUS.compareTo(new IDVariant("ready"), true) != 0) {
                    throw new Exception(new IDVariant(0L) /*ErrNum*/.stringValue() + " - " + new IDVariant("initialize has not been called, runAll won't be executed"));
                }
            } else {
                // With multiple runs a finished run may start again, so only a running status is
                // refused.
                if((STATUS.compareTo(new IDVariant("ready"), true) != 0) && (STATUS.compareTo(new IDVariant("done"), true) != 0)) {
                    throw new Exception(new IDVariant(0L) /*ErrNum*/.stringValue() + " - " + new IDVariant("cannot start runAll because the sequentialExecutorHandler is already running"));
                }
            }
            // An empty list is refused, so RunNext never starts with no unit to fetch.
            if(new IDVariant(EXECUNITARRA.Size()).compareTo(new IDVariant(0L), true) <= 0) {
                throw new Exception(new IDVariant(0L) /*ErrNum*/.stringValue() + " - " + new IDVariant("N execution Units added. Use addExecutionUnit and then call runAll"));
            }
            // Registers this handler on the frame before switching the timer on, so each tick can
            // reach it through SequentialExecutor.
            MainFrm.SequentialExecutor = this;
            CUREXEUNIIND = new IDVariant(0L);
            MainFrm.TimerObj.set_Enabled(MyGlb.TIM_SEQUEXECTIME,new IDVariant(-1L).booleanValue());
        }
        
        return return_status;
        
    } catch(Exception e) {
        MainFrm.ErrObj.ProcError("SequentialExecutorHandler", "RunAll", e);
        return -1;
    }
    
  } // RunAll
  
  /**
   * Executes one unit per call and expects the timer to have set the calledBy tag to timer; any
   * other caller only produces a debug message and the step still runs.
   */
  public int RunNext()
  {
    StringBuffer appDataBag = new StringBuffer();
    int return_status;

    try {
        
        return_status = 0;
        
        if(true) {
            return_status = 0;
            STATUS = new IDVariant("running");
            IDVariant v_CALLER = null;
            v_CALLER = GetTag(new IDVariant("calledBy"));
            if(v_CALLER.compareTo(new IDVariant("timer"), true) != 0) {
                MainFrm.DTTObj.Add(new IDVariant("runNext cannot be called directly").stringValue(),new IDVariant(999L).intValue(),new IDVariant(1L).intValue());
                
            }
            ExecutionUnit v_EU = null;
            // The unit is fetched with the count before it is raised, so the count after the step
            // equals the number of units executed, including this one.
            v_EU = (ExecutionUnit)EXECUNITARRA.get_Object(CUREXEUNIIND);
            CUREXEUNIIND = IDL.Add(CUREXEUNIIND, new IDVariant(1L));
            IDVariant v_REQUESTNAME = null;
            // For a list of three units, the first call gives a request name like "1/3 - "
            // followed by the unit's description.
            v_REQUESTNAME = IDL.FormatMessage(new IDVariant("|1/|2 - |3"),CUREXEUNIIND,new IDVariant(EXECUNITARRA.Size()),v_EU.getDescription());
            IDVariant v_DETAILS = null;
            v_DETAILS = IDL.FormatMessage(new IDVariant("performed by sequentialExecutorHandlerCLASS, step |1/|2"),CUREXEUNIIND,new IDVariant(EXECUNITARRA.Size()));
            MainFrm.DTTObj.SetRequestName(v_REQUESTNAME.stringValue(),v_DETAILS.stringValue(),10);
            // The count is already raised when execute runs, so a unit that throws is still
            // counted and the call returns -1.
            v_EU.execute();
            // When the count reaches the list size, the timer is switched off and the status
            // becomes done; with three units this happens on the third call.
            if(CUREXEUNIIND.equals(new IDVariant(EXECUNITARRA.Size()),true)) {
                MainFrm.TimerObj.set_Enabled(MyGlb.TIM_SEQUEXECTIME,new IDVariant(0L).booleanValue());
                STATUS = new IDVariant("done");
            }
        }
        
        return return_status;
        
    } catch(Exception e) {
        MainFrm.ErrObj.ProcError("SequentialExecutorHandler", "RunNext", e);
        return -1;
    }
    
  } // RunNext
  
  /**
   * Running the standard init only records a debug message; it does not set up the handler.
   */
  public void OnInit()
  {
    StringBuffer appDataBag = new StringBuffer();
    int return_status;

    try {
        
        return_status = 0;
        
        if(true) {
            return_status = 0;
            MainFrm.DTTObj.Add(new IDVariant("do not call init, use initialize instead!").stringValue(),new IDVariant(999L).intValue(),new IDVariant(1L).intValue());
        }
        
    } catch(Exception e) {
        MainFrm.ErrObj.ProcError("SequentialExecutorHandler", "OnInit", e);
    }
    
  } // OnInit
  
}
