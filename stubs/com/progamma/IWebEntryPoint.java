// Stand-in for the Instant Developer runtime (com.progamma): written from this application's calls only.
package com.progamma;

import com.progamma.doc.IDDocument;
import com.progamma.is.DTTObj;
import com.progamma.is.WebEntryPoint;

/** What a document's class factory asks of the application. */
public interface IWebEntryPoint
{
  IWebEntryPoint GetApplication();
  IDDocument CreateDocument(String className);
  WebEntryPoint GetCompFromNameSpace(String nameSpace);
  DTTObj getDTTObj();
}
