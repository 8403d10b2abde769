/*
 * Declares only a static ImdbInit hook whose body does nothing.
 */
package IxroTor;

import com.progamma.IMDBObj;

public class EditFieldContent {

 public static void ImdbInit(IMDBObj IMDB) {
 }
}
