// Stand-in for the Instant Developer runtime: written from this application's calls only.
package com.progamma.is;

import com.progamma.IDMap;

/** The web API request being served: method name, headers (lower-case names), parameters, body, and the response. */
public class WebApiObject implements java.io.Serializable
{
  public String MethodName;
  public IDMap Headers = new IDMap();
  public IDMap Parameters = new IDMap();
  String body = "";
  public int ResponseStatus = -1;
  public String ResponseText;

  public String GetBody() { return body; }

  public void WriteResponse(int status, String text)
  {
    ResponseStatus = status;
    ResponseText = text;
  }
}
