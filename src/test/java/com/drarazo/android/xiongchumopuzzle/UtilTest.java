/*
 * Checks that isTodayAfter is true for a readable past time, and false for a far-future time or
 * text in another format.
 */
package com.drarazo.android.xiongchumopuzzle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.makeramen.Util;

import org.junit.Test;

public class UtilTest {

	@Test
	public void dateCheckPassesOnlyAfterAReadableTime() {
		assertTrue(Util.isTodayAfter("2015-04-24 17:00:00"));
		assertFalse(Util.isTodayAfter("2999-01-01 00:00:00"));
		assertFalse(Util.isTodayAfter("24.04.2015"));
	}
}
