/*
 * A web form class with only an empty static in-memory database hook.
 */
package IxroTor;

import com.progamma.IMDBObj;
import com.progamma.is.WebForm;

public class MultipleWeekdaysInMonthTEForm extends WebForm {

 public static void ImdbInit(IMDBObj IMDB) {
 }
}
