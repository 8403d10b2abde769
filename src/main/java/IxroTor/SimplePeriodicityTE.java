/*
 * Models a temporal expression that repeats every N units of a date part (years, months, days or
 * weeks), keeping the unit code and the count in two property slots read and written through the
 * base class's direct property access. Its metadata is built once into a static cache that every
 * instance shares. SetMainFrm binds the web entry point and in-memory database, and allocates the
 * slot array on the first binding. Instances come from the CreateSimplePeriodicityTE factory,
 * which SetClassName can redirect, or from create, which also runs Init and sets both values.
 * toJson, getDescription and getForm turn the stored pair into JSON text, an Italian sentence or
 * an editing form.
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

public class SimplePeriodicityTE extends TemporalExpression {

	/**
	 * Set once, by the first SetMainFrm call with no frame yet bound; later calls never replace
	 * it.
	 */
	private MyWebEntryPoint MainFrm;
	/**
	 * Replaced whenever SetMainFrm receives a database whose DBSize is larger than the current
	 * one.
	 */
	private IMDBObj IMDB;
	/**
	 * When null the factory calls the constructor directly; otherwise the factory creates the
	 * document by this name through the application.
	 */
	private static String ClassName = null;
	/**
	 * Property indices match the DOMDProp.Index values set in the metadata, and SetPropByIndex
	 * dispatches on them.
	 */
	public static int SIMPLPERIOTE_DATEPART = 1;
	public static int SIMPLPERIOTE_QUANTITY = 2;
	/**
	 * Sizes the aVars slot array together with BASE_VARS, giving two slots here.
	 */
	public static int MAX_VARS = 2;
	public static int BASE_VARS = 0;
	public static int BASE_COLLS = 0;
	/**
	 * Lazily built metadata cache shared by all instances; GetDOMD_SimplePeriodicityTE fills it on
	 * first use.
	 */
	private static DOMDObj MDOSimplePeriodicityTE;

	public IDVariant getDATEPART()
	{
		return GetPropDirect(SIMPLPERIOTE_DATEPART);
	}
	public void setDATEPART(IDVariant NewValue)
	{
		ChangePropDirect(SIMPLPERIOTE_DATEPART, NewValue, false);
	}

	public IDVariant getQUANTITY()
	{
		return GetPropDirect(SIMPLPERIOTE_QUANTITY);
	}
	public void setQUANTITY(IDVariant NewValue)
	{
		ChangePropDirect(SIMPLPERIOTE_QUANTITY, NewValue, false);
	}

	public static void ImdbInit(IMDBObj IMDB)
	{

	}

	public SimplePeriodicityTE(/* ATTENZIONE: DA SINCRONIZZARE CON
								* MyMDOInit.CreateDocument */)
	{
		super();
	}

	/**
	 * With a null frame nothing is bound and aVars stays unallocated until SetMainFrm is called
	 * later.
	 */
	public SimplePeriodicityTE(MyWebEntryPoint w, IMDBObj imdb)
	{
		super();

		if (w != null)
		{
			/* new MDO initialization */
			SetMainFrm(w, imdb);
		}
	}

	public void SetMainFrm(Object mainfrm, Object imdb)
	{
		// True only for a non-null database that is either the first one or larger than the
		// current one. For example, a current DBSize of 10 and a new one of 12 triggers a refresh,
		// while a new one of 10 does not.
		boolean IMDBChanged = imdb != null &&
		                      (IMDB == null ||
		                       ((IMDBObj)imdb).DBSize() > IMDB.DBSize());

		/* set MainFrm only on object creation; refresh IMDB when a larger one is passed */
		if (MainFrm == null || IMDBChanged)
		{
			if (MainFrm == null)
				MainFrm = (MyWebEntryPoint)mainfrm;

			IMDB = (IMDBObj)imdb;

			// Allocation and MyMDOInit.Initialize happen only on the first binding, so rebinding
			// to a larger database keeps the existing property values.
			if (aVars == null)
			{
				/* alloco e inizializzo array variabili istanza */
				aVars = new IDVariant[MAX_VARS + BASE_VARS];
				MyMDOInit.Initialize(this);
			}

			DOMDObj MD = GetMD();
			// Pushes the frame and database into every collection the metadata declares; the
			// metadata built here declares zero, so the loop does nothing unless that count
			// changes.
			for (int i = 1; i <= MD.GetNumColl(); i++)
			{
				IDCollection c = GetCollByIndex(i);
				c.set_MainFrm(MainFrm);
				c.set_imdb(imdb);
			}

			// The base class receives the same binding only when this class changed something, so
			// repeated calls with a smaller database are ignored at both levels.
			super.SetMainFrm(mainfrm, imdb);
		}
	}

	public Object GetMainFrm()
	{
		return MainFrm;
	}

	public IDDocHelper GetDocHelper()
	{
		if (MainFrm != null)
			return MainFrm.DocHelper;
		else
			return null;
	}

	public Object GetIMDB()
	{
		return IMDB;
	}

	public void RefreshUI()
	{
		if (MainFrm != null)
			MainFrm.set_RefreshUI(true);
	}

	public LinkedList GetModifiedList()
	{
		if (MainFrm != null)
			return MainFrm.DOModifiedList;
		else
			return null;
	}

	public HashMap GetSchemaCache()
	{
		if (MainFrm != null)
			return MainFrm.SchemaCache;
		else
			return null;
	}

	public IDConnection GetDBObj(boolean Open)
	{
		return super.GetDBObj(Open);
	}

	/* metadata is built once and cached */
	public static synchronized DOMDObj GetDOMD_SimplePeriodicityTE()
	{
		if (MDOSimplePeriodicityTE != null)
			return MDOSimplePeriodicityTE;

		// Synchronization ensures only one thread builds the cache; every later caller receives
		// the same object.
		MDOSimplePeriodicityTE = new DOMDObj();

		MDOSimplePeriodicityTE.ObjTag = "SimplePeriodicityTE";
		MDOSimplePeriodicityTE.ObjGUID = "6B7B5B35-CCDB-497D-BB4D-2D3841221B44";
		MDOSimplePeriodicityTE.UIName = "Simple Periodicity TE";
		MDOSimplePeriodicityTE.Services = 0;
		MDOSimplePeriodicityTE.BaseProps = 0;
		MDOSimplePeriodicityTE.BaseOtherProps = 0;
		MDOSimplePeriodicityTE.BaseColls = 0;
		// If the lookup throws, BaseMD stays unset and the build carries on.
		try { MDOSimplePeriodicityTE.BaseMD =
			      MyMDOInit.GetMetaData("TemporalExpression"); } catch(Exception e) {}


		MDOSimplePeriodicityTE.SetNumProp(2);
		MDOSimplePeriodicityTE.SetNumOtherProp(0);

		/* Index -> indice oggetto nella tabella */
		DOMDProp MDP = new DOMDProp();
		MDOSimplePeriodicityTE.SetProp(1, MDP);
		MDP.Index = 1;
		MDP.ObjTag = "DATEPART";
		MDP.Name = "DatePart";
		MDP.UIName = "Date Part";
		MDP.GUID = "6DA1ACE8-0772-4E60-9A79-735BDA978530";
		// Label and code pairs; the codes yyyy, m, d and ww are the values getDescription maps
		// back to these labels.
		MDP.Domain = "\"Anni\",\"yyyy\",\"Mesi\",\"m\",\"Giorni\",\"d\",\"Settimane\",\"ww\"";
		MDP.DataType = 5;
		MDP.MaxLength = 9;
		MDP.vScale = 0;

		MDP = new DOMDProp();
		MDOSimplePeriodicityTE.SetProp(2, MDP);
		MDP.Index = 2;
		MDP.ObjTag = "QUANTITY";
		MDP.Name = "Quantity";
		MDP.UIName = "Quantity";
		MDP.GUID = "0FB2DA08-4C8D-4815-9BC0-8C9D01271F43";
		MDP.DataType = 1;
		MDP.MaxLength = 9;
		MDP.vScale = 0;

		MDOSimplePeriodicityTE.SetNumColl(0);
		return MDOSimplePeriodicityTE;
	}

	public DOMDObj GetMD()
	{
		// InitMetadata runs with the current frame on every call, while the underlying object
		// stays the shared cache.
		DOMDObj md = GetDOMD_SimplePeriodicityTE();
		IOTConnector.InitMetadata(GetMainFrm(), md);
		return md;
	}

	public DOMDObj GetMD(String ClassName)
	{
		// Looks up another class's metadata by name; on failure it prints to standard error and
		// returns null.
		try { return MyMDOInit.GetMetaData(ClassName); }
		catch(Exception e)
		{
			System.err.println("[SimplePeriodicityTE.GetMD] Exception while computing MetaData: " + e);
			return null;
		}
	}

	public IDDocument CreateDocument(String ClassName)
	{
		try
		{
			// Falls back to the frame's own factory when the metadata registry returns no
			// document. Any exception on the way, including from binding, is logged and yields
			// null.
			IDDocument d = MyMDOInit.CreateDocument(ClassName);
			if (d == null)
				if (MainFrm != null)
					d = MainFrm.CreateDocument(ClassName);

			// The new document shares this object's frame and database.
			d.SetMainFrm(MainFrm, IMDB);
			return d;
		}
		catch(Exception e)
		{
			System.err.println("[SimplePeriodicityTE.CreateDocument] Exception while creating document: " + e);
			return null;
		}
	}

	public void InitDefaults()
	{
		super.InitDefaults();
	}

	public void Init() throws Exception
	{
		// Defaults are applied before MDOInit.Init so that the init step sees them.
		InitDefaults();
		MDOInit.Init(this);
	}

	public void SetPropByIndex(int Idx, IDVariant NewValue)
	{
		// Indices 1 and 2 go to this class's setters; every other index is passed to
		// TemporalExpression.
		if (Idx == SIMPLPERIOTE_DATEPART)
			setDATEPART(NewValue);
		else
			if (Idx == SIMPLPERIOTE_QUANTITY)
				setQUANTITY(NewValue);
			else
				super.SetPropByIndex(Idx, NewValue);
	}

	public Object GetOtherPropByIndex(int Idx)
	{
		return super.GetOtherPropByIndex(Idx);
	}

	public void SetOtherPropByIndex(int Idx, Object NewValue)
	{
		super.SetOtherPropByIndex(Idx, NewValue);
	}

	public IDCollection GetCollByIndex(int Idx)
	{
		return super.GetCollByIndex(Idx);
	}

	public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment)
	{
		super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
	}

	public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc)
	{
		// The where-clause splice below acts on segment 2 only: a clause returned by OnSQLQuery is
		// joined with " where " when that segment is empty and " and " otherwise.
		String[] SqlText = new String[6];

		if (SqlText[0] == null)
		{
			super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);

			return;
		}

		IDVariant AddWC;
		StringBuffer SQL = new StringBuffer();

		for (int i = 0; i < 6; i++)
		{
			if (SqlText[i] != null)
			{
				SQL.append(SqlText[i]);
				if (i == 2)
				{
					// sui documenti, aggiungere eventuale sql WHERECLAUSE
					AddWC = new IDVariant();
					DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
					if (AddWC.stringValue().length() > 0)
					{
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

	public void InternalValidate(int Reason, IDVariant bError)
	{
		MDOInit.InternalValidate(this, Reason, bError);
	}

	/* CUSTOMPROPERR_METHODS */
	public String GetDBExpr(int PropIdx)
	{
		return super.GetDBExpr(PropIdx);
	}
	/* END_CUSTOMPROPERR_METHODS */

	/* CUSTOMMETHODLIB */
	static public SimplePeriodicityTE CreateSimplePeriodicityTE()
	{
		return CreateSimplePeriodicityTE(null, null);
	}
	static public SimplePeriodicityTE CreateSimplePeriodicityTE(Object mainfrm, Object imdb)
	{
		return CreateSimplePeriodicityTE(mainfrm, imdb, null);
	}
	static public SimplePeriodicityTE CreateSimplePeriodicityTE(Object mainfrm, Object imdb, Object mainfrmCF)
	{
		SimplePeriodicityTE newobj = null;

		// Without a registered override the constructor is called directly, and mainfrmCF is then
		// ignored.
		if (ClassName == null)
			newobj = new SimplePeriodicityTE((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
		else
		{
			// mainfrmCF serves only as a fallback frame for resolving the application; if both
			// frames are null, the method returns null.
			if (mainfrm == null)
				mainfrm = mainfrmCF;
			if (mainfrm != null)
			{
				IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();

				// An undotted name is created by the application itself. A dotted name such as
				// "Comp.MyTE" is split at its last dot: component "Comp" then creates "MyTE".
				if (ClassName.lastIndexOf('.') == -1)
					newobj = (SimplePeriodicityTE)app.CreateDocument(ClassName);
				else
				{
					String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
					WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
					if (cmp != null)
						newobj = (SimplePeriodicityTE)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
					else
					{
						// An unknown component is reported through the application's message
						// object, and null is returned.
						app.getDTTObj().AddMsg(1, "", 191, "CreateSimplePeriodicityTE", "Can't find component " + CompNameSpace + " while handling SimplePeriodicityTE class factory");
						app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
					}
				}
			}
		}
		return newobj;
	}
	public static synchronized void SetClassName(String cn)
	{
		ClassName = cn;
	}

	public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
	{
		DOMDObj MD = GetDOMD_SimplePeriodicityTE();
		DOMDProp MPR = MD.GetProp(PropIdx.intValue());

		// The change is made on the shared cached metadata, so it applies to every instance;
		// locking the property serializes concurrent writers.
		synchronized(MPR)
		{
			MPR.Concept = Concept.stringValue();
		}
	}

	public WebForm Show(int OpenAs)
	{
		DOMDObj MD = GetMD();
		// The form name comes from metadata, and OnShow may replace it; an empty result means no
		// form is opened and null is returned.
		IDVariant ClassName = new IDVariant(MD.FormName);
		OnShow(ClassName);
		if (ClassName.stringValue().length() > 0)
		{
			WebForm form = WebForm.NewInstance(
			                (WebEntryPoint)GetMainFrm(),
			                (IMDBObj)GetIMDB(),
			                ClassName.stringValue(),
			                OpenAs,
			                this);

			return form;
		}
		else
			return null;
	}

	public static boolean IsMyInstance(Object obj)
	{
		return obj instanceof SimplePeriodicityTE;
	}

	public static String GetClassName(boolean FullName)
	{
		// FullName gives "IxroTor.SimplePeriodicityTE". Otherwise, when Glb.ClassWithPackage is
		// true, the package and its dot are stripped, giving "SimplePeriodicityTE".
		return FullName ? SimplePeriodicityTE.class.getName() :
		       (Glb.ClassWithPackage(SimplePeriodicityTE.class) ?
		        (SimplePeriodicityTE.class.getName().substring(
		           SimplePeriodicityTE.class.getPackage().getName().length() + 1)) :
		        SimplePeriodicityTE.class.getName());
	}
	/* END_CUSTOMMETHODLIB */

	/* BEGIN_CUSTOMMETHODS */
	public static SimplePeriodicityTE create(IDVariant datePart, IDVariant quantity, MyWebEntryPoint MainFrm, IMDBObj IMDB)
	{
		StringBuffer v_ERRMSG = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try
		{
			TransCount = 0;
			SimplePeriodicityTE v_SPTE = (SimplePeriodicityTE)null;
			// Binding happens before Init so that initialization runs against the allocated slots;
			// the two values are set afterwards, overriding any defaults.
			v_SPTE = new SimplePeriodicityTE(MainFrm, IMDB);
			v_SPTE.Init();
			v_SPTE.setDatePart(datePart);
			v_SPTE.setQuantity(quantity);
			return v_SPTE;
		}
		catch (Exception _e)
		{
			MainFrm.ErrObj.ProcError("SimplePeriodicityTE", "create", _e);
			return (SimplePeriodicityTE)null;
		}
	}
	public int setDatePart(IDVariant datePart)
	{
		StringBuffer v_ERRMSG = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try
		{
			TransCount = 0;
			// Returns 0 on success; on an exception it reports through ErrObj and returns -1.
			setDATEPART(new IDVariant(datePart));
			return 0;
		}
		catch (Exception _e)
		{
			MainFrm.ErrObj.ProcError("SimplePeriodicityTE", "setDatePart", _e);
			return -1;
		}
	}
	public int setQuantity(IDVariant quantity)
	{
		StringBuffer v_ERRMSG = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try
		{
			TransCount = 0;
			setQUANTITY(new IDVariant(quantity));
			return 0;
		}
		catch (Exception _e)
		{
			MainFrm.ErrObj.ProcError("SimplePeriodicityTE", "setQuantity", _e);
			return -1;
		}
	}
	public IDVariant toJson()
	{
		StringBuffer v_ERRMSG = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try
		{
			TransCount = 0;
			IDVariant v_CODE = (IDVariant)null;
			// The template's |1, |2 and |3 markers take the simplified name, the quantity and the
			// date part in argument order. Quantity 3 with date part "m" therefore nests
			// {"quantity":"3","datepart":"m"} under the simplified name.
			v_CODE = IDL.FormatMessage(new IDVariant("{\"|1\":{\"quantity\":\"|2\",\"datepart\":\"|3\"}}"),
			                           super.simplifiedName(),
			                           getQUANTITY(),
			                           getDATEPART());
			return v_CODE;
		}
		catch (Exception _e)
		{
			MainFrm.ErrObj.ProcError("SimplePeriodicityTE", "toJson", _e);
			return new IDVariant();
		}
	}
	public WebForm getForm()
	{
		StringBuffer v_ERRMSG = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try
		{
			TransCount = 0;
			SimplePeriodicityTEForm v_SPTEF = (SimplePeriodicityTEForm)null;
			// Opens the dedicated editing form with mode -3 and then sends it SET_TE with this
			// object, so the form edits this instance.
			v_SPTEF = (SimplePeriodicityTEForm)WebForm.NewInstance(
			                      MainFrm,
			                      IMDB,
			                      "SimplePeriodicityTEForm",
			                      new IDVariant(-3L).intValue());
			v_SPTEF.SendMessage(new IDVariant("SET_TE"),
			                    this,
			                    this);
			return v_SPTEF;
		}
		catch (Exception _e)
		{
			MainFrm.ErrObj.ProcError("SimplePeriodicityTE", "getForm", _e);
			return (WebForm)null;
		}
	}
	public IDVariant getDescription()
	{
		StringBuffer v_ERRMSG = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try
		{
			TransCount = 0;
			IDVariant v_DESCRIPTION = (IDVariant)null;
			// Maps each date-part code back to its label from the metadata domain. For example,
			// quantity 2 with "ww" gives "Ogni 2 Settimane", while an unrecognised code leaves the
			// unit empty.
			v_DESCRIPTION = IDL.FormatMessage(new IDVariant("Ogni |1 |2"),
			                                  getQUANTITY(),
			                                  getDATEPART().equals(new IDVariant("yyyy")) ?
			                                  new IDVariant("Anni") :
			                                  getDATEPART().equals(new IDVariant("m")) ?
			                                  new IDVariant("Mesi") :
			                                  getDATEPART().equals(new IDVariant("d")) ?
			                                  new IDVariant("Giorni") :
			                                  getDATEPART().equals(new IDVariant("ww")) ?
			                                  new IDVariant("Settimane") :
			                                  new IDVariant());
			return v_DESCRIPTION;
		}
		catch (Exception _e)
		{
			MainFrm.ErrObj.ProcError("SimplePeriodicityTE", "getDescription", _e);
			return new IDVariant();
		}
	}
	/* END_CUSTOMMETHODS */
}
