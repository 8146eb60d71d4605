/*
 * Holds a user's profile and account fields as plain strings, plus an integer email status. Most
 * fields have paired setters and getters. The access token and account id have getters only, named
 * getAccessToken and getUid, so this class itself never assigns them.
 */
package com.quadarix.model;

public class AccountInfo {
    private String nickname;
    private String email_security;
    private String access_token;
    private String account_id;
    private String avatar;
    private String gender;
    private String gender_detail;
    private String bandwidth;
    private String area;
    private String birthday;
    private String email_pwd;
    /**
     * Stored as an int, unlike the other fields, so it reads 0 when never set.
     */
    private int email_status;
    private String mobile;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setEmail_security(String email_security) {
        this.email_security = email_security;
    }

    public void setEmail_status(int email_status) {
        this.email_status = email_status;
    }

    public void setEmail_pwd(String email_pwd) {
        this.email_pwd = email_pwd;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGender_detail(String gender_detail) {
        this.gender_detail = gender_detail;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Unlike the other setters it returns this, so calls can be chained, as in
     * info.setAvatar(url).getNickname().
     */
    public AccountInfo setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEmail_security() {
        return email_security;
    }

    public int getEmail_status() {
        return email_status;
    }

    public String getEmail_pwd() {
        return email_pwd;
    }

    public String getGender() {
        return gender;
    }

    public String getGender_detail() {
        return gender_detail;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getArea() {
        return area;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAccessToken() {
        return access_token;
    }

    /**
     * Exposes account_id under a different name and returns null until something outside this
     * class fills the field.
     */
    public String getUid() {
        return account_id;
    }
}
