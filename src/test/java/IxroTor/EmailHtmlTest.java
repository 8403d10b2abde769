/*
 * Tests email content blocks, SMTP settings, HTML table building, euro formatting and translation
 * by calling them as the application does, with a new application for each test. A block added to
 * an EmailMessage's CONTENTS can find its message, and from the message's basic configuration it
 * takes the button colour when applySettings runs. Most tests compare exact HTML strings. Failures
 * are checked through app.DTTObj traces and app.ErrObj errors.
 */
package IxroTor;

import static org.junit.jupiter.api.Assertions.*;

import com.progamma.IDMap;
import com.progamma.IDVariant;
import org.junit.jupiter.api.Test;

/** Email content blocks, SMTP settings, HTML table, currency and translation, called as the application calls them. */
class EmailHtmlTest
{
  /**
   * JUnit builds a new instance for each test, so the translator's session language and the
   * recorded errors start fresh every time.
   */
  final MyWebEntryPoint app = new MyWebEntryPoint();

  static IDVariant v(String s) { return new IDVariant(s); }
  static IDVariant v(long l) { return new IDVariant(l); }

  /**
   * Builds a message whose basic configuration carries the given button colour. Blocks added to
   * the message's CONTENTS read the colour from there.
   */
  EmailMessage message(String buttonColor)
  {
    EmailMessage m = (EmailMessage)app.CreateDocument("EmailMessage");
    EmailMessageBasicConfiguration c = (EmailMessageBasicConfiguration)app.CreateDocument("EmailMessageBasicConfiguration");
    c.SetPropByIndex(EmailMessageBasicConfiguration.EMAMESBASCON_BUTTONCOLOR, v(buttonColor));
    m.SetOtherPropByIndex(EmailMessage.EMAILMESSAGE_EMAMESBASCON, c);
    return m;
  }

  /**
   * This is the expected markup of a button block. The colour appears twice, as the cell
   * background and as the link border, and the caption line keeps its trailing spaces.
   */
  static String button(String href, String caption, String color)
  {
    return "<tr>\n<td>\n<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" style=\"margin-left: auto;margin-right: auto\">\n"
        + "  <tr>\n  <td align=\"center\">\n  <table cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n"
        + "  <td style=\"border-radius: 5px;\" bgcolor=\"" + color + "\">\n"
        + "  <a href=\"" + href + "\" target=\"_blank\" style=\"padding: 8px 12px; border: 1px solid " + color
        + ";border-radius: 2px;font-family: Barlow, Arial;font-size: 14px; color: #ffffff;text-decoration: none;font-weight:bold;display: inline-block;\">\n"
        + "  " + caption + "           \n  </a>\n  </td>\n  </tr>\n  </table>\n  </td>\n  </tr>\n</table>\n</td>\n</tr>";
  }

  // ---- email content blocks
  @Test
  void buttonInAMessageTakesTheConfiguredColourAndEscapesHrefAndCaption()
  {
    EmailMessage m = message("#1F6FB2");
    ButtonContent b = ButtonContent.create(v("Confirm \"now\""), v("https://app.example.com/confirm?id=7&lang=en"), app, app.IMDB);
    m.CONTENTS.Add(b);
    assertSame(m, b.getEmailMessage());
    // applySettings answers 0 once the block sits in a message. toHTML then escapes ampersands and
    // double quotes in both href and caption, so "id=7&lang" becomes "id=7&amp;lang".
    assertEquals(0, b.applySettings());
    assertEquals(button("https://app.example.com/confirm?id=7&amp;lang=en", "Confirm &quot;now&quot;", "#1F6FB2"), b.toHTML().stringValue());
  }

  @Test
  void buttonInNoMessageAnswersMinusOneAndTracesIt()
  {
    // With no message, getEmailMessage is null and applySettings answers -1. It also traces the
    // failure and records an error starting with the method's name.
    ButtonContent b = ButtonContent.create(v("<Go>"), v("https://x.example/?a='1'"), app, app.IMDB);
    assertNull(b.getEmailMessage());
    assertEquals(-1, b.applySettings());
    assertTrue(app.DTTObj.Contains("impossible to getEmailMessage"), app.DTTObj.Lines.toString());
    assertTrue(app.ErrObj.Errors.stream().anyMatch(e -> e.startsWith("ButtonContent.applySettings")), app.ErrObj.Errors.toString());
  }

