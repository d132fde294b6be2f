/*
 * Caches the views of one row in a PackageDownloadDialog, so the row's checkbox, texts, icon,
 * button and progress bar are looked up once and reused.
 */
package com.telredex.app.pts.pack;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class PackageViewHolder {

    CheckBox checkBox;

    TextView nameView;

    TextView descriptionView;

    ImageView iconView;

    Button actionButton;

    View itemView;

    ProgressBar progressBar;

    final PackageDownloadDialog owner;

    PackageViewHolder(PackageDownloadDialog owner) {
        this.owner = owner;
    }
}
