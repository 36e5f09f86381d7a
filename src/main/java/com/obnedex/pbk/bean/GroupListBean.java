/*
 * Request body naming a tag with a paging index and size, all kept as Strings.
 */
package com.obnedex.pbk.bean;

public class GroupListBean extends BaseBean {

    private String tag;
    private String index;
    private String size;

    /**
     * The arguments run tag, index, size, and each value is stored as given with no numeric check.
     */
    public GroupListBean(String tag,String index,String size){
        this.tag = tag;
        this.index = index;
        this.size = size;
    }

    public String getIndex() {
        return index;
    }

    public String getSize() {
        return size;
    }

    public String getTag() {
        return tag;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
