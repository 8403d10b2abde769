/*
 * GET and POST are handled identically, and the session is invalidated only after the handler
 * returns, so no session state outlives a single COM call.
 */
package IxroTor;

import com.progamma.is.WebEntryPoint;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

/*
 * Forwards COM requests to WebEntryPoint.HandleComRequest
 * and invalidates the session afterwards
 */
public final class IDServletCOM extends HttpServlet
{
  public void doGet( HttpServletRequest req,HttpServletResponse resp ) throws ServletException,IOException
  {
    WebEntryPoint.HandleComRequest(req,resp);
    // getSession() creates a session if none exists, so there is always one to invalidate.
    req.getSession().invalidate();
  }
  public void doPost( HttpServletRequest req,HttpServletResponse resp ) throws ServletException,IOException
  {
    WebEntryPoint.HandleComRequest(req,resp);
    req.getSession().invalidate();
  }
}
