package com.next.utils;

import android.webkit.WebView;

/**
 * Shows server HTML in a WebView, with images scaled to the view's width.
 */
public class webtext {

    public static void webtext(String html, WebView webView) {
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
