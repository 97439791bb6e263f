/*
 * Wraps an HttpURLConnection so that each delegated call also records request metrics into a
 * shared RequestMetricBuilder. The first call to connect or to any response or content accessor
 * resets the ElapsedTimer and stamps the request start. The first call to getResponseCode or
 * getResponseMessage stamps the response start. Accessors record the method, status code and
 * content type, and wrap returned streams in tracked streams that share the same metrics and
 * timer. On an IOException the failure is recorded through StringUtils.recordFailure and the
 * exception is rethrown unchanged.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public final class InstrumentedHttpConnection
{
    public static final PerfLogger LOG;
    public final HttpURLConnection connection;
    /**
     * A value of -1 means the request start has not been stamped yet. Once set, later calls no
     * longer reset the timer.
     */
    public long connectTime;
    public final RequestMetricBuilder metrics;
    /**
     * A value of -1 means the response start has not been stamped yet. It is set once, from the
     * timer's elapsed micros.
     */
    public long responseTime;
    public final ElapsedTimer timer;
    
    static {
        LOG = PerfLogger.getInstance();
    }
    
    public InstrumentedHttpConnection(final HttpURLConnection connection, final ElapsedTimer timer, final RequestMetricBuilder metrics) {
        this.connectTime = -1L;
        this.responseTime = -1L;
        this.connection = connection;
        this.metrics = metrics;
        this.timer = timer;
        // The URL is recorded at construction, before any request call is made.
        metrics.setUrl(connection.getURL().toString());
    }
    
    public final void connect() throws IOException {
        // Only the first call resets the timer, so calling connect twice keeps the original start
        // time.
        if (this.connectTime == -1L) {
            this.timer.reset();
            this.metrics.setRequestStartTime(this.connectTime = this.timer.startMicros);
        }
        try {
            this.connection.connect();
        }
        catch (IOException ex) {
            // The failure is recorded first, so the metrics capture it while the caller still
            // receives the original exception.
            StringUtils.recordFailure(this.timer, this.metrics, this.metrics);
            throw ex;
        }
    }
    
    public final Object getContent() throws IOException {
        final ElapsedTimer timer = this.timer;
        this.recordRequestMethod();
        final HttpURLConnection connection = this.connection;
        final int responseCode = connection.getResponseCode();
        final RequestMetricBuilder metrics = this.metrics;
        // The status is recorded before the content is read, so it is present in the metrics even
        // if reading the content fails.
        metrics.setResponseCode(responseCode);
        Object content;
        try {
            content = connection.getContent();
        }
        catch (IOException ex) {
            StringUtils.recordFailure(timer, metrics, metrics);
            throw ex;
        }
        // Stream content is wrapped with the same metrics and timer and the metrics are not built
        // here. Any other content type finishes and builds the record immediately below.
        if (content instanceof InputStream) {
            metrics.setContentType(connection.getContentType());
            return new TrackedInputStream((InputStream)content, metrics, timer);
        }
        metrics.setContentType(connection.getContentType());
        // The payload size comes from the Content-Length header, which HttpURLConnection reports
        // as -1 when it is unknown.
        metrics.setPayloadSize(connection.getContentLength());
        metrics.setResponseEndTime(timer.elapsedMicros());
        metrics.build();
        return content;
    }
    
    /**
     * Does the same as getContent but passes the wanted classes on to URLConnection.getContent.
     */
    public final Object getContentWithTypes(final Class[] array) throws IOException {
        final ElapsedTimer timer = this.timer;
        this.recordRequestMethod();
        final HttpURLConnection connection = this.connection;
        final int responseCode = connection.getResponseCode();
        final RequestMetricBuilder metrics = this.metrics;
        metrics.setResponseCode(responseCode);
        Object content;
        try {
            content = connection.getContent(array);
        }
        catch (IOException ex) {
            StringUtils.recordFailure(timer, metrics, metrics);
            throw ex;
        }
        if (content instanceof InputStream) {
            metrics.setContentType(connection.getContentType());
            return new TrackedInputStream((InputStream)content, metrics, timer);
        }
        metrics.setContentType(connection.getContentType());
        metrics.setPayloadSize(connection.getContentLength());
        metrics.setResponseEndTime(timer.elapsedMicros());
        metrics.build();
        return content;
    }
    
    /**
     * getErrorStream declares no IOException, so a failed response-code lookup is only logged. A
     * null error stream is returned without a wrapper.
     */
    public final InputStream getErrorStream() {
        final HttpURLConnection connection = this.connection;
        final RequestMetricBuilder metrics = this.metrics;
        this.recordRequestMethod();
        try {
            metrics.setResponseCode(connection.getResponseCode());
        }
        catch (IOException ex) {
            InstrumentedHttpConnection.LOG.debug("IOException thrown trying to obtain the response code");
        }
        final InputStream errorStream = connection.getErrorStream();
        if (errorStream != null) {
            return new TrackedInputStream(errorStream, metrics, this.timer);
        }
        return errorStream;
    }
    
    public final InputStream getInputStream() throws IOException {
        final ElapsedTimer timer = this.timer;
        this.recordRequestMethod();
        final HttpURLConnection connection = this.connection;
        final int responseCode = connection.getResponseCode();
        final RequestMetricBuilder metrics = this.metrics;
        metrics.setResponseCode(responseCode);
        // The content type is recorded before the input stream is opened, so a failure while
        // opening the stream still leaves the content type in the metrics.
        metrics.setContentType(connection.getContentType());
        try {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                return new TrackedInputStream(inputStream, metrics, timer);
            }
            return inputStream;
        }
        catch (IOException ex) {
            StringUtils.recordFailure(timer, metrics, metrics);
            throw ex;
        }
    }
    
    /**
     * equals, hashCode and toString all delegate to the wrapped connection.
     */
    @Override
    public final boolean equals(final Object o) {
        return this.connection.equals(o);
    }
    
    /**
     * Unlike the other accessors, this does not stamp the request start or record the method. It
     * only wraps the stream with the shared metrics and timer.
     */
    public final OutputStream getOutputStream() throws IOException {
        final ElapsedTimer timer = this.timer;
        final RequestMetricBuilder metrics = this.metrics;
        try {
            final OutputStream outputStream = this.connection.getOutputStream();
            if (outputStream != null) {
                return new TrackedOutputStream(outputStream, metrics, timer);
            }
            return outputStream;
        }
        catch (IOException ex) {
            StringUtils.recordFailure(timer, metrics, metrics);
            throw ex;
        }
    }
    
    public final int getResponseCode() throws IOException {
        this.recordRequestMethod();
        // The response start is stamped only on the first call, e.g. 120000 elapsed micros after
        // the timer reset. Later calls leave that value unchanged.
        if (this.responseTime == -1L) {
            final long time = this.responseTime = this.timer.elapsedMicros();
            final MetricBuilder builder = this.metrics.builder;
            builder.prepare();
            // The value is written straight into the NetworkMetric that the builder holds, after
            // calling prepare on the builder.
            NetworkMetric.setResponseStart((NetworkMetric)builder.instance, time);
        }
        try {
            final int responseCode = this.connection.getResponseCode();
            this.metrics.setResponseCode(responseCode);
            return responseCode;
        }
        catch (IOException ex) {
            StringUtils.recordFailure(this.timer, this.metrics, this.metrics);
            throw ex;
        }
    }
    
    public final String getResponseMessage() throws IOException {
        final HttpURLConnection connection = this.connection;
        this.recordRequestMethod();
        if (this.responseTime == -1L) {
            final long time = this.responseTime = this.timer.elapsedMicros();
            final MetricBuilder builder = this.metrics.builder;
            builder.prepare();
            NetworkMetric.setResponseStart((NetworkMetric)builder.instance, time);
        }
        try {
            final String responseMessage = connection.getResponseMessage();
            // The status code is read after the message so that the code is recorded as well.
            this.metrics.setResponseCode(connection.getResponseCode());
            return responseMessage;
        }
        catch (IOException ex) {
            StringUtils.recordFailure(this.timer, this.metrics, this.metrics);
            throw ex;
        }
    }
    
    @Override
    public final int hashCode() {
        return this.connection.hashCode();
    }
    
    /**
     * Stamps the request start if this has not been done yet, then records the method. It uses the
     * connection's method when that is non-null, POST when doOutput is set, and GET otherwise.
     */
    public final void recordRequestMethod() {
        if (this.connectTime == -1L) {
            this.timer.reset();
            this.metrics.setRequestStartTime(this.connectTime = this.timer.startMicros);
        }
        final HttpURLConnection connection = this.connection;
        final String requestMethod = connection.getRequestMethod();
        if (requestMethod != null) {
            this.metrics.setMethod(requestMethod);
        }
        else if (connection.getDoOutput()) {
            this.metrics.setMethod("POST");
        }
        else {
            this.metrics.setMethod("GET");
        }
    }
    
    @Override
    public final String toString() {
        return this.connection.toString();
    }
}
