/*
 * Maps a small fixed set of UI captions, plus one delete-confirmation message, to English or
 * Italian text according to the language code held in MainFrm.MainFrm.UILANGUAGE. SetLanguage
 * writes that code. translate sends a caption key to one private per-caption method, and
 * translateDeleteMessage is called directly. Each of those methods compares UILANGUAGE with "ENG"
 * and then with "ITA" and returns the matching literal. All lookups are static and take MainFrm as
 * an argument. Every caught exception is reported through MainFrm.ErrObj.ProcError before a
 * fallback value is returned.
 */
package IxroTor;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.IDObject;

//******************************************************************************
public class Translator extends IDObject
{
/**
 * Set only by SetMainFrm; the static methods below never read this field and use their own MainFrm
 * parameter instead.
 */
private MyWebEntryPoint MainFrm;
private IMDBObj IMDB;

//	========================================================================
	public static void ImdbInit( IMDBObj IMDB )
//	========================================================================
	{
	}

//	========================================================================
	public Translator()
//	========================================================================
	{
		super();

	}

//  ========================================================
	public Translator( Object w, Object imdb )
//  ========================================================
	{
		super();
		// Both arguments are cast, so w must be a MyWebEntryPoint and imdb an IMDBObj (null is
		// accepted), otherwise a ClassCastException is thrown.
		SetMainFrm(w, imdb);
	}

//  ========================================================
	public void SetMainFrm(Object mainfrm, Object imdb)
//  ========================================================
	{
		MainFrm = (MyWebEntryPoint) mainfrm;
		IMDB    = (IMDBObj) imdb;
		// The base class receives the same untyped references after the typed copies are stored.
		super.SetMainFrm( mainfrm, imdb);
	}

	/**
	 * Sets the user interface language
	 * @category  public
	 * @return  Integer
	 */
//	========================================================================
	public static int SetLanguage
//	========================================================================
	(
		 IDVariant language
		,MyWebEntryPoint MainFrm
		,IMDBObj IMDB
	)
	{
		StringBuffer PECSQLText = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try
		{
			TransCount = 0;

			// Every translate* method compares against this field, so only "ENG" or "ITA" make
			// them return text; any other code leaves their results at their initial value.
			MainFrm.MainFrm.UILANGUAGE = new IDVariant( language );

			ReturnStatus = 0;
			return ReturnStatus;
		}
		catch(Exception Err)
		{
			// The status is 0 on success and -1 when the assignment throws, for example when
			// MainFrm.MainFrm is null; the error is reported before -1 is returned.
			ReturnStatus = -1;
			MainFrm.ErrObj.ProcError( "Translator", "SetLanguage", Err );
		}
		return ReturnStatus;
	}

	/**
	 * returns the 'Language' corrispective element.
	 * @category  public
	 * @return  Variant
	 */
//	========================================================================
	public static IDVariant translate( IDVariant value, MyWebEntryPoint MainFrm, IMDBObj IMDB )
//	========================================================================
	{
		StringBuffer PECSQLText = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try
		{
			TransCount = 0;
			// This initial value is what the method returns when value matches none of the six
			// keys.
			IDVariant v_TRANSLSTRING = new IDVariant( 0, 5 );

			// The six checks are independent ifs, not else-ifs, but their literals differ, so at
			// most one matches. Example: value "Back" with UILANGUAGE "ITA" goes to translateBack
			// and yields "Indietro". The key "Delete" reaches the caption, not
			// translateDeleteMessage.
			if ( value.equals( new IDVariant( "Save" ), true ) ) v_TRANSLSTRING = translateSave( MainFrm, IMDB );
			if ( value.equals( new IDVariant( "Add" ), true ) ) v_TRANSLSTRING = translateAdd( MainFrm, IMDB );
			if ( value.equals( new IDVariant( "Back" ), true ) ) v_TRANSLSTRING = translateBack( MainFrm, IMDB );
			if ( value.equals( new IDVariant( "Refresh" ), true ) ) v_TRANSLSTRING = translateRefresh( MainFrm, IMDB );
			if ( value.equals( new IDVariant( "Delete" ), true ) ) v_TRANSLSTRING = translateDelete( MainFrm, IMDB );
			if ( value.equals( new IDVariant( "Duplicate" ), true ) ) v_TRANSLSTRING = translateDuplicate( MainFrm, IMDB );

			ReturnStatus = 0;
			return v_TRANSLSTRING;
		}
		catch(Exception Err)
		{
			ReturnStatus = -1;
			MainFrm.ErrObj.ProcError( "Translator", "translate", Err );
		}
		// Reached only after an exception has been reported, so the caller gets a fresh IDVariant
		// rather than a partial result.
		return new IDVariant();
	}

