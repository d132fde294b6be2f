package com.telredex.app.pts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telredex.app.pts.media.PtsUriHandler;

class TutorialLastClickListener implements View.OnClickListener {
    final TutorialPagerAdapter adapter;

    TutorialLastClickListener(TutorialPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {

        Intent intent = new Intent(this.adapter.activity, PhoneThemeShopActivity.class);
        // CLEAR_TOP removes activities above an existing shop instance instead of stacking another
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        switch (view.getId()) {
            case R.id.go_home:
                this.adapter.activity.startActivity(intent);
                break;
            case R.id.go_golc:
                intent.putExtra("initial_list_position", 6);
                this.adapter.activity.startActivity(intent);
                break;
            case R.id.go_pts:
                intent.putExtra("initial_list_position", 9);
                this.adapter.activity.startActivity(intent);
                break;
            case R.id.go_kt30: {
                this.adapter.activity.startActivity(intent);
                PtsUriHandler.handleUri(this.adapter.activity, Uri.parse("pts://theme?serverType=kt30"));
                break;
            }
            case R.id.go_bg: {
                this.adapter.activity.startActivity(intent);
                PtsUriHandler.handleUri(this.adapter.activity, Uri.parse("pts://theme?serverType=bg"));
                break;
            }
            // An unmatched id starts nothing, yet the tutorial still finishes below.
            default:
                break;
        }

        adapter.activity.finish();
    }
}
