// Stand-in for the Facebook Audience Network SDK's banner view, which no registry here serves.
// It shows nothing and sends nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
