/*
 * Builds this application's in-memory table set, merges it into another initializer's tables, and
 * keeps the static table and query index constants pointing at where those tables end up. The
 * constructor sizes the set and has each class register its tables. AppendTo appends them to a
 * destination and records the offset once. ShiftStaticConst adds that offset to the IMDBDef
 * constants. Custom serialization carries the offset and FilledTo, so a deserialized copy
 * reapplies the same shift.
 */
package IxroTor;

import com.progamma.IMDBObj;
import com.progamma.is.Glb;
import com.progamma.is.ImdbInit;
import com.progamma.is.WebEntryPoint;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;

public final class MyImdbInit extends ImdbInit implements Serializable
{
	public MyImdbInit(WebEntryPoint p)
	{
		super(p);

		// The size is 24 plus the entry point's own offset, so an offset of 10 gives 34.
		IMDB.set_DBSize(24 + p.IMDBOffset());		//imposta le dim della IMDB
		VersionInfo.ImdbInit(IMDB);
		XLSX.ImdbInit(IMDB);
		FH.ImdbInit(IMDB);
		SH.ImdbInit(IMDB);
		CH.ImdbInit(IMDB);
		DTH.ImdbInit(IMDB);
		DevTools.ImdbInit(IMDB);
		OSHandler.ImdbInit(IMDB);
		Logger.ImdbInit(IMDB);
		DH.ImdbInit(IMDB);
		PanelTools.ImdbInit(IMDB);
		CurrencyHandler.ImdbInit(IMDB);
		EX.ImdbInit(IMDB);
		AppTools.ImdbInit(IMDB);
		StringEncrypter.ImdbInit(IMDB);
		EmailTools.ImdbInit(IMDB);
		Misc.ImdbInit(IMDB);
		EmailMessage.ImdbInit(IMDB);
		EmailContent.ImdbInit(IMDB);
		TextContent.ImdbInit(IMDB);
		TitleContent.ImdbInit(IMDB);
		ButtonContent.ImdbInit(IMDB);
		ImageContentINPROGRESS.ImdbInit(IMDB);
		EmailMessageFactory.ImdbInit(IMDB);
		EmailMessageBasicConfiguration.ImdbInit(IMDB);
		EmailLogo.ImdbInit(IMDB);
		SmtpConfiguration.ImdbInit(IMDB);
		HtmlFactory.ImdbInit(IMDB);
		TableFactoryHtml.ImdbInit(IMDB);
		FormTools.ImdbInit(IMDB);
		RPC.ImdbInit(IMDB);
		RPCParameter.ImdbInit(IMDB);
		TemporalExpression.ImdbInit(IMDB);
		TEFactory.ImdbInit(IMDB);
		DateIntervalTE.ImdbInit(IMDB);
		WeekdayInMonthTE.ImdbInit(IMDB);
		MonthsIntervalTE.ImdbInit(IMDB);
		MultipleDaysInMonthTE.ImdbInit(IMDB);
		TEWithCollection.ImdbInit(IMDB);
		IntersectionTE.ImdbInit(IMDB);
		UnionTE.ImdbInit(IMDB);
		ExclusionTE.ImdbInit(IMDB);
		RecurrenceTE.ImdbInit(IMDB);
		SimplePeriodicityTE.ImdbInit(IMDB);
		RecurringEvent.ImdbInit(IMDB);
		DateIntervalTEForm.ImdbInit(IMDB);
		IntersectionTEForm.ImdbInit(IMDB);
		MultipleWeekdaysInMonthTEForm.ImdbInit(IMDB);
		MonthsIntervalTEForm.ImdbInit(IMDB);
		SimplePeriodicityTEForm.ImdbInit(IMDB);
		API.ImdbInit(IMDB);
		DOHelper.ImdbInit(IMDB);
		ModalFormConfigData.ImdbInit(IMDB);
		ModalButtonInfo.ImdbInit(IMDB);
		FolderHandler.ImdbInit(IMDB);
		Translator.ImdbInit(IMDB);
		Aspose.ImdbInit(IMDB);
		CSV.ImdbInit(IMDB);
		CSVRow.ImdbInit(IMDB);
		FixerIo.ImdbInit(IMDB);
		UploadFile.ImdbInit(IMDB);
		EditFieldContent.ImdbInit(IMDB);
		SequentialExecutorHandler.ImdbInit(IMDB);
		ExecutionUnit.ImdbInit(IMDB);
		AppMessageExecutionUnit.ImdbInit(IMDB);
		OwnCodeExecutionUnit.ImdbInit(IMDB);

		IMDB.set_TblNumField(IMDBDef1.TMP_RECORDSET,7);
		IMDB.set_Version(-1839494814);
		IMDB.ResetAllModified(-1);
	}

