/*
 * Plain holder for seven text settings (is_qq, is_push, qq_groupkey, bd_pushkey,
 * chongzhitishi_down, chongzhitishi_up and helpline), each with a getter and setter and no other
 * logic. Every value is a String, the is_ flags included, so callers compare them as text rather
 * than as booleans.
 */
package com.ixvitix.bzbw.app.bean;

public class KeyPushBean {
    /**
     * Fields stay null until their setter runs, so a getter on a fresh instance returns null and
     * callers must guard for that.
     */
    private String is_qq;
    private String is_push;
    private String qq_groupkey;
    private String bd_pushkey;
    private String chongzhitishi_down;
    private String chongzhitishi_up;
    private String helpline;

    public String getIs_qq() {
        return is_qq;
    }

    public void setIs_qq(String is_qq) {
        this.is_qq = is_qq;
    }

    public String getIs_push() {
        return is_push;
    }

    public void setIs_push(String is_push) {
        this.is_push = is_push;
    }

    public String getQq_groupkey() {
        return qq_groupkey;
    }

    public void setQq_groupkey(String qq_groupkey) {
        this.qq_groupkey = qq_groupkey;
    }

    public String getBd_pushkey() {
        return bd_pushkey;
    }

    public void setBd_pushkey(String bd_pushkey) {
        this.bd_pushkey = bd_pushkey;
    }

    public String getChongzhitishi_down() {
        return chongzhitishi_down;
    }

    public void setChongzhitishi_down(String chongzhitishi_down) {
        this.chongzhitishi_down = chongzhitishi_down;
    }

    public String getChongzhitishi_up() {
        return chongzhitishi_up;
    }

    public void setChongzhitishi_up(String chongzhitishi_up) {
        this.chongzhitishi_up = chongzhitishi_up;
    }

    public String getHelpline() {
        return helpline;
    }

    public void setHelpline(String helpline) {
        this.helpline = helpline;
    }
}
