package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.IDDocument;
import com.progamma.is.WebEntryPoint;

/**
 * The IxroTor application: one per session. It builds its in-memory database through MyImdbInit
 * and creates its documents by name through MyMDOInit.
 */
public class MyWebEntryPoint extends WebEntryPoint
{
  public MyImdbInit ImdbInit = new MyImdbInit(this);
  public IMDBObj IMDB = ImdbInit.IMDB;

  // Global variables of the application
  public MyWebEntryPoint MainFrm = this;
  public IDVariant UILANGUAGE = new IDVariant("ENG");

  /** The handler whose run the TIM_SEQUEXECTIME timer drives. */
  public SequentialExecutorHandler SequentialExecutor;

  /** Creates a document of this application by name, bound to it. */
  @Override
  public IDDocument CreateDocument(String className)
  {
    IDDocument d = MyMDOInit.CreateDocument(className);
    if (d != null)
      d.SetMainFrm(this, IMDB);
    return d;
  }

  /** Creates an object of a library class by name, bound to this application. */
  public Object CreateObjFromLibrary(String library, String className)
  {
    return CreateDocument(className);
  }

  @Override
  public void OnTimer(int timerId) throws Exception
  {
    if (timerId == MyGlb.TIM_SEQUEXECTIME && SequentialExecutor != null)
    {
      SequentialExecutor.SetTag(new IDVariant("calledBy"), new IDVariant("timer"));
      SequentialExecutor.RunNext();
    }
  }
}
