/*
 * Serializable wrapper for a single int, readCountInMonth, which starts at 0 and is read and
 * written only through its getter and setter.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

public class ReadCountInMonthData implements Serializable {
	private int readCountInMonth;

	public ReadCountInMonthData( ) {
		readCountInMonth = 0;
	}

	public int getReadCountInMonth() {
		return readCountInMonth;
	}

	public void setReadCountInMonth(int readCountInMonth) {
		this.readCountInMonth = readCountInMonth;
	}

	
}
