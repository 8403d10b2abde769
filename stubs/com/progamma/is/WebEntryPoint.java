// Stand-in for the Instant Developer runtime: written from this application's calls only.
package com.progamma.is;

import com.progamma.IDConnectionPool;
import com.progamma.IDVariant;
import com.progamma.IWebEntryPoint;
import com.progamma.VBFiles;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDDocHelper;
import com.progamma.doc.IDDocument;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;
import jakarta.servlet.http.HttpSessionBindingEvent;
import jakarta.servlet.http.HttpSessionBindingListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The application: the servlet registered in web.xml gives each HTTP session its own application object (an instance
 * of the same class) and hands it the session's requests. A request for /<Document>/<method> reaches the document's
 * OnWebAPI when its class offers a web API. The browser UI is not rendered: what the application sends to the client
 * (alerts, confirms, JavaScript) is kept in order.
 */
public class WebEntryPoint extends HttpServlet implements IWebEntryPoint, HttpSessionBindingListener
{
  public static IDConnectionPool Pool;
  public static ServerSessionManager SSManager;

  public static void set_ComPassword(String pwd) { }

  /** Answers a COM request (plain). */
  public static void HandleComRequest(HttpServletRequest req, HttpServletResponse resp) throws IOException, ServletException
  {
    resp.setContentType("text/plain; charset=utf-8");
    resp.getWriter().write("COM OK");
  }

  // ---- what the application's code reads from its application object
  public IDDocHelper DocHelper = new IDDocHelper();
  public LinkedList DOModifiedList = new LinkedList();
  public HashMap SchemaCache = new HashMap();
  public ErrObj ErrObj = new ErrObj();
  public DTTObj DTTObj = new DTTObj();
  public VBFiles VBFile = new VBFiles();
  public TimerObj TimerObj = new TimerObj(this);
  public WebApiObject WebApiObject = new WebApiObject();
  /** The folder the web application is served from. */
  public String RealPath = new File(".").getAbsolutePath();
  /** The version of the runtime (setting ixrotor.idver). */
  public String IDVer = System.getProperty("ixrotor.idver", "22.5.8100");
  /** The address of the application, as the browser reached it. */
  public String AppUrl = "http://localhost:8080/";

  public IDVariant AlertMessage = new IDVariant();
  /** JavaScript sent to the client, in order. */
  public final List<String> ClientCommands = Collections.synchronizedList(new ArrayList<>());
  /** Application messages delivered, in order: the message, then its parameter. */
  public final List<Object[]> AppMessages = Collections.synchronizedList(new ArrayList<>());
  public final List<WebForm> OpenForms = new ArrayList<>();
  /** Confirm and input requests shown to the user, and the answer the user gave (null until one is given). */
  public final List<String> Prompts = new ArrayList<>();
  public IDVariant UserAnswer = new IDVariant();
  private final List<String> tempFiles = new ArrayList<>();
  private File tempDir;
  protected final HashMap<String, WebEntryPoint> Components = new HashMap<>();

  public void set_RefreshUI(boolean v) { }
  public void set_AlertMessage(IDVariant msg) { AlertMessage = new IDVariant(msg); }
  public void ExecuteOnClient(String js) { ClientCommands.add(js); }

  public IDVariant MessageConfirmEx(IDVariant message, IDVariant options)
  {
    Prompts.add(message.stringValue());
    return UserAnswer;
  }

  public IDVariant InputBox(IDVariant message)
  {
    Prompts.add(message.stringValue());
    return UserAnswer;
  }

  /** The theme (setting ixrotor.theme: bootstrap, ionic or another). */
  public boolean IsBootstrap() { return System.getProperty("ixrotor.theme", "bootstrap").equalsIgnoreCase("bootstrap"); }
  public boolean IsIonic() { return System.getProperty("ixrotor.theme", "bootstrap").equalsIgnoreCase("ionic"); }

  /** The application's address; the port is left out when it is the default one unless withPort. */
  public String GetAppUrl(boolean withDefaultDocument, boolean withPort)
  {
    java.net.URI u = java.net.URI.create(AppUrl);
    int port = u.getPort();
    boolean dflt = port == -1 || (port == 80 && "http".equals(u.getScheme())) || (port == 443 && "https".equals(u.getScheme()));
    String p = port == -1 ? "" : (dflt && !withPort ? "" : ":" + port);
    return u.getScheme() + "://" + u.getHost() + p + u.getPath();
  }

