/*
 * Shows a dialog that cannot be cancelled and whose only content is a padded TextView. Its
 * setTitle(int) is overridden to put the string resource into that text rather than into a title
 * bar.
 */
package me.jessyan.armscomponent.commonres.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    private final TextView message;

    public LoadingDialog(Context context) {
        super(context);
        message = new TextView(context);
        message.setPadding(48, 48, 48, 48);
        setContentView(message);
        setCancelable(false);
    }

    @Override
    public void setTitle(int titleId) {
        message.setText(titleId);
    }
}
