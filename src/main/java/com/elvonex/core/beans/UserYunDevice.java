/*
 * Holds one user's cloud device record as plain fields whose getters and setters store and return
 * values unchanged, with no checks or defaults. start_time, end_time and gm_time are kept as
 * strings, so any ordering or arithmetic on them needs the caller to parse them first.
 */
package com.elvonex.core.beans;

public class UserYunDevice {

    private String user_id;
    private String userToken;
    private String userCode;
    private String id;
    private String gameCode;
    private String game_name;
    private String start_time;
    private String end_time;
    /**
     * Typed as Object, so it can hold a value of any type; a caller must check its runtime type
     * before casting, or the cast fails with a ClassCastException.
     */
    private Object gid;
    private String if_qd;
    /**
     * A String here, unlike the int if_use in AfkCloudVo.
     */
    private String if_use;
    private String gm_time;

    public String getEnd_time() {
        return end_time;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getGame_name() {
        return game_name;
    }

    public Object getGid() {
        return gid;
    }

    public String getGm_time() {
        return gm_time;
    }

    public String getId() {
        return id;
    }

    public String getIf_qd() {
        return if_qd;
    }

    public String getIf_use() {
        return if_use;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGid(Object gid) {
        this.gid = gid;
    }

    public void setGm_time(String gm_time) {
        this.gm_time = gm_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIf_qd(String if_qd) {
        this.if_qd = if_qd;
    }

    public void setIf_use(String if_use) {
        this.if_use = if_use;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
