// Stand-in for Cronet's engine, built by JavaCronetProvider: URL requests run on HttpURLConnection
// (JavaUrlRequest). Net logs, metrics and bidirectional streams are not kept or offered.
package org.chromium.net.impl;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandlerFactory;
import java.util.concurrent.Executor;
import org.chromium.net.ApiVersion;
import org.chromium.net.BidirectionalStream;
import org.chromium.net.ExperimentalBidirectionalStream;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.UrlRequest;

final class JavaCronetEngine extends ExperimentalCronetEngine {
    /** Sent when a request sets no User-Agent of its own; null leaves HttpURLConnection's default. */
    private final String userAgent;

    JavaCronetEngine(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public ExperimentalUrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback, Executor executor) {
        return new JavaUrlRequest.Builder(url, callback, executor, userAgent);
    }

    @Override
    public ExperimentalBidirectionalStream.Builder newBidirectionalStreamBuilder(String url, BidirectionalStream.Callback callback, Executor executor) {
        throw new UnsupportedOperationException("Bidirectional streams are not supported");
    }

    @Override
    public String getVersionString() {
        return "Cronet/" + ApiVersion.getCronetVersion() + " (HttpURLConnection)";
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void startNetLogToFile(String fileName, boolean logAll) {
    }

    @Override
    public void stopNetLog() {
    }

    @Override
    public byte[] getGlobalMetricsDeltas() {
        return new byte[0];
    }

    @Override
    public URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }

    /** A factory that hands every protocol back to the platform's own handlers. */
    @Override
    public URLStreamHandlerFactory createURLStreamHandlerFactory() {
        return protocol -> null;
    }
}
