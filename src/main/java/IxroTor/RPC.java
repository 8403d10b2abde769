/*
 * Builds a remote procedure call, sends it over HTTP and turns the reply into output parameters,
 * in an XML layout when FORMAT is 0 or a JSON-RPC 2.0 layout when FORMAT is 1. A caller gets an
 * instance from create, which stores URL, method name and format, adds inputs with
 * addInputParameter and then runs call. call runs prepareBody to build BODY from INPUTPARAMET,
 * posts it, loads the reply into RESPONSE and runs parseResponse to rebuild OUTPUTPARAME and set
 * SUCCESS, ERRORCODE and ERRORMESSAGE. Results are read afterwards through getOutputParameters or
 * getOutputParameterValue. Most methods catch their own exceptions, report them through
 * MainFrm.ErrObj.ProcError and return -1, null or an empty value instead of throwing.
 */
package IxroTor;

import com.progamma.Collection;
import com.progamma.IDArray;
import com.progamma.IDL;
import com.progamma.IDMap;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.XMLDoc;
import com.progamma.XMLNode;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDObject;

import java.util.ListIterator;

@SuppressWarnings("all")
public class RPC extends IDObject {
  private MyWebEntryPoint MainFrm;
  private IMDBObj IMDB;
  
  /**
   * Method name, written as the methodName element in XML or the "method" key in JSON.
   */
  private IDVariant METHOD = new IDVariant(0, 5);
  /**
   * Chooses the branch in prepareBody, call and parseResponse, and is also the format argument for
   * SaveToString and LoadFromString; any value other than 0 or 1 makes prepareBody and
   * parseResponse do nothing.
   */
  public IDVariant FORMAT = new IDVariant(0, 1);
  /**
   * Request document, replaced by a new XMLDoc on every prepareBody.
   */
  private XMLDoc BODY = new XMLDoc();
  private IDVariant URL = new IDVariant(0, 5);
  /**
   * Set to -1 after a params or JSON result and to 0 after an XML fault; otherwise it keeps its
   * earlier value.
   */
  public IDVariant SUCCESS = new IDVariant(0, 1);
  /**
   * Set only when an XML response holds a fault element.
   */
  public IDVariant ERRORCODE = new IDVariant(0, 1);
  public IDVariant ERRORMESSAGE = new IDVariant(0, 5);
  private XMLDoc RESPONSE = new XMLDoc();
  /**
   * Replaced after each call with the ID_HEADERS entry read back from the map passed to
   * IDL.HttpRequest.
   */
  public IDArray HEADERS = new IDArray();
  
  private IDCollection INPUTPARAMET = new IDCollection();
  /**
   * Rebuilt from scratch on each parseResponse, so results never pile up across calls.
   */
  private IDCollection OUTPUTPARAME = new IDCollection();

  public static void ImdbInit(IMDBObj IDE_IMDB_VAR) {
  }
  
  public RPC() {}

  public RPC(Object mainWindow, Object oIMDB) {
    SetMainFrm(mainWindow, oIMDB);
  }

  @Override
  public void SetMainFrm(Object mainWindow, Object oIMDB) {
    // Both casts throw ClassCastException if the caller passes other types, before the base class
    // is told of the frame.
    MainFrm = (MyWebEntryPoint) mainWindow;
    IMDB = (IMDBObj) oIMDB;
    super.SetMainFrm(mainWindow, oIMDB);
  }

  /**
   * Returns a configured instance, or null after the error has been reported.
   */
  public static RPC create(IDVariant url, IDVariant format, IDVariant methodName, MyWebEntryPoint MainFrm, IMDBObj IMDB) {
    StringBuffer ErrNumSource = new StringBuffer("");
    int TransCount = 0;
    int ReturnStatus = 0;

    try {
      RPC rpc = null;
      rpc = new RPC(MainFrm, IMDB);
      rpc.SetUrl(url);
      rpc.setMethod(methodName);
      rpc.setFormat(format);
      return rpc;

    } catch (Exception e) {
      MainFrm.ErrObj.ProcError("RPC","create", e);
      return null;
    } 
  }

