/*
 * Stand-in for AgentWeb (com.just.agentweb, not served here): its web view client is the
 * platform's.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
