package com.soltefen.user.mvp.model.entity;

/**
 * The signed-in user's info.
 */
public class ProfileInfo extends UserInfo {
}
