/*
 * Plain screen whose start() passes type and payPasswordStatus as extras, which
 * PlainScreenActivity lists as text rows.
 */
package com.soltefen.user.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;

public class AccountWithdrawalActivity extends PlainScreenActivity {
    public static void start(Context context, String type, int payPasswordStatus) {
        context.startActivity(new Intent(context, AccountWithdrawalActivity.class)
                .putExtra("type", type).putExtra("payPasswordStatus", payPasswordStatus));
    }
}
