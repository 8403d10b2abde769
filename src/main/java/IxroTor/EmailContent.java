/*
 * EmailContent is a document type with no properties and no collections. Its metadata is built
 * once and shared by every instance. Each instance is bound to a main frame and an in-memory
 * database through SetMainFrm before it does any work. The static CreateEmailContent factory
 * builds this class directly, or a named replacement when SetClassName has been given one. toHTML
 * returns a fixed placeholder string, and getEmailMessage finds the EmailMessage that owns this
 * content through Parent().
 */
package IxroTor;

import com.progamma.IDConnection;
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

public class EmailContent extends IDDocument
{
/**
 * Set only on the first SetMainFrm call that finds it null; later calls may replace IMDB but keep
 * this frame.
 */
private MyWebEntryPoint MainFrm;
private IMDBObj IMDB;

/**
 * While null, the factory constructs EmailContent itself; otherwise it resolves this name through
 * the application or one of its components.
 */
private static String ClassName = null;
public static int MAX_VARS = 0;
public static int BASE_VARS = 0;
public static int BASE_COLLS = 0;

private static DOMDObj MDOEmailContent = null;
public static void ImdbInit(IMDBObj IMDB) {}
public EmailContent() {}
public EmailContent(MyWebEntryPoint w, IMDBObj imdb)
{
   if (w != null)
   {
      SetMainFrm(w, imdb);
   }
}

public void SetMainFrm(Object mainfrm, Object imdb)
{
   // True only for a non-null database that is new or reports a larger DBSize; e.g. held size 3
   // and passed size 5 gives true, passed size 2 gives false, so the call does nothing once a
   // frame is set.
   boolean IMDBChanged = imdb != null &&
      (IMDB == null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize());
   if (MainFrm == null || IMDBChanged)
   {
      if (MainFrm == null) MainFrm = (MyWebEntryPoint)mainfrm;
      IMDB = (IMDBObj)imdb;
      // The variable array is created once, and MyMDOInit.Initialize runs only with that first
      // allocation.
      if (aVars == null)
      {
         aVars = new IDVariant[MAX_VARS + BASE_VARS];
         MyMDOInit.Initialize(this);
      }

      //set childs frames
      DOMDObj MD = GetMD();
      // Collections are indexed from 1 to GetNumColl inclusive; the metadata here declares zero,
      // so the loop body does not run.
      for (int i = 1; i <= MD.GetNumColl(); i++)
      {
         IDCollection c = GetCollByIndex(i);
         c.set_MainFrm(MainFrm);
         c.set_imdb(imdb);
      }
      // The base class is told only after this class has stored its own frame and database.
      super.SetMainFrm(mainfrm, imdb);
   }
}

public Object GetMainFrm()
{ return MainFrm; }

public IDDocHelper GetDocHelper()
{
   if (MainFrm != null)
      return MainFrm.DocHelper;
   return null;
}
public Object GetIMDB()
{ return IMDB; }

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
{ return super.GetDBObj(Open); }

/**
 * Synchronized so that concurrent first calls build a single shared object; every later call
 * returns that same cached object.
 */
public static synchronized DOMDObj GetDOMD_EmailContent()
{
   if (MDOEmailContent != null) return MDOEmailContent;

   MDOEmailContent = new DOMDObj();
   MDOEmailContent.ObjTag = "EmailContent";
   MDOEmailContent.ObjGUID = "05F8F9BA-B533-454E-B9AC-95171E4C0009";
   MDOEmailContent.UIName = "Email Content";
   MDOEmailContent.Services = 0;
   MDOEmailContent.BaseProps = 0;
   MDOEmailContent.BaseOtherProps = 0;
   MDOEmailContent.BaseColls = 0;

   MDOEmailContent.SetNumProp(0);
   MDOEmailContent.SetNumOtherProp(0);
   MDOEmailContent.SetNumColl(0);

   return MDOEmailContent;
}
public DOMDObj GetMD()
{
    DOMDObj md = GetDOMD_EmailContent();
    // The metadata is shared, but InitMetadata runs again on each call with this instance's frame.
    IOTConnector.InitMetadata(GetMainFrm(), md);
    return md;
}

public DOMDObj GetMD(String ClassName)
{
   // Any failure is written to standard error and reported to the caller as null.
   try{return MyMDOInit.GetMetaData(ClassName);}
   catch (Exception e)
   {
      System.err.println("[EmailContent.GetMD] Exception while computing " +
         "MetaData: " + e);
      return null;
   }
}

public IDDocument CreateDocument(String ClassName)
{
   try
   {
      // The local factory is tried first and the main frame second; the new document is bound to
      // this document's frame and database.
      IDDocument d = MyMDOInit.CreateDocument(ClassName);
      if (d == null && MainFrm != null)
         d = MainFrm.CreateDocument(ClassName);
      d.SetMainFrm(MainFrm, IMDB);
      return d;
   }
   catch (Exception e)
   {
      // Any exception in creation or binding is logged, and null is returned.
      System.err.println("[EmailContent.CreateDocument] Exception while " +
         "creating document: " + e);
      return null;
   }
}
public void InitDefaults()
{
   super.InitDefaults();
}

public void Init() throws Exception
{
   // Defaults are applied before MDOInit.Init runs on this document.
   InitDefaults();
   MDOInit.Init(this);
}

public void SetPropByIndex(int Idx, IDVariant NewValue)
{ super.SetPropByIndex(Idx, NewValue); }
public Object GetOtherPropByIndex(int Idx)
{ return super.GetOtherPropByIndex(Idx); }
public void SetOtherPropByIndex(int Idx, Object NewValue)
{ super.SetOtherPropByIndex(Idx, NewValue); }
public IDCollection GetCollByIndex(int Idx)
{ return super.GetCollByIndex(Idx); }

public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias,
   LinkedList ColAssignment) {}