  /**
   * Returns 0 when the request and parsing succeed, and -1 if anything throws or parseResponse
   * reports a failure.
   */
  public int call() {
    StringBuffer ErrNumSource = new StringBuffer("");
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      prepareBody();
      IDVariant bodyString = null;
      bodyString = new IDVariant(BODY.SaveToString(FORMAT.intValue()));
      // the request body is sent as UTF-8, so the encoding declared in the XML is adjusted
      bodyString = IDL.Replace(bodyString, new IDVariant("utf-16"), new IDVariant("UTF-8"));
      IDMap postParams = null;
      postParams = new IDMap();
      // ID_BODY and ID_BODYTYPE are the keys IDL.HttpRequest reads from this map; the type is
      // text/xml only for FORMAT 0 and application/json for every other value.
      postParams.set_Value(new IDVariant("ID_BODY"), bodyString);
      postParams.set_Value(new IDVariant("ID_BODYTYPE"), 
          FORMAT.equals(new IDVariant(0L),true) 
            ? new IDVariant("text/xml") 
            : new IDVariant("application/json")
      );
      IDVariant responseString = null;
      responseString = IDL.HttpRequest(MainFrm, URL, postParams);
      HEADERS = (IDArray) postParams.get_Object(new IDVariant("ID_HEADERS"));
      // The reply is loaded with the same FORMAT used to send, so an XML request expects an XML
      // reply.
      RESPONSE.LoadFromString((responseString).stringValue(), FORMAT.intValue());
      if (parseResponse() != 0) {
        return -1;
      }

    } catch (Exception e) {
      MainFrm.ErrObj.ProcError("RPC","call", e);
      return -1;
    }
    return 0;
  }

  public int addInputParameter(RPCParameter parameter) {
    StringBuffer ErrNumSource = new StringBuffer("");
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      RPCParameter rpcParam = null;
      rpcParam = parameter;
      // Sets the parameter's back-reference to this call before storing it, as addOutputParameter
      // also does.
      rpcParam.RPC = this;
      INPUTPARAMET.Add(rpcParam);

    } catch (Exception e) {
      MainFrm.ErrObj.ProcError("RPC","addInputParameter", e);
      return -1;
    }
    return 0;
  }

  public int parseResponse() {
    StringBuffer ErrNumSource = new StringBuffer("");
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      OUTPUTPARAME = new IDCollection();
      switch (FORMAT.intValue()) {
      case 0:
        XMLNode root = null;
        root = RESPONSE.GetRootNode();
        XMLNode mainNode = null;
        // The first node under the root is taken as the main element; only the names fault and
        // params are handled, so any other name leaves SUCCESS and the outputs untouched.
        mainNode = root.GetNextNode();
        // A fault is read by position: fault, then value, then struct, whose first member holds
        // the code and second the message, each inside a value element.
        if ((new IDVariant(mainNode.Name())).equals(new IDVariant("fault"),true)) {
          SUCCESS = new IDVariant(0L);
          XMLNode value = null;
          value = mainNode.GetNextNode();
          XMLNode struct = null;
          struct = value.GetNextNode();
          Collection members = null;
          members = struct.SelectNodes(new IDVariant("member").stringValue());
          XMLNode errCodeMember = null;
          errCodeMember = (XMLNode) members.Get(new IDVariant(0L).intValue());
          XMLNode errCodeValue = null;
          errCodeValue = errCodeMember.SelectSingleNode(new IDVariant("value").stringValue());
          XMLNode errCodeInt = null;
          errCodeInt = errCodeValue.GetNextNode();
          // The code text is converted with IDL.ToInteger, so a reply whose code is 4 gives
          // ERRORCODE 4.
          ERRORCODE = IDL.ToInteger(new IDVariant(errCodeInt.Value()));
          XMLNode errMesMember = null;
          errMesMember = (XMLNode) members.Get(new IDVariant(1L).intValue());
          XMLNode errMesValue = null;
          errMesValue = errMesMember.SelectSingleNode(new IDVariant("value").stringValue());
          XMLNode errMesString = null;
          errMesString = errMesValue.GetNextNode();
          ERRORMESSAGE = new IDVariant(errMesString.Value());
        }
        // Each param element becomes one RPCParameter built by loadFromNode, in document order.
        if ((new IDVariant(mainNode.Name())).equals(new IDVariant("params"),true)) {
          SUCCESS = new IDVariant(-1L);
          Collection paramNodes = null;
          paramNodes = mainNode.SelectNodes(new IDVariant("param").stringValue());
          for(IDVariant i = new IDVariant(0, 1);i.compareTo(new IDVariant(paramNodes.Count()),true)<0;i = IDL.Add(i,new IDVariant(1L))) {
            XMLNode xmlNode = null;
            xmlNode = (XMLNode) paramNodes.Get(i.intValue());
            RPCParameter rpcParam = null;
            rpcParam = new RPCParameter(MainFrm, IMDB); 
            rpcParam.loadFromNode(xmlNode);
            addOutputParameter(rpcParam);
          }
        }
        break;
      case 1:
        IDVariant responseString = null;
        // The JSON reply is saved back to text and parsed again, because only the parsed IDMap
        // gives key access.
        responseString = new IDVariant(RESPONSE.SaveToString(new IDVariant(1L).intValue()));
        Object responseObject = null;
        responseObject = IDL.JSON_Parse(responseString.stringValue());
        IDMap responseMap = null;
        responseMap = (IDMap) responseObject;
        IDMap resultMap = null;
        // Only the "result" object is read; each of its keys becomes an output parameter of type
        // string, named after the key.
        resultMap = (IDMap) responseMap.get_Object(new IDVariant("result"));
        IDArray keys = null;
        keys = resultMap.GetKeys();
        // SUCCESS is set before the loop, so a result with no keys still counts as success.
        SUCCESS = new IDVariant(-1L);
        for(IDVariant i = new IDVariant(0, 1);i.compareTo(new IDVariant(keys.Size()),true)<0;i = IDL.Add(i,new IDVariant(1L))) {
          // A failure on one key is swallowed so the remaining keys still load.
          try {
            RPCParameter rpcParam = null;
            rpcParam = RPCParameter.create(new IDVariant("string"), resultMap.get_Value(keys.get_Value(i)), keys.get_Value(i), MainFrm, IMDB);
            addOutputParameter(rpcParam);
          } catch (Exception e) {
          }
        }
        break;
      default:
        break;
      }

    } catch (Exception e) {
      MainFrm.ErrObj.ProcError("RPC","parseResponse", e);
      return -1;
    }
    return 0;
  }

  /**
   * Returns the live collection, so changes by the caller affect later lookups.
   */
  public IDCollection getOutputParameters() {
    StringBuffer ErrNumSource = new StringBuffer("");
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      return OUTPUTPARAME;

    } catch (Exception e) {
      MainFrm.ErrObj.ProcError("RPC","getOutputParameters", e);
      return null;
    }
  }

  private int addOutputParameter(RPCParameter parameter) {
    StringBuffer ErrNumSource = new StringBuffer("");
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      RPCParameter rpcParam = null;
      rpcParam = parameter;
      rpcParam.RPC = this;
      OUTPUTPARAME.Add(rpcParam);

    } catch (Exception e) {
      MainFrm.ErrObj.ProcError("RPC","addOutputParameter", e);
      return -1;
    }
    return 0;
  }

  /**
   * Stores a copy made with new IDVariant rather than the caller's object.
   */
  private int SetUrl(IDVariant url) {
    StringBuffer ErrNumSource = new StringBuffer("");
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      URL = new IDVariant(url);

    } catch (Exception e) {
      MainFrm.ErrObj.ProcError("RPC","SetUrl", e);
      return -1;
    }
    return 0;
  }

  private int setFormat(IDVariant format) {
    StringBuffer ErrNumSource = new StringBuffer("");
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      FORMAT = new IDVariant(format);
      
    } catch (Exception e) {
      MainFrm.ErrObj.ProcError("RPC","setFormat", e);
      return -1;
    }
    return 0;
  }

  private int setMethod(IDVariant methodName) {
    StringBuffer ErrNumSource = new StringBuffer("");
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      METHOD = new IDVariant(methodName);
  
    } catch (Exception e) {
      MainFrm.ErrObj.ProcError("RPC","setMethod", e);
      return -1;
    }
    return 0;
  }

  /**
   * Replaces the input list by reference, dropping any parameters added earlier.
   */
  private int setParameters(IDCollection parameters) {
    StringBuffer ErrNumSource = new StringBuffer("");
    int TransCount = 0;
    int ReturnStatus = 0;

    try {
      INPUTPARAMET = parameters;

    } catch (Exception e) {
      MainFrm.ErrObj.ProcError("RPC","setParameters", e);
      return -1;
    }
    return 0;
  }

  private int prepareBody() {
    StringBuffer ErrNumSource = new StringBuffer("");
    int TransCount = 0;
    int ReturnStatus = 0;
    try {
      BODY = new XMLDoc();
      switch (FORMAT.intValue()) {
      case 0:
        XMLNode methodCall = null;
        // The XML request has a methodCall root holding a methodName text element and an empty
        // params element.
        methodCall = BODY.AddNewElement(new IDVariant("methodCall").stringValue());
        methodCall.AddTextNode(new IDVariant("methodName").stringValue(),METHOD.stringValue());
        XMLNode params = null;
        params = methodCall.AddNewElement(new IDVariant("params").stringValue());
        for (ListIterator iterator = INPUTPARAMET.GetLoopCollection().listIterator(); iterator.hasNext();) {
          RPCParameter inputParam = (RPCParameter) iterator.next();
          // Each parameter is given the whole document and appends its own node.
          inputParam.addOwnNode(BODY);
        }
        break;
      case 1:
        IDMap bodyMap = null;
        bodyMap = new IDMap();
        // The JSON body has the form
        // {"jsonrpc":"2.0","method":METHOD,"params":{name:value,...},"id":1}; params is an object
        // keyed by parameter name, not an array.
        bodyMap.set_Value(new IDVariant("jsonrpc"), new IDVariant("2.0"));
        bodyMap.set_Value(new IDVariant("method"), METHOD);
        IDMap params1 = null;
        params1 = new IDMap();
        for (ListIterator iterator = INPUTPARAMET.GetLoopCollection().listIterator(); iterator.hasNext();) {
          RPCParameter inputParam = (RPCParameter) iterator.next();
          params1.set_Value(inputParam.getName(), inputParam.getValue());
        }
        bodyMap.set_Object(new IDVariant("params"), params1);
        // The id is fixed at 1 for every request.
        bodyMap.set_Value(new IDVariant("id"), new IDVariant(1L));
        IDVariant bodyString = null;
        bodyString = new IDVariant(IDL.JSON_Stringify(bodyMap));
        // The JSON text is stored in BODY with format 1 so call can serialise it through the same
        // SaveToString path as the XML body.
        BODY.LoadFromString((bodyString).stringValue(), new IDVariant(1L).intValue());
        break;
      default:
        break;
      }

    } catch (Exception e) {
      MainFrm.ErrObj.ProcError("RPC","prepareBody", e);
      return -1;
    }
    return 0;
  }

  /**
   * Searches outputs in order and returns the first whose name matches; with no match it returns
   * the IDVariant(0, 5) default created first.
   */
  public IDVariant getOutputParameterValue(IDVariant name) {
    StringBuffer ErrNumSource = new StringBuffer("");
    int TransCount = 0;
    int ReturnStatus = 0;

    try {
      IDVariant value = new IDVariant(0, 5);
      
      for (ListIterator iterator = OUTPUTPARAME.GetLoopCollection().listIterator(); iterator.hasNext();) {
        RPCParameter outputParam = (RPCParameter) iterator.next();
        IDVariant paramName = null;
        paramName = outputParam.getName();

        if (paramName.equals(name,true)) {
          value = outputParam.getValue();
          break;
        }
      }
      return value;

    } catch (Exception e) {
      MainFrm.ErrObj.ProcError("RPC", "getOutputParameterValue", e);
      return new IDVariant();
    }
  }
}
