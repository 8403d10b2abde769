/*
 * Creates the shared connection pool and server session manager on WebEntryPoint when the web
 * application starts and sets the COM password. On shutdown it terminates the session manager,
 * then stops the pool's thread.
 */
package IxroTor;

import com.progamma.IDConnectionPool;
import com.progamma.is.ServerSessionManager;
import com.progamma.is.WebEntryPoint;

import jakarta.servlet.ServletContextEvent;
import jakarta.servlet.ServletContextListener;

public class IDContextListener implements ServletContextListener {
  public void contextInitialized(ServletContextEvent contextEvent)
  {
    WebEntryPoint.Pool = new IDConnectionPool();

    WebEntryPoint.SSManager = new ServerSessionManager();

    WebEntryPoint.set_ComPassword("");
  }

  public void contextDestroyed(ServletContextEvent contextEvent)
  {
    WebEntryPoint.SSManager.Terminate();

    WebEntryPoint.Pool.StopThread();
  }
}
