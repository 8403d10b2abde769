package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.is.WebForm;

// Form that edits a SimplePeriodicityTE; SimplePeriodicityTE.getForm() opens it and hands it the expression with SendMessage("SET_TE", te, te)
public class SimplePeriodicityTEForm extends WebForm {

 // the temporal expression edited by this form
 public SimplePeriodicityTE TE;

 public static void ImdbInit(IMDBObj IMDB) {
 }

 public SimplePeriodicityTEForm() {
 super();
 }

 // "SET_TE": keeps the expression passed as Param
 @Override
 public void OnSendMessage(IDVariant Message, Object Sender, Object Param) {
 if (Message != null && Message.equals(new IDVariant("SET_TE"), true))
    TE = (SimplePeriodicityTE)Param;
 else
    super.OnSendMessage(Message, Sender, Param);
 }
}
