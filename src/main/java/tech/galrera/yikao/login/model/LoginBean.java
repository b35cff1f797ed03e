/*
 * The user the backend returns; its exam fields feed the saved exam choice.
 */
package tech.galrera.yikao.login.model;

/**
 * 登录用户
 */
public class LoginBean {
    public int userid;
    public String username;
    public String imgurl;
    public String examid;
    public String examname;
    public String locationaddress;
    public int viplevel;
}
