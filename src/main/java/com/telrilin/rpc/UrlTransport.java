/*
 * Collects a Thrift request in requestBuffer until flush, which sends it as one HTTP POST on a
 * fresh connection and keeps the reply stream for the reads that follow. Each call therefore runs
 * write, flush, then read, and reading before any flush fails. No connection lasts between calls,
 * which is why open does nothing and isOpen always reports true.
 */
package com.telrilin.rpc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * HTTP client transport, like libthrift's THttpClient: writes are buffered, and flush POSTs them to
 * the URL the provider gives at that moment and opens the reply for reading. A reply other than
 * 200 OK, or a server that can't be reached, fails the call with a TTransportException.
 */
public class UrlTransport extends TTransport {

    /**
     * Asked for the URL on every flush, so the endpoint can change between calls.
     */
    public interface UrlProvider {
        URL getUrl() throws MalformedURLException;
    }

    private final UrlProvider urlProvider;
    private final ByteArrayOutputStream requestBuffer = new ByteArrayOutputStream();
    private InputStream inputStream;

    public UrlTransport(UrlProvider urlProvider) throws TTransportException {
        this.urlProvider = urlProvider;
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public void open() {
    }

    @Override
    public void close() {
        // Drops only the current reply stream; a later write and flush work as before.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
            inputStream = null;
        }
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        if (inputStream == null) {
            throw new TTransportException("Response buffer is empty, no request.");
        }
        try {
            int ret = inputStream.read(buf, off, len);
            // End of stream becomes an exception, since the protocol asked for bytes the reply
            // doesn't have.
            if (ret == -1) {
                throw new TTransportException("No more data available.");
            }
            return ret;
        } catch (IOException e) {
            throw new TTransportException(e);
        }
    }

    @Override
    public void write(byte[] buf, int off, int len) {
        requestBuffer.write(buf, off, len);
    }

    @Override
    public void flush() throws TTransportException {
        byte[] data = requestBuffer.toByteArray();
        // The buffer is emptied before sending, so a failed send doesn't leave its bytes to go out
        // again with the next request.
        requestBuffer.reset();
        // Any unread part of the previous reply is dropped before the new request.
        close();
        try {
            HttpURLConnection connection = (HttpURLConnection) urlProvider.getUrl().openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-thrift");
            connection.setRequestProperty("Accept", "application/x-thrift");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new TTransportException("HTTP Response code: " + responseCode);
            }
            inputStream = connection.getInputStream();
        } catch (IOException e) {
            throw new TTransportException(e);
        }
    }
}
