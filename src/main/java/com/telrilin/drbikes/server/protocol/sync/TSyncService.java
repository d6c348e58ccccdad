/*
 * Carries three remote calls over Apache Thrift: getTime, which returns a long, and getBikes2Bin
 * and getCareerBin, which each take a version string and return a TBinFileResponse. The blocking
 * Client writes a per-call args struct and reads the matching result struct back. From it, Client
 * returns success, rethrows the declared TDragRacingBEException held in unknownError, or raises a
 * missing-result TApplicationException. AsyncClient queues one TAsyncMethodCall at a time on a
 * TAsyncClientManager, and decodes the buffered reply through a temporary Client once the frame
 * has been read. On the server side, Processor and AsyncProcessor map each wire method name to a
 * handler that builds the result struct from an Iface or AsyncIface implementation. Every args and
 * result struct picks a StandardScheme or TupleScheme codec from its SCHEMES map by the protocol's
 * scheme class, and routes Java serialization through TCompactProtocol.
 */
package com.telrilin.drbikes.server.protocol.sync;

import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.AsyncProcessFunction;
import org.apache.thrift.EncodingUtils;
import org.apache.thrift.ProcessFunction;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseAsyncProcessor;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TBaseProcessor;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.async.AsyncMethodCallback;
import org.apache.thrift.async.TAsyncClient;
import org.apache.thrift.async.TAsyncClientFactory;
import org.apache.thrift.async.TAsyncClientManager;
import org.apache.thrift.async.TAsyncMethodCall;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.server.AbstractNonblockingServer;
import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TMemoryInputTransport;
import org.apache.thrift.transport.TNonblockingTransport;

/**
 * Declares no state of its own; every member is a static nested type or an interface, so nothing
 * here is shared between clients or processors.
 */
