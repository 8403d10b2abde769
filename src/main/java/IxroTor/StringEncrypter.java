/*
 * Encrypts and decrypts strings with one key and one SimpleCrypter instance held as private
 * per-document state, inside a framework document class. The static `create` method runs the
 * required order: construct with the main form and IMDB, call `Init`, then store the key. After
 * that, `encrypt` and `decrypt` read the same two fields, so cipher text round-trips only under
 * the same key. The remaining members plug into the document framework. They build and cache
 * metadata for the two properties, attach the main form and IMDB to the instance, and let a
 * configurable class name redirect creation through `CreateStringEncrypter`.
 */
package IxroTor;

import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.SimpleCrypter;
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

public class StringEncrypter extends IDDocument
{

    public static void ImdbInit(IMDBObj IMDB)
    {
        //If class variables initialization is required ensure its done once for all the instances of this class!
    }

    public StringEncrypter()
    {
    }

    public StringEncrypter(MyWebEntryPoint w, IMDBObj imdb)
    {
        // With a null main form nothing is attached, so `GetDocHelper`, `GetModifiedList` and
        // `GetSchemaCache` return null and the error paths that use `MainFrm` cannot report.
        if(w != null)
            SetMainFrm(w, imdb);
    }

    public void SetMainFrm(Object mainfrm, Object imdb)
    {
        // A new IMDB counts as a change only when it is non-null and either none is set yet or its
        // `DBSize` is larger than the current one's, so a smaller or equal IMDB leaves the current
        // one in place.
        boolean IMDBChanged = imdb != null && (IMDB == null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize());
        if(MainFrm == null || IMDBChanged)
        {
            // The main form is taken only on the first attach; later calls with a larger IMDB
            // replace the IMDB but keep the original main form.
            if(MainFrm == null)
                MainFrm = (MyWebEntryPoint)mainfrm;
            IMDB = (IMDBObj)imdb;
            // The variable array is allocated and `MyMDOInit.Initialize` runs only once per
            // instance, guarded by `aVars` being null; its length is 0 because both counts are set
            // to 0 in the static block.
            if(aVars == null)
            {
                aVars = new IDVariant[MAX_VARS + BASE_VARS];
                MyMDOInit.Initialize(this);
            }
            DOMDObj MD = GetMD();
            // Collection indexes are 1-based; the metadata here sets the collection count to 0, so
            // the loop body does not run.
            for(int i = 1; i <= MD.GetNumColl(); i++)
            {
                IDCollection c = GetCollByIndex(i);
                c.set_MainFrm(MainFrm);
                c.set_imdb(imdb);
            }

            super.SetMainFrm(mainfrm, imdb);
        }
    }

    public Object GetMainFrm()
    {
        return MainFrm;
    }

    public IDDocHelper GetDocHelper()
    {
        if(MainFrm != null)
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
        if(MainFrm != null)
            MainFrm.set_RefreshUI(true);
    }

    public LinkedList GetModifiedList()
    {
        if(MainFrm != null)
            return MainFrm.DOModifiedList;
        else
            return null;
    }

    public HashMap GetSchemaCache()
    {
        if(MainFrm != null)
            return MainFrm.SchemaCache;
        else
            return null;
    }

    public IDConnection GetDBObj(boolean Open)
    {
        return super.GetDBObj(Open);
    }

    public static synchronized DOMDObj GetDOMD_StringEncrypter()
    {
        // Metadata is built once and cached in a static field; `synchronized` keeps concurrent
        // first callers from building two copies.
        if(MDOStringEncrypter != null)
            return MDOStringEncrypter;
        MDOStringEncrypter = new DOMDObj();
        MDOStringEncrypter.ObjTag = "StringEncrypter";
        MDOStringEncrypter.ObjGUID = "6B44C46D-500F-4079-B3CA-ABB42916F589";
        MDOStringEncrypter.UIName = "String Encrypter";
        MDOStringEncrypter.Services = 0;
        MDOStringEncrypter.BaseProps = 0;
        MDOStringEncrypter.BaseOtherProps = 0;
        MDOStringEncrypter.BaseColls = 0;
        MDOStringEncrypter.SetNumProp(0);
        // Both properties are registered as "other" properties, not plain ones, and their indexes
        // 1 and 2 must match the cases in `GetOtherPropByIndex` and `SetOtherPropByIndex`.
        MDOStringEncrypter.SetNumOtherProp(2);
        DOMDProp MDP = new DOMDProp();
        MDOStringEncrypter.SetOtherProp(1, MDP);
        MDP.Index = 1;
        MDP.ObjTag = "ENCRYPTIOKEY";
        MDP.Name = "EncryptionKey";
        MDP.UIName = "Encryption Key";
        MDP.GUID = "B66CBFE2-66D1-4BB3-B2D1-93E9F0D47FA4";
        MDP.DataType = 5;
        MDP.MaxLength = 50;
        MDP.vScale = 0;
        MDP.Private = true;
        MDP = new DOMDProp();
        MDOStringEncrypter.SetOtherProp(2, MDP);
        MDP.Index = 2;
        MDP.ObjTag = "SIMPLECRYPTE";
        MDP.Name = "SimpleCrypter";
        MDP.UIName = "Simple Crypter";
        MDP.GUID = "4D711737-3143-4DBE-B366-FA5B40A6E87B";
        MDP.DataType = 13;
        MDP.DataTypeName = "SimpleCrypter";
        MDP.MaxLength = 10;
        MDP.vScale = 0;
        MDP.Private = true;
        MDOStringEncrypter.SetNumColl(0);
        return MDOStringEncrypter;
    }