  public synchronized String TempPath()
  {
    try
    {
      if (tempDir == null) tempDir = Files.createTempDirectory("ixrotor").toFile();
    }
    catch (IOException e) { throw new RuntimeException(e); }
    return tempDir.getPath();
  }

  /** A file deleted when the session ends. */
  public void AddTempFile(String path) { tempFiles.add(path); }

  /** Ends the session: the temporary files go, the timers stop. */
  public void Terminate()
  {
    for (String f : tempFiles) new File(f).delete();
    tempFiles.clear();
    TimerObj.StopAll();
  }

  /** The session holding this application ended. */
  @Override
  public void valueUnbound(HttpSessionBindingEvent e) { Terminate(); }

  public void SendAppMessage(IDVariant message, Object param)
  {
    AppMessages.add(new Object[] { message.stringValue(), param });
  }

  // ---- events of the application
  public void OnTimer(int timerId) throws Exception { }

  // ---- documents and components
  public int IMDBOffset() { return 0; }
  public IDDocument CreateDocument(String className) { return null; }
  public IWebEntryPoint GetApplication() { return this; }
  public WebEntryPoint GetCompFromNameSpace(String ns) { return Components.get(ns); }
  public DTTObj getDTTObj() { return DTTObj; }

  // ---- serving requests
  @Override
  protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException, ServletException
  {
    HttpSession s = req.getSession();
    WebEntryPoint app = (WebEntryPoint)s.getAttribute(WebEntryPoint.class.getName());
    if (app == null)
    {
      try { app = getClass().getDeclaredConstructor().newInstance(); }
      catch (Exception e) { throw new ServletException(e); }
      String real = getServletContext().getRealPath("/");
      if (real != null) app.RealPath = real;
      s.setAttribute(WebEntryPoint.class.getName(), app);
    }
    synchronized (app)
    {
      app.AppUrl = req.getScheme() + "://" + req.getServerName() + ":" + req.getServerPort() + req.getContextPath() + "/";
      app.HandleRequest(req, resp);
    }
  }

  /** /<Document>/<method>: the document's web API; / : a plain page. */
  protected void HandleRequest(HttpServletRequest req, HttpServletResponse resp) throws IOException
  {
    String path = req.getPathInfo() == null ? req.getServletPath() : req.getServletPath() + req.getPathInfo();
    String[] parts = path.replaceAll("^/+", "").split("/", 2);
    resp.setCharacterEncoding("UTF-8");
    if (parts[0].isEmpty())
    {
      resp.setContentType("text/plain");
      resp.getWriter().write(getClass().getSimpleName() + " is running");
      return;
    }
    IDDocument doc = CreateDocument(parts[0]);
    DOMDObj md = doc == null ? null : doc.GetMD();
    if (md == null || (md.Services & DOMDObj.SERVICE_WEBAPI) == 0)
    {
      resp.sendError(404, "No web API " + parts[0]);
      return;
    }
    WebApiObject api = new WebApiObject();
    api.MethodName = parts.length > 1 ? parts[1] : "";
    for (Enumeration<String> e = req.getHeaderNames(); e.hasMoreElements(); )
    {
      String h = e.nextElement();
      api.Headers.set_Value(new IDVariant(h.toLowerCase()), new IDVariant(req.getHeader(h)));
    }
    for (Enumeration<String> e = req.getParameterNames(); e.hasMoreElements(); )
    {
      String p = e.nextElement();
      api.Parameters.set_Value(new IDVariant(p), new IDVariant(req.getParameter(p)));
    }
    api.body = new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    WebApiObject = api;
    IDVariant cancel = new IDVariant(0L);
    doc.OnWebAPI(cancel);
    resp.setStatus(api.ResponseStatus == -1 ? 200 : api.ResponseStatus);
    resp.setContentType("text/plain");
    if (api.ResponseText != null) resp.getWriter().write(api.ResponseText);
  }
}
