// Stand-in for Cronet's URL request, made by JavaCronetEngine: one HttpURLConnection per hop on a network
// thread, with redirects, the response and the body reported to UrlRequest.Callback on the caller's executor.
package org.chromium.net.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;
import org.chromium.net.CronetException;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

final class JavaUrlRequest extends ExperimentalUrlRequest {
    private static final List<Integer> REDIRECT_CODES = Arrays.asList(301, 302, 303, 307, 308);
    /** Where connections block, so that the caller's executor stays free for the callback. */
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "JavaCronet");
        thread.setDaemon(true);
        return thread;
    });

    private final UrlRequest.Callback callback;
    private final Executor executor;
    private final List<Map.Entry<String, String>> headers;
    private final String userAgent;
    /** The URLs requested so far; the last one is the current hop. */
    private final List<String> urlChain = new ArrayList<>();
    private String method;
    private String pendingRedirect;
    private boolean started;
    private boolean done;
    private HttpURLConnection connection;
    private InputStream body;
    private volatile ResponseInfo info;

    private JavaUrlRequest(Builder builder) {
        callback = builder.callback;
        executor = builder.executor;
        headers = new ArrayList<>(builder.headers);
        userAgent = builder.userAgent;
        method = builder.method;
        urlChain.add(builder.url);
    }

    @Override
    public void start() {
        synchronized (this) {
            if (started) throw new IllegalStateException("Request is already started.");
            started = true;
        }
        NETWORK.execute(this::connect);
    }

    @Override
    public void followRedirect() {
        synchronized (this) {
            if (pendingRedirect == null) throw new IllegalStateException("No redirect to follow.");
            int code = info.getHttpStatusCode();
            if (code == 303 || ((code == 301 || code == 302) && "POST".equals(method))) method = "GET";
            urlChain.add(pendingRedirect);
            pendingRedirect = null;
        }
        NETWORK.execute(this::connect);
    }

    @Override
    public void read(ByteBuffer buffer) {
        // No check is made that a response has started or that no read is already pending, unlike
        // Cronet, which throws IllegalStateException for a read made at the wrong time.
        if (!buffer.hasRemaining()) throw new IllegalArgumentException("ByteBuffer is already full.");
        byte[] bytes = new byte[buffer.remaining()];
        NETWORK.execute(() -> {
            if (isDone()) return;
            int count;
            try {
                count = body == null ? -1 : body.read(bytes);
            } catch (IOException e) {
                fail(new RequestException("Exception in reading the response body", e));
                return;
            }
            if (count < 0) {
                executor.execute(() -> {
                    if (finish()) callback.onSucceeded(this, info);
                });
                return;
            }
            report(() -> {
                buffer.put(bytes, 0, count);
                info.receivedByteCount += count;
                callback.onReadCompleted(this, info, buffer);
            });
        });
    }

    /** Stops the request; the callback then hears onCanceled, and nothing else. */
    @Override
    public void cancel() {
        if (finish()) executor.execute(() -> callback.onCanceled(this, info));
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public void getStatus(UrlRequest.StatusListener listener) {
        // Only INVALID once the request has ended, or IDLE otherwise, is ever reported, unlike
        // Cronet, which reports the load state of a running request, such as waiting for the
        // response or reading it.
        executor.execute(() -> listener.onStatus(isDone() ? UrlRequest.Status.INVALID : UrlRequest.Status.IDLE));
    }

    /** Opens the current hop and reports either its redirect or the start of its response. */
    private void connect() {
        String url;
        synchronized (this) {
            url = urlChain.get(urlChain.size() - 1);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            synchronized (this) {
                if (done) return;
                connection = c;
            }
            c.setInstanceFollowRedirects(false);
            c.setRequestMethod(method);
            for (Map.Entry<String, String> header : headers) c.setRequestProperty(header.getKey(), header.getValue());
            if (userAgent != null && c.getRequestProperty("User-Agent") == null) c.setRequestProperty("User-Agent", userAgent);
            int code = c.getResponseCode();
            List<Map.Entry<String, String>> responseHeaders = new ArrayList<>();
            for (int i = 0; c.getHeaderField(i) != null; i++) {
                String name = c.getHeaderFieldKey(i);
                if (name != null) responseHeaders.add(new AbstractMap.SimpleImmutableEntry<>(name, c.getHeaderField(i)));
            }
            String statusText = c.getResponseMessage();
            synchronized (this) {
                info = new ResponseInfo(new ArrayList<>(urlChain), code, statusText == null ? "" : statusText, responseHeaders);
            }
            String location = c.getHeaderField("Location");
            if (location != null && REDIRECT_CODES.contains(code)) {
                String next = new URL(new URL(url), location).toString();
                c.disconnect();
                synchronized (this) {
                    pendingRedirect = next;
                }
                report(() -> callback.onRedirectReceived(this, info, next));
            } else {
                body = decoded(code >= 400 ? c.getErrorStream() : c.getInputStream(), c.getContentEncoding());
                report(() -> callback.onResponseStarted(this, info));
            }
        } catch (IOException | RuntimeException e) {
            fail(new RequestException("Exception in connecting to " + url, e));
        }
    }

    /** Cronet hands bodies over decoded; an empty body stays empty. */
    private static InputStream decoded(InputStream in, String encoding) throws IOException {
        if (in == null) return null;
        PushbackInputStream stream = new PushbackInputStream(in);
        int first = stream.read();
        if (first < 0) return stream;
        stream.unread(first);
        if ("gzip".equalsIgnoreCase(encoding)) return new GZIPInputStream(stream);
        if ("deflate".equalsIgnoreCase(encoding)) return new InflaterInputStream(stream);
        return stream;
    }

    private interface CallbackCall {
        void run() throws Exception;
    }

    /**
     * Calls the callback on the executor unless the request has ended by then; an exception from it
     * fails the request.
     */
    private void report(CallbackCall call) {
        executor.execute(() -> {
            if (isDone()) return;
            try {
                call.run();
            } catch (Exception e) {
                if (finish()) callback.onFailed(this, info, new RequestException("Exception received from UrlRequest.Callback", e));
            }
        });
    }

    private void fail(CronetException error) {
        executor.execute(() -> {
            if (finish()) callback.onFailed(this, info, error);
        });
    }

    /**
     * Ends the request and closes its connection; false when it had already ended. The JVM's
     * HttpURLConnection waits for a blocked read before it lets go, so the close runs on a network thread.
     */
    private boolean finish() {
        HttpURLConnection c;
        synchronized (this) {
            if (done) return false;
            done = true;
            c = connection;
            connection = null;
        }
        if (c != null) NETWORK.execute(c::disconnect);
        return true;
    }

    static final class RequestException extends CronetException {
        RequestException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    static final class ResponseInfo extends UrlResponseInfo {
        private final List<String> urlChain;
        private final int httpStatusCode;
        private final String httpStatusText;
        private final List<Map.Entry<String, String>> headers;
        /** Body bytes read so far. */
        volatile long receivedByteCount;

        ResponseInfo(List<String> urlChain, int httpStatusCode, String httpStatusText, List<Map.Entry<String, String>> headers) {
            this.urlChain = Collections.unmodifiableList(urlChain);
            this.httpStatusCode = httpStatusCode;
            this.httpStatusText = httpStatusText;
            this.headers = Collections.unmodifiableList(headers);
        }

        @Override
        public String getUrl() {
            return urlChain.get(urlChain.size() - 1);
        }

        @Override
        public List<String> getUrlChain() {
            return urlChain;
        }

        @Override
        public int getHttpStatusCode() {
            return httpStatusCode;
        }

        @Override
        public String getHttpStatusText() {
            return httpStatusText;
        }

        @Override
        public List<Map.Entry<String, String>> getAllHeadersAsList() {
            return headers;
        }

        /** Header names compare without case. */
        @Override
        public Map<String, List<String>> getAllHeaders() {
            Map<String, List<String>> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, String> header : headers) {
                List<String> values = map.get(header.getKey());
                if (values == null) map.put(header.getKey(), values = new ArrayList<>());
                values.add(header.getValue());
            }
            return Collections.unmodifiableMap(map);
        }

        @Override
        public boolean wasCached() {
            // Always false here, unlike Cronet, where a response served from its HTTP cache
            // reports true.
            return false;
        }

        @Override
        public String getNegotiatedProtocol() {
            return "";
        }

        @Override
        public String getProxyServer() {
            return "";
        }

        @Override
        public long getReceivedByteCount() {
            return receivedByteCount;
        }
    }

    static final class Builder extends ExperimentalUrlRequest.Builder {
        private final String url;
        private final UrlRequest.Callback callback;
        private final Executor executor;
        private final String userAgent;
        private final List<Map.Entry<String, String>> headers = new ArrayList<>();
        private String method = "GET";

        Builder(String url, UrlRequest.Callback callback, Executor executor, String userAgent) {
            if (url == null) throw new NullPointerException("URL is required.");
            if (callback == null) throw new NullPointerException("Callback is required.");
            if (executor == null) throw new NullPointerException("Executor is required.");
            this.url = url;
            this.callback = callback;
            this.executor = executor;
            this.userAgent = userAgent;
        }

        @Override
        public Builder setHttpMethod(String method) {
            if (method == null) throw new NullPointerException("Method is required.");
            this.method = method;
            return this;
        }

        @Override
        public Builder addHeader(String header, String value) {
            if (header == null) throw new NullPointerException("Invalid header name.");
            if (value == null) throw new NullPointerException("Invalid header value.");
            headers.add(new AbstractMap.SimpleImmutableEntry<>(header, value));
            return this;
        }

        /** Nothing is cached here. */
        @Override
        public Builder disableCache() {
            return this;
        }

        @Override
        public Builder setPriority(int priority) {
            return this;
        }

        @Override
        public Builder setUploadDataProvider(UploadDataProvider uploadDataProvider, Executor executor) {
            // Request bodies are refused in this stub, unlike Cronet, whose builder takes an
            // UploadDataProvider and sends its data as the request body.
            throw new UnsupportedOperationException("Request bodies are not supported");
        }

        /** Every step already runs on the given executor, direct or not. */
        @Override
        public Builder allowDirectExecutor() {
            return this;
        }

        @Override
        public ExperimentalUrlRequest build() {
            return new JavaUrlRequest(this);
        }
    }
}
