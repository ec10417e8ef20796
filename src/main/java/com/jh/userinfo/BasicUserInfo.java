package com.jh.userinfo;

/** The signed-in user's basic info kept on the device. */
public class BasicUserInfo {
    /**
     * Fixed for the object's life; UserInfoController stores the name under this id, so the id
     * decides whose name is read or written.
     */
    private final String userId;
    private String name;

    public BasicUserInfo(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
