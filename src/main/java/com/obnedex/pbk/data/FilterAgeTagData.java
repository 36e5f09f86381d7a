/*
 * One age-filter choice: an age range, its label and whether it is selected. The only constructor
 * requires all four values, so no field has a default. Note that the constructor takes max_age
 * before min_age, so passing the arguments in the wrong order silently swaps the range.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功  能 年龄筛选
 */

public class FilterAgeTagData implements Serializable {
    private int max_age;
    private int min_age;
    private String desc;
    private boolean selected;

    public FilterAgeTagData(int max_age, int min_age, String desc, boolean selected) {
        this.max_age = max_age;
        this.min_age = min_age;
        this.desc = desc;
        this.selected = selected;
    }

    public String getDesc() {
        return desc;
    }

    public int getMax_age() {
        return max_age;
    }

    public int getMin_age() {
        return min_age;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMax_age(int max_age) {
        this.max_age = max_age;
    }

    public void setMin_age(int min_age) {
        this.min_age = min_age;
    }

    /**
     * Changes only this tag's flag. No other tag is touched.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
