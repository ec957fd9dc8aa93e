/*
 * Builds an update prompt from a VersionInfo: its name and its content become two text lines,
 * followed by one button.
 */
package me.jessyan.armscomponent.commonres.view.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import me.jessyan.armscomponent.commonsdk.entity.VersionInfo;

/**
 * Shows a newer version's name and content; 立即更新 opens its download URL.
 */
public class PublicVersionUpdateDialog extends MessageDialog {
    private VersionInfo versionInfo;

    public PublicVersionUpdateDialog(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    @Override
    protected void build() {
        // versionInfo must be non-null by the time the view is created, whether it came from the
        // constructor or from setVersionInfo.
        text(versionInfo.getVersionName());
        text(versionInfo.getContent());
        button(View.NO_ID, "立即更新", v -> {
            // Opens the download URL in whichever app handles ACTION_VIEW, then closes the dialog.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getDownloadUrl())));
            dismiss();
        });
    }
}
