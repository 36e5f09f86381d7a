/*
 * One page of a picture book, used as an element of BookConfigData's page list. It holds a voice
 * and a picture address, plus English voice and picture addresses. All four start empty. The
 * two-argument constructor sets only the non-English pair and leaves voiceEn and picEn empty.
 */
package com.obnedex.pbk.data;

import java.io.Serializable;

/**
 * @功 能 绘本页面item数据
 */

public class BookPageItemData implements Serializable {

    private String voice = "";//语音地址
    private String pic = "";//图片地址
    private String voiceEn = "";//语音英文版
    private String picEn = "";//图片英文版地址

    public BookPageItemData() {
    }

    public BookPageItemData(String voice, String pic) {
        this.voice = voice;
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }

    public String getPicEn() {
        return picEn;
    }

    public String getVoice() {
        return voice;
    }

    public String getVoiceEn() {
        return voiceEn;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPicEn(String picEn) {
        this.picEn = picEn;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setVoiceEn(String voiceEn) {
        this.voiceEn = voiceEn;
    }
}