  @Test
  void blockMovedToAnotherMessageTakesThatMessagesSettings()
  {
    EmailMessage first = message("#1F6FB2"), second = message("#000000");
    ButtonContent b = (ButtonContent)app.CreateDocument("ButtonContent");
    b.setCaption(v("Pay |1 now"));   // a caption holding "|1" is shown as written, not filled in again
    b.setHref(v("https://pay.example.com"));
    first.CONTENTS.Add(b);
    // Adding the block to a second message takes it out of the first, whose count drops to 0. The
    // block then uses the second message's colour, #000000.
    second.CONTENTS.Add(b);
    assertEquals(0, first.CONTENTS.Count());
    assertSame(second, b.getEmailMessage());
    assertEquals(0, b.applySettings());
    assertEquals(button("https://pay.example.com", "Pay |1 now", "#000000"), b.toHTML().stringValue());
    // the base block renders its placeholder and has nothing to apply
    EmailContent base = (EmailContent)app.CreateDocument("EmailContent");
    second.CONTENTS.Add(base);
    // The base block renders a fixed placeholder text.
    assertEquals("BASE CLASS HTML", base.toHTML().stringValue());
    assertEquals(0, base.applySettings());
  }

  @Test
  void textTitleLogoAndImageRenderTheirTemplatesWithTheValues()
  {
    // Text and title blocks put their value into fixed templates without escaping it, so markup
    // such as <b> in the value passes through unchanged.
    assertEquals("<tr>\n                                    <td style=\"padding: 20px 0 30px 0; color: #153643; font-family: Barlow, Arial; font-size: 16px; line-height: 20px;\">\n"
        + "                                        Your order <b>#42</b> has shipped.\n                                    </td>\n                                </tr>",
        TextContent.create(v("Your order <b>#42</b> has shipped."), app, app.IMDB).toHTML().stringValue());
    assertEquals("<tr>\n                                    <td style=\"color: #153643; font-family: Barlow, Arial; font-size: 24px;\">\n"
        + "                                        <b>Welcome</b>\n                                    </td>\n                                </tr>",
        TitleContent.create(v("Welcome"), app, app.IMDB).toHTML().stringValue());
    // the logo's values are properties: a URL longer than their MaxLength (50) is kept whole
    String src = "https://cdn.ixrotor.com/assets/branding/2024/logo-horizontal-dark@2x.png";
    // The width argument of 200 does not appear in the output: the image tag uses a fixed
    // max-width of 300px.
    EmailLogo logo = EmailLogo.create(v("https://www.ixrotor.com"), v(src), v(200), v("IxroTor logo"), app, app.IMDB);
    assertEquals("<tr>\n<td align=\"center\" style=\"padding: 40px 0 30px 0; color: #153643; font-size: 28px; font-weight: bold; font-family: Arial, sans-serif;\">"
        + "<a href=\"https://www.ixrotor.com\"><img src=\"" + src + "\" alt=\"IxroTor logo\" style=\"width:100%; height:100%; object-fit: contain; max-width:300px\"/></a>"
        + "</td>\n</tr>", logo.toHTML().stringValue());
    // The picture URL becomes the img src and the second URL the link, inside a centred cell.
    assertEquals("<tr>\n<td align=\"center\" style=\"padding: 20px 0 15px 0; color: #153643; font-size: 28px; font-weight: bold; font-family: Barlow, Arial;\">\n"
        + "<a href=\"https://www.ixrotor.com\"><img src=\"https://www.ixrotor.com/banner.png\" alt=\"Docs\" width=\"auto\" height=\"auto\" style=\"display: block;\" /></a>\n</td>\n</tr>",
        ImageContentINPROGRESS.create(v("https://www.ixrotor.com/banner.png"), v("https://www.ixrotor.com"), v("center"), app, app.IMDB).toHTML().stringValue());
  }

  // ---- SMTP settings
  @Test
  void smtpConfigurationHoldsEachValueUnderItsPropertyAndDefaultsSecureType()
  {
    // Each of the nine values is stored under its own property in order. Only HOST is read back
    // here.
    SmtpConfiguration c = SmtpConfiguration.create(v("smtp.example.com"), v(587), v("mailer"), v("s3cret"), v("support@example.com"),
        v("IxroTor"), v("noreply@example.com"), v("IxroTor Notifications"), v(-2), app, app.IMDB);
    assertEquals("smtp.example.com", c.getHOST().stringValue());

    // A configuration created by name has no values set. Init must not throw, and afterwards
    // SECURETYPE reads -1.
    SmtpConfiguration fresh = (SmtpConfiguration)app.CreateDocument("SmtpConfiguration");
    assertDoesNotThrow(fresh::Init);
    assertEquals(-1, fresh.getSECURETYPE().intValue());
  }

