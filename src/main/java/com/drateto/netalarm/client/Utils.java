/*
 * Static helpers that turn clock and calendar numbers into display text: zero padding for small
 * values, and localized day and month names looked up through Messages. Out-of-range input is not
 * an error: the day lookups return null and the month lookup returns an empty string.
 */
package com.drateto.netalarm.client;

public class Utils {

	/** Return the string copy of one-two digit decimal number 
	 * @param number - number
	 * @return string copy
	 */
	public static String getXXnumber(int number) {
		String result = String.valueOf(number);
		// Pads only a one-character result: 7 gives "07" and 12 stays "12". -5 already has two
		// characters and stays "-5", and 123 stays "123".
		if (result.length() < 2) result="0"+result; //$NON-NLS-1$
		return result;
	}

	/** Return the short name of the day of the week.
	 * @param day - day of week 0 ... 6
	 * @return string or null
	 */
	public static String day2String(int day) {
		// Days 0 to 6 map in order to keys Utils.1 through Utils.7; any other value returns null.
		switch (day) {
		case 0 : return Messages.getString("Utils.1"); //$NON-NLS-1$
		case 1 : return Messages.getString("Utils.2"); //$NON-NLS-1$
		case 2 : return Messages.getString("Utils.3"); //$NON-NLS-1$
		case 3 : return Messages.getString("Utils.4"); //$NON-NLS-1$
		case 4 : return Messages.getString("Utils.5"); //$NON-NLS-1$
		case 5 : return Messages.getString("Utils.6"); //$NON-NLS-1$
		case 6 : return Messages.getString("Utils.7"); //$NON-NLS-1$
			default:
				return null;		
		}
	}

	/** Return the full name of the day of the week.
	 * @param day - day of week 0 ... 6
	 * @return string or null
	 */
	public static String day2FullString(int day) {
		// Same day order as day2String, using keys Utils.8 through Utils.14; callers get null for
		// days outside 0 to 6.
		switch (day) {
		case 0 : return Messages.getString("Utils.8"); //$NON-NLS-1$
		case 1 : return Messages.getString("Utils.9"); //$NON-NLS-1$
		case 2 : return Messages.getString("Utils.10"); //$NON-NLS-1$
		case 3 : return Messages.getString("Utils.11"); //$NON-NLS-1$
		case 4 : return Messages.getString("Utils.12"); //$NON-NLS-1$
		case 5 : return Messages.getString("Utils.13"); //$NON-NLS-1$
		case 6 : return Messages.getString("Utils.14"); //$NON-NLS-1$
			default:
				return null;		
		}
	}
	
	/** Return the month name.
	 * @param month - month 1 ... 12
	 * @return string or empty string
	 */
	public static String getMonthName(int month) {
		// Months are 1-based: 1 maps to Utils.15 and 12 to Utils.26, while 0 or 13 yields "".
		switch (month) {
		case 1 : return Messages.getString("Utils.15"); //$NON-NLS-1$
		case 2 : return Messages.getString("Utils.16"); //$NON-NLS-1$
		case 3 : return Messages.getString("Utils.17"); //$NON-NLS-1$
		case 4 : return Messages.getString("Utils.18"); //$NON-NLS-1$
		case 5 : return Messages.getString("Utils.19"); //$NON-NLS-1$
		case 6 : return Messages.getString("Utils.20"); //$NON-NLS-1$
		case 7 : return Messages.getString("Utils.21"); //$NON-NLS-1$
		case 8 : return Messages.getString("Utils.22"); //$NON-NLS-1$
		case 9 : return Messages.getString("Utils.23"); //$NON-NLS-1$
		case 10 : return Messages.getString("Utils.24"); //$NON-NLS-1$
		case 11 : return Messages.getString("Utils.25"); //$NON-NLS-1$
		case 12 : return Messages.getString("Utils.26"); //$NON-NLS-1$
			default:
				return ""; //$NON-NLS-1$		
		}
	}

}
