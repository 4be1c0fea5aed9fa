/*
 * Forwards WebView load failures to Dart by running a TaskRunnable on the calling thread, which is
 * given this client, the view, the request and the error, with kind 4 for request errors and kind
 * 5 for HTTP errors.
 */
package webview

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.runner.TaskRunnable

/** A WebViewClient that reports request and HTTP errors to Dart through [api]. */
class WebViewClientWrapper(@JvmField val api: WebViewFlutterApi) : WebViewClient() {
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) =
        TaskRunnable(this, view, request, error, 4).run()

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) =
        TaskRunnable(this, view, request, errorResponse, 5).run()
}
