/*
 * Serializable pair of strings, memo and resultStatus, both empty until set. resultStatus is text,
 * so callers compare it as a string rather than as a number.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

public class ZhiResultData implements Serializable {
	private String memo;
	private String resultStatus;
	
	public ZhiResultData( ) {
		memo = "";
		resultStatus = "";
	}

	public String getMemo() {
		return memo;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}
	
	
}
