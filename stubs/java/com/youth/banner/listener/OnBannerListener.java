// Stands in for the youth banner 1.x library (not served here): a tap on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
