package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.is.WebForm;

// Form that edits a WeekdayInMonthTE; WeekdayInMonthTE.getForm() opens it and hands it the expression with SendMessage("SET_TE", te, te)
public class MultipleWeekdaysInMonthTEForm extends WebForm {

 // the temporal expression edited by this form
 public WeekdayInMonthTE TE;

 public static void ImdbInit(IMDBObj IMDB) {
 }

 public MultipleWeekdaysInMonthTEForm() {
 super();
 }

 // "SET_TE": keeps the expression passed as Param
 @Override
 public void OnSendMessage(IDVariant Message, Object Sender, Object Param) {
 if (Message != null && Message.equals(new IDVariant("SET_TE"), true))
    TE = (WeekdayInMonthTE)Param;
 else
    super.OnSendMessage(Message, Sender, Param);
 }
}