	// Serializzazione
	public static int		IMDB_OFFSET = -1;

	@Override
	public void AppendTo(Object Dst)
	{
		IMDBObj dstIMDB = null;

		if (Dst instanceof ImdbInit) dstIMDB=((ImdbInit)Dst).IMDB;
		if (Dst instanceof com.progamma.svc.ImdbInit) dstIMDB=((com.progamma.svc.ImdbInit)Dst).IMDB;
		if (Dst instanceof com.progamma.ws.ImdbInit) dstIMDB=((com.progamma.ws.ImdbInit)Dst).IMDB;

		// Own tables start past whatever the destination already holds: with DBSize 40 and
		// FilledTo 30 the offset is 40, so a TBL_ constant of 3 becomes 43.
		int ownSize = Math.max(dstIMDB.DBSize(),IMDBObj.FilledTo);
		dstIMDB.AppendTables(IMDB,MainFrm.IMDBOffset());
		// The -1 guard limits recording and shifting to the first append; shifting again would add
		// the offset a second time.
		if (IMDB_OFFSET==-1)
		{
			IMDB_OFFSET=ownSize;
			ShiftStaticConst(MainFrm);
		}
		IMDB=dstIMDB;
	}

	public static void ShiftStaticConst(WebEntryPoint MainFrm)
	{
		if (IMDB_OFFSET!=-1)
		{
			String tn = Glb.ClassWithPackage(MainFrm.getClass()) ? MainFrm.getClass().getPackage().getName() + "." : "";
			// Scans IMDBDef1, IMDBDef2 and so on in the main form's package, and stops at the
			// first number with no class, or after IMDBDef999.
			for(int i=1;i<1000; i++)
			{
				try
				{
					Field[] props = Class.forName(tn + "IMDBDef" + i).getFields();
					for(int j=0;j<props.length;j++)
					{
						Field p=props[j];
						// Only static int fields named as table or query indexes move; each call
						// adds IMDB_OFFSET again, so one offset must be applied once.
						if (p.getName().startsWith("PQRY_") ||
							p.getName().startsWith("QRY_") ||
							p.getName().startsWith("TBL_") ||
							p.getName().equals("TMP_RECORDSET"))
							p.setInt(null, p.getInt(null) + IMDB_OFFSET);
					}
				}
				catch(ClassNotFoundException e)
				{
					return;
				}
				catch(Exception e)
				{
					e.printStackTrace(System.err);
				}
			}
		}
	}

	private void readObject(ObjectInputStream in) throws Exception {
		in.defaultReadObject();
		if (IMDB_OFFSET!=-1)
		{
			// If this JVM already shifted its constants, shifting by the negated offset restores
			// their unshifted values before the stream's offset is applied.
			IMDB_OFFSET=-IMDB_OFFSET;
			ShiftStaticConst(MainFrm);
		}
		// Reads in the order writeObject wrote them, offset first and then FilledTo; a stored -1
		// leaves the constants unshifted.
		IMDB_OFFSET=in.readInt();
		IMDBObj.FilledTo=in.readInt();
		ShiftStaticConst(MainFrm);
	}

	private void writeObject(ObjectOutputStream out) throws Exception {
		out.defaultWriteObject();
		// Static state is not part of defaultWriteObject, so the offset and FilledTo are appended
		// by hand.
		out.writeInt(IMDB_OFFSET);
		out.writeInt(IMDBObj.FilledTo);
    }

}
