/*
 * Maps a data-object class name either to a fresh instance or to that class's metadata, using
 * chains of exact string comparisons. CreateDocument returns the new object, or null when the name
 * is unknown. GetMetaData calls the class's static GetDOMD_ getter and throws when the name is
 * unknown. Both chains list the same names in the same order, so a type added to only one chain is
 * usable through that path alone.
 */
package IxroTor;

import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDDocument;
import com.progamma.doc.MDOInit;

import java.io.Serializable;

/**
 * Both lookups are static, so callers use them through the class name without building an
 * instance.
 */
public class MyMDOInit extends MDOInit implements Serializable
{

    /**
     * Passes null as the second argument, so callers with no main form reference get the same name
     * lookup.
     */
    public static IDDocument CreateDocument(String DOName)
    {
        return CreateDocument(DOName, null);
    }

    /**
     * Each test compares the whole name with equals, so "csv" or " CSV" does not match "CSV".
     * DOName must not be null, because the first comparison calls a method on it. The first match
     * returns a new object, so two calls with the same name give two distinct instances.
     */
    public static IDDocument CreateDocument(String DOName, Object mainfrmCF)
    {
    	// Not every class registered in MyImdbInit has a line here: "RPC", "RecurringEvent", the
    	// five ...TEForm classes, "Translator", "UploadFile" and "EditFieldContent" all fall
    	// through and yield null.
    	if (DOName.equals("VersionInfo")) return new VersionInfo();
        if (DOName.equals("XLSX")) return new XLSX();
        if (DOName.equals("FH")) return new FH();
        if (DOName.equals("SH")) return new SH();
        if (DOName.equals("CH")) return new CH();
        if (DOName.equals("DTH")) return new DTH();
        if (DOName.equals("DevTools")) return new DevTools();
        if (DOName.equals("OSHandler")) return new OSHandler();
        if (DOName.equals("Logger")) return new Logger();
        if (DOName.equals("DH")) return new DH();
        if (DOName.equals("PanelTools")) return new PanelTools();
        if (DOName.equals("CurrencyHandler")) return new CurrencyHandler();
        if (DOName.equals("EX")) return new EX();
        if (DOName.equals("AppTools")) return new AppTools();
        if (DOName.equals("StringEncrypter")) return new StringEncrypter();
        if (DOName.equals("EmailTools")) return new EmailTools();
        if (DOName.equals("Misc")) return new Misc();
        if (DOName.equals("EmailMessage")) return new EmailMessage();
        if (DOName.equals("EmailContent")) return new EmailContent();
        if (DOName.equals("TextContent")) return new TextContent();
        if (DOName.equals("TitleContent")) return new TitleContent();
        if (DOName.equals("ButtonContent")) return new ButtonContent();
        // The name must be given exactly as written, suffix included, for this type to be created.
        if (DOName.equals("ImageContentINPROGRESS")) return new ImageContentINPROGRESS();
        if (DOName.equals("EmailMessageFactory")) return new EmailMessageFactory();
        if (DOName.equals("EmailMessageBasicConfiguration")) return new EmailMessageBasicConfiguration();
        if (DOName.equals("EmailLogo")) return new EmailLogo();
        if (DOName.equals("SmtpConfiguration")) return new SmtpConfiguration();
        if (DOName.equals("HtmlFactory")) return new HtmlFactory();
        if (DOName.equals("TableFactoryHtml")) return new TableFactoryHtml();
        if (DOName.equals("FormTools")) return new FormTools();
        if (DOName.equals("RPCParameter")) return new RPCParameter();
        // From TemporalExpression through SimplePeriodicityTE, every temporal expression type and
        // TEFactory can be created by name. RecurringEvent, registered next to them in MyImdbInit,
        // cannot.
        if (DOName.equals("TemporalExpression")) return new TemporalExpression();
        if (DOName.equals("TEFactory")) return new TEFactory();
        if (DOName.equals("DateIntervalTE")) return new DateIntervalTE();
        if (DOName.equals("WeekdayInMonthTE")) return new WeekdayInMonthTE();
        if (DOName.equals("MonthsIntervalTE")) return new MonthsIntervalTE();
        if (DOName.equals("MultipleDaysInMonthTE")) return new MultipleDaysInMonthTE();
        if (DOName.equals("TEWithCollection")) return new TEWithCollection();
        if (DOName.equals("IntersectionTE")) return new IntersectionTE();
        if (DOName.equals("UnionTE")) return new UnionTE();
        if (DOName.equals("ExclusionTE")) return new ExclusionTE();
        if (DOName.equals("RecurrenceTE")) return new RecurrenceTE();
        if (DOName.equals("SimplePeriodicityTE")) return new SimplePeriodicityTE();
        if (DOName.equals("API")) return new API();
        if (DOName.equals("DOHelper")) return new DOHelper();
        if (DOName.equals("ModalFormConfigData")) return new ModalFormConfigData();
        if (DOName.equals("ModalButtonInfo")) return new ModalButtonInfo();
        if (DOName.equals("FolderHandler")) return new FolderHandler();
        if (DOName.equals("Aspose")) return new Aspose();
        if (DOName.equals("CSV")) return new CSV();
        if (DOName.equals("CSVRow")) return new CSVRow();
        if (DOName.equals("FixerIo")) return new FixerIo();
        if (DOName.equals("SequentialExecutorHandler")) return new SequentialExecutorHandler();
        if (DOName.equals("ExecutionUnit")) return new ExecutionUnit();
        if (DOName.equals("AppMessageExecutionUnit")) return new AppMessageExecutionUnit();
        // The chain is searched top to bottom, so this last name is found after 55 failed
        // comparisons, and an unknown name costs all 56.
        if (DOName.equals("OwnCodeExecutionUnit")) return new OwnCodeExecutionUnit();
                 // Reached only when no name matched, so callers must check the result for null
                 // before using it.
                 return null;
    }

