/*
 * Profile data that SettingPresenter loads. It copies id, nickname, level and avatar into the
 * saved AccountInfo, and the whole object goes to showUserInfo. There are no setters or
 * constructor arguments, so values arrive only through code that writes the private fields
 * directly.
 */
package com.soltefen.user.mvp.model.entity;

public class UserInfo {
    /**
     * Kept as a String; it becomes the AccountInfo id that changePayPassword later sends as
     * userId.
     */
    private String id;
    private String nickname;
    private String avatar;
    private String level;
    private double balance;
    private double redpacketBalance;
    private double referralBalance;
    private int withdrawalStatus;
    private int totalAppStatus;
    private int balanceRecordStatus;
    private int payPasswordStatus;
    private String phoneNumber;
    private String qqGroup;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLevel() {
        return level;
    }

    public double getBalance() {
        return balance;
    }

    public double getRedpacketBalance() {
        return redpacketBalance;
    }

    public double getReferralBalance() {
        return referralBalance;
    }

    public int getWithdrawalStatus() {
        return withdrawalStatus;
    }

    public int getTotalAppStatus() {
        return totalAppStatus;
    }

    public int getBalanceRecordStatus() {
        return balanceRecordStatus;
    }

    public int getPayPasswordStatus() {
        return payPasswordStatus;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getQqGroup() {
        return qqGroup;
    }
}