  // ---- HTML table
  @Test
  void tableFactoryNumbersTheCellsRowByRowUnderItsTitle()
  {
    // Cells are numbered from @1@ row by row, so 2 rows by 3 columns give @1@ to @6@. A non-empty
    // title is followed by two <br>. With an empty title, the table starts the string.
    assertEquals("Sales<br><br><table style=\"width:100%\"><tr><td>@1@</td><td>@2@</td><td>@3@</td></tr><tr><td>@4@</td><td>@5@</td><td>@6@</td></tr></table><br>",
        TableFactoryHtml.create(v(2), v(3), v("Sales"), app, app.IMDB).getTable().stringValue());
    assertEquals("<table style=\"width:100%\"><tr><td>@1@</td><td>@2@</td></tr></table><br>",
        TableFactoryHtml.create(v(1), v(2), v(""), app, app.IMDB).getTable().stringValue());
  }

  @Test
  void htmlFactoryBuildsTheTableFromItsParametersAndNothingElse()
  {
    // buildHtml reads rows, columns and title from the map when the kind is "table".
    IDMap p = new IDMap();
    p.set_Value(v("rows"), v(1));
    p.set_Value(v("columns"), v(2));
    p.set_Value(v("title"), v("Totals"));
    assertEquals("Totals<br><br><table style=\"width:100%\"><tr><td>@1@</td><td>@2@</td></tr></table><br>",
        HtmlFactory.buildHtml(v("table"), p, app, app.IMDB).stringValue());
    // Any other kind, such as "list", yields an empty string and records no error.
    assertEquals("", HtmlFactory.buildHtml(v("list"), p, app, app.IMDB).stringValue());
    assertTrue(app.ErrObj.Errors.isEmpty(), app.ErrObj.Errors.toString());
  }

  // ---- currency
  @Test
  void currencyIsWrittenInEuroWithGroupingAndTwoDecimals()
  {
    // 1234.5 becomes "€ 1,234.50": the euro sign and a space, comma grouping of thousands, and two
    // decimals.
    assertEquals("€ 1,234.50", CurrencyHandler.currencyToString(new IDVariant(1234.5), app, app.IMDB).stringValue());
  }

  // ---- translation
  @Test
  void translatorFollowsTheSessionLanguage()
  {
    // SetLanguage answers 0 and stores the language for this session only. A new session, other,
    // still translates Delete as Delete.
    assertEquals(0, Translator.SetLanguage(v("ITA"), app, app.IMDB));
    assertEquals("Elimina", Translator.translate(v("Delete"), app, app.IMDB).stringValue());
    assertEquals("Salva", Translator.translate(v("Save"), app, app.IMDB).stringValue());
    assertEquals("Duplica", Translator.translate(v("Duplicate"), app, app.IMDB).stringValue());
    assertEquals("Stai per eliminare un elemento! Vuoi procedere?", Translator.translateDeleteMessage(app, app.IMDB).stringValue());
    // another session keeps its own language
    MyWebEntryPoint other = new MyWebEntryPoint();
    assertEquals("Delete", Translator.translate(v("Delete"), other, other.IMDB).stringValue());
    assertEquals(0, Translator.SetLanguage(v("ENG"), app, app.IMDB));
    assertEquals("Back", Translator.translate(v("Back"), app, app.IMDB).stringValue());
    // Switching back to ENG also changes the delete confirmation text.
    assertEquals("You are about to delete a record, Do you want to proceed?", Translator.translateDeleteMessage(app, app.IMDB).stringValue());
  }

  @Test
  void unknownWordsAndLanguagesGiveAnEmptyString()
  {
    // With no language set, a word that has no entry, such as Cancel, gives an empty string rather
    // than the word itself.
    assertEquals("", Translator.translate(v("Cancel"), app, app.IMDB).stringValue());
    // An unknown language code is accepted, but from then on every lookup, including the delete
    // message, is empty, and no error is recorded.
    Translator.SetLanguage(v("FRA"), app, app.IMDB);
    assertEquals("", Translator.translate(v("Delete"), app, app.IMDB).stringValue());
    assertEquals("", Translator.translateDeleteMessage(app, app.IMDB).stringValue());
    assertTrue(app.ErrObj.Errors.isEmpty(), app.ErrObj.Errors.toString());
  }
}
