package com.makeramen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

	/**
	 * True when the current time is after the given "yyyy-MM-dd HH:mm:ss" time; false when it is
	 * not, or when the time can't be read.
	 */
	public static boolean isTodayAfter(String time) {
		try {
			return new Date().after(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
		} catch (ParseException e) {
			return false;
		}
	}

}
