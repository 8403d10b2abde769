/*
 * Embedded Jetty entry point that serves the web application folder under one context path.
 */
package IxroTor;

import org.eclipse.jetty.ee10.webapp.WebAppContext;
import org.eclipse.jetty.server.Server;

/** Starts the web application in Jetty: http://localhost:8080/IxroTor/ (settings ixrotor.port, ixrotor.webapp). */
public class Launcher
{
  public static Server start(int port) throws Exception
  {
    Server server = new Server(port);
    WebAppContext app = new WebAppContext();
    app.setContextPath("/IxroTor");
    app.setWar(System.getProperty("ixrotor.webapp", "src/main/webapp"));
    // Class lookups try the parent loader first, so the launcher's classpath takes precedence over
    // the webapp's libraries.
    app.setParentLoaderPriority(true);
    server.setHandler(app);
    server.start();
    return server;
  }

  public static void main(String[] args) throws Exception
  {
    start(Integer.getInteger("ixrotor.port", 8080)).join();
  }
}
