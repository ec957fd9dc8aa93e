/*
 * PlainScreenActivity unchanged: its label as the title, and any extras it was started with listed
 * below.
 */
package com.soltefen.user.mvp.ui.activity;

public class MoreAppActivity extends PlainScreenActivity {
}
