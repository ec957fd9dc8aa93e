/*
 * Holds the signed-in account that UserManager stores as JSON. The constructor fixes id, nickname
 * and level; only the avatar URL can be changed afterwards.
 */
package me.jessyan.armscomponent.commonsdk.entity;

public class AccountInfo {
    private String id;
    private String nickname;
    private String level;
    private String avatarUrl;

    public AccountInfo(String id, String nickname, String level, String avatarUrl) {
        this.id = id;
        this.nickname = nickname;
        this.level = level;
        this.avatarUrl = avatarUrl;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLevel() {
        return level;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
