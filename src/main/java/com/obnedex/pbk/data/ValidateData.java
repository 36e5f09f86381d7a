/*
 * Serializable holder for a member flag that starts at NOT_MEMBER, which is 0, until setMember
 * stores another value.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * 校验是否是会员
 */
public class ValidateData implements Serializable {
	public static final int NOT_MEMBER = 0;
	public static final int IS_MEMBER = 1;
	private int member;
	
	public ValidateData( ) {
		member = NOT_MEMBER;
	}

	public int getMember() {
		return member;
	}

	public void setMember(int member) {
		this.member = member;
	}
}