    public DOMDObj GetMD()
    {
        DOMDObj md = GetDOMD_StringEncrypter();
        // The cached metadata object is shared by all instances, and `InitMetadata` is applied to
        // it on every call with this instance's main form.
        IOTConnector.InitMetadata(GetMainFrm(), md);
        return md;
    }

    public DOMDObj GetMD(String ClassName)
    {
        DOMDObj md;
        try
        {
            md = MyMDOInit.GetMetaData(ClassName);
        }
        catch(Exception e)
        {
            System.err.println((new StringBuilder()).append("[StringEncrypter.GetMD] Exception while computing MetaData: ").append(e).toString());
            return null;
        }
        return md;
    }

    public IDDocument CreateDocument(String ClassName)
    {
        IDDocument d;
        try
        {
            d = MyMDOInit.CreateDocument(ClassName);
            // If the local factory returns null and there is no main form, `d` stays null, and the
            // next line throws; the catch turns that into a null result.
            if(d == null && MainFrm != null)
                d = MainFrm.CreateDocument(ClassName);
            d.SetMainFrm(MainFrm, IMDB);
        }
        catch(Exception e)
        {
            System.err.println((new StringBuilder()).append("[StringEncrypter.CreateDocument] Exception while creating document: ").append(e).toString());
            return null;
        }
        return d;
    }

    public void InitDefaults()
    {
        super.InitDefaults();
    }

    public void Init()
        throws Exception
    {
        // Defaults are applied before `MDOInit.Init`, so initialization logic sees default values
        // rather than unset fields.
        InitDefaults();
        MDOInit.Init(this);
    }

    public void SetPropByIndex(int Idx, IDVariant NewValue)
    {
        super.SetPropByIndex(Idx, NewValue);
    }

    public Object GetOtherPropByIndex(int Idx)
    {
        // Indexes follow the metadata order: 1 is the key, 2 is the crypter, and any other index
        // is handled by the superclass.
        switch(Idx)
        {
        case 1: // '\001'
            return ENCRYPTIOKEY;

        case 2: // '\002'
            return SIMPLECRYPTE;

        default:
            return super.GetOtherPropByIndex(Idx);
        }
    }

    public void SetOtherPropByIndex(int Idx, Object NewValue)
    {
        switch(Idx)
        {
        case 1: // '\001'
            // The key is copied into a new IDVariant, so later changes to the caller's variant do
            // not alter the stored key. A value that is not an IDVariant fails the cast.
            ENCRYPTIOKEY = new IDVariant((IDVariant)NewValue);
            break;

        case 2: // '\002'
            // The crypter is stored by reference, not copied; the superclass is notified for every
            // index, including unknown ones.
            SIMPLECRYPTE = (SimpleCrypter)NewValue;
            break;
        }
        super.SetOtherPropByIndex(Idx, NewValue);
    }

    public IDCollection GetCollByIndex(int Idx)
    {
        return super.GetCollByIndex(Idx);
    }

    public void GetMasterQuery(String SqlText[], IDVariant MasterTableAlias, LinkedList ColAssignment)
    {
    }

