/*
 * Query parameters for filtering a list: sort type, an age range, country, type, paging, direction
 * and language. Every field starts at -1 or an empty string. A caller can set only the fields it
 * needs, and the rest still serialize with those starting values through BaseBean.toString.
 */
package com.obnedex.pbk.bean;

public class FilterBean extends BaseBean {

    private int sort_type;
    private int min_age;
    private int max_age;
    private int country;
    private int type;
    private int pageSize;
    private int pageIndex;
    /**
     * direction and language start as empty strings rather than null, so Gson never leaves them
     * out.
     */
    private String direction;
    private String language;

    {
        // Gson writes these defaults too. Setting only pageIndex 0 and pageSize 20 still sends
        // sort_type -1 and min_age -1.
        sort_type = -1;
        min_age = -1;
        max_age = -1;
        country = -1;
        type = -1;
        pageSize = -1;
        pageIndex = -1;
        direction = "";
        language = "";
    }

    public int getCountry() {
        return country;
    }

    public String getDirection() {
        return direction;
    }

    public String getLanguage() {
        return language;
    }

    public int getMax_age() {
        return max_age;
    }

    public int getMin_age() {
        return min_age;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSort_type() {
        return sort_type;
    }

    public int getType() {
        return type;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMax_age(int max_age) {
        this.max_age = max_age;
    }

    public void setMin_age(int min_age) {
        this.min_age = min_age;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSort_type(int sort_type) {
        this.sort_type = sort_type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
