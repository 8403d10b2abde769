/*
 * Public mutable integer constants indexing tables, their fields and queries. Table numbers 1 to 7
 * follow TMP_RECORDSET at 0, and each table's FLD_ indexes restart at 0. Query numbers continue in
 * the same sequence from 8 to 23. Each _RS constant is one above its PQRY constant. PQSL_ indexes
 * restart at 0 and repeat the field order of the matching table.
 */
package IxroTor;

public class IMDBDef1
{
	public static int TMP_RECORDSET = 0;


	/**
	 * Field indexes are positions within this table, not global numbers, so they may repeat across
	 * tables.
	 */
	public static int TBL_FIXEDRANGE = 1;
		public static int FLD_FIXEDRANGE_FIXRANSTADAT = 0;
		public static int FLD_FIXEDRANGE_FIXRANENDDAT = 1;

	public static int TBL_DAYINMONTH = 2;
		public static int FLD_DAYINMONTH_index1 = 0;
		public static int FLD_DAYINMONTH_index2 = 1;
		public static int FLD_DAYINMONTH_index3 = 2;
		public static int FLD_DAYINMONTH_index4 = 3;
		public static int FLD_DAYINMONTH_indexminus1 = 4;

	public static int TBL_WEEKDAYS = 3;
		public static int FLD_WEEKDAYS_day2 = 0;
		public static int FLD_WEEKDAYS_day3 = 1;
		public static int FLD_WEEKDAYS_day4 = 2;
		public static int FLD_WEEKDAYS_day5 = 3;
		public static int FLD_WEEKDAYS_day6 = 4;
		public static int FLD_WEEKDAYS_day7 = 5;
		/**
		 * day1 takes the last index, 6, while day2 starts at 0.
		 */
		public static int FLD_WEEKDAYS_day1 = 6;

	public static int TBL_MONTHSINTERV = 4;
		public static int FLD_MONTHSINTERV_MONINTSTAMON = 0;
		public static int FLD_MONTHSINTERV_MONINTENDMON = 1;

	public static int TBL_SIMPLEPERIOD = 5;
		public static int FLD_SIMPLEPERIOD_SIMPERDATPAR = 0;
		public static int FLD_SIMPLEPERIOD_SIMPPERIQUAN = 1;

	public static int TBL_BLOB = 6;
		public static int FLD_BLOB_BLOBFILE = 0;
		public static int FLD_BLOB_BLOBDESTPATH = 1;

	public static int TBL_EDITFIELD = 7;
		public static int FLD_EDITFIELD_EDITFIELVALU = 0;

	/**
	 * This query and PQRY_FIXEDRANGE2 have no _RS or PQSL_ companions, so the next query number
	 * follows directly.
	 */
	public static int PQRY_ = 8;

	public static int PQRY_FIXEDRANGE1 = 9;
	public static int PQRY_FIXEDRANGE1_RS = 10;
		public static int PQSL_FIXEDRANGE1_FIXRANSTADAT = 0;
		public static int PQSL_FIXEDRANGE1_FIXRANENDDAT = 1;

	public static int PQRY_FIXEDRANGE2 = 11;


	public static int PQRY_DAYINMONTH1 = 12;
	public static int PQRY_DAYINMONTH1_RS = 13;
		public static int PQSL_DAYINMONTH1_index1 = 0;
		public static int PQSL_DAYINMONTH1_index2 = 1;
		public static int PQSL_DAYINMONTH1_index3 = 2;
		public static int PQSL_DAYINMONTH1_index4 = 3;
		public static int PQSL_DAYINMONTH1_indexminus1 = 4;

	public static int PQRY_WEEKDAYS1 = 14;
	public static int PQRY_WEEKDAYS1_RS = 15;
		public static int PQSL_WEEKDAYS1_day2 = 0;
		public static int PQSL_WEEKDAYS1_day3 = 1;
		public static int PQSL_WEEKDAYS1_day4 = 2;
		public static int PQSL_WEEKDAYS1_day5 = 3;
		public static int PQSL_WEEKDAYS1_day6 = 4;
		public static int PQSL_WEEKDAYS1_day7 = 5;
		public static int PQSL_WEEKDAYS1_day1 = 6;

	public static int PQRY_FIXEDRANGE3 = 16;
	public static int PQRY_FIXEDRANGE3_RS = 17;
		/**
		 * The month fields sit under the FIXEDRANGE3 query name, yet keep the same 0 and 1 order
		 * as the MONTHSINTERV table fields.
		 */
		public static int PQSL_FIXEDRANGE3_MONINTSTAMON = 0;
		public static int PQSL_FIXEDRANGE3_MONINTENDMON = 1;

	public static int PQRY_SIMPLPERIOTE = 18;
	public static int PQRY_SIMPLPERIOTE_RS = 19;
		public static int PQSL_SIMPLPERIOTE_SIMPERDATPAR = 0;
		public static int PQSL_SIMPLPERIOTE_SIMPPERIQUAN = 1;

	public static int PQRY_BLOB1 = 20;
	public static int PQRY_BLOB1_RS = 21;
		public static int PQSL_BLOB1_BLOBFILE = 0;
		public static int PQSL_BLOB1_BLOBDESTPATH = 1;

	public static int PQRY_EDITFIELD1 = 22;
	public static int PQRY_EDITFIELD1_RS = 23;
		public static int PQSL_EDITFIELD1_EDITFIELVALU = 0;

}
