/*
 * Holds one answer piece, its msgid and answer text. The code value in such a reply has no field
 * here.
 */
package com.garderio.wao.model;

/**
 * 问答socket返回的一段回答：{code:200, msgid, answer}
 */
public class MsgModel {

    private String msgid;
    private String answer;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
