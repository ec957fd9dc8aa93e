/*
 * Adds nothing to the shared AppConfig; it types the data of fetchConfig, which the presenters
 * save.
 */
package com.soltefen.user.mvp.model.entity;

public class AppConfig extends me.jessyan.armscomponent.commonsdk.entity.AppConfig {
}
