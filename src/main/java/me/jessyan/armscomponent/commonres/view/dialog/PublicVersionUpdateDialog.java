package me.jessyan.armscomponent.commonres.view.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import me.jessyan.armscomponent.commonsdk.entity.VersionInfo;

/**
 * Shows a newer version's name and content; update opens its download URL.
 */
public class PublicVersionUpdateDialog extends DialogFragment {
    private VersionInfo versionInfo;
    private TextView name;
    private TextView content;

    public PublicVersionUpdateDialog(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
        if (name != null) showVersion();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        name = new TextView(getContext());
        content = new TextView(getContext());
        Button update = new Button(getContext());
        update.setText("update");
        update.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getDownloadUrl())));
            dismiss();
        });
        root.addView(name);
        root.addView(content);
        root.addView(update);
        showVersion();
        return root;
    }

    private void showVersion() {
        name.setText(versionInfo.getVersionName());
        content.setText(versionInfo.getContent());
    }
}