public final class TSyncService {
  /**
   * Callback form of the service: each method returns at once and reports its outcome later
   * through resultHandler. AsyncProcessor's callbacks expect onComplete with the value (a Long for
   * getTime, a TBinFileResponse for the others) or onError with the failure.
   */
  public interface AsyncIface {
    public void getTime(AsyncMethodCallback resultHandler) throws TException;
    public void getBikes2Bin(String version, AsyncMethodCallback resultHandler) throws TException;
    public void getCareerBin(String version, AsyncMethodCallback resultHandler) throws TException;
  }
  /**
   * Blocking form, implemented by the server-side handler that Processor wraps. A
   * TDragRacingBEException thrown here travels back to the caller inside the result struct's
   * unknownError field, not as a protocol-level exception message.
   */
  public interface Iface {
    public long getTime() throws TDragRacingBEException, TException;
    public TBinFileResponse getBikes2Bin(String version) throws TDragRacingBEException, TException;
    public TBinFileResponse getCareerBin(String version) throws TDragRacingBEException, TException;
  }
  /**
   * Blocking stub: each public call writes its request through sendBase and then blocks in
   * receiveBase on the same protocols. Calls on one Client therefore run strictly one after
   * another.
   */
  public static final class Client extends TServiceClient implements Iface {
    /**
     * One protocol serves both directions, which suits a single duplex transport such as a socket.
     */
    public Client(TProtocol prot) {
      this(prot, prot);
    }
    /**
     * sendBase writes to oprot and receiveBase reads from iprot, so the two may sit on different
     * transports as long as replies arrive on iprot.
     */
    public Client(TProtocol iprot, TProtocol oprot) {
      super(iprot, oprot);
    }
    /**
     * getTime_args has no fields, so the request is only the message header and an empty struct.
     * The long is returned only when the reply's success bit is set, so a time of 0 is still a
     * valid answer: presence is tested, not value.
     */
    @Override
    public final long getTime() throws TDragRacingBEException, TException {
      sendBase("getTime", new getTime_args());
      return recvGetTime();
    }
    /**
     * Send half of getTime with no receive; recvGetTime must follow it on the same Client, or the
     * next call would read this call's reply.
     */
    private void sendGetTime() throws TException {
      sendBase("getTime", new getTime_args());
    }
    /**
     * Reads one reply into a fresh result struct; receiveBase throws the server's
     * TApplicationException if the reply is an EXCEPTION message, before any field is looked at.
     * The checks then run in order: success, then the declared error, then the missing-result
     * case.
     */
    public final long recvGetTime() throws TDragRacingBEException, TException {
      getTime_result result = new getTime_result();
      receiveBase(result, "getTime");
      if (result.isSetSuccess()) {
        return result.success;
      }
      // A non-null unknownError means the handler threw TDragRacingBEException; the same exception
      // object that was decoded from the reply is thrown to the caller.
      if (result.unknownError != null) {
        throw result.unknownError;
      }
      // Code 5 is MISSING_RESULT: the reply struct carried neither field, for example a reply
      // whose success bit was never raised by the server.
      throw new TApplicationException(5, "getTime failed: unknown result");
    }
    /**
     * A null version is not an error here: the args writer leaves field 1 out, and the server-side
     * handler then receives null.
     */
    @Override
    public final TBinFileResponse getBikes2Bin(String version) throws TDragRacingBEException, TException {
      getBikes2Bin_args args = new getBikes2Bin_args();
      args.setVersion(version);
      sendBase("getBikes2Bin", args);
      return recvGetBikes2Bin();
    }
    /**
     * Send half only; recvGetBikes2Bin must be the next read on this Client so the reply is
     * consumed in order.
     */
    private void sendGetBikes2Bin(String version) throws TException {
      getBikes2Bin_args args = new getBikes2Bin_args();
      args.setVersion(version);
      sendBase("getBikes2Bin", args);
    }
    /**
     * Here success is an object, so presence means non-null. If the server handler returned null,
     * the reply holds neither field and this method ends in the MISSING_RESULT exception below.
     */
    public final TBinFileResponse recvGetBikes2Bin() throws TDragRacingBEException, TException {
      getBikes2Bin_result result = new getBikes2Bin_result();
      receiveBase(result, "getBikes2Bin");
      if (result.isSetSuccess()) {
        return result.success;
      }
      if (result.unknownError != null) {
        throw result.unknownError;
      }
      throw new TApplicationException(5, "getBikes2Bin failed: unknown result");
    }
    /**
     * Same round trip as getBikes2Bin, with its own args and result types; the version string
     * rides in field 1 and is omitted when null.
     */
    @Override
    public final TBinFileResponse getCareerBin(String version) throws TDragRacingBEException, TException {
      getCareerBin_args args = new getCareerBin_args();
      args.setVersion(version);
      sendBase("getCareerBin", args);
      return recvGetCareerBin();
    }
    private void sendGetCareerBin(String version) throws TException {
      getCareerBin_args args = new getCareerBin_args();
      args.setVersion(version);
      sendBase("getCareerBin", args);
    }
    /**
     * A null TBinFileResponse from the server handler gives an empty reply, which ends in the code
     * 5 exception rather than a null return.
     */
    public final TBinFileResponse recvGetCareerBin() throws TDragRacingBEException, TException {
      getCareerBin_result result = new getCareerBin_result();
      receiveBase(result, "getCareerBin");
      if (result.isSetSuccess()) {
        return result.success;
      }
      if (result.unknownError != null) {
        throw result.unknownError;
      }
      throw new TApplicationException(5, "getCareerBin failed: unknown result");
    }
    /**
     * Lets code that pools or wraps clients build them from protocols without naming Client;
     * getClient and createClient construct the same kind of object.
     */
    public static final class ClientFactory implements TServiceClientFactory {
      @Override
      public final TServiceClient getClient(TProtocol prot) {
        return new Client(prot);
      }
      @Override
      public final TServiceClient getClient(TProtocol iprot, TProtocol oprot) {
        return new Client(iprot, oprot);
      }
      /**
       * These return the concrete Client type instead of TServiceClient, so callers within this
       * class need no cast.
       */
      private static Client createClient(TProtocol prot) {
        return new Client(prot);
      }
      private static Client createClient(TProtocol iprot, TProtocol oprot) {
        return new Client(iprot, oprot);
      }
    }
  }
  /**
   * Non-blocking stub: each method checks readiness, records the new call as current and hands it
   * to the manager. TAsyncClient's checkReady refuses a new call while one is still current, so
   * one AsyncClient runs one call at a time.
   */
  public static final class AsyncClient extends TAsyncClient implements AsyncIface {
    /**
     * Holds the manager and protocol factory that every AsyncClient it makes will share, so many
     * clients can be driven by one manager.
     */
    public static final class AsyncClientFactory implements TAsyncClientFactory {
      private TAsyncClientManager clientManager;
      private TProtocolFactory protocolFactory;
      private AsyncClientFactory(TAsyncClientManager clientManager, TProtocolFactory protocolFactory) {
        this.clientManager = clientManager;
        this.protocolFactory = protocolFactory;
      }
      /**
       * Each client gets the factory's shared manager and protocol factory but its own
       * non-blocking transport, passed in here.
       */
      @Override
      public final TAsyncClient getAsyncClient(TNonblockingTransport transport) {
        return new AsyncClient(this.protocolFactory, this.clientManager, transport);
      }
      private AsyncClient createAsyncClient(TNonblockingTransport transport) {
        return new AsyncClient(this.protocolFactory, this.clientManager, transport);
      }
    }
    /**
     * All three values are handed to TAsyncClient, which exposes them to the call methods below as
     * ___protocolFactory, ___manager and ___transport.
     */
    public AsyncClient(TProtocolFactory protocolFactory, TAsyncClientManager clientManager, TNonblockingTransport transport) {
      super(protocolFactory, clientManager, transport);
    }
    /**
     * ___protocolFactory and ___transport fill the protocolFactory and transport slots of the call constructor, in that order.
     * The other two calls pass them the same way.
     */
    @Override
    public final void getTime(AsyncMethodCallback resultHandler) throws TException {
      // checkReady throws IllegalStateException while an earlier call on this client is
      // unfinished. It has to run before ___currentMethod is overwritten, or the earlier call's
      // record would be lost.
      checkReady();
      getTime_call method_call = new getTime_call(resultHandler, this, ___protocolFactory, ___transport);
      // Recording the call is what makes the next checkReady refuse a second call; TAsyncClient
      // clears it when the manager reports this call complete or failed.
      this.___currentMethod = method_call;
      // The manager writes the frame, reads the reply and then invokes resultHandler on its own
      // thread; this method returns without waiting for any of that.
      ___manager.call(method_call);
    }
    /**
     * One in-flight getTime request. The false passed to the superclass marks it as not oneway, so
     * the manager waits for and reads a response frame before finishing the call.
     */
    public static final class getTime_call extends TAsyncMethodCall {
      public getTime_call(AsyncMethodCallback resultHandler, TAsyncClient client, TProtocolFactory protocolFactory, TNonblockingTransport transport) throws TException {
        super(client, protocolFactory, transport, resultHandler, false);
      }
      /**
       * Called by TAsyncMethodCall to fill the outgoing frame; type 1 is CALL. The sequence id is
       * always 0, which the decoding in getResult depends on.
       */
      @Override
      public final void write_args(TProtocol prot) throws TException {
        prot.writeMessageBegin(new TMessage("getTime", (byte) 1, 0));
        getTime_args args = new getTime_args();
        args.write(prot);
        prot.writeMessageEnd();
      }
      /**
       * Valid only after the manager has read the whole reply (state RESPONSE_READ); an earlier
       * call throws IllegalStateException instead of blocking.
       */
      private long getResult() throws TDragRacingBEException, TException {
        if (getState() != State.RESPONSE_READ) {
          throw new IllegalStateException("Method call not finished!");
        }
        // The frame buffer already holds the full reply, so wrapping it in a memory transport lets
        // the blocking decoder run without touching the socket.
        TMemoryInputTransport memoryTransport = new TMemoryInputTransport(getFrameBuffer().array());
        TProtocol prot = client.getProtocolFactory().getProtocol(memoryTransport);
        // A new Client starts with sequence counter 0, and write_args also sent 0, so
        // receiveBase's sequence check passes. Success, declared error and missing result then
        // come out exactly as for the blocking client.
        return (new Client(prot)).recvGetTime();
      }
    }
    /**
     * Same readiness check, bookkeeping and hand-off as getTime; the version string is stored in
     * the call object, not sent yet.
     */
    @Override
    public final void getBikes2Bin(String version, AsyncMethodCallback resultHandler) throws TException {
      checkReady();
      getBikes2Bin_call method_call = new getBikes2Bin_call(version, resultHandler, this, ___protocolFactory, ___transport);
      this.___currentMethod = method_call;
      ___manager.call(method_call);
    }
    /**
     * Carries the version argument from the caller's thread to the manager's thread, where
     * write_args finally encodes it.
     */
    public static final class getBikes2Bin_call extends TAsyncMethodCall {
      /**
       * Read only when write_args runs, which is after getBikes2Bin has already returned to its
       * caller.
       */
      private String version;
      public getBikes2Bin_call(String version, AsyncMethodCallback resultHandler, TAsyncClient client, TProtocolFactory protocolFactory, TNonblockingTransport transport) throws TException {
        super(client, protocolFactory, transport, resultHandler, false);
        this.version = version;
      }
      /**
       * Builds a fresh args struct from the stored version for each write; a null version is
       * simply not written as field 1.
       */
      @Override
      public final void write_args(TProtocol prot) throws TException {
        prot.writeMessageBegin(new TMessage("getBikes2Bin", (byte) 1, 0));
        getBikes2Bin_args args = new getBikes2Bin_args();
        args.setVersion(version);
        args.write(prot);
        prot.writeMessageEnd();
      }
      /**
       * Must follow RESPONSE_READ; decoding goes through recvGetBikes2Bin on a fresh Client, so a
       * reply with neither field raises code 5 here as well.
       */
      private TBinFileResponse getResult() throws TDragRacingBEException, TException {
        if (getState() != State.RESPONSE_READ) {
          throw new IllegalStateException("Method call not finished!");
        }
        TMemoryInputTransport memoryTransport = new TMemoryInputTransport(getFrameBuffer().array());
        TProtocol prot = client.getProtocolFactory().getProtocol(memoryTransport);
        return (new Client(prot)).recvGetBikes2Bin();
      }
    }
    /**
     * Same pattern as the other two calls: check, record as current, queue on the manager, return
     * at once.
     */
    @Override
    public final void getCareerBin(String version, AsyncMethodCallback resultHandler) throws TException {
      checkReady();
      getCareerBin_call method_call = new getCareerBin_call(version, resultHandler, this, ___protocolFactory, ___transport);
      this.___currentMethod = method_call;
      ___manager.call(method_call);
    }
    /**
     * Holds one getCareerBin request; like the others it is not oneway, so a reply frame is
     * expected and read before completion.
     */
    public static final class getCareerBin_call extends TAsyncMethodCall {
      private String version;
      public getCareerBin_call(String version, AsyncMethodCallback resultHandler, TAsyncClient client, TProtocolFactory protocolFactory, TNonblockingTransport transport) throws TException {
        super(client, protocolFactory, transport, resultHandler, false);
        this.version = version;
      }
      /**
       * CALL message with sequence id 0 for the getCareerBin wire name; the server dispatches on
       * that exact string.
       */
      @Override
      public final void write_args(TProtocol prot) throws TException {
        prot.writeMessageBegin(new TMessage("getCareerBin", (byte) 1, 0));
        getCareerBin_args args = new getCareerBin_args();
        args.setVersion(version);
        args.write(prot);
        prot.writeMessageEnd();
      }
      /**
       * Decodes the buffered reply with recvGetCareerBin, so the outcomes are the same as the
       * blocking getCareerBin.
       */
      private TBinFileResponse getResult() throws TDragRacingBEException, TException {
        if (getState() != State.RESPONSE_READ) {
          throw new IllegalStateException("Method call not finished!");
        }
        TMemoryInputTransport memoryTransport = new TMemoryInputTransport(getFrameBuffer().array());
        TProtocol prot = client.getProtocolFactory().getProtocol(memoryTransport);
        return (new Client(prot)).recvGetCareerBin();
      }
    }
  }
  /**
   * Synchronous dispatcher: TBaseProcessor reads the message name, finds its ProcessFunction in
   * the map, reads that function's empty args instance and calls getResult. The result struct is
   * then written back as the reply.
   */
  public static class Processor<I extends Iface> extends TBaseProcessor<I> implements TProcessor {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(Processor.class.getName());
    /**
     * Starts from an empty HashMap, so the processor knows exactly the three methods registered in
     * getProcessMap.
     */
    public Processor(I iface) {
      super(iface, getProcessMap(new HashMap<String, ProcessFunction<I, ? extends TBase>>()));
    }
    /**
     * The three handlers are added into the caller's own map, so entries under other names stay,
     * and any entry under one of these three names is replaced.
     */
    public Processor(I iface, Map<String,  ProcessFunction<I, ? extends  TBase>> processFunctionMap) {
      super(iface, getProcessMap(processFunctionMap));
    }
    /**
     * Keys are the exact names the clients write in their message headers; a name missing from the
     * map is not dispatched to any handler here.
     */
    private static <I extends Iface> Map<String,  ProcessFunction<I, ? extends  TBase>> getProcessMap(Map<String,  ProcessFunction<I, ? extends  TBase>> processMap) {
      processMap.put("getTime", new getTime());
      processMap.put("getBikes2Bin", new getBikes2Bin());
      processMap.put("getCareerBin", new getCareerBin());
      return processMap;
    }
    /**
     * Handler for getTime; its args struct has no fields, so the decoded args are ignored.
     */
    public static final class getTime<I extends Iface> extends ProcessFunction {
      public getTime() {
        super("getTime");
      }
      @Override
      public final TBase getEmptyArgsInstance() {
        return new getTime_args();
      }
      @Override
      protected final boolean isOneway() {
        return false;
      }
      /**
       * Only TDragRacingBEException is captured into the result; any other exception the handler
       * throws leaves this method as it is.
       */
      @Override
      public final TBase getResult(Object iface, TBase args) throws TException {
        return buildResult((Iface) iface);
      }
      /**
       * success is a primitive long, so the isset bit must be raised by hand. Without it, the
       * writer would omit field 0 and the client would report a missing result even for a valid
       * time.
       */
      private static getTime_result buildResult(Iface iface) throws TException {
        getTime_result result = new getTime_result();
        try {
          result.success = iface.getTime();
          result.setSuccessIsSet(true);
        } catch (TDragRacingBEException unknownError) {
          // The error goes into field 1 while success stays unset, so the client's recvGetTime
          // skips to rethrowing it.
          result.unknownError = unknownError;
        }
        return result;
      }
    }
    /**
     * Handler for getBikes2Bin; the handler receives args.version as decoded, which is null when
     * the client left field 1 out.
     */
    public static final class getBikes2Bin<I extends Iface> extends ProcessFunction {
      public getBikes2Bin() {
        super("getBikes2Bin");
      }
      @Override
      public final TBase getEmptyArgsInstance() {
        return new getBikes2Bin_args();
      }
      @Override
      protected final boolean isOneway() {
        return false;
      }
      @Override
      public final TBase getResult(Object iface, TBase args) throws TException {
        return buildResult((Iface) iface, (getBikes2Bin_args) args);
      }
      /**
       * success is an object whose presence is its non-nullness, so no isset call is needed; a
       * null return from the handler leaves the reply empty.
       */
      private static getBikes2Bin_result buildResult(Iface iface, getBikes2Bin_args args) throws TException {
        getBikes2Bin_result result = new getBikes2Bin_result();
        try {
          result.success = iface.getBikes2Bin(args.version);
        } catch (TDragRacingBEException unknownError) {
          result.unknownError = unknownError;
        }
        return result;
      }
    }
    /**
     * Handler for getCareerBin with the same shape as getBikes2Bin: version in, TBinFileResponse
     * or declared error out.
     */
    public static final class getCareerBin<I extends Iface> extends ProcessFunction {
      public getCareerBin() {
        super("getCareerBin");
      }
      @Override
      public final TBase getEmptyArgsInstance() {
        return new getCareerBin_args();
      }
      @Override
      protected final boolean isOneway() {
        return false;
      }
      @Override
      public final TBase getResult(Object iface, TBase args) throws TException {
        return buildResult((Iface) iface, (getCareerBin_args) args);
      }
      /**
       * A TDragRacingBEException becomes field 1 of the reply; a null return from the handler
       * leaves both fields absent, and the client then sees code 5.
       */
      private static getCareerBin_result buildResult(Iface iface, getCareerBin_args args) throws TException {
        getCareerBin_result result = new getCareerBin_result();
        try {
          result.success = iface.getCareerBin(args.version);
        } catch (TDragRacingBEException unknownError) {
          result.unknownError = unknownError;
        }
        return result;
      }
    }
  }
  /**
   * Non-blocking counterpart for use with AbstractNonblockingServer: start launches the AsyncIface
   * method, and the callback from getResultHandler writes the reply into that connection's frame
   * buffer whenever the implementation finishes.
   */
  public static class AsyncProcessor<I extends AsyncIface> extends TBaseAsyncProcessor<I> {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(AsyncProcessor.class.getName());
    /**
     * Begins from an empty HashMap, so only the three functions below are known.
     */
    public AsyncProcessor(I iface) {
      super(iface, getProcessMap(new HashMap<String, AsyncProcessFunction<I, ? extends TBase,?>>()));
    }
    /**
     * Fills the caller's map in place, replacing any entry under the three names used here.
     */
    public AsyncProcessor(I iface, Map<String,  AsyncProcessFunction<I, ? extends  TBase, ?>> processFunctionMap) {
      super(iface, getProcessMap(processFunctionMap));
    }
    /**
     * Maps the same wire names as Processor, so a client cannot tell which processor served it.
     */
    private static <I extends AsyncIface> Map<String,  AsyncProcessFunction<I, ? extends  TBase,?>> getProcessMap(Map<String,  AsyncProcessFunction<I, ? extends  TBase, ?>> processMap) {
      processMap.put("getTime", new getTime());
      processMap.put("getBikes2Bin", new getBikes2Bin());
      processMap.put("getCareerBin", new getCareerBin());
      return processMap;
    }
    /**
     * Async handler for getTime; the reply is sent only when the implementation calls onComplete
     * or onError on the supplied callback.
     */
    public static final class getTime<I extends AsyncIface> extends AsyncProcessFunction {
      public getTime() {
        super("getTime");
      }
      @Override
      public final Object getEmptyArgsInstance() {
        return new getTime_args();
      }
      /**
       * A fresh callback is built per request and captures fb and seqid, so the reply goes to the
       * right connection with the caller's sequence id.
       */
      @Override
      public final AsyncMethodCallback<Long> getResultHandler(final AbstractNonblockingServer.AsyncFrameBuffer fb, final int seqid) {
        final AsyncProcessFunction fcall = this;
        return new AsyncMethodCallback() {
          @Override
          public final void onComplete(Object o) {
            sendSuccess((Long) o);
          }
          // Message type 2 is REPLY. A failure while sending is not rethrown; it is caught and
          // fb.close() is called instead.
          private void sendSuccess(Long o) {
            getTime_result result = new getTime_result();
            // The Long is unboxed here, so onComplete(null) throws NullPointerException at this
            // point, before anything is sent.
            result.success = o;
            result.setSuccessIsSet(true);
            try {
              fcall.sendResponse(fb, result, (byte) 2, seqid);
            } catch (Exception ex) {
              fb.close();
            }
          }
          // A TDragRacingBEException becomes a normal REPLY carrying field 1, which the client
          // rethrows. Anything else is sent as an EXCEPTION message (type 3) holding a
          // TApplicationException with code 6, INTERNAL_ERROR.
          @Override
          public final void onError(Exception e) {
            byte msgType = 2;
            TBase msg;
            getTime_result result = new getTime_result();
            if (e instanceof TDragRacingBEException) {
              result.unknownError = (TDragRacingBEException) e;
              msg = result;
            } else {
              // The client's receiveBase sees type 3 and throws the decoded TApplicationException,
              // whose text is e.getMessage() and may therefore be null.
              msgType = 3;
              msg = (TBase) new TApplicationException(6, e.getMessage());
            }
            try {
              fcall.sendResponse(fb, msg, msgType, seqid);
            } catch (Exception ex) {
              fb.close();
            }
          }
        };
      }
      /**
       * Returning false makes the server expect a reply; every handler in this class returns
       * false.
       */
      @Override
      protected final boolean isOneway() {
        return false;
      }
      /**
       * Ignores args, because getTime_args has no fields; resultHandler is the callback that
       * getResultHandler built for this request.
       */
      @Override
      public final void start(Object iface, Object args, AsyncMethodCallback resultHandler) throws TException {
        ((AsyncIface) iface).getTime(resultHandler);
      }
      private static void startCall(AsyncIface iface, AsyncMethodCallback resultHandler) throws TException {
        iface.getTime(resultHandler);
      }
    }
    /**
     * Async handler for getBikes2Bin; the version is taken from the decoded args and the reply is
     * written by the callback.
     */
    public static final class getBikes2Bin<I extends AsyncIface> extends AsyncProcessFunction {
      public getBikes2Bin() {
        super("getBikes2Bin");
      }
      @Override
      public final Object getEmptyArgsInstance() {
        return new getBikes2Bin_args();
      }
      /**
       * Builds one callback per request, tied to this connection's frame buffer and the request's
       * sequence id.
       */
      @Override
      public final AsyncMethodCallback<TBinFileResponse> getResultHandler(final AbstractNonblockingServer.AsyncFrameBuffer fb, final int seqid) {
        final AsyncProcessFunction fcall = this;
        return new AsyncMethodCallback() {
          @Override
          public final void onComplete(Object o) {
            sendSuccess((TBinFileResponse) o);
          }
          // Unlike getTime there is no isset bit to raise, so a null o produces a reply with
          // neither field, which the client reports as a missing result.
          private void sendSuccess(TBinFileResponse o) {
            getBikes2Bin_result result = new getBikes2Bin_result();
            result.success = o;
            try {
              fcall.sendResponse(fb, result, (byte) 2, seqid);
            } catch (Exception ex) {
              fb.close();
            }
          }
          // Same split as getTime: the declared exception travels in the reply struct, while any
          // other error is sent as an INTERNAL_ERROR application exception.
          @Override
          public final void onError(Exception e) {
            byte msgType = 2;
            TBase msg;
            getBikes2Bin_result result = new getBikes2Bin_result();
            if (e instanceof TDragRacingBEException) {
              result.unknownError = (TDragRacingBEException) e;
              msg = result;
            } else {
              msgType = 3;
              msg = (TBase) new TApplicationException(6, e.getMessage());
            }
            try {
              fcall.sendResponse(fb, msg, msgType, seqid);
            } catch (Exception ex) {
              fb.close();
            }
          }
        };
      }
      @Override
      protected final boolean isOneway() {
        return false;
      }
      /**
       * The cast holds because args is the instance getEmptyArgsInstance returned, after the
       * server has read the request into it.
       */
      @Override
      public final void start(Object iface, Object args, AsyncMethodCallback resultHandler) throws TException {
        ((AsyncIface) iface).getBikes2Bin(((getBikes2Bin_args) args).version, resultHandler);
      }
      private static void startCall(AsyncIface iface, getBikes2Bin_args args, AsyncMethodCallback resultHandler) throws TException {
        iface.getBikes2Bin(args.version, resultHandler);
      }
    }
    /**
     * Async handler for getCareerBin, built the same way as getBikes2Bin with its own args and
     * result types.
     */
    public static final class getCareerBin<I extends AsyncIface> extends AsyncProcessFunction {
      public getCareerBin() {
        super("getCareerBin");
      }
      @Override
      public final Object getEmptyArgsInstance() {
        return new getCareerBin_args();
      }
      /**
       * Each request gets its own callback bound to fb and seqid.
       */
      @Override
      public final AsyncMethodCallback<TBinFileResponse> getResultHandler(final AbstractNonblockingServer.AsyncFrameBuffer fb, final int seqid) {
        final AsyncProcessFunction fcall = this;
        return new AsyncMethodCallback() {
          @Override
          public final void onComplete(Object o) {
            sendSuccess((TBinFileResponse) o);
          }
          // A null TBinFileResponse is sent as an empty result, and the client then raises the
          // code 5 exception.
          private void sendSuccess(TBinFileResponse o) {
            getCareerBin_result result = new getCareerBin_result();
            result.success = o;
            try {
              fcall.sendResponse(fb, result, (byte) 2, seqid);
            } catch (Exception ex) {
              fb.close();
            }
          }
          // e is checked against the declared exception first; only that type reaches the client
          // as unknownError.
          @Override
          public final void onError(Exception e) {
            byte msgType = 2;
            TBase msg;
            getCareerBin_result result = new getCareerBin_result();
            if (e instanceof TDragRacingBEException) {
              result.unknownError = (TDragRacingBEException) e;
              msg = result;
            } else {
              msgType = 3;
              msg = (TBase) new TApplicationException(6, e.getMessage());
            }
            try {
              fcall.sendResponse(fb, msg, msgType, seqid);
            } catch (Exception ex) {
              fb.close();
            }
          }
        };
      }
      @Override
      protected final boolean isOneway() {
        return false;
      }
      /**
       * Passes the decoded version, which may be null, straight to the implementation along with
       * this request's callback.
       */
      @Override
      public final void start(Object iface, Object args, AsyncMethodCallback resultHandler) throws TException {
        ((AsyncIface) iface).getCareerBin(((getCareerBin_args) args).version, resultHandler);
      }
      private static void startCall(AsyncIface iface, getCareerBin_args args, AsyncMethodCallback resultHandler) throws TException {
        iface.getCareerBin(args.version, resultHandler);
      }
    }
  }
  /**
   * Empty argument struct for getTime: it writes as a struct start, a stop marker and a struct
   * end, and reading skips every field it meets.
   */
  @SuppressWarnings("unused")
  public static class getTime_args implements Serializable, Cloneable, Comparable, TBase {
    private static final TStruct STRUCT_DESC = new TStruct("getTime_args");
    /**
     * Keyed by the scheme class a protocol reports from getScheme(): field-tagged protocols report
     * StandardScheme, and TTupleProtocol reports TupleScheme.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEMES = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
      SCHEMES.put(StandardScheme.class, new getTime_argsStandardSchemeFactory());
      SCHEMES.put(TupleScheme.class, new getTime_argsTupleSchemeFactory());
    }
    /**
     * Has no constants, so every lookup by id or name finds nothing.
     */
    public enum _Fields implements TFieldIdEnum {
;
      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          BY_NAME.put(field.getFieldName(), field);
        }
      }
      /**
       * Every id returns null, so findByThriftIdOrThrow throws for any input.
       */
      public static _Fields findByThriftId(int fieldId) {
        switch(fieldId) {
          default:
            return null;
        }
      }
      public static _Fields findByThriftIdOrThrow(int fieldId) {
        _Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
      }
      public static _Fields findByName(String name) {
        return BY_NAME.get(name);
      }
      private final short _thriftId;
      private final String _fieldName;
      _Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
      }
      public short getThriftFieldId() {
        return _thriftId;
      }
      public String getFieldName() {
        return _fieldName;
      }
    }
    /**
     * FieldMetaData keeps a per-class registry, and this entry records that the struct has no
     * fields.
     */
    public static final Map<_Fields, FieldMetaData> META_DATA;
    static {
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
      META_DATA = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(getTime_args.class, META_DATA);
    }
    public getTime_args() {
    }
    /**
     * Nothing to copy, so a deep copy is just a new empty instance.
     */
    private getTime_args(getTime_args other) {
    }
    @Override
    public final TBase deepCopy() {
      return new getTime_args(this);
    }
    @Override
    public final void clear() {
    }
    /**
     * With no _Fields constants, a non-null field here fails the cast with ClassCastException, and
     * a null one throws NullPointerException at the switch.
     */
    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
      setField((_Fields) field);
    }
    private static void setField(_Fields field) {
      switch (field) {
      }
    }
    /**
     * No field can ever be matched, so every call ends in an exception rather than a value.
     */
    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
      return getFieldValue((_Fields) field);
    }
    private static Object getFieldValue(_Fields field) {
      switch (field) {
      }
      throw new IllegalStateException();
    }
    @Override
    public final boolean isSet(TFieldIdEnum field) {
      return isSet((_Fields) field);
    }
    /**
     * A null field is rejected explicitly; a non-null one cannot exist for this type, so the
     * IllegalStateException below is the only other exit.
     */
    private static boolean isSet(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }
      switch (field) {
      }
      throw new IllegalStateException();
    }
    /**
     * Two instances hold nothing to compare, so any non-null one equals any other.
     */
    private static boolean isPresent(getTime_args other) {
        return other != null;
    }
    @Override
    public boolean equals(Object that) {
      if (that != null && that instanceof getTime_args) {
        return isPresent((getTime_args)that);
      }
      return false;
    }
    /**
     * No fields are appended, so every instance has the same hash, consistent with equals treating
     * all instances as equal.
     */
    @Override
    public int hashCode() {
      HashCodeBuilder builder = new HashCodeBuilder();
      return builder.toHashCode();
    }
    /**
     * The cast throws ClassCastException for an object of another type, and a null argument fails
     * at other.getClass().
     */
    @Override
    public int compareTo(Object other) {
      return compareToOther((getTime_args) other);
    }
    private int compareToOther(getTime_args other) {
      // Reached only when other is a subclass instance; class names then give the order, otherwise
      // the result is 0.
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }
      return 0;
    }
    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }
    private static _Fields findField(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }
    /**
     * Picks the scheme from SCHEMES using the key iprot.getScheme() returns. Only StandardScheme and
     * TupleScheme are registered, so any other key gives null and a NullPointerException.
     */
    @Override
    public final void read(TProtocol iprot) throws TException {
      SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }
    /**
     * Same scheme lookup as read, so writing through a protocol with an unregistered scheme fails
     * the same way.
     */
    @Override
    public final void write(TProtocol oprot) throws TException {
      SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("getTime_args(");
      sb.append(")");
      return sb.toString();
    }
    /**
     * No required fields, so nothing is checked; it is still called after every read and before
     * every write.
     */
    public static void validate() throws TException {
    }
    /**
     * Java serialization is redirected to the compact Thrift encoding, written straight into the
     * object stream; a TException is rewrapped as IOException that keeps only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
      try {
        write(new TCompactProtocol(new TIOStreamTransport(out)));
      } catch (TException te) {
        throw new IOException(te.getMessage());
      }
    }
    /**
     * Mirror of writeObject: the stream must contain compact Thrift bytes written by writeObject,
     * not default serialized fields.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
        read(new TCompactProtocol(new TIOStreamTransport(in)));
      } catch (TException te) {
        throw new IOException(te.getMessage());
      }
    }
    /**
     * Returns a new scheme object on each call; the scheme objects hold no state of their own.
     */
    private static final class getTime_argsStandardSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new getTime_argsStandardScheme();
      }
    }
    /**
     * Field-tagged encoding: each field carries its id and type, which is what lets readers skip
     * fields they do not know.
     */
    private static final class getTime_argsStandardScheme extends StandardScheme {
      @Override
      public final void write(TProtocol oprot, TBase struct) throws TException {
        write(oprot);
      }
      @Override
      public final void read(TProtocol iprot, TBase struct) throws TException {
        read(iprot);
      }
      /**
       * Loops until the STOP field (type 0). With no known ids, every field goes to skip, so a
       * message that carries extra fields is still accepted.
       */
      private static void read(TProtocol iprot) throws TException {
        TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id) {
            default:
              TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        getTime_args.validate();
      }
      /**
       * Only the stop marker sits between struct begin and struct end.
       */
      private static void write(TProtocol oprot) throws TException {
        getTime_args.validate();
        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }
    }
    private static final class getTime_argsTupleSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new getTime_argsTupleScheme();
      }
    }
    /**
     * The tuple encoding writes nothing at all for a struct without fields, and reads nothing
     * back.
     */
    private static final class getTime_argsTupleScheme extends TupleScheme {
      @Override
      public final void write(TProtocol prot, TBase struct) throws TException {
      }
      @Override
      public final void read(TProtocol prot, TBase struct) throws TException {
      }
      private static void write() throws TException {
      }
      private static void read() throws TException {
      }
    }
  }
  /**
   * Reply struct for getTime: field 0 success is an i64 tracked by an isset bit, and field 1
   * unknownError is a struct; the server-side builders set one or the other.
   */
  @SuppressWarnings("unused")
  public static class getTime_result implements Serializable, Cloneable, Comparable, TBase {
    /**
     * Bit 0 of __isset_bitfield; the isset helpers below address the same bit with a literal 0, so
     * this index has to stay 0.
     */
    private static final int SUCCESS_ISSET_ID = 0;
    private static final TStruct STRUCT_DESC = new TStruct("getTime_result");
    /**
     * Id 0 and type 10 (I64) must match the case in the standard reader below, or the value would
     * be skipped on read.
     */
    private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 10, (short)0);
    private static final TField UNKNOWN_ERROR_FIELD_DESC = new TField("unknownError", (byte) 12, (short)1);
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEMES = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
      SCHEMES.put(StandardScheme.class, new getTime_resultStandardSchemeFactory());
      SCHEMES.put(TupleScheme.class, new getTime_resultTupleSchemeFactory());
    }
    /**
     * Maps field ids and names to constants; ids 0 and 1 match the TField descriptors above.
     */
    public enum _Fields implements TFieldIdEnum {
      SUCCESS((short)0, "success"),
      UNKNOWN_ERROR((short)1, "unknownError");
      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          BY_NAME.put(field.getFieldName(), field);
        }
      }
      /**
       * An unknown id gives null, for example 2 gives null, and fieldForId passes that null on
       * unchanged.
       */
      public static _Fields findByThriftId(int fieldId) {
        switch(fieldId) {
          case 0:
            return SUCCESS;
          case 1:
            return UNKNOWN_ERROR;
          default:
            return null;
        }
      }
      public static _Fields findByThriftIdOrThrow(int fieldId) {
        _Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
      }
      /**
       * Looks up the exact wire names: "unknownError" finds UNKNOWN_ERROR, while "unknown_error"
       * gives null.
       */
      public static _Fields findByName(String name) {
        return BY_NAME.get(name);
      }
      private final short _thriftId;
      private final String _fieldName;
      _Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
      }
      public short getThriftFieldId() {
        return _thriftId;
      }
      public String getFieldName() {
        return _fieldName;
      }
    }
    /**
     * Requirement type 3 is DEFAULT for both fields; the value types recorded are 10 (I64) and 12
     * (STRUCT).
     */
    public static final Map<_Fields, FieldMetaData> META_DATA;
    static {
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.SUCCESS, new FieldMetaData("success", (byte)3, 
          new FieldValueMetaData((byte) 10)));
      tmpMap.put(_Fields.UNKNOWN_ERROR, new FieldMetaData("unknownError", (byte)3, 
          new FieldValueMetaData((byte) 12)));
      META_DATA = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(getTime_result.class, META_DATA);
    }
    /**
     * Holds presence for primitive fields, which cannot use null; only bit 0, for success, is
     * used.
     */
    private byte __isset_bitfield = 0;
    private long success;
    private TDragRacingBEException unknownError;
    public getTime_result() {
      super();
    }
    /**
     * Marks success as present even when it is 0, so a struct built this way always writes field
     * 0.
     */
    private getTime_result(
      long success,
      TDragRacingBEException unknownError)
{
      this();
      this.success = success;
      setSuccessIsSet(true);
      this.unknownError = unknownError;
    }
    /**
     * Copies the whole bitfield so success keeps its presence. The error is rebuilt through its
     * copy constructor rather than shared between the two structs.
     */
    private getTime_result(getTime_result other) {
      __isset_bitfield = other.__isset_bitfield;
      this.success = other.success;
      if (other.isSetUnknownError()) {
        this.unknownError = new TDragRacingBEException(other.unknownError);
      }
    }
    @Override
    public final TBase deepCopy() {
      return new getTime_result(this);
    }
    /**
     * Resets presence as well as value; clearing only the value would leave field 0 marked present
     * and written as 0.
     */
    @Override
    public final void clear() {
      setSuccessIsSet(false);
      this.success = 0;
      this.unknownError = null;
    }
    private long getSuccess() {
      return this.success;
    }
    private void setSuccess(long success) {
      this.success = success;
      setSuccessIsSet(true);
    }
    /**
     * Drops only the presence bit and leaves the number in place, so getSuccess still returns it
     * but the writers no longer send it.
     */
    private void unsetSuccess() {
      __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, 0);
    }
    public final boolean isSetSuccess() {
      return EncodingUtils.testBit(__isset_bitfield, 0);
    }
    /**
     * Public because the processor and the readers assign success directly and then mark it here;
     * skipping this step hides the value from writers and from recvGetTime.
     */
    public final void setSuccessIsSet(boolean value) {
      __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, 0, value);
    }
    private TDragRacingBEException getUnknownError() {
      return this.unknownError;
    }
    private void setUnknownError(TDragRacingBEException unknownError) {
      this.unknownError = unknownError;
    }
    private void unsetUnknownError() {
      this.unknownError = null;
    }
    public final boolean isSetUnknownError() {
      return this.unknownError != null;
    }
    private static void setUnknownErrorIsSet() {
    }
    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
      setField((_Fields) field, value);
    }
    /**
     * A null value unsets the field. A non-null value for SUCCESS must be a Long or the cast
     * throws, and a null field throws NullPointerException at the switch.
     */
    private void setField(_Fields field, Object value) {
      switch (field) {
      case SUCCESS:
        if (value == null) {
          unsetSuccess();
        } else {
          setSuccess((Long)value);
        }
        break;
      case UNKNOWN_ERROR:
        if (value == null) {
          unsetUnknownError();
        } else {
          setUnknownError((TDragRacingBEException)value);
        }
        break;
      }
    }
    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
      return getFieldValue((_Fields) field);
    }
    /**
     * success is boxed even when unset, so an unset field reads back as 0 rather than null.
     */
    private Object getFieldValue(_Fields field) {
      switch (field) {
      case SUCCESS:
        return Long.valueOf(getSuccess());
      case UNKNOWN_ERROR:
        return getUnknownError();
      }
      throw new IllegalStateException();
    }
    @Override
    public final boolean isSet(TFieldIdEnum field) {
      return isSet((_Fields) field);
    }
    private boolean isSet(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }
      switch (field) {
      case SUCCESS:
        return isSetSuccess();
      case UNKNOWN_ERROR:
        return isSetUnknownError();
      }
      throw new IllegalStateException();
    }
    /**
     * success is compared by value whatever its isset bit, because both present flags are fixed to
     * true; a result with success set to 0 equals one with success unset. unknownError must be
     * absent on both sides or equal on both.
     */
    private boolean isPresent(getTime_result other) {
      if (other == null) {
        return false;
      }
      boolean this_present_success = true;
      boolean that_present_success = true;
      if (this_present_success || that_present_success) {
        if (!(this_present_success && that_present_success))
          return false;
        if (this.success != other.success)
          return false;
      }
      boolean this_present_unknownError = true && this.isSetUnknownError();
      boolean that_present_unknownError = true && other.isSetUnknownError();
      if (this_present_unknownError || that_present_unknownError) {
        if (!(this_present_unknownError && that_present_unknownError))
          return false;
        if (!this.unknownError.equals(other.unknownError))
          return false;
      }
      return true;
    }
    @Override
    public boolean equals(Object that) {
      if (that != null && that instanceof getTime_result) {
        return this.isPresent((getTime_result)that);
      }
      return false;
    }
    /**
     * Mirrors the equality rules: success always contributes, even when unset, and unknownError
     * contributes only when non-null, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
      HashCodeBuilder builder = new HashCodeBuilder();
      boolean present_success = true;
      builder.append(present_success);
      if (present_success)
        builder.append(success);
      boolean present_unknownError = true && (isSetUnknownError());
      builder.append(present_unknownError);
      if (present_unknownError)
        builder.append(unknownError);
      return builder.toHashCode();
    }
    @Override
    public int compareTo(Object other) {
      return compareToOther((getTime_result) other);
    }
    /**
     * Orders by presence first, unset before set since false sorts below true, then by value,
     * field by field in id order; a result with success set to 5 sorts after one with success
     * unset.
     */
    private int compareToOther(getTime_result other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }
      int lastComparison = 0;
      lastComparison = Boolean.valueOf(isSetSuccess()).compareTo(other.isSetSuccess());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetSuccess()) {
        lastComparison = TBaseHelper.compareTo(this.success, other.success);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = Boolean.valueOf(isSetUnknownError()).compareTo(other.isSetUnknownError());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetUnknownError()) {
        lastComparison = TBaseHelper.compareTo(this.unknownError, other.unknownError);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }
    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }
    private static _Fields findField(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }
    /**
     * The standard reader only assigns the fields it meets, so a struct read twice keeps any field
     * the second message lacks.
     */
    @Override
    public final void read(TProtocol iprot) throws TException {
      SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }
    @Override
    public final void write(TProtocol oprot) throws TException {
      SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("getTime_result(");
      sb.append("success:");
      sb.append(this.success);
      sb.append(", ");
      sb.append("unknownError:");
      if (this.unknownError == null) {
        sb.append("null");
      } else {
        sb.append(this.unknownError);
      }
      sb.append(")");
      return sb.toString();
    }
    /**
     * No required fields are declared, so nothing is checked before writing or after reading.
     */
    public static void validate() throws TException {
    }
    private void writeObject(ObjectOutputStream out) throws IOException {
      try {
        write(new TCompactProtocol(new TIOStreamTransport(out)));
      } catch (TException te) {
        throw new IOException(te.getMessage());
      }
    }
    /**
     * Zeroes presence before reading, so only the fields actually present in the stream end up
     * marked set.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
        __isset_bitfield = 0;
        read(new TCompactProtocol(new TIOStreamTransport(in)));
      } catch (TException te) {
        throw new IOException(te.getMessage());
      }
    }
    private static final class getTime_resultStandardSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new getTime_resultStandardScheme();
      }
    }
    private static final class getTime_resultStandardScheme extends StandardScheme {
      @Override
      public final void write(TProtocol oprot, TBase struct) throws TException {
        write(oprot, (getTime_result) struct);
      }
      @Override
      public final void read(TProtocol iprot, TBase struct) throws TException {
        read(iprot, (getTime_result) struct);
      }
      /**
       * A field with the right id but the wrong type is skipped, not rejected: id 0 sent as a
       * string leaves success unset, and the client then reports a missing result.
       */
      private static void read(TProtocol iprot, getTime_result struct) throws TException {
        TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id) {
            case 0:
              // Type 10 is I64; only then is the value read and its presence bit raised.
              if (schemeField.type == 10) {
                struct.success = iprot.readI64();
                struct.setSuccessIsSet(true);
              } else { 
                TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 1:
              if (schemeField.type == 12) {
                // A fresh exception object is built and filled from the stream; it is only stored
                // here and is thrown later by the client's recv method.
                struct.unknownError = new TDragRacingBEException();
                struct.unknownError.read(iprot);
              } else { 
                TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            default:
              TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        getTime_result.validate();
      }
      /**
       * success is written only when its bit is set and the error only when non-null, so a result
       * with neither is just a stop marker.
       */
      private static void write(TProtocol oprot, getTime_result struct) throws TException {
        getTime_result.validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (struct.isSetSuccess()) {
          oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
          oprot.writeI64(struct.success);
          oprot.writeFieldEnd();
        }
        if (struct.unknownError != null) {
          oprot.writeFieldBegin(UNKNOWN_ERROR_FIELD_DESC);
          struct.unknownError.write(oprot);
          oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }
    }
    private static final class getTime_resultTupleSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new getTime_resultTupleScheme();
      }
    }
    /**
     * Positional encoding: a 2-bit presence mask, then the present values in id order with no
     * field headers. Writer and reader must agree on that order exactly.
     */
    private static final class getTime_resultTupleScheme extends TupleScheme {
      @Override
      public final void write(TProtocol prot, TBase struct) throws TException {
        write(prot, (getTime_result) struct);
      }
      @Override
      public final void read(TProtocol prot, TBase struct) throws TException {
        read(prot, (getTime_result) struct);
      }
      private static void write(TProtocol prot, getTime_result struct) throws TException {
        // This scheme is picked only for protocols that report TupleScheme, so the cast to
        // TTupleProtocol holds for them.
        TTupleProtocol oprot = (TTupleProtocol) prot;
        BitSet optionals = new BitSet();
        if (struct.isSetSuccess()) {
          optionals.set(0);
        }
        if (struct.isSetUnknownError()) {
          optionals.set(1);
        }
        // For a result carrying success and no error, the mask has only bit 0 set, and it is
        // followed by the i64 alone.
        oprot.writeBitSet(optionals, 2);
        if (struct.isSetSuccess()) {
          oprot.writeI64(struct.success);
        }
        if (struct.isSetUnknownError()) {
          struct.unknownError.write(oprot);
        }
      }
      /**
       * Reads values in the order the writer wrote them; a reply encoded with a different field
       * order would misparse everything after the mask.
       */
      private static void read(TProtocol prot, getTime_result struct) throws TException {
        TTupleProtocol iprot = (TTupleProtocol) prot;
        BitSet incoming = iprot.readBitSet(2);
        if (incoming.get(0)) {
          struct.success = iprot.readI64();
          struct.setSuccessIsSet(true);
        }
        if (incoming.get(1)) {
          struct.unknownError = new TDragRacingBEException();
          struct.unknownError.read(iprot);
        }
      }
    }
  }
  /**
   * Argument struct for getBikes2Bin: one string field, version, with id 1 and type 11 (STRING);
   * its presence is simply non-null.
   */
  @SuppressWarnings("unused")
  public static class getBikes2Bin_args implements Serializable, Cloneable, Comparable, TBase {
    private static final TStruct STRUCT_DESC = new TStruct("getBikes2Bin_args");
    /**
     * Id 1 and type 11 must match the reader's case below, or an incoming version is skipped and
     * arrives as null.
     */
    private static final TField VERSION_FIELD_DESC = new TField("version", (byte) 11, (short)1);
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEMES = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
      SCHEMES.put(StandardScheme.class, new getBikes2Bin_argsStandardSchemeFactory());
      SCHEMES.put(TupleScheme.class, new getBikes2Bin_argsTupleSchemeFactory());
    }
    public enum _Fields implements TFieldIdEnum {
      VERSION((short)1, "version");
      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          BY_NAME.put(field.getFieldName(), field);
        }
      }
      public static _Fields findByThriftId(int fieldId) {
        switch(fieldId) {
          case 1:
            return VERSION;
          default:
            return null;
        }
      }
      public static _Fields findByThriftIdOrThrow(int fieldId) {
        _Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
      }
      public static _Fields findByName(String name) {
        return BY_NAME.get(name);
      }
      private final short _thriftId;
      private final String _fieldName;
      _Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
      }
      public short getThriftFieldId() {
        return _thriftId;
      }
      public String getFieldName() {
        return _fieldName;
      }
    }
    public static final Map<_Fields, FieldMetaData> META_DATA;
    static {
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.VERSION, new FieldMetaData("version", (byte)3, 
          new FieldValueMetaData((byte) 11)));
      META_DATA = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(getBikes2Bin_args.class, META_DATA);
    }
    /**
     * Null means absent, both on the wire and for isSetVersion.
     */
    private String version;
    public getBikes2Bin_args() {
      super();
    }
    private getBikes2Bin_args(
      String version)
    {
      this();
      this.version = version;
    }
    /**
     * Strings are immutable, so sharing the reference already gives an independent copy.
     */
    private getBikes2Bin_args(getBikes2Bin_args other) {
      if (other.isSetVersion()) {
        this.version = other.version;
      }
    }
    @Override
    public final TBase deepCopy() {
      return new getBikes2Bin_args(this);
    }
    @Override
    public final void clear() {
      this.version = null;
    }
    private String getVersion() {
      return this.version;
    }
    /**
     * Public because both clients fill args through it; passing null makes the field absent on the
     * wire.
     */
    public final void setVersion(String version) {
      this.version = version;
    }
    private void unsetVersion() {
      this.version = null;
    }
    public final boolean isSetVersion() {
      return this.version != null;
    }
    private static void setVersionIsSet() {
    }
    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
      setField((_Fields) field, value);
    }
    /**
     * A null value clears version; a non-null one must be a String or the cast throws
     * ClassCastException.
     */
    private void setField(_Fields field, Object value) {
      switch (field) {
      case VERSION:
        if (value == null) {
          unsetVersion();
        } else {
          setVersion((String)value);
        }
        break;
      }
    }
    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
      return getFieldValue((_Fields) field);
    }
    private Object getFieldValue(_Fields field) {
      switch (field) {
      case VERSION:
        return getVersion();
      }
      throw new IllegalStateException();
    }
    @Override
    public final boolean isSet(TFieldIdEnum field) {
      return isSet((_Fields) field);
    }
    private boolean isSet(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }
      switch (field) {
      case VERSION:
        return isSetVersion();
      }
      throw new IllegalStateException();
    }
    /**
     * Absent on both sides counts as equal, and present on only one side does not: null against
     * "abc" is unequal, while "abc" against "abc" is equal.
     */
    private boolean isPresent(getBikes2Bin_args other) {
      if (other == null) {
        return false;
      }
      boolean this_present_version = true && this.isSetVersion();
      boolean that_present_version = true && other.isSetVersion();
      if (this_present_version || that_present_version) {
        if (!(this_present_version && that_present_version))
          return false;
        if (!this.version.equals(other.version))
          return false;
      }
      return true;
    }
    @Override
    public boolean equals(Object that) {
      if (that != null && that instanceof getBikes2Bin_args) {
        return this.isPresent((getBikes2Bin_args)that);
      }
      return false;
    }
    /**
     * Hashes the presence flag and then the string only when present, matching the equality rules.
     */
    @Override
    public int hashCode() {
      HashCodeBuilder builder = new HashCodeBuilder();
      boolean present_version = true && (isSetVersion());
      builder.append(present_version);
      if (present_version)
        builder.append(version);
      return builder.toHashCode();
    }
    @Override
    public int compareTo(Object other) {
      return compareToOther((getBikes2Bin_args) other);
    }
    /**
     * Unset sorts before set; two set versions are compared as strings through TBaseHelper, so "a"
     * sorts before "b".
     */
    private int compareToOther(getBikes2Bin_args other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }
      int lastComparison = 0;
      lastComparison = Boolean.valueOf(isSetVersion()).compareTo(other.isSetVersion());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetVersion()) {
        lastComparison = TBaseHelper.compareTo(this.version, other.version);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }
    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }
    private static _Fields findField(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }
    @Override
    public final void read(TProtocol iprot) throws TException {
      SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }
    @Override
    public final void write(TProtocol oprot) throws TException {
      SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("getBikes2Bin_args(");
      sb.append("version:");
      if (this.version == null) {
        sb.append("null");
      } else {
        sb.append(this.version);
      }
      sb.append(")");
      return sb.toString();
    }
    public static void validate() throws TException {
    }
    private void writeObject(ObjectOutputStream out) throws IOException {
      try {
        write(new TCompactProtocol(new TIOStreamTransport(out)));
      } catch (TException te) {
        throw new IOException(te.getMessage());
      }
    }
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
        read(new TCompactProtocol(new TIOStreamTransport(in)));
      } catch (TException te) {
        throw new IOException(te.getMessage());
      }
    }
    private static final class getBikes2Bin_argsStandardSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new getBikes2Bin_argsStandardScheme();
      }
    }
    private static final class getBikes2Bin_argsStandardScheme extends StandardScheme {
      @Override
      public final void write(TProtocol oprot, TBase struct) throws TException {
        write(oprot, (getBikes2Bin_args) struct);
      }
      @Override
      public final void read(TProtocol iprot, TBase struct) throws TException {
        read(iprot, (getBikes2Bin_args) struct);
      }
      /**
       * A version sent with a type other than 11 is skipped and leaves version null, which the
       * handler then receives as null.
       */
      private static void read(TProtocol iprot, getBikes2Bin_args struct) throws TException {
        TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id) {
            case 1:
              if (schemeField.type == 11) {
                struct.version = iprot.readString();
              } else { 
                TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            default:
              TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        getBikes2Bin_args.validate();
      }
      /**
       * Field 1 is written only for a non-null version; otherwise the struct is just a stop
       * marker.
       */
      private static void write(TProtocol oprot, getBikes2Bin_args struct) throws TException {
        getBikes2Bin_args.validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (struct.version != null) {
          oprot.writeFieldBegin(VERSION_FIELD_DESC);
          oprot.writeString(struct.version);
          oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }
    }
    private static final class getBikes2Bin_argsTupleSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new getBikes2Bin_argsTupleScheme();
      }
    }
    /**
     * Writes a 1-bit presence mask and then the string when present; the reader takes the same
     * single bit back before deciding whether to read.
     */
    private static final class getBikes2Bin_argsTupleScheme extends TupleScheme {
      @Override
      public final void write(TProtocol prot, TBase struct) throws TException {
        write(prot, (getBikes2Bin_args) struct);
      }
      @Override
      public final void read(TProtocol prot, TBase struct) throws TException {
        read(prot, (getBikes2Bin_args) struct);
      }
      private static void write(TProtocol prot, getBikes2Bin_args struct) throws TException {
        TTupleProtocol oprot = (TTupleProtocol) prot;
        BitSet optionals = new BitSet();
        if (struct.isSetVersion()) {
          optionals.set(0);
        }
        oprot.writeBitSet(optionals, 1);
        if (struct.isSetVersion()) {
          oprot.writeString(struct.version);
        }
      }
      /**
       * If the mask bit is clear, version is left untouched rather than set to null.
       */
      private static void read(TProtocol prot, getBikes2Bin_args struct) throws TException {
        TTupleProtocol iprot = (TTupleProtocol) prot;
        BitSet incoming = iprot.readBitSet(1);
        if (incoming.get(0)) {
          struct.version = iprot.readString();
        }
      }
    }
  }
  /**
   * Reply struct for getBikes2Bin: field 0 success is a TBinFileResponse and field 1 unknownError
   * is the declared error. Both use null for absence, so unlike getTime_result there is no isset
   * bitfield.
   */
  @SuppressWarnings("unused")
  public static class getBikes2Bin_result implements Serializable, Cloneable, Comparable, TBase {
    private static final TStruct STRUCT_DESC = new TStruct("getBikes2Bin_result");
    /**
     * Type 12 (STRUCT) with id 0; the reader accepts success only under this id and type.
     */
    private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short)0);
    private static final TField UNKNOWN_ERROR_FIELD_DESC = new TField("unknownError", (byte) 12, (short)1);
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEMES = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
      SCHEMES.put(StandardScheme.class, new getBikes2Bin_resultStandardSchemeFactory());
      SCHEMES.put(TupleScheme.class, new getBikes2Bin_resultTupleSchemeFactory());
    }
    public enum _Fields implements TFieldIdEnum {
      SUCCESS((short)0, "success"),
      UNKNOWN_ERROR((short)1, "unknownError");
      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          BY_NAME.put(field.getFieldName(), field);
        }
      }
      public static _Fields findByThriftId(int fieldId) {
        switch(fieldId) {
          case 0:
            return SUCCESS;
          case 1:
            return UNKNOWN_ERROR;
          default:
            return null;
        }
      }
      public static _Fields findByThriftIdOrThrow(int fieldId) {
        _Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
      }
      public static _Fields findByName(String name) {
        return BY_NAME.get(name);
      }
      private final short _thriftId;
      private final String _fieldName;
      _Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
      }
      public short getThriftFieldId() {
        return _thriftId;
      }
      public String getFieldName() {
        return _fieldName;
      }
    }
    public static final Map<_Fields, FieldMetaData> META_DATA;
    static {
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.SUCCESS, new FieldMetaData("success", (byte)3, 
          new StructMetaData(TType.STRUCT, TBinFileResponse.class)));
      tmpMap.put(_Fields.UNKNOWN_ERROR, new FieldMetaData("unknownError", (byte)3, 
          new FieldValueMetaData((byte) 12)));
      META_DATA = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(getBikes2Bin_result.class, META_DATA);
    }
    /**
     * Non-null exactly when the reply carried field 0; recvGetBikes2Bin tests that to decide
     * whether to return.
     */
    private TBinFileResponse success;
    private TDragRacingBEException unknownError;
    public getBikes2Bin_result() {
      super();
    }
    private getBikes2Bin_result(
      TBinFileResponse success,
      TDragRacingBEException unknownError)
{
      this();
      this.success = success;
      this.unknownError = unknownError;
    }
    /**
     * Both fields are rebuilt through their copy constructors, so the copy shares no nested
     * objects with the source.
     */
    private getBikes2Bin_result(getBikes2Bin_result other) {
      if (other.isSetSuccess()) {
        this.success = new TBinFileResponse(other.success);
      }
      if (other.isSetUnknownError()) {
        this.unknownError = new TDragRacingBEException(other.unknownError);
      }
    }
    @Override
    public final TBase deepCopy() {
      return new getBikes2Bin_result(this);
    }
    /**
     * Setting both to null is enough here, since presence for both fields is non-null.
     */
    @Override
    public final void clear() {
      this.success = null;
      this.unknownError = null;
    }
    private TBinFileResponse getSuccess() {
      return this.success;
    }
    private void setSuccess(TBinFileResponse success) {
      this.success = success;
    }
    private void unsetSuccess() {
      this.success = null;
    }
    public final boolean isSetSuccess() {
      return this.success != null;
    }
    private static void setSuccessIsSet() {
    }
    private TDragRacingBEException getUnknownError() {
      return this.unknownError;
    }
    private void setUnknownError(TDragRacingBEException unknownError) {
      this.unknownError = unknownError;
    }
    private void unsetUnknownError() {
      this.unknownError = null;
    }
    public final boolean isSetUnknownError() {
      return this.unknownError != null;
    }
    private static void setUnknownErrorIsSet() {
    }
    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
      setField((_Fields) field, value);
    }
    private void setField(_Fields field, Object value) {
      switch (field) {
      case SUCCESS:
        if (value == null) {
          unsetSuccess();
        } else {
          setSuccess((TBinFileResponse)value);
        }
        break;
      case UNKNOWN_ERROR:
        if (value == null) {
          unsetUnknownError();
        } else {
          setUnknownError((TDragRacingBEException)value);
        }
        break;
      }
    }
    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
      return getFieldValue((_Fields) field);
    }
    private Object getFieldValue(_Fields field) {
      switch (field) {
      case SUCCESS:
        return getSuccess();
      case UNKNOWN_ERROR:
        return getUnknownError();
      }
      throw new IllegalStateException();
    }
    @Override
    public final boolean isSet(TFieldIdEnum field) {
      return isSet((_Fields) field);
    }
    private boolean isSet(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }
      switch (field) {
      case SUCCESS:
        return isSetSuccess();
      case UNKNOWN_ERROR:
        return isSetUnknownError();
      }
      throw new IllegalStateException();
    }
    /**
     * success is compared with TBinFileResponse.isEqualTo and the error with equals, each only
     * when present on both sides; present on one side only makes the structs unequal.
     */
    private boolean isPresent(getBikes2Bin_result other) {
      if (other == null) {
        return false;
      }
      boolean this_present_success = true && this.isSetSuccess();
      boolean that_present_success = true && other.isSetSuccess();
      if (this_present_success || that_present_success) {
        if (!(this_present_success && that_present_success))
          return false;
        if (!this.success.isEqualTo(other.success))
          return false;
      }
      boolean this_present_unknownError = true && this.isSetUnknownError();
      boolean that_present_unknownError = true && other.isSetUnknownError();
      if (this_present_unknownError || that_present_unknownError) {
        if (!(this_present_unknownError && that_present_unknownError))
          return false;
        if (!this.unknownError.equals(other.unknownError))
          return false;
      }
      return true;
    }
    @Override
    public boolean equals(Object that) {
      if (that != null && that instanceof getBikes2Bin_result) {
        return this.isPresent((getBikes2Bin_result)that);
      }
      return false;
    }
    /**
     * Each field adds its presence flag and then its value only when present, in the same order as
     * the equality checks.
     */
    @Override
    public int hashCode() {
      HashCodeBuilder builder = new HashCodeBuilder();
      boolean present_success = true && (isSetSuccess());
      builder.append(present_success);
      if (present_success)
        builder.append(success);
      boolean present_unknownError = true && (isSetUnknownError());
      builder.append(present_unknownError);
      if (present_unknownError)
        builder.append(unknownError);
      return builder.toHashCode();
    }
    @Override
    public int compareTo(Object other) {
      return compareToOther((getBikes2Bin_result) other);
    }
    /**
     * Compares presence, then value, for success and then for unknownError, stopping at the first
     * difference.
     */
    private int compareToOther(getBikes2Bin_result other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }
      int lastComparison = 0;
      lastComparison = Boolean.valueOf(isSetSuccess()).compareTo(other.isSetSuccess());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetSuccess()) {
        lastComparison = TBaseHelper.compareTo(this.success, other.success);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = Boolean.valueOf(isSetUnknownError()).compareTo(other.isSetUnknownError());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetUnknownError()) {
        lastComparison = TBaseHelper.compareTo(this.unknownError, other.unknownError);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }
    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }
    private static _Fields findField(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }
    /**
     * Picks the codec by the protocol's scheme class; the standard reader overwrites only the
     * fields it finds.
     */
    @Override
    public final void read(TProtocol iprot) throws TException {
      SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }
    @Override
    public final void write(TProtocol oprot) throws TException {
      SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("getBikes2Bin_result(");
      sb.append("success:");
      if (this.success == null) {
        sb.append("null");
      } else {
        sb.append(this.success);
      }
      sb.append(", ");
      sb.append("unknownError:");
      if (this.unknownError == null) {
        sb.append("null");
      } else {
        sb.append(this.unknownError);
      }
      sb.append(")");
      return sb.toString();
    }
    /**
     * An instance method here, unlike in the args structs, because it delegates to the nested
     * response's own validate; a failure there aborts both read and write.
     */
    public final void validate() throws TException {
      if (success != null) {
        success.validate();
      }
    }
    private void writeObject(ObjectOutputStream out) throws IOException {
      try {
        write(new TCompactProtocol(new TIOStreamTransport(out)));
      } catch (TException te) {
        throw new IOException(te.getMessage());
      }
    }
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
        read(new TCompactProtocol(new TIOStreamTransport(in)));
      } catch (TException te) {
        throw new IOException(te.getMessage());
      }
    }
    private static final class getBikes2Bin_resultStandardSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new getBikes2Bin_resultStandardScheme();
      }
    }
    private static final class getBikes2Bin_resultStandardScheme extends StandardScheme {
      @Override
      public final void write(TProtocol oprot, TBase struct) throws TException {
        write(oprot, (getBikes2Bin_result) struct);
      }
      @Override
      public final void read(TProtocol iprot, TBase struct) throws TException {
        read(iprot, (getBikes2Bin_result) struct);
      }
      /**
       * After the loop, validate runs on the nested response, so a success that fails its own
       * checks makes the whole read throw.
       */
      private static void read(TProtocol iprot, getBikes2Bin_result struct) throws TException {
        TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id) {
            case 0:
              if (schemeField.type == 12) {
                // A new TBinFileResponse is created and filled from the stream, replacing any
                // earlier value.
                struct.success = new TBinFileResponse();
                struct.success.read(iprot);
              } else { 
                TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 1:
              if (schemeField.type == 12) {
                struct.unknownError = new TDragRacingBEException();
                struct.unknownError.read(iprot);
              } else { 
                TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            default:
              TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        struct.validate();
      }
      /**
       * validate runs before any byte is written, so an invalid success aborts the write before a
       * partial struct is emitted.
       */
      private static void write(TProtocol oprot, getBikes2Bin_result struct) throws TException {
        struct.validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (struct.success != null) {
          oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
          struct.success.write(oprot);
          oprot.writeFieldEnd();
        }
        if (struct.unknownError != null) {
          oprot.writeFieldBegin(UNKNOWN_ERROR_FIELD_DESC);
          struct.unknownError.write(oprot);
          oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }
    }
    private static final class getBikes2Bin_resultTupleSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new getBikes2Bin_resultTupleScheme();
      }
    }
    private static final class getBikes2Bin_resultTupleScheme extends TupleScheme {
      @Override
      public final void write(TProtocol prot, TBase struct) throws TException {
        write(prot, (getBikes2Bin_result) struct);
      }
      @Override
      public final void read(TProtocol prot, TBase struct) throws TException {
        read(prot, (getBikes2Bin_result) struct);
      }
      /**
       * Writes a 2-bit mask and then each present struct in id order; the nested structs use their
       * own tuple encoding on the same protocol.
       */
      private static void write(TProtocol prot, getBikes2Bin_result struct) throws TException {
        TTupleProtocol oprot = (TTupleProtocol) prot;
        BitSet optionals = new BitSet();
        if (struct.isSetSuccess()) {
          optionals.set(0);
        }
        if (struct.isSetUnknownError()) {
          optionals.set(1);
        }
        oprot.writeBitSet(optionals, 2);
        if (struct.isSetSuccess()) {
          struct.success.write(oprot);
        }
        if (struct.isSetUnknownError()) {
          struct.unknownError.write(oprot);
        }
      }
      /**
       * Reads the mask first, then a success struct if bit 0 is set and an error struct if bit 1
       * is set, in that order.
       */
      private static void read(TProtocol prot, getBikes2Bin_result struct) throws TException {
        TTupleProtocol iprot = (TTupleProtocol) prot;
        BitSet incoming = iprot.readBitSet(2);
        if (incoming.get(0)) {
          struct.success = new TBinFileResponse();
          struct.success.read(iprot);
        }
        if (incoming.get(1)) {
          struct.unknownError = new TDragRacingBEException();
          struct.unknownError.read(iprot);
        }
      }
    }
  }
  /**
   * Argument struct for getCareerBin, with the same single string field as getBikes2Bin_args:
   * version, id 1, type 11, absent when null.
   */
  @SuppressWarnings("unused")
  public static class getCareerBin_args implements Serializable, Cloneable, Comparable, TBase {
    private static final TStruct STRUCT_DESC = new TStruct("getCareerBin_args");
    private static final TField VERSION_FIELD_DESC = new TField("version", (byte) 11, (short)1);
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEMES = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
      SCHEMES.put(StandardScheme.class, new getCareerBin_argsStandardSchemeFactory());
      SCHEMES.put(TupleScheme.class, new getCareerBin_argsTupleSchemeFactory());
    }
    public enum _Fields implements TFieldIdEnum {
      VERSION((short)1, "version");
      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          BY_NAME.put(field.getFieldName(), field);
        }
      }
      public static _Fields findByThriftId(int fieldId) {
        switch(fieldId) {
          case 1:
            return VERSION;
          default:
            return null;
        }
      }
      public static _Fields findByThriftIdOrThrow(int fieldId) {
        _Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
      }
      public static _Fields findByName(String name) {
        return BY_NAME.get(name);
      }
      private final short _thriftId;
      private final String _fieldName;
      _Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
      }
      public short getThriftFieldId() {
        return _thriftId;
      }
      public String getFieldName() {
        return _fieldName;
      }
    }
    public static final Map<_Fields, FieldMetaData> META_DATA;
    static {
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.VERSION, new FieldMetaData("version", (byte)3, 
          new FieldValueMetaData((byte) 11)));
      META_DATA = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(getCareerBin_args.class, META_DATA);
    }
    /**
     * Null means absent; the writer omits field 1 and isSetVersion returns false.
     */
    private String version;
    public getCareerBin_args() {
      super();
    }
    private getCareerBin_args(
      String version)
    {
      this();
      this.version = version;
    }
    /**
     * Sharing the immutable string reference already makes an independent copy.
     */
    private getCareerBin_args(getCareerBin_args other) {
      if (other.isSetVersion()) {
        this.version = other.version;
      }
    }
    @Override
    public final TBase deepCopy() {
      return new getCareerBin_args(this);
    }
    @Override
    public final void clear() {
      this.version = null;
    }
    private String getVersion() {
      return this.version;
    }
    /**
     * Public so both clients can fill it; null leaves version off the wire.
     */
    public final void setVersion(String version) {
      this.version = version;
    }
    private void unsetVersion() {
      this.version = null;
    }
    public final boolean isSetVersion() {
      return this.version != null;
    }
    private static void setVersionIsSet() {
    }
    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
      setField((_Fields) field, value);
    }
    private void setField(_Fields field, Object value) {
      switch (field) {
      case VERSION:
        if (value == null) {
          unsetVersion();
        } else {
          setVersion((String)value);
        }
        break;
      }
    }
    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
      return getFieldValue((_Fields) field);
    }
    private Object getFieldValue(_Fields field) {
      switch (field) {
      case VERSION:
        return getVersion();
      }
      throw new IllegalStateException();
    }
    @Override
    public final boolean isSet(TFieldIdEnum field) {
      return isSet((_Fields) field);
    }
    private boolean isSet(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }
      switch (field) {
      case VERSION:
        return isSetVersion();
      }
      throw new IllegalStateException();
    }
    /**
     * Equal when both versions are absent or both are present and equal as strings; one-sided
     * presence is unequal.
     */
    private boolean isPresent(getCareerBin_args other) {
      if (other == null) {
        return false;
      }
      boolean this_present_version = true && this.isSetVersion();
      boolean that_present_version = true && other.isSetVersion();
      if (this_present_version || that_present_version) {
        if (!(this_present_version && that_present_version))
          return false;
        if (!this.version.equals(other.version))
          return false;
      }
      return true;
    }
    @Override
    public boolean equals(Object that) {
      if (that != null && that instanceof getCareerBin_args) {
        return this.isPresent((getCareerBin_args)that);
      }
      return false;
    }
    @Override
    public int hashCode() {
      HashCodeBuilder builder = new HashCodeBuilder();
      boolean present_version = true && (isSetVersion());
      builder.append(present_version);
      if (present_version)
        builder.append(version);
      return builder.toHashCode();
    }
    @Override
    public int compareTo(Object other) {
      return compareToOther((getCareerBin_args) other);
    }
    /**
     * Unset sorts before set; set versions are compared as strings.
     */
    private int compareToOther(getCareerBin_args other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }
      int lastComparison = 0;
      lastComparison = Boolean.valueOf(isSetVersion()).compareTo(other.isSetVersion());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetVersion()) {
        lastComparison = TBaseHelper.compareTo(this.version, other.version);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }
    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }
    private static _Fields findField(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }
    @Override
    public final void read(TProtocol iprot) throws TException {
      SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }
    @Override
    public final void write(TProtocol oprot) throws TException {
      SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("getCareerBin_args(");
      sb.append("version:");
      if (this.version == null) {
        sb.append("null");
      } else {
        sb.append(this.version);
      }
      sb.append(")");
      return sb.toString();
    }
    public static void validate() throws TException {
    }
    private void writeObject(ObjectOutputStream out) throws IOException {
      try {
        write(new TCompactProtocol(new TIOStreamTransport(out)));
      } catch (TException te) {
        throw new IOException(te.getMessage());
      }
    }
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
        read(new TCompactProtocol(new TIOStreamTransport(in)));
      } catch (TException te) {
        throw new IOException(te.getMessage());
      }
    }
    private static final class getCareerBin_argsStandardSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new getCareerBin_argsStandardScheme();
      }
    }
    private static final class getCareerBin_argsStandardScheme extends StandardScheme {
      @Override
      public final void write(TProtocol oprot, TBase struct) throws TException {
        write(oprot, (getCareerBin_args) struct);
      }
      @Override
      public final void read(TProtocol iprot, TBase struct) throws TException {
        read(iprot, (getCareerBin_args) struct);
      }
      /**
       * Any field other than id 1 with type 11 is skipped, so a malformed version leaves the field
       * null for the handler.
       */
      private static void read(TProtocol iprot, getCareerBin_args struct) throws TException {
        TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id) {
            case 1:
              if (schemeField.type == 11) {
                struct.version = iprot.readString();
              } else { 
                TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            default:
              TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        getCareerBin_args.validate();
      }
      /**
       * validate has nothing to check; the version is written only when non-null.
       */
      private static void write(TProtocol oprot, getCareerBin_args struct) throws TException {
        getCareerBin_args.validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (struct.version != null) {
          oprot.writeFieldBegin(VERSION_FIELD_DESC);
          oprot.writeString(struct.version);
          oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }
    }
    private static final class getCareerBin_argsTupleSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new getCareerBin_argsTupleScheme();
      }
    }
    private static final class getCareerBin_argsTupleScheme extends TupleScheme {
      @Override
      public final void write(TProtocol prot, TBase struct) throws TException {
        write(prot, (getCareerBin_args) struct);
      }
      @Override
      public final void read(TProtocol prot, TBase struct) throws TException {
        read(prot, (getCareerBin_args) struct);
      }
      /**
       * A 1-bit mask precedes the optional string, and the reader consumes exactly that one bit.
       */
      private static void write(TProtocol prot, getCareerBin_args struct) throws TException {
        TTupleProtocol oprot = (TTupleProtocol) prot;
        BitSet optionals = new BitSet();
        if (struct.isSetVersion()) {
          optionals.set(0);
        }
        oprot.writeBitSet(optionals, 1);
        if (struct.isSetVersion()) {
          oprot.writeString(struct.version);
        }
      }
      private static void read(TProtocol prot, getCareerBin_args struct) throws TException {
        TTupleProtocol iprot = (TTupleProtocol) prot;
        BitSet incoming = iprot.readBitSet(1);
        if (incoming.get(0)) {
          struct.version = iprot.readString();
        }
      }
    }
  }
  /**
   * Reply struct for getCareerBin with the same two null-tracked fields as getBikes2Bin_result:
   * success, a TBinFileResponse with id 0, and unknownError with id 1.
   */
  @SuppressWarnings("unused")
  public static class getCareerBin_result implements Serializable, Cloneable, Comparable, TBase {
    private static final TStruct STRUCT_DESC = new TStruct("getCareerBin_result");
    private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short)0);
    private static final TField UNKNOWN_ERROR_FIELD_DESC = new TField("unknownError", (byte) 12, (short)1);
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEMES = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
      SCHEMES.put(StandardScheme.class, new getCareerBin_resultStandardSchemeFactory());
      SCHEMES.put(TupleScheme.class, new getCareerBin_resultTupleSchemeFactory());
    }
    public enum _Fields implements TFieldIdEnum {
      SUCCESS((short)0, "success"),
      UNKNOWN_ERROR((short)1, "unknownError");
      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          BY_NAME.put(field.getFieldName(), field);
        }
      }
      public static _Fields findByThriftId(int fieldId) {
        switch(fieldId) {
          case 0:
            return SUCCESS;
          case 1:
            return UNKNOWN_ERROR;
          default:
            return null;
        }
      }
      public static _Fields findByThriftIdOrThrow(int fieldId) {
        _Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return fields;
      }
      public static _Fields findByName(String name) {
        return BY_NAME.get(name);
      }
      private final short _thriftId;
      private final String _fieldName;
      _Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
      }
      public short getThriftFieldId() {
        return _thriftId;
      }
      public String getFieldName() {
        return _fieldName;
      }
    }
    public static final Map<_Fields, FieldMetaData> META_DATA;
    static {
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.SUCCESS, new FieldMetaData("success", (byte)3, 
          new StructMetaData(TType.STRUCT, TBinFileResponse.class)));
      tmpMap.put(_Fields.UNKNOWN_ERROR, new FieldMetaData("unknownError", (byte)3, 
          new FieldValueMetaData((byte) 12)));
      META_DATA = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(getCareerBin_result.class, META_DATA);
    }
    /**
     * Non-null exactly when the reply carried field 0; recvGetCareerBin returns it only in that
     * case.
     */
    private TBinFileResponse success;
    private TDragRacingBEException unknownError;
    public getCareerBin_result() {
      super();
    }
    private getCareerBin_result(
      TBinFileResponse success,
      TDragRacingBEException unknownError)
{
      this();
      this.success = success;
      this.unknownError = unknownError;
    }
    /**
     * Nested objects are rebuilt through their copy constructors, so the copy shares none of them
     * with the source.
     */
    private getCareerBin_result(getCareerBin_result other) {
      if (other.isSetSuccess()) {
        this.success = new TBinFileResponse(other.success);
      }
      if (other.isSetUnknownError()) {
        this.unknownError = new TDragRacingBEException(other.unknownError);
      }
    }
    @Override
    public final TBase deepCopy() {
      return new getCareerBin_result(this);
    }
    /**
     * Clearing both references empties the struct, since presence here is non-null.
     */
    @Override
    public final void clear() {
      this.success = null;
      this.unknownError = null;
    }
    private TBinFileResponse getSuccess() {
      return this.success;
    }
    private void setSuccess(TBinFileResponse success) {
      this.success = success;
    }
    private void unsetSuccess() {
      this.success = null;
    }
    public final boolean isSetSuccess() {
      return this.success != null;
    }
    private static void setSuccessIsSet() {
    }
    private TDragRacingBEException getUnknownError() {
      return this.unknownError;
    }
    private void setUnknownError(TDragRacingBEException unknownError) {
      this.unknownError = unknownError;
    }
    private void unsetUnknownError() {
      this.unknownError = null;
    }
    public final boolean isSetUnknownError() {
      return this.unknownError != null;
    }
    private static void setUnknownErrorIsSet() {
    }
    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
      setField((_Fields) field, value);
    }
    private void setField(_Fields field, Object value) {
      switch (field) {
      case SUCCESS:
        if (value == null) {
          unsetSuccess();
        } else {
          setSuccess((TBinFileResponse)value);
        }
        break;
      case UNKNOWN_ERROR:
        if (value == null) {
          unsetUnknownError();
        } else {
          setUnknownError((TDragRacingBEException)value);
        }
        break;
      }
    }
    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
      return getFieldValue((_Fields) field);
    }
    private Object getFieldValue(_Fields field) {
      switch (field) {
      case SUCCESS:
        return getSuccess();
      case UNKNOWN_ERROR:
        return getUnknownError();
      }
      throw new IllegalStateException();
    }
    @Override
    public final boolean isSet(TFieldIdEnum field) {
      return isSet((_Fields) field);
    }
    private boolean isSet(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }
      switch (field) {
      case SUCCESS:
        return isSetSuccess();
      case UNKNOWN_ERROR:
        return isSetUnknownError();
      }
      throw new IllegalStateException();
    }
    /**
     * The response is compared with isEqualTo and the error with equals, each only when both sides
     * have it.
     */
    private boolean isPresent(getCareerBin_result other) {
      if (other == null) {
        return false;
      }
      boolean this_present_success = true && this.isSetSuccess();
      boolean that_present_success = true && other.isSetSuccess();
      if (this_present_success || that_present_success) {
        if (!(this_present_success && that_present_success))
          return false;
        if (!this.success.isEqualTo(other.success))
          return false;
      }
      boolean this_present_unknownError = true && this.isSetUnknownError();
      boolean that_present_unknownError = true && other.isSetUnknownError();
      if (this_present_unknownError || that_present_unknownError) {
        if (!(this_present_unknownError && that_present_unknownError))
          return false;
        if (!this.unknownError.equals(other.unknownError))
          return false;
      }
      return true;
    }
    @Override
    public boolean equals(Object that) {
      if (that != null && that instanceof getCareerBin_result) {
        return this.isPresent((getCareerBin_result)that);
      }
      return false;
    }
    /**
     * Presence flags and present values are appended in field order, matching the equality rules.
     */
    @Override
    public int hashCode() {
      HashCodeBuilder builder = new HashCodeBuilder();
      boolean present_success = true && (isSetSuccess());
      builder.append(present_success);
      if (present_success)
        builder.append(success);
      boolean present_unknownError = true && (isSetUnknownError());
      builder.append(present_unknownError);
      if (present_unknownError)
        builder.append(unknownError);
      return builder.toHashCode();
    }
    @Override
    public int compareTo(Object other) {
      return compareToOther((getCareerBin_result) other);
    }
    /**
     * Ordered by presence and then by value, success first and unknownError second, returning at
     * the first nonzero step.
     */
    private int compareToOther(getCareerBin_result other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }
      int lastComparison = 0;
      lastComparison = Boolean.valueOf(isSetSuccess()).compareTo(other.isSetSuccess());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetSuccess()) {
        lastComparison = TBaseHelper.compareTo(this.success, other.success);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = Boolean.valueOf(isSetUnknownError()).compareTo(other.isSetUnknownError());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetUnknownError()) {
        lastComparison = TBaseHelper.compareTo(this.unknownError, other.unknownError);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }
    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }
    private static _Fields findField(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }
    /**
     * Same scheme lookup as the other structs; an unregistered scheme class fails before anything
     * is read.
     */
    @Override
    public final void read(TProtocol iprot) throws TException {
      SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }
    @Override
    public final void write(TProtocol oprot) throws TException {
      SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("getCareerBin_result(");
      sb.append("success:");
      if (this.success == null) {
        sb.append("null");
      } else {
        sb.append(this.success);
      }
      sb.append(", ");
      sb.append("unknownError:");
      if (this.unknownError == null) {
        sb.append("null");
      } else {
        sb.append(this.unknownError);
      }
      sb.append(")");
      return sb.toString();
    }
    /**
     * Delegates to the nested response when it is present; because it runs inside both read and
     * write, an invalid response stops either one.
     */
    public final void validate() throws TException {
      if (success != null) {
        success.validate();
      }
    }
    private void writeObject(ObjectOutputStream out) throws IOException {
      try {
        write(new TCompactProtocol(new TIOStreamTransport(out)));
      } catch (TException te) {
        throw new IOException(te.getMessage());
      }
    }
    /**
     * Expects compact Thrift bytes as written by writeObject; a decoding failure surfaces as
     * IOException with only the message kept.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
        read(new TCompactProtocol(new TIOStreamTransport(in)));
      } catch (TException te) {
        throw new IOException(te.getMessage());
      }
    }
    private static final class getCareerBin_resultStandardSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new getCareerBin_resultStandardScheme();
      }
    }
    private static final class getCareerBin_resultStandardScheme extends StandardScheme {
      @Override
      public final void write(TProtocol oprot, TBase struct) throws TException {
        write(oprot, (getCareerBin_result) struct);
      }
      @Override
      public final void read(TProtocol iprot, TBase struct) throws TException {
        read(iprot, (getCareerBin_result) struct);
      }
      /**
       * Loops until the STOP field; a field with a known id but an unexpected type is skipped, and
       * validate then runs on whatever was read.
       */
      private static void read(TProtocol iprot, getCareerBin_result struct) throws TException {
        TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id) {
            case 0:
              if (schemeField.type == 12) {
                struct.success = new TBinFileResponse();
                struct.success.read(iprot);
              } else { 
                TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 1:
              if (schemeField.type == 12) {
                struct.unknownError = new TDragRacingBEException();
                struct.unknownError.read(iprot);
              } else { 
                TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            default:
              TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        struct.validate();
      }
      /**
       * Validation comes first, so an invalid success aborts the write before STRUCT_DESC is
       * written.
       */
      private static void write(TProtocol oprot, getCareerBin_result struct) throws TException {
        struct.validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (struct.success != null) {
          oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
          struct.success.write(oprot);
          oprot.writeFieldEnd();
        }
        if (struct.unknownError != null) {
          oprot.writeFieldBegin(UNKNOWN_ERROR_FIELD_DESC);
          struct.unknownError.write(oprot);
          oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }
    }
    private static final class getCareerBin_resultTupleSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new getCareerBin_resultTupleScheme();
      }
    }
    private static final class getCareerBin_resultTupleScheme extends TupleScheme {
      @Override
      public final void write(TProtocol prot, TBase struct) throws TException {
        write(prot, (getCareerBin_result) struct);
      }
      @Override
      public final void read(TProtocol prot, TBase struct) throws TException {
        read(prot, (getCareerBin_result) struct);
      }
      /**
       * Positional form: the 2-bit presence mask, then the present structs in id order without
       * headers.
       */
      private static void write(TProtocol prot, getCareerBin_result struct) throws TException {
        TTupleProtocol oprot = (TTupleProtocol) prot;
        BitSet optionals = new BitSet();
        if (struct.isSetSuccess()) {
          optionals.set(0);
        }
        if (struct.isSetUnknownError()) {
          optionals.set(1);
        }
        oprot.writeBitSet(optionals, 2);
        if (struct.isSetSuccess()) {
          struct.success.write(oprot);
        }
        if (struct.isSetUnknownError()) {
          struct.unknownError.write(oprot);
        }
      }
      /**
       * Mirrors the writer: mask first, then success if bit 0 is set and the error if bit 1 is
       * set; a different order would misread the nested structs.
       */
      private static void read(TProtocol prot, getCareerBin_result struct) throws TException {
        TTupleProtocol iprot = (TTupleProtocol) prot;
        BitSet incoming = iprot.readBitSet(2);
        if (incoming.get(0)) {
          struct.success = new TBinFileResponse();
          struct.success.read(iprot);
        }
        if (incoming.get(1)) {
          struct.unknownError = new TDragRacingBEException();
          struct.unknownError.read(iprot);
        }
      }
    }
  }
}
