package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.is.WebForm;

// Form that edits a MonthsIntervalTE; MonthsIntervalTE.getForm() opens it and hands it the expression with SendMessage("SET_TE", te, te)
public class MonthsIntervalTEForm extends WebForm {

 // the temporal expression edited by this form
 public MonthsIntervalTE TE;

 public static void ImdbInit(IMDBObj IMDB) {
 }

 public MonthsIntervalTEForm() {
 super();
 }

 // "SET_TE": keeps the expression passed as Param
 @Override
 public void OnSendMessage(IDVariant Message, Object Sender, Object Param) {
 if (Message != null && Message.equals(new IDVariant("SET_TE"), true))
    TE = (MonthsIntervalTE)Param;
 else
    super.OnSendMessage(Message, Sender, Param);
 }
}
