/*
 * Serializable bean for one message: id, title, HTML content, createTime text and a read flag.
 */
package com.garderio.wao.model;

import java.io.Serializable;

/**
 * 消息列表的一条消息，content 为 HTML
 */
public class MessageModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized forms readable after compatible field changes,
     * instead of relying on a computed value.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private String content;
    private String createTime;
    /**
     * Primitive, so it is false until set. id likewise starts at 0.
     */
    private boolean readFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isReadFlag() {
        return readFlag;
    }

    public void setReadFlag(boolean readFlag) {
        this.readFlag = readFlag;
    }
}