    public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc)
    {
        // A newly allocated array holds only nulls, so the check below sends control straight to
        // the superclass implementation.
        String SqlText[] = new String[6];
        if(SqlText[0] == null)
        {
            super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
            return;
        }
        StringBuffer SQL = new StringBuffer();
        for(int i = 0; i < 6; i++)
            if(SqlText[i] != null)
            {
                SQL.append(SqlText[i]);
                // After the third fragment, `OnSQLQuery` may return an extra condition, which is
                // joined with " where " if that fragment is empty and with " and " otherwise.
                if(i == 2)
                {
                    IDVariant AddWC = new IDVariant();
                    DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
                    if(AddWC.stringValue().length() > 0)
                    {
                        if(SqlText[i].length() == 0)
                            SQL.append(" where ");
                        else
                            SQL.append(" and ");
                        SQL.append(AddWC);
                    }
                }
            }

        SQLStmt.set(new IDVariant(SQL.toString()));
    }

    public void InternalValidate(int Reason, IDVariant bError)
    {
        MDOInit.InternalValidate(this, Reason, bError);
    }

    public String GetDBExpr(int PropIdx)
    {
        return "";
    }

    public static StringEncrypter CreateStringEncrypter()
    {
        return CreateStringEncrypter(null, null);
    }

    public static StringEncrypter CreateStringEncrypter(Object mainfrm, Object imdb)
    {
        return CreateStringEncrypter(mainfrm, imdb, null);
    }

    public static StringEncrypter CreateStringEncrypter(Object mainfrm, Object imdb, Object mainfrmCF)
    {
        StringEncrypter newobj = null;
        // With no class name configured, a plain instance is built directly. Otherwise creation
        // goes through the application, using `mainfrmCF` when `mainfrm` is null, and returns null
        // if both are null.
        if(ClassName == null)
        {
            newobj = new StringEncrypter((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
        } else
        {
            if(mainfrm == null)
                mainfrm = mainfrmCF;
            if(mainfrm != null)
            {
                IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
                // A name without a dot is created by the application itself. For a name such as
                // "Comp.Doc", the text before the last dot ("Comp") selects the component, and
                // "Doc" is the document created there.
                if(ClassName.lastIndexOf('.') == -1)
                {
                    newobj = (StringEncrypter)app.CreateDocument(ClassName);
                } else
                {
                    String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
                    WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
                    if(cmp != null)
                        newobj = (StringEncrypter)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
                    else
                    {
                        // When no component matches the namespace, the failure is logged with the
                        // class name as a parameter and null is returned.
                        app.getDTTObj().AddMsg(1, "", 191, "CreateStringEncrypter", (new StringBuilder()).append("Can't find component ").append(CompNameSpace).append(" while handling StringEncrypter class factory").toString());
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
        DOMDObj MD = GetDOMD_StringEncrypter();
        DOMDProp MPR = MD.GetProp(PropIdx.intValue());
        // Locking on the shared property object keeps concurrent writers of the same property's
        // concept from interleaving.
        synchronized(MPR)
        {
            MPR.Concept = Concept.stringValue();
        }
        return;
    }

    public WebForm Show(int OpenAs)
    {
        DOMDObj MD = GetMD();
        IDVariant ClassName = new IDVariant(MD.FormName);
        // `OnShow` may change the form name in place; an empty name means no form is opened and
        // null is returned.
        OnShow(ClassName);
        if(ClassName.stringValue().length() > 0)
            return WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this);
        else
            return null;
    }

    public static boolean IsMyInstance(Object obj)
    {
        return obj instanceof StringEncrypter;
    }

    public static String GetClassName(boolean FullName)
    {
        // For the short name, the package name plus one character for the dot is cut off. For
        // example, "IxroTor" has 7 characters, so `substring(8)` turns "IxroTor.StringEncrypter"
        // into "StringEncrypter".
        return FullName ? StringEncrypter.class.getName() : Glb.ClassWithPackage(StringEncrypter.class) ? StringEncrypter.class.getName().substring(StringEncrypter.class.getPackage().getName().length() + 1) : StringEncrypter.class.getName();
    }

    public IDVariant decrypt(IDVariant encrypted)
    {
        StringBuffer SQL = new StringBuffer();
        int TransCount = 0;
        int ReturnStatus = 0;
        try
        {
            TransCount = 0;
            IDVariant v_CLEANEENCRYP = null;
            // This undoes the substitution made in `encrypt`: each literal "NULL-CHAR" marker is
            // turned back into character code 0 before decryption. Plain text containing that
            // marker would also be changed.
            v_CLEANEENCRYP = IDL.Replace(encrypted, new IDVariant("NULL-CHAR"), IDL.CHR(new IDVariant(0L)));
            IDVariant v_DECRYPTED = null;
            v_DECRYPTED = new IDVariant(SIMPLECRYPTE.Decrypt(ENCRYPTIOKEY.stringValue(), v_CLEANEENCRYP.stringValue()));
            return v_DECRYPTED;
        }
        catch(Exception _e)
        {
            // On any exception the error is reported through the main form and an empty IDVariant
            // is returned instead of the plain text.
            MainFrm.ErrObj.ProcError("StringEncrypter", "decrypt", _e);
        }
        return new IDVariant();
    }

    public IDVariant encrypt(IDVariant sourceToBeEncrypted)
    {
        StringBuffer SQL = new StringBuffer();
        int TransCount = 0;
        int ReturnStatus = 0;
        try
        {
            TransCount = 0;
            IDVariant v_ENCRYPTED = null;
            // The stored key's string value is passed on every call, so changing the key with
            // `setEncryptionKey` affects all later calls.
            v_ENCRYPTED = new IDVariant(SIMPLECRYPTE.Encrypt(ENCRYPTIOKEY.stringValue(), sourceToBeEncrypted.stringValue()));
            IDVariant v_CLEANEECNRYP = null;
            // Each character with code 0 in the cipher text is replaced with the literal
            // "NULL-CHAR", and `decrypt` reverses this before decrypting.
            v_CLEANEECNRYP = IDL.Replace(v_ENCRYPTED, IDL.CHR(new IDVariant(0L)), new IDVariant("NULL-CHAR"));
            return v_CLEANEECNRYP;
        }
        catch(Exception _e)
        {
            MainFrm.ErrObj.ProcError("StringEncrypter", "encrypt", _e);
        }
        return new IDVariant();
    }

    public void OnInit()
    {
        StringBuffer SQL = new StringBuffer();
        int TransCount = 0;
        int ReturnStatus = 0;
        try
        {
            TransCount = 0;
            // The crypter's compatibility mode is taken from the boolean value of an IDVariant
            // holding -1, and set on this instance's own crypter.
            SIMPLECRYPTE.set_CompatibilityMode((new IDVariant(-1L)).booleanValue());
        }
        catch(Exception _e)
        {
            MainFrm.ErrObj.ProcError("StringEncrypter", "OnInit", _e);
        }
    }

    public int setEncryptionKey(IDVariant key)
    {
        StringBuffer SQL = new StringBuffer();
        int TransCount = 0;
        int ReturnStatus = 0;
        try
        {
            TransCount = 0;
            // The key is copied, so the caller can reuse or change its variant without affecting
            // this instance.
            ENCRYPTIOKEY = new IDVariant(key);
            return 0;
        }
        catch(Exception _e)
        {
            MainFrm.ErrObj.ProcError("StringEncrypter", "setEncryptionKey", _e);
        }
        // As an int, 0xffffffff is -1; it is returned only if the copy throws, after the error is
        // reported.
        return 0xffffffff;
    }

    public static StringEncrypter create(IDVariant encryptionKey, MyWebEntryPoint MainFrm, IMDBObj IMDB)
    {
        StringBuffer SQL = new StringBuffer();
        int TransCount = 0;
        int ReturnStatus = 0;
        try
        {
            TransCount = 0;
            StringEncrypter P = null;
            P = new StringEncrypter(MainFrm, IMDB);
            // The key is set after `Init`, so initialization runs on the default key and the
            // caller's key is what `encrypt` and `decrypt` later use.
            P.Init();
            P.setEncryptionKey(encryptionKey);
            return P;
        }
        catch(Exception _e)
        {
            // Errors are reported through the `MainFrm` argument, which must then be non-null; the
            // method returns null.
            MainFrm.ErrObj.ProcError("StringEncrypter", "create", _e);
        }
        return null;
    }

    private MyWebEntryPoint MainFrm;
    private IMDBObj IMDB;
    private static String ClassName = null;
    public static int MAX_VARS;
    public static int BASE_VARS;
    public static int BASE_COLLS;
    /**
     * The default key value stays in place until `setEncryptionKey` or `SetOtherPropByIndex(1,
     * ...)` replaces it.
     */
    private IDVariant ENCRYPTIOKEY = new IDVariant(0, 5);
    /**
     * Each instance owns its own crypter, so compatibility mode set in `OnInit` is not shared
     * across instances.
     */
    private SimpleCrypter SIMPLECRYPTE = new SimpleCrypter();
    private static DOMDObj MDOStringEncrypter;

    /**
     * All three counts are zero, so the variable array allocated in `SetMainFrm` has length zero.
     */
    static 
    {
        MAX_VARS = 0;
        BASE_VARS = 0;
        BASE_COLLS = 0;
    }
}