	/**
	 * Returns a traduction
	 * @category  private
	 * @return  Variant
	 */
//	========================================================================
	private static IDVariant translateSave
//	========================================================================
	(
		 MyWebEntryPoint MainFrm
		,IMDBObj IMDB
	)
	{
		StringBuffer PECSQLText = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try
		{
			TransCount = 0;
			IDVariant v_TRANSLSTRING = new IDVariant( 0, 5 );
			// The while(true) block runs once and acts as a switch: each matching branch breaks
			// out with its literal, and the final break ends the pass when neither code matches.
			// Example: UILANGUAGE "ITA" fails the ENG test and returns "Salva"; "FRA" leaves the
			// initial value.
			while (true)
			{
				IDVariant str2;
				str2 = new IDVariant("ENG");
				// If UILANGUAGE is null this call throws; the exception is caught, reported, and
				// turned into an empty IDVariant return.
				if ( MainFrm.MainFrm.UILANGUAGE.equals( str2 ) )
				{
					v_TRANSLSTRING = new IDVariant( "Save" );
					break;
				}
				str2 = new IDVariant("ITA");
				if ( MainFrm.MainFrm.UILANGUAGE.equals( str2 ) )
				{
					v_TRANSLSTRING = new IDVariant( "Salva" );
					break;
				}
				break;
			}

			ReturnStatus = 0;
			return v_TRANSLSTRING;
		}
		catch(Exception Err)
		{
			ReturnStatus = -1;
			// MainFrm must be non-null, because the error handler also goes through it.
			MainFrm.ErrObj.ProcError( "Translator", "translateSave", Err );
		}
		return new IDVariant();
	}

	/**
	 * Returns a traduction
	 * @category  private
	 * @return  Variant
	 */
//	========================================================================
	private static IDVariant translateAdd
//	========================================================================
	(
		 MyWebEntryPoint MainFrm
		,IMDBObj IMDB
	)
	{
		StringBuffer PECSQLText = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try
		{
			TransCount = 0;
			IDVariant v_TRANSLSTRING = new IDVariant( 0, 5 );
			// Same single-pass language switch as translateSave, giving "Add" or "Aggiungi".
			while (true)
			{
				IDVariant str2;
				str2 = new IDVariant("ENG");
				if ( MainFrm.MainFrm.UILANGUAGE.equals( str2 ) )
				{
					v_TRANSLSTRING = new IDVariant( "Add" );
					break;
				}
				str2 = new IDVariant("ITA");
				if ( MainFrm.MainFrm.UILANGUAGE.equals( str2 ) )
				{
					v_TRANSLSTRING = new IDVariant( "Aggiungi" );
					break;
				}
				break;
			}

			ReturnStatus = 0;
			return v_TRANSLSTRING;
		}
		catch(Exception Err)
		{
			ReturnStatus = -1;
			MainFrm.ErrObj.ProcError( "Translator", "translateAdd", Err );
		}
		return new IDVariant();
	}

	/**
	 * Returns a traduction
	 * @category  private
	 * @return  Variant
	 */
//	========================================================================
	private static IDVariant translateBack
//	========================================================================
	(
		 MyWebEntryPoint MainFrm
		,IMDBObj IMDB
	)
	{
		StringBuffer PECSQLText = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try
		{
			TransCount = 0;
			IDVariant v_TRANSLSTRING = new IDVariant( 0, 5 );
			// Same single-pass switch, giving "Back" or "Indietro".
			while (true)
			{
				IDVariant str2;
				str2 = new IDVariant("ENG");
				if ( MainFrm.MainFrm.UILANGUAGE.equals( str2 ) )
				{
					v_TRANSLSTRING = new IDVariant( "Back" );
					break;
				}
				str2 = new IDVariant("ITA");
				if ( MainFrm.MainFrm.UILANGUAGE.equals( str2 ) )
				{
					v_TRANSLSTRING = new IDVariant( "Indietro" );
					break;
				}
				break;
			}

			ReturnStatus = 0;
			return v_TRANSLSTRING;
		}
		catch(Exception Err)
		{
			ReturnStatus = -1;
			MainFrm.ErrObj.ProcError( "Translator", "translateBack", Err );
		}
		return new IDVariant();
	}

