package web;

import android.webkit.WebView;

import query.QueryInfo;

/**
 * Ads-library holder merged into the app (TodoTaskRunner's non-zero modes): the query for the
 * URL it builds and the WebView that loads it.
 */
public class WebQueryProvider {
    public QueryInfo queryInfo;
    public WebView webView;
    public String baseUrl;

    /**
     * Returns the field as is, which is null until it is assigned.
     */
    public String baseUrl() {
        return baseUrl;
    }
}
