/*
 * Serializable user profile with face, mobile, member, member_desc, favorite_count, read_count,
 * has_child, the child fields child_face, child_sex, child_nike_name and child_birthday,
 * weixin_bind, sale_url, is_sale and threeMonthPrice. Public int constants name the values the
 * flag fields use, and static getters return those same constants. The constructor sets most int
 * fields to -1, a value no constant uses, so -1 marks a field not yet filled. Setters accept any
 * int without checking it against the constants.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

public class UserInfoData implements Serializable {
	/**
	 * The constant groups share numbers. IS_MEMBER, HAS_CHILD, BIND_WEIXIN and BOY are all 1, and
	 * NOT_MEMBER, NO_CHILD, NOT_WEIXIN and UNKNOWN are all 0, so a value means something only
	 * together with the field it came from.
	 */
	public static final int NOT_MEMBER = 0;
	public static final int IS_MEMBER = 1;
	public static final int HAS_CHILD = 1;
	public static final int NO_CHILD = 0;
	public static final int NOT_WEIXIN = 0;
	public static final int BIND_WEIXIN = 1;
	public static final int BOY = 1;
	public static final int GIRL = 2;
	public static final int UNKNOWN = 0;
	private String face;
	private String mobile;
	private String member_desc;
	private int member;
	private int favorite_count;
	private int read_count;
	private int has_child;
	private String child_face;
	private int child_sex;
	private String child_nike_name;
	private String child_birthday;
	private int weixin_bind;
	private String sale_url;
	private int is_sale;
	private String threeMonthPrice;
	
	public UserInfoData( ) {
		face = "";
		mobile = "";
		member_desc = "";
		// Example: a fresh object has member -1, so member == IS_MEMBER and member == NOT_MEMBER
		// are both false until setMember runs.
		member = -1;
		favorite_count = -1;
		read_count = -1;
		has_child = -1;
		child_face = "";
		child_sex = -1;
		child_nike_name = "";
		child_birthday = "";
		weixin_bind = -1;
		sale_url = "";
		// is_sale starts at 0 rather than -1, so an unset is_sale reads the same as an explicit 0.
		is_sale = 0;
		threeMonthPrice = "";
	}

	public String getChild_birthday() {
		return child_birthday;
	}

	public String getChild_face() {
		return child_face;
	}

	public String getChild_nike_name() {
		return child_nike_name;
	}

	public int getChild_sex() {
		return child_sex;
	}

	public String getFace() {
		return face;
	}

	public int getFavorite_count() {
		return favorite_count;
	}

	public int getHas_child() {
		return has_child;
	}

	public int getIs_sale() {
		return is_sale;
	}

	public int getMember() {
		return member;
	}

	public String getMember_desc() {
		return member_desc;
	}

	public String getMobile() {
		return mobile;
	}

	public int getRead_count() {
		return read_count;
	}

	/**
	 * The accessors for the field sale_url are named getSaleUrl and setSaleUrl, so the bean-style
	 * property name is saleUrl, not sale_url.
	 */
	public String getSaleUrl() {
		return sale_url;
	}

	public String getThreeMonthPrice() {
		return threeMonthPrice;
	}

	public int getWeixin_bind() {
		return weixin_bind;
	}

	public void setChild_birthday(String child_birthday) {
		this.child_birthday = child_birthday;
	}

	public void setChild_face(String child_face) {
		this.child_face = child_face;
	}

	public void setChild_nike_name(String child_nike_name) {
		this.child_nike_name = child_nike_name;
	}

	public void setChild_sex(int child_sex) {
		this.child_sex = child_sex;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public void setFavorite_count(int favorite_count) {
		this.favorite_count = favorite_count;
	}

	public void setHas_child(int has_child) {
		this.has_child = has_child;
	}

	public void setIs_sale(int is_sale) {
		this.is_sale = is_sale;
	}

	public void setMember(int member) {
		this.member = member;
	}

	public void setMember_desc(String member_desc) {
		this.member_desc = member_desc;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setRead_count(int read_count) {
		this.read_count = read_count;
	}

	public void setSaleUrl(String sale_url) {
		this.sale_url = sale_url;
	}

	public void setThreeMonthPrice(String threeMonthPrice) {
		this.threeMonthPrice = threeMonthPrice;
	}

	public void setWeixin_bind(int weixin_bind) {
		this.weixin_bind = weixin_bind;
	}

	/**
	 * These static getters return the public constants unchanged; reading the constants directly
	 * gives the same values.
	 */
	public static int getNotMember()
    {
        return NOT_MEMBER; 
    }

    public static int getIsMember()
    {
        return IS_MEMBER; 
    }

    public static int getHasChild()
    {
        return HAS_CHILD; 
    }

    public static int getNoChild()
    {
        return NO_CHILD; 
    }

    public static int getNotWeixin()
    {
        return NOT_WEIXIN; 
    }

    public static int getBindWeixin()
    {
        return BIND_WEIXIN; 
    }

    public static int getBOY()
    {
        return BOY; 
    }

    public static int getGIRL()
    {
        return GIRL; 
    }

    public static int getUNKNOWN()
    {
        return UNKNOWN; 
    }
}