	/**
	 * Returns a traduction
	 * @category  private
	 * @return  Variant
	 */
//	========================================================================
	private static IDVariant translateRefresh
//	========================================================================
	(
		 MyWebEntryPoint MainFrm
		,IMDBObj IMDB
	)
	{
		StringBuffer PECSQLText = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try
		{
			TransCount = 0;
			IDVariant v_TRANSLSTRING = new IDVariant( 0, 5 );
			// Same single-pass switch, giving "Refresh" or "Aggiorna".
			while (true)
			{
				IDVariant str2;
				str2 = new IDVariant("ENG");
				if ( MainFrm.MainFrm.UILANGUAGE.equals( str2 ) )
				{
					v_TRANSLSTRING = new IDVariant( "Refresh" );
					break;
				}
				str2 = new IDVariant("ITA");
				if ( MainFrm.MainFrm.UILANGUAGE.equals( str2 ) )
				{
					v_TRANSLSTRING = new IDVariant( "Aggiorna" );
					break;
				}
				break;
			}

			ReturnStatus = 0;
			return v_TRANSLSTRING;
		}
		catch(Exception Err)
		{
			ReturnStatus = -1;
			MainFrm.ErrObj.ProcError( "Translator", "translateRefresh", Err );
		}
		return new IDVariant();
	}

	/**
	 * Returns a traduction
	 * @category  private
	 * @return  Variant
	 */
//	========================================================================
	private static IDVariant translateDelete
//	========================================================================
	(
		 MyWebEntryPoint MainFrm
		,IMDBObj IMDB
	)
	{
		StringBuffer PECSQLText = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try
		{
			TransCount = 0;
			IDVariant v_TRANSLSTRING = new IDVariant( 0, 5 );
			// Same single-pass switch, giving "Delete" or "Elimina".
			while (true)
			{
				IDVariant str2;
				str2 = new IDVariant("ENG");
				if ( MainFrm.MainFrm.UILANGUAGE.equals( str2 ) )
				{
					v_TRANSLSTRING = new IDVariant( "Delete" );
					break;
				}
				str2 = new IDVariant("ITA");
				if ( MainFrm.MainFrm.UILANGUAGE.equals( str2 ) )
				{
					v_TRANSLSTRING = new IDVariant( "Elimina" );
					break;
				}
				break;
			}

			ReturnStatus = 0;
			return v_TRANSLSTRING;
		}
		catch(Exception Err)
		{
			ReturnStatus = -1;
			MainFrm.ErrObj.ProcError( "Translator", "translateDelete", Err );
		}
		return new IDVariant();
	}

	/**
	 * Returns a traduction
	 * @category  private
	 * @return  Variant
	 */
//	========================================================================
	private static IDVariant translateDuplicate
//	========================================================================
	(
		 MyWebEntryPoint MainFrm
		,IMDBObj IMDB
	)
	{
		StringBuffer PECSQLText = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try
		{
			TransCount = 0;
			IDVariant v_TRANSLSTRING = new IDVariant( 0, 5 );
			// Same single-pass switch, giving "Duplicate" or "Duplica".
			while (true)
			{
				IDVariant str2;
				str2 = new IDVariant("ENG");
				if ( MainFrm.MainFrm.UILANGUAGE.equals( str2 ) )
				{
					v_TRANSLSTRING = new IDVariant( "Duplicate" );
					break;
				}
				str2 = new IDVariant("ITA");
				if ( MainFrm.MainFrm.UILANGUAGE.equals( str2 ) )
				{
					v_TRANSLSTRING = new IDVariant( "Duplica" );
					break;
				}
				break;
			}

			ReturnStatus = 0;
			return v_TRANSLSTRING;
		}
		catch(Exception Err)
		{
			ReturnStatus = -1;
			MainFrm.ErrObj.ProcError( "Translator", "translateDuplicate", Err );
		}
		return new IDVariant();
	}

	/**
	 * Returns the delete confirmation message in the current language
	 * @category  public
	 * @return  Variant
	 */
//	========================================================================
	public static IDVariant translateDeleteMessage
//	========================================================================
	(
		 MyWebEntryPoint MainFrm
		,IMDBObj IMDB
	)
	{
		StringBuffer PECSQLText = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try
		{
			TransCount = 0;
			IDVariant v_TRANSLSTRING = new IDVariant( 0, 5 );
			// This method is public, unlike the caption methods, and no key of translate reaches
			// it, so callers invoke it directly; the switch works as in translateSave.
			while (true)
			{
				IDVariant str2;
				str2 = new IDVariant("ENG");
				if ( MainFrm.MainFrm.UILANGUAGE.equals( str2 ) )
				{
					v_TRANSLSTRING = new IDVariant( "You are about to delete a record, Do you want to proceed?" );
					break;
				}
				str2 = new IDVariant("ITA");
				if ( MainFrm.MainFrm.UILANGUAGE.equals( str2 ) )
				{
					v_TRANSLSTRING = new IDVariant( "Stai per eliminare un elemento! Vuoi procedere?" );
					break;
				}

				break;
			}

			ReturnStatus = 0;
			return v_TRANSLSTRING;
		}
		catch(Exception Err)
		{
			ReturnStatus = -1;
			MainFrm.ErrObj.ProcError( "Translator", "translateDeleteMessage", Err );
		}
		return new IDVariant();
	}
}
