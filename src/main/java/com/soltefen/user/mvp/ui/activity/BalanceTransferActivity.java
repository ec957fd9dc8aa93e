/*
 * Plain screen started with a single extra; a status of 1, for example, appears as the row
 * "payPasswordStatus: 1".
 */
package com.soltefen.user.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;

public class BalanceTransferActivity extends PlainScreenActivity {
    public static void start(Context context, int payPasswordStatus) {
        context.startActivity(new Intent(context, BalanceTransferActivity.class).putExtra("payPasswordStatus", payPasswordStatus));
    }
}
