/*
 * Serializable holder for one int flag, onoff, which starts at 0 until setOnoff changes it.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

public class OnOffData implements Serializable {
	private int onoff;

	public OnOffData( ) {
		onoff = 0;
	}

	public int getOnoff() {
		return onoff;
	}

	public void setOnoff(int onoff) {
		this.onoff = onoff;
	}
	
	
	
}
