/*
 * Serves Thrift calls over HTTP POST: the request body is read fully into memory, wrapped in a
 * stream transport that writes to the response, and passed through input and output protocols to
 * the processor. When processing throws, the servlet rewinds the buffered request, reads the call
 * header again and answers with an internal-error exception message carrying the same name and
 * sequence id.
 */
package com.telrilin.rpc;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.transport.TIOStreamTransport;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThriftServlet extends HttpServlet {
    private static final Logger LOG = LoggerFactory.getLogger(ThriftServlet.class);
    private final TProcessor processor;
    private final TProtocolFactory inProtocolFactory;
    private final TProtocolFactory outProtocolFactory;

    public ThriftServlet(TProcessor tProcessor, TProtocolFactory tProtocolFactory, TProtocolFactory tProtocolFactory2) {
        this.processor = tProcessor;
        this.inProtocolFactory = tProtocolFactory;
        this.outProtocolFactory = tProtocolFactory2;
    }

    /**
     * Uses the same protocol factory for requests and replies.
     */
    public ThriftServlet(TProcessor tProcessor, TProtocolFactory tProtocolFactory) {
        this(tProcessor, tProtocolFactory, tProtocolFactory);
    }

    @Override
    protected void doPost(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws ServletException, IOException {
        try {
            httpServletResponse.setContentType("application/x-thrift");
            // Buffering the whole body is what makes the rewind in the error path possible.
            byte[] inputBuffer = IOUtils.toByteArray(httpServletRequest.getInputStream());
            ByteArrayInputStream inputStream = new ByteArrayInputStream(inputBuffer);
            ServletOutputStream outputStream = httpServletResponse.getOutputStream();
            TIOStreamTransport itrans = new TIOStreamTransport(inputStream, outputStream);
            TProtocol itrans2 = this.inProtocolFactory.getProtocol(itrans);
            // Both protocols sit on one transport: the input side reads the buffered request and
            // the output side writes straight to the response stream.
            TProtocol otrans = this.outProtocolFactory.getProtocol(itrans);
            try {
                this.processor.process(itrans2, otrans);
            } catch (Exception e) {
                TApplicationException tApplicationException = internalError(e);
                // Re-read the request header to answer with an exception message of the same call
                inputStream.reset();
                TMessage message = itrans2.readMessageBegin();
                // Type 3 is the Thrift EXCEPTION message type; keeping name and sequence id lets
                // the client match this reply to its call.
                otrans.writeMessageBegin(new TMessage(message.name, (byte) 3, message.seqid));
                tApplicationException.write(otrans);
                otrans.writeMessageEnd();
                otrans.getTransport().flush();
                return;
            }
            // Reached only when the processor completed without throwing.
            outputStream.flush();
        } catch (TException e2) {
            // TException raised while writing the error reply is passed to the container as a
            // ServletException.
            throw new ServletException(e2);
        }
    }

    private static TApplicationException internalError(Exception e) {
        // Type 6 is the Thrift INTERNAL_ERROR code; the message appends the exception's string
        // form.
        return new TApplicationException(6, "Internal error: " + e);
    }
}
