/*
 * Serializable holder of the logged-in user's id, token, name, phone and openId with plain getters
 * and setters. Nothing is validated, so any field stays null or 0 until it is set.
 */
package com.garderio.wao;

import java.io.Serializable;

/**
 * 登录用户：服务器登录接口返回，加密后保存在本地（Storage）
 */
public class UserModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized data readable after fields are added;
     * changing a field's type still breaks reading it.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String token;
    private String name;
    /**
     * 未绑定手机号时为 "未绑定"
     */
    private String phone;
    private String openId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
