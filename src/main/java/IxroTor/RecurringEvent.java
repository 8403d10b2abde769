/*
 * A plain class whose sole declared member is an empty static in-memory database hook.
 */
package IxroTor;

import com.progamma.IMDBObj;

public class RecurringEvent {

 public static void ImdbInit(IMDBObj IMDB) {
 }
}
