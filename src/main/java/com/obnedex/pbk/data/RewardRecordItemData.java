/*
 * Serializable record with a name, a face string, an int day, a long createTime and an isSend
 * flag. The constructor fills the strings with empty text and sets day and createTime to -1, so an
 * unset value differs from a real 0. isSend starts at NOT_SEND.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

public class RewardRecordItemData implements Serializable {
	/**
	 * NOT_SEND (0) and IS_SEND (1) are the only isSend values the class defines, but setIsSend
	 * stores any int without checking it.
	 */
	public static final int NOT_SEND = 0;
	public static final int IS_SEND = 1;
	private String name;
	private int day;
	private long createTime;
	private int isSend;
	private String face;
	
	public RewardRecordItemData( ) {
		name = "";
		day = -1;
		createTime = -1;
		isSend = NOT_SEND;
		face = "";
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getDay() {
		return day;
	}

	public String getFace() {
		return face;
	}

	public int getIsSend() {
		return isSend;
	}

	public String getName() {
		return name;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public void setIsSend(int isSend) {
		this.isSend = isSend;
	}

	public void setName(String name) {
		this.name = name;
	}
}