    /**
     * Accepts the same names as CreateDocument, but an unknown name is an error here rather than
     * null. The metadata comes from each class's static GetDOMD_ method, so no instance is built.
     * Any exception that getter throws propagates to the caller unchanged.
     */
    public static DOMDObj GetMetaData(String DOName) throws Exception 
    {
    	// For example, GetMetaData("CSVRow") fails every earlier test and returns
    	// CSVRow.GetDOMD_CSVRow(). GetMetaData("Csvrow") matches nothing and ends in the exception
    	// below.
    	if (DOName.equals("VersionInfo")) return VersionInfo.GetDOMD_VersionInfo();
        if (DOName.equals("XLSX")) return XLSX.GetDOMD_XLSX();
        if (DOName.equals("FH")) return FH.GetDOMD_FH();
        if (DOName.equals("SH")) return SH.GetDOMD_SH();
        if (DOName.equals("CH")) return CH.GetDOMD_CH();
        if (DOName.equals("DTH")) return DTH.GetDOMD_DTH();
        if (DOName.equals("DevTools")) return DevTools.GetDOMD_DevTools();
        if (DOName.equals("OSHandler")) return OSHandler.GetDOMD_OSHandler();
        if (DOName.equals("Logger")) return Logger.GetDOMD_Logger();
        if (DOName.equals("DH")) return DH.GetDOMD_DH();
        if (DOName.equals("PanelTools")) return PanelTools.GetDOMD_PanelTools();
        if (DOName.equals("CurrencyHandler")) return CurrencyHandler.GetDOMD_CurrencyHandler();
        if (DOName.equals("EX")) return EX.GetDOMD_EX();
        if (DOName.equals("AppTools")) return AppTools.GetDOMD_AppTools();
        if (DOName.equals("StringEncrypter")) return StringEncrypter.GetDOMD_StringEncrypter();
        if (DOName.equals("EmailTools")) return EmailTools.GetDOMD_EmailTools();
        if (DOName.equals("Misc")) return Misc.GetDOMD_Misc();
        if (DOName.equals("EmailMessage")) return EmailMessage.GetDOMD_EmailMessage();
        if (DOName.equals("EmailContent")) return EmailContent.GetDOMD_EmailContent();
        if (DOName.equals("TextContent")) return TextContent.GetDOMD_TextContent();
        if (DOName.equals("TitleContent")) return TitleContent.GetDOMD_TitleContent();
        if (DOName.equals("ButtonContent")) return ButtonContent.GetDOMD_ButtonContent();
        if (DOName.equals("ImageContentINPROGRESS")) return ImageContentINPROGRESS.GetDOMD_ImageContentINPROGRESS();
        if (DOName.equals("EmailMessageFactory")) return EmailMessageFactory.GetDOMD_EmailMessageFactory();
        if (DOName.equals("EmailMessageBasicConfiguration")) return EmailMessageBasicConfiguration.GetDOMD_EmailMessageBasicConfiguration();
        if (DOName.equals("EmailLogo")) return EmailLogo.GetDOMD_EmailLogo();
        if (DOName.equals("SmtpConfiguration")) return SmtpConfiguration.GetDOMD_SmtpConfiguration();
        if (DOName.equals("HtmlFactory")) return HtmlFactory.GetDOMD_HtmlFactory();
        if (DOName.equals("TableFactoryHtml")) return TableFactoryHtml.GetDOMD_TableFactoryHtml();
        if (DOName.equals("FormTools")) return FormTools.GetDOMD_FormTools();
        if (DOName.equals("RPCParameter")) return RPCParameter.GetDOMD_RPCParameter();
        if (DOName.equals("TemporalExpression")) return TemporalExpression.GetDOMD_TemporalExpression();
        if (DOName.equals("TEFactory")) return TEFactory.GetDOMD_TEFactory();
        if (DOName.equals("DateIntervalTE")) return DateIntervalTE.GetDOMD_DateIntervalTE();
        if (DOName.equals("WeekdayInMonthTE")) return WeekdayInMonthTE.GetDOMD_WeekdayInMonthTE();
        if (DOName.equals("MonthsIntervalTE")) return MonthsIntervalTE.GetDOMD_MonthsIntervalTE();
        if (DOName.equals("MultipleDaysInMonthTE")) return MultipleDaysInMonthTE.GetDOMD_MultipleDaysInMonthTE();
        if (DOName.equals("TEWithCollection")) return TEWithCollection.GetDOMD_TEWithCollection();
        if (DOName.equals("IntersectionTE")) return IntersectionTE.GetDOMD_IntersectionTE();
        if (DOName.equals("UnionTE")) return UnionTE.GetDOMD_UnionTE();
        if (DOName.equals("ExclusionTE")) return ExclusionTE.GetDOMD_ExclusionTE();
        if (DOName.equals("RecurrenceTE")) return RecurrenceTE.GetDOMD_RecurrenceTE();
        if (DOName.equals("SimplePeriodicityTE")) return SimplePeriodicityTE.GetDOMD_SimplePeriodicityTE();
        if (DOName.equals("API")) return API.GetDOMD_API();
        if (DOName.equals("DOHelper")) return DOHelper.GetDOMD_DOHelper();
        if (DOName.equals("ModalFormConfigData")) return ModalFormConfigData.GetDOMD_ModalFormConfigData();
        if (DOName.equals("ModalButtonInfo")) return ModalButtonInfo.GetDOMD_ModalButtonInfo();
        if (DOName.equals("FolderHandler")) return FolderHandler.GetDOMD_FolderHandler();
        if (DOName.equals("Aspose")) return Aspose.GetDOMD_Aspose();
        if (DOName.equals("CSV")) return CSV.GetDOMD_CSV();
        if (DOName.equals("CSVRow")) return CSVRow.GetDOMD_CSVRow();
        if (DOName.equals("FixerIo")) return FixerIo.GetDOMD_FixerIo();
        if (DOName.equals("SequentialExecutorHandler")) return SequentialExecutorHandler.GetDOMD_SequentialExecutorHandler();
        if (DOName.equals("ExecutionUnit")) return ExecutionUnit.GetDOMD_ExecutionUnit();
        if (DOName.equals("AppMessageExecutionUnit")) return AppMessageExecutionUnit.GetDOMD_AppMessageExecutionUnit();
        if (DOName.equals("OwnCodeExecutionUnit")) return OwnCodeExecutionUnit.GetDOMD_OwnCodeExecutionUnit();
                 // The requested name appears in brackets in the message, as [Foo] for "Foo", so a
                 // failed lookup can be identified from the exception text alone.
                 throw new Exception("ERR -100006: [" + DOName +"] Classe Sconosciuta");
    }

}