public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment,
   IDCollection Coll, IDDocument DummyDoc)
{
   // Every element of a new array is null, so this test holds and the base class supplies the
   // statement.
   String[] SqlText = new String[6];
   if (SqlText[0] == null)
   {
      super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
      return;
   }
   StringBuffer SQL = new StringBuffer();
   for (int i = 0; i < SqlText.length; i++)
   {
      if (SqlText[i] != null)
      {
         SQL.append(SqlText[i]);
         if (i == 2)
         {
            IDVariant AddWC = new IDVariant();
            DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()),
               new IDVariant(2L), AddWC);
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
{ MDOInit.InternalValidate(this, Reason, bError); }
public String GetDBExpr(int PropIdx) { return ""; }

/**
 * Creates an instance with no frame or database, so the constructor skips SetMainFrm.
 */
public static EmailContent CreateEmailContent()
{ return CreateEmailContent(null, null); }
public static EmailContent CreateEmailContent(Object mainfrm, Object imdb)
{
   return CreateEmailContent(mainfrm, imdb, null);
}
public static EmailContent CreateEmailContent(Object mainfrm, Object imdb,
		                                        Object mainfrmCF)
{
   EmailContent newobj = null;
   // With no replacement class name set, the frame and database are passed straight to the
   // constructor.
   if (ClassName == null)
      newobj = new EmailContent((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
   else
   {
      // The third argument is used only when no main frame is given; with neither, the result is
      // null.
      if (mainfrm == null) mainfrm = mainfrmCF;
      if (mainfrm != null)
      {
         IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
         // A name with no dot is created by the application; e.g. "Comp.Doc" asks component "Comp"
         // for "Doc", and if no such component exists a message is logged and null is returned.
         if (ClassName.lastIndexOf('.') == -1)
            newobj = (EmailContent)app.CreateDocument(ClassName);
         else
         {
            String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
            WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
            if (cmp != null)
               newobj = (EmailContent)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
            else
            {
               app.getDTTObj().AddMsg(1, "", 191,
                  "CreateEmailContent", "Can't find component " +
                  CompNameSpace + " while handling EmailContent class factory");
               app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
            }
         }
      }
   }
   return newobj;
}
public static synchronized void SetClassName(String cn)
{ ClassName = cn; }

public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
{
   // This changes the shared metadata, so the new concept applies to every instance; the lock is
   // held on the property object only.
   DOMDObj MD = EmailContent.GetDOMD_EmailContent();
   DOMDProp MPR = MD.GetProp(PropIdx.intValue());
   synchronized(MPR)
   {
      MPR.Concept = Concept.stringValue();
   }
}
public WebForm Show(int OpenAs)
{
   DOMDObj MD = GetMD();
   IDVariant ClassName = new IDVariant(MD.FormName);
   // OnShow may change the form name; if the result is empty, no form is opened and null is
   // returned.
   OnShow(ClassName);
   if (ClassName.stringValue().length() > 0)
      return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(),
         ClassName.stringValue(), OpenAs, this);
   else
      return null;
}

public static boolean IsMyInstance(Object obj)
{
   return (obj instanceof EmailContent);
}

public static String GetClassName(boolean FullName)
{
   // With FullName true this gives "IxroTor.EmailContent"; with false it drops the package and dot
   // only when Glb.ClassWithPackage reports true.
   return (FullName)? EmailContent.class.getName() :
      ((Glb.ClassWithPackage(EmailContent.class))?
      EmailContent.class.getName().substring(EmailContent.class.getPackage().getName().length() + 1) :
      EmailContent.class.getName());
}

public IDVariant toHTML()
{
 StringBuffer v_sql = new StringBuffer();
 int v_returnVal = 0;
 int v_errPg = 0;
try {

v_returnVal = 0;
// A fixed placeholder is returned; any exception goes to the frame's error object and an empty
// IDVariant comes back.
return new IDVariant("BASE CLASS HTML");

}
catch (Exception e)
{
   MainFrm.ErrObj.ProcError("EmailContent", "toHTML", e);
   return new IDVariant();
}
}

public int applySettings()
{
 StringBuffer v_sql = new StringBuffer();
 int v_returnVal = 0;
 int v_errPg = 0;
v_returnVal = 0;
// Returns 0 on every call and changes nothing.
return 0;
}

public EmailMessage getEmailMessage()
{
 StringBuffer v_sql = new StringBuffer();
 int v_returnVal = 0;
 int v_errPg = 0;
try {

v_returnVal = 0;
EmailMessage v_EM = null;
v_EM = null;
// A parent of another type gives null with no message; having no parent adds message 999 to DTTObj
// and also gives null.
if (Parent() != null)
{
   if ( EmailMessage.IsMyInstance(Parent()) )
   {
      v_EM = (EmailMessage)Parent();

   }

}

else
{
   MainFrm.DTTObj.Add((new IDVariant("impossible to getEmailMessage")).stringValue(),(new IDVariant(999L)).intValue(),(new IDVariant(1L)).intValue());
}

return v_EM;
}
catch (Exception e)
{
   MainFrm.ErrObj.ProcError("EmailContent", "getEmailMessage", e);
   return null;
}
}

}
