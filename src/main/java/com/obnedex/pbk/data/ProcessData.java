/*
 * Serializable container pairing a list of ProcessItemData with two int counters, count and
 * will_pass_count, both 0 at construction. The constructor does not create the list, so getList
 * returns null until setList is called. setList keeps the reference it is given rather than a
 * copy.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;
import java.util.List;

public class ProcessData implements Serializable {
	private int count;
	private List<ProcessItemData> list;
	private int will_pass_count;
	
	public ProcessData( ) {
		count = 0;
		will_pass_count = 0;
	}

	public int getCount() {
		return count;
	}

	public List<ProcessItemData> getList() {
		return list;
	}

	public int getWill_pass_count() {
		return will_pass_count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setList(List<ProcessItemData> list) {
		this.list = list;
	}

	public void setWill_pass_count(int will_pass_count) {
		this.will_pass_count = will_pass_count;
	}
}
