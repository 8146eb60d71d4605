/*
 * Stand-in for the Sohu TV partner player SDK's start-ad view (proprietary SDK, not served): an empty view.
 */
package com.sohutv.tv.player.partner;

import android.content.Context;
import android.view.View;

public class SohuStartAdView extends View {
    public SohuStartAdView(Context context) {
        super(context);
    }
}
