/*
 * Defines a remote service with three calls, getRace, saveRace and debugFillTop, over Apache
 * Thrift. It provides blocking and callback-based clients, blocking and non-blocking server
 * dispatchers, and one argument struct and one result struct per call. A client call fills an
 * _args struct and sends it as a CALL message. It then reads the matching _result struct and
 * either returns its success value or throws the TDragRacingBEException it carries. On the server,
 * a processor looks up the incoming message name, reads the _args struct, invokes the Iface or
 * AsyncIface implementation and wraps the outcome in the _result struct it sends back. Every
 * struct serializes through two schemes: the standard scheme tags each field with its id and type,
 * while the tuple scheme writes a bit set of present fields and then their bare values.
 */
package com.telrilin.drbikes.server.protocol.face2face;

import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.race.TRatingType;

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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts only as a namespace for the nested interfaces, clients, processors and structs of the
 * service; it declares no state or methods of its own.
 */
public final class TFaceToFaceRaceService {

  /**
   * Blocking contract that a server handler implements and that the blocking Client also
   * implements. Each method returns its result directly or throws TDragRacingBEException, which
   * crosses the wire inside the matching _result struct.
   */
  public interface Iface {

    /**
     * The password and rating type travel as fields 1 and 2 of getRace_args; a null argument
     * leaves that field unset, so it is simply absent from the message.
     */
    public TFaceToFaceGetRaceResponse getRace(String password, TRatingType ratingType) throws TDragRacingBEException, TException;

    /**
     * time travels as a 32-bit integer, field 3 of saveRace_args, beside the password string and
     * the race struct.
     */
    public TFaceToFaceSaveRaceResponse saveRace(String password, TRaceData race, int time) throws TDragRacingBEException, TException;

    /**
     * Returns nothing, but a reply is still exchanged as a debugFillTop_result so that a
     * TDragRacingBEException can reach the caller.
     */
    public void debugFillTop(TRatingType request) throws TDragRacingBEException, TException;

  }

  /**
   * Callback form of the same three calls: outcomes go to resultHandler instead of being returned
   * or thrown. AsyncProcessor drives implementations of this interface on the server side.
   */
  public interface AsyncIface {

    public void getRace(String password, TRatingType ratingType, AsyncMethodCallback<TFaceToFaceGetRaceResponse> resultHandler) throws TException;

    public void saveRace(String password, TRaceData race, int time, AsyncMethodCallback<TFaceToFaceSaveRaceResponse> resultHandler) throws TException;

    public void debugFillTop(TRatingType request, AsyncMethodCallback<Void> resultHandler) throws TException;

  }

  /**
   * Blocking client that writes a request and then waits on the same thread for its reply. The
   * send_ and recv_ halves are split so that AsyncClient can reuse the recv_ half on a buffered
   * reply frame.
   */
  public static final class Client extends TServiceClient implements Iface {
    /**
     * Lets library code build Client instances for a protocol without naming this class directly.
     */
    public static final class Factory implements TServiceClientFactory {
      public Factory() {}
      @Override
      public final TServiceClient getClient(TProtocol prot) {
        return new Client(prot);
      }
      @Override
      public final TServiceClient getClient(TProtocol iprot, TProtocol oprot) {
        return new Client(iprot, oprot);
      }
    }

    /**
     * Uses one protocol object for both directions, as when requests and replies share one
     * transport.
     */
    public Client(TProtocol prot)
    {
      super(prot, prot);
    }

    /**
     * Separate input and output protocols, for setups where replies are read from a different
     * protocol instance than requests are written to.
     */
    public Client(TProtocol iprot, TProtocol oprot) {
      super(iprot, oprot);
    }

    @Override
    public final TFaceToFaceGetRaceResponse getRace(String password, TRatingType ratingType) throws TDragRacingBEException, TException
    {
      // The request must be fully written before recv_getRace starts reading, since the reply can
      // only arrive after the server has received the call.
      send_getRace(password, ratingType);
      return recv_getRace();
    }

    private void send_getRace(String password, TRatingType ratingType) throws TException
    {
      // The setters store the arguments as given; a null argument leaves its field unset, and both
      // scheme writers then leave it out of the message.
      getRace_args args = new getRace_args();
      args.setPassword(password);
      args.setRatingType(ratingType);
      // sendBase wraps args in a CALL message named getRace; the server's processor uses that name
      // as the key for finding the handler.
      sendBase("getRace", args);
    }

    /**
     * Public so that AsyncClient.getRace_call can decode a reply frame it has already buffered.
     */
    public final TFaceToFaceGetRaceResponse recv_getRace() throws TDragRacingBEException, TException
    {
      getRace_result result = new getRace_result();
      // receiveBase reads the reply message into result; a reply sent as an EXCEPTION message is
      // raised as a TApplicationException before result is filled.
      receiveBase(result, "getRace");
      // success is checked first, so if a reply ever carried both fields, the exception field
      // would be ignored.
      if (result.isSetSuccess()) {
        return result.success;
      }
      // Reached when success is unset. A server handler that returns null also ends up here: a
      // null success is never written, so the client sees neither field and falls through to the
      // missing-result error below.
      if (result.dragRacingException != null) {
        throw result.dragRacingException;
      }
      // 5: missing result
      throw new TApplicationException(5, "getRace failed: unknown result");
    }

    @Override
    public final TFaceToFaceSaveRaceResponse saveRace(String password, TRaceData race, int time) throws TDragRacingBEException, TException
    {
      // Same send-then-receive order as getRace; the call blocks until the saveRace reply has been
      // read.
      send_saveRace(password, race, time);
      return recv_saveRace();
    }

    private void send_saveRace(String password, TRaceData race, int time) throws TException
    {
      // setTime also raises the presence flag of time, so the tuple scheme includes it even when
      // its value is 0.
      saveRace_args args = new saveRace_args();
      args.setPassword(password);
      args.setRace(race);
      args.setTime(time);
      // The message name saveRace selects the saveRace handler in the server's process map.
      sendBase("saveRace", args);
    }

    /**
     * Public so that AsyncClient.saveRace_call can decode its buffered reply with it.
     */
    public final TFaceToFaceSaveRaceResponse recv_saveRace() throws TDragRacingBEException, TException
    {
      saveRace_result result = new saveRace_result();
      receiveBase(result, "saveRace");
      // As in recv_getRace, a null success returned by the server surfaces here as the
      // missing-result application error, not as a null return.
      if (result.isSetSuccess()) {
        return result.success;
      }
      if (result.dragRacingException != null) {
        throw result.dragRacingException;
      }
      // 5: missing result
      throw new TApplicationException(5, "saveRace failed: unknown result");
    }

    @Override
    public final void debugFillTop(TRatingType request) throws TDragRacingBEException, TException
    {
      // The void call still waits for the reply, so a server-side TDragRacingBEException is
      // rethrown to this caller.
      send_debugFillTop(request);
      recv_debugFillTop();
    }

    private void send_debugFillTop(TRatingType request) throws TException
    {
      debugFillTop_args args = new debugFillTop_args();
      args.setRequest(request);
      // The only argument travels as field 1 of debugFillTop_args; a null request is left out of
      // the message.
      sendBase("debugFillTop", args);
    }

    /**
     * Public so that AsyncClient.debugFillTop_call can decode its buffered reply.
     */
    public final void recv_debugFillTop() throws TDragRacingBEException, TException
    {
      debugFillTop_result result = new debugFillTop_result();
      receiveBase(result, "debugFillTop");
      // A void result has no success field, so returning normally is the success signal; only the
      // exception field is inspected.
      if (result.dragRacingException != null) {
        throw result.dragRacingException;
      }
    }

  }
  /**
   * Non-blocking client. Each call is handed to a TAsyncClientManager, which writes the request
   * and later reads the reply frame; the frame is then decoded by the blocking Client's recv_
   * methods. One instance runs one call at a time, tracked in ___currentMethod.
   */
  public static final class AsyncClient extends TAsyncClient implements AsyncIface {
    /**
     * Builds AsyncClient instances that share one manager and one protocol factory across
     * transports.
     */
    public static final class Factory implements TAsyncClientFactory {
      private TAsyncClientManager clientManager;
      private TProtocolFactory protocolFactory;
      /**
       * Private, so only code inside AsyncClient can create this factory.
       */
      private Factory(TAsyncClientManager clientManager, TProtocolFactory protocolFactory) {
        this.clientManager = clientManager;
        this.protocolFactory = protocolFactory;
      }
      @Override
      public final TAsyncClient getAsyncClient(TNonblockingTransport transport) {
        // Each transport gets its own client, bound to this factory's manager and protocol
        // factory.
        return new AsyncClient(protocolFactory, clientManager, transport);
      }
    }

    public AsyncClient(TProtocolFactory protocolFactory, TAsyncClientManager clientManager, TNonblockingTransport transport) {
      super(protocolFactory, clientManager, transport);
    }

    @Override
    public final void getRace(String password, TRatingType ratingType, AsyncMethodCallback<TFaceToFaceGetRaceResponse> resultHandler) throws TException {
      // checkReady makes the client refuse a new call while ___currentMethod still holds an
      // unfinished one, so overlapping calls on one instance fail instead of interleaving on the
      // transport.
      checkReady();
      getRace_call method_call = new getRace_call(password, ratingType, resultHandler, this, ___protocolFactory, ___transport);
      // Recording the call as current is what marks the client busy until the manager completes
      // it.
      this.___currentMethod = method_call;
      // The manager performs the network I/O itself and reports the outcome to resultHandler when
      // the reply has been read or the call has failed.
      ___manager.call(method_call);
    }

    /**
     * Holds the getRace arguments until the manager asks for them, then writes the request and
     * later decodes the reply frame.
     */
    public static final class getRace_call extends TAsyncMethodCall {
      private String password;
      private TRatingType ratingType;
      public getRace_call(String password, TRatingType ratingType, AsyncMethodCallback<TFaceToFaceGetRaceResponse> resultHandler, TAsyncClient client, TProtocolFactory protocolFactory, TNonblockingTransport transport) throws TException {
        // The last argument false marks the call as not oneway, so the manager keeps reading after
        // the request until a reply frame arrives.
        super(client, protocolFactory, transport, resultHandler, false);
        this.password = password;
        this.ratingType = ratingType;
      }

      /** Writes the call message and its arguments. */
      @Override
      public final void write_args(TProtocol prot) throws TException {
        // Message type 1 is CALL. The sequence id is written as 0, and the fresh Client built in
        // getResult also expects 0, because its counter only grows when it sends.
        prot.writeMessageBegin(new TMessage("getRace", (byte) 1, 0));
        getRace_args args = new getRace_args();
        args.setPassword(password);
        args.setRatingType(ratingType);
        // The arguments are written with whichever protocol the manager supplies; the struct picks
        // its scheme from that protocol.
        args.write(prot);
        prot.writeMessageEnd();
      }

      /**
       * Decodes the reply once the manager has read a whole frame; a declared exception or an
       * application error is thrown from here rather than returned.
       */
      private TFaceToFaceGetRaceResponse getResult() throws TDragRacingBEException, TException {
        // Asking for the result before the response is fully read is a usage error, reported as
        // IllegalStateException rather than a protocol error.
        if (getState() != TAsyncMethodCall.State.RESPONSE_READ) {
          throw new IllegalStateException("Method call not finished!");
        }
        // The buffered frame is replayed from memory, so the blocking recv_getRace can parse it
        // without touching the network.
        TMemoryInputTransport memoryTransport = new TMemoryInputTransport(getFrameBuffer().array());
        TProtocol prot = client.getProtocolFactory().getProtocol(memoryTransport);
        // The throwaway Client's sequence counter is 0, which matches the 0 written in write_args,
        // so the sequence check in receiveBase passes.
        return (new Client(prot)).recv_getRace();
      }
    }

    @Override
    public final void saveRace(String password, TRaceData race, int time, AsyncMethodCallback<TFaceToFaceSaveRaceResponse> resultHandler) throws TException {
      // Same single-call guard as getRace: a second call on this client fails while the first is
      // still in flight.
      checkReady();
      saveRace_call method_call = new saveRace_call(password, race, time, resultHandler, this, ___protocolFactory, ___transport);
      this.___currentMethod = method_call;
      ___manager.call(method_call);
    }

    /**
     * Holds the saveRace arguments, including the primitive time, until the manager writes the
     * request.
     */
    public static final class saveRace_call extends TAsyncMethodCall {
      private String password;
      private TRaceData race;
      private int time;
      public saveRace_call(String password, TRaceData race, int time, AsyncMethodCallback<TFaceToFaceSaveRaceResponse> resultHandler, TAsyncClient client, TProtocolFactory protocolFactory, TNonblockingTransport transport) throws TException {
        // false again means a reply is expected, since saveRace returns a response struct.
        super(client, protocolFactory, transport, resultHandler, false);
        this.password = password;
        this.race = race;
        this.time = time;
      }

      /** Writes the call message and its arguments. */
      @Override
      public final void write_args(TProtocol prot) throws TException {
        // CALL message with sequence id 0; the server echoes that id and the decoding Client in
        // getResult expects 0.
        prot.writeMessageBegin(new TMessage("saveRace", (byte) 1, 0));
        saveRace_args args = new saveRace_args();
        args.setPassword(password);
        args.setRace(race);
        // Setting time through setTime marks it present, so it is written by both schemes.
        args.setTime(time);
        args.write(prot);
        prot.writeMessageEnd();
      }

      /**
       * Decodes the buffered saveRace reply, returning the response or throwing the declared
       * exception.
       */
      private TFaceToFaceSaveRaceResponse getResult() throws TDragRacingBEException, TException {
        if (getState() != TAsyncMethodCall.State.RESPONSE_READ) {
          throw new IllegalStateException("Method call not finished!");
        }
        // The frame buffer holds the whole reply, which is read back through an in-memory
        // transport.
        TMemoryInputTransport memoryTransport = new TMemoryInputTransport(getFrameBuffer().array());
        TProtocol prot = client.getProtocolFactory().getProtocol(memoryTransport);
        // recv_saveRace applies the same success-first, exception-second, missing-result-last
        // order as the blocking client.
        return (new Client(prot)).recv_saveRace();
      }
    }

    @Override
    public final void debugFillTop(TRatingType request, AsyncMethodCallback<Void> resultHandler) throws TException {
      // Same single-call guard as the other two calls.
      checkReady();
      debugFillTop_call method_call = new debugFillTop_call(request, resultHandler, this, ___protocolFactory, ___transport);
      this.___currentMethod = method_call;
      ___manager.call(method_call);
    }

    /**
     * Holds the single debugFillTop argument until the manager writes the request.
     */
    public static final class debugFillTop_call extends TAsyncMethodCall {
      private TRatingType request;
      public debugFillTop_call(TRatingType request, AsyncMethodCallback<Void> resultHandler, TAsyncClient client, TProtocolFactory protocolFactory, TNonblockingTransport transport) throws TException {
        // Although the call returns nothing, it is not oneway: the manager waits for a reply so
        // that errors can come back.
        super(client, protocolFactory, transport, resultHandler, false);
        this.request = request;
      }

      /** Writes the call message and its arguments. */
      @Override
      public final void write_args(TProtocol prot) throws TException {
        // CALL message with sequence id 0, matched by the decoding Client in getResult.
        prot.writeMessageBegin(new TMessage("debugFillTop", (byte) 1, 0));
        debugFillTop_args args = new debugFillTop_args();
        args.setRequest(request);
        args.write(prot);
        prot.writeMessageEnd();
      }

      /**
       * Returns nothing; completing without an exception means the server reported success.
       */
      private void getResult() throws TDragRacingBEException, TException {
        if (getState() != TAsyncMethodCall.State.RESPONSE_READ) {
          throw new IllegalStateException("Method call not finished!");
        }
        // The buffered reply frame is replayed from memory for recv_debugFillTop to parse.
        TMemoryInputTransport memoryTransport = new TMemoryInputTransport(getFrameBuffer().array());
        TProtocol prot = client.getProtocolFactory().getProtocol(memoryTransport);
        (new Client(prot)).recv_debugFillTop();
      }
    }

  }

  /**
   * Blocking server dispatcher. TBaseProcessor reads the message name and finds the
   * ProcessFunction registered under it; that function reads its _args struct, calls getResult and
   * writes the returned _result struct as the reply.
   */
  public static class Processor<I extends Iface> extends TBaseProcessor<I> implements TProcessor {
    private static final Logger LOG = LoggerFactory.getLogger(Processor.class.getName());
    public Processor(I iface) {
      // Starts from a fresh map holding only this service's three handlers.
      super(iface, getProcessMap(new HashMap<String, ProcessFunction<I, ? extends TBase>>()));
    }

    /**
     * The given map is filled in place: the three names overwrite any entries already present
     * under them, and other entries remain dispatchable.
     */
    public Processor(I iface, Map<String, ProcessFunction<I, ? extends TBase>> processMap) {
      super(iface, getProcessMap(processMap));
    }

    /**
     * Keys are the exact message names the clients send; a message whose name is not in the map
     * finds no handler here.
     */
    private static <I extends Iface> Map<String, ProcessFunction<I, ? extends TBase>> getProcessMap(Map<String, ProcessFunction<I, ? extends TBase>> processMap) {
      processMap.put("getRace", new getRace<>());
      processMap.put("saveRace", new saveRace<>());
      processMap.put("debugFillTop", new debugFillTop<>());
      return processMap;
    }

    /**
     * Adapts a getRace message to Iface.getRace; the type parameter lets one instance serve any
     * handler type.
     */
    public static final class getRace<I extends Iface> extends ProcessFunction<I, getRace_args> {
      public getRace() {
        super("getRace");
      }

      /** Creates the empty argument struct to read into. */
      @Override
      public final getRace_args getEmptyArgsInstance() {
        return new getRace_args();
      }

      /** The call expects a reply. */
      @Override
      protected final boolean isOneway() {
        return false;
      }

      /** Runs the call and wraps its outcome. */
      @Override
      public final getRace_result getResult(I iface, getRace_args args) throws TException {
        // A new result struct per call, so no state is shared between concurrent requests.
        getRace_result result = new getRace_result();
        try {
          // The arguments are passed as read; a field absent from the message arrives as null.
          result.success = iface.getRace(args.password, args.ratingType);
        } catch (TDragRacingBEException dragRacingException) {
          // Only the declared exception is caught and turned into a normal reply; any other
          // exception leaves getResult.
          result.dragRacingException = dragRacingException;
        }
        return result;
      }
    }

    /**
     * Adapts a saveRace message to Iface.saveRace.
     */
    public static final class saveRace<I extends Iface> extends ProcessFunction<I, saveRace_args> {
      public saveRace() {
        super("saveRace");
      }

      /** Creates the empty argument struct to read into. */
      @Override
      public final saveRace_args getEmptyArgsInstance() {
        return new saveRace_args();
      }

      /** The call expects a reply. */
      @Override
      protected final boolean isOneway() {
        return false;
      }

      /** Runs the call and wraps its outcome. */
      @Override
      public final saveRace_result getResult(I iface, saveRace_args args) throws TException {
        saveRace_result result = new saveRace_result();
        try {
          // time arrives as its stored int, 0 when the message did not carry it.
          result.success = iface.saveRace(args.password, args.race, args.time);
        } catch (TDragRacingBEException dragRacingException) {
          // The declared exception goes into field 1 of the result, which the client's
          // recv_saveRace rethrows.
          result.dragRacingException = dragRacingException;
        }
        return result;
      }
    }

    /**
     * Adapts a debugFillTop message to Iface.debugFillTop.
     */
    public static final class debugFillTop<I extends Iface> extends ProcessFunction<I, debugFillTop_args> {
      public debugFillTop() {
        super("debugFillTop");
      }

      /** Creates the empty argument struct to read into. */
      @Override
      public final debugFillTop_args getEmptyArgsInstance() {
        return new debugFillTop_args();
      }

      /** The call expects a reply. */
      @Override
      protected final boolean isOneway() {
        return false;
      }

      /** Runs the call and wraps its outcome. */
      @Override
      public final debugFillTop_result getResult(I iface, debugFillTop_args args) throws TException {
        // For the void call the result stays empty unless the handler throws the declared
        // exception.
        debugFillTop_result result = new debugFillTop_result();
        try {
          // The handler's return value does not exist, so success is signalled by sending the
          // empty result.
          iface.debugFillTop(args.request);
        } catch (TDragRacingBEException dragRacingException) {
          result.dragRacingException = dragRacingException;
        }
        return result;
      }
    }

  }

  /**
   * Non-blocking server dispatcher. Each registered function starts the AsyncIface method with a
   * callback, and that callback writes the reply to the connection's frame buffer when the handler
   * finishes.
   */
  public static class AsyncProcessor<I extends AsyncIface> extends TBaseAsyncProcessor<I> {
    private static final Logger LOG = LoggerFactory.getLogger(AsyncProcessor.class.getName());
    public AsyncProcessor(I iface) {
      // Starts from a fresh map holding only this service's three async handlers.
      super(iface, getProcessMap(new HashMap<String, AsyncProcessFunction<I, ? extends TBase, ?>>()));
    }

    /**
     * Fills the caller's map in place, overwriting entries under the three names.
     */
    public AsyncProcessor(I iface, Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> processMap) {
      super(iface, getProcessMap(processMap));
    }

    /**
     * Same keys as Processor.getProcessMap, so a client cannot tell which dispatcher served it.
     */
    private static <I extends AsyncIface> Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> getProcessMap(Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> processMap) {
      processMap.put("getRace", new getRace<>());
      processMap.put("saveRace", new saveRace<>());
      processMap.put("debugFillTop", new debugFillTop<>());
      return processMap;
    }

    /**
     * Adapts a getRace message to AsyncIface.getRace, with TFaceToFaceGetRaceResponse as the
     * callback's value type.
     */
    public static final class getRace<I extends AsyncIface> extends AsyncProcessFunction<I, getRace_args, TFaceToFaceGetRaceResponse> {
      public getRace() {
        super("getRace");
      }

      /** Creates the empty argument struct to read into. */
      @Override
      public final getRace_args getEmptyArgsInstance() {
        return new getRace_args();
      }

      /** Builds the callback that sends the reply for the given frame. */
      @Override
      public final AsyncMethodCallback<TFaceToFaceGetRaceResponse> getResultHandler(final AbstractNonblockingServer.AsyncFrameBuffer fb, final int seqid) {
        // A reference to this function for the anonymous callback below, which needs sendResponse.
        final AsyncProcessFunction fcall = this;
        return new AsyncMethodCallback<TFaceToFaceGetRaceResponse>() {
          @Override
          public final void onComplete(TFaceToFaceGetRaceResponse o) {
            // Wraps the handler's value as the success field; a null value leaves it unset and the
            // client reports a missing result.
            getRace_result result = new getRace_result();
            result.success = o;
            try {
              // 2 is the REPLY message type. seqid echoes the request's id so the client can match
              // the reply to its call.
              fcall.sendResponse(fb, result, (byte) 2, seqid);
              return;
            } catch (Exception e) {
              // the reply could not be written; the frame buffer is closed below
            }
            fb.close();
          }
          @Override
          public final void onError(Exception e) {
            // Starts as REPLY, because a declared exception travels as an ordinary reply inside
            // the result struct and the client's recv_getRace rethrows it.
            byte msgType = 2;
            TBase msg;
            getRace_result result = new getRace_result();
            if (e instanceof TDragRacingBEException) {
                        result.dragRacingException = (TDragRacingBEException) e;
                        msg = result;
            }
             else 
            {
              // Any other exception becomes an EXCEPTION message, type 3, carrying a
              // TApplicationException with the exception's message. The client raises it from
              // receiveBase instead of reading a result struct.
              msgType = 3;
              // 6: internal error
              msg = (TBase) new TApplicationException(6, e.getMessage());
            }
            try {
              // One send serves both branches, with msgType and msg chosen above.
              fcall.sendResponse(fb, msg, msgType, seqid);
              return;
            } catch (Exception ex) {
              // the reply could not be written; the frame buffer is closed below
            }
            fb.close();
          }
        };
      }

      /** The call expects a reply. */
      @Override
      protected final boolean isOneway() {
        return false;
      }

      /** Starts the call on the handler. */
      @Override
      public final void start(I iface, getRace_args args, AsyncMethodCallback<TFaceToFaceGetRaceResponse> resultHandler) throws TException {
        // The handler must eventually call onComplete or onError on resultHandler; no reply is
        // written for this frame until it does.
        iface.getRace(args.password, args.ratingType,resultHandler);
      }
    }

    /**
     * Adapts a saveRace message to AsyncIface.saveRace.
     */
    public static final class saveRace<I extends AsyncIface> extends AsyncProcessFunction<I, saveRace_args, TFaceToFaceSaveRaceResponse> {
      public saveRace() {
        super("saveRace");
      }

      /** Creates the empty argument struct to read into. */
      @Override
      public final saveRace_args getEmptyArgsInstance() {
        return new saveRace_args();
      }

      /** Builds the callback that sends the reply for the given frame. */
      @Override
      public final AsyncMethodCallback<TFaceToFaceSaveRaceResponse> getResultHandler(final AbstractNonblockingServer.AsyncFrameBuffer fb, final int seqid) {
        final AsyncProcessFunction fcall = this;
        return new AsyncMethodCallback<TFaceToFaceSaveRaceResponse>() {
          @Override
          public final void onComplete(TFaceToFaceSaveRaceResponse o) {
            saveRace_result result = new saveRace_result();
            // A null response leaves success unset, which the client turns into the missing-result
            // error.
            result.success = o;
            try {
              fcall.sendResponse(fb, result, (byte) 2, seqid);
              return;
            } catch (Exception e) {
              // the reply could not be written; the frame buffer is closed below
            }
            fb.close();
          }
          @Override
          public final void onError(Exception e) {
            // The declared exception is sent as a normal reply in field 1; the client's
            // recv_saveRace turns it back into a thrown exception.
            byte msgType = 2;
            TBase msg;
            saveRace_result result = new saveRace_result();
            if (e instanceof TDragRacingBEException) {
                        result.dragRacingException = (TDragRacingBEException) e;
                        msg = result;
            }
             else 
            {
              // Unexpected failures are reported as an application error, not as the declared
              // exception type.
              msgType = 3;
              // 6: internal error
              msg = (TBase) new TApplicationException(6, e.getMessage());
            }
            try {
              fcall.sendResponse(fb, msg, msgType, seqid);
              return;
            } catch (Exception ex) {
              // the reply could not be written; the frame buffer is closed below
            }
            fb.close();
          }
        };
      }

      /** The call expects a reply. */
      @Override
      protected final boolean isOneway() {
        return false;
      }

      /** Starts the call on the handler. */
      @Override
      public final void start(I iface, saveRace_args args, AsyncMethodCallback<TFaceToFaceSaveRaceResponse> resultHandler) throws TException {
        // The reply is sent whenever the handler invokes resultHandler, which may be after start
        // has returned.
        iface.saveRace(args.password, args.race, args.time,resultHandler);
      }
    }

    /**
     * Adapts a debugFillTop message to AsyncIface.debugFillTop; Void means the callback carries no
     * value.
     */
    public static final class debugFillTop<I extends AsyncIface> extends AsyncProcessFunction<I, debugFillTop_args, Void> {
      public debugFillTop() {
        super("debugFillTop");
      }

      /** Creates the empty argument struct to read into. */
      @Override
      public final debugFillTop_args getEmptyArgsInstance() {
        return new debugFillTop_args();
      }

      /** Builds the callback that sends the reply for the given frame. */
      @Override
      public final AsyncMethodCallback<Void> getResultHandler(final AbstractNonblockingServer.AsyncFrameBuffer fb, final int seqid) {
        final AsyncProcessFunction fcall = this;
        return new AsyncMethodCallback<Void>() {
          @Override
          public final void onComplete(Void o) {
            // No success field exists, so a completed void call is sent as an empty result, which
            // the client's recv_debugFillTop reads as success.
            debugFillTop_result result = new debugFillTop_result();
            try {
              fcall.sendResponse(fb, result, (byte) 2, seqid);
              return;
            } catch (Exception e) {
              // the reply could not be written; the frame buffer is closed below
            }
            fb.close();
          }
          @Override
          public final void onError(Exception e) {
            // A declared exception still travels as a REPLY so that the client sees it in field 1
            // of the result.
            byte msgType = 2;
            TBase msg;
            debugFillTop_result result = new debugFillTop_result();
            if (e instanceof TDragRacingBEException) {
                        result.dragRacingException = (TDragRacingBEException) e;
                        msg = result;
            }
             else 
            {
              // Other failures go out as an EXCEPTION message with an internal-error application
              // exception.
              msgType = 3;
              // 6: internal error
              msg = (TBase) new TApplicationException(6, e.getMessage());
            }
            try {
              fcall.sendResponse(fb, msg, msgType, seqid);
              return;
            } catch (Exception ex) {
              // the reply could not be written; the frame buffer is closed below
            }
            fb.close();
          }
        };
      }

      /** The call expects a reply. */
      @Override
      protected final boolean isOneway() {
        return false;
      }

      /** Starts the call on the handler. */
      @Override
      public final void start(I iface, debugFillTop_args args, AsyncMethodCallback<Void> resultHandler) throws TException {
        // The handler completes the call by invoking resultHandler, with null for this void call.
        iface.debugFillTop(args.request,resultHandler);
      }
    }

  }

  /**
   * Arguments of getRace on the wire: a password string as field 1 and a TRatingType struct as
   * field 2. An unset field is simply a null reference, and both schemes leave it out.
   */
  public static class getRace_args implements Serializable, Cloneable, Comparable, TBase
  {
    /**
     * Struct name passed to writeStructBegin; the field ids, not this name, are what the reader
     * matches on.
     */
    private static final TStruct STRUCT_DESC = new TStruct("getRace_args");

    /**
     * Type 11 is STRING and 1 is the wire id. A reader that sees this id with any other type skips
     * the field.
     */
    private static final TField PASSWORD_FIELD_DESC = new TField("password", (byte)11, (short)1);
    /**
     * Type 12 is STRUCT; the nested value is written and read by TRatingType itself.
     */
    private static final TField RATING_TYPE_FIELD_DESC = new TField("ratingType", (byte)12, (short)2);

    /**
     * null means unset; object fields have no separate presence bits.
     */
    private String password;
    private TRatingType ratingType;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields
      implements TFieldIdEnum
    {
	    /**
	     * Ids 1 and 2 must agree with the field descriptors above and with the cases in the
	     * standard scheme reader.
	     */
	    PASSWORD((short)1, "password"),
	    RATING_TYPE((short)2, "ratingType");

      /**
       * Name-to-constant index filled by the static block below.
       */
      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      private final short _thriftId;
      private final String _fieldName;


static {
	     // Runs once when the enum class initializes, keying each constant by its field name so
	     // that findByName is a single map lookup.
	     for (_Fields field : EnumSet.allOf(_Fields.class)) {
	       BY_NAME.put(field.getFieldName(), field);
	     }
	   }
      /**
	     * Find the _Fields constant that matches fieldId, or null if its not found.
	     */
	    public static _Fields findByThriftId(int fieldId) {
	      // Unknown ids give null rather than an exception, so fieldForId can report an id this
	      // struct does not know.
	      switch(fieldId) {
	        case 1: // PASSWORD
	          return PASSWORD;
	        case 2: // RATING_TYPE
	          return RATING_TYPE;
	        default:
	          return null;
	      }
	    }

	    /**
	     * Find the _Fields constant that matches fieldId, throwing an exception
	     * if it is not found.
	     */
	    public static _Fields findByThriftIdOrThrow(int fieldId) {
	      _Fields fields = findByThriftId(fieldId);
	      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
	      return fields;
	    }

	    /**
	     * Find the _Fields constant that matches name, or null if its not found.
	     */
	    public static _Fields findByName(String name) {
	      return BY_NAME.get(name);
	    }

      _Fields(short thriftId, String fieldName)
      {
        this._thriftId = thriftId;
        this._fieldName = fieldName;
      }

/**
	     * Get the field's id, as defined in the Thrift IDL.
	     */
	    @Override
	    public final short getThriftFieldId() {
	      return _thriftId;
	    }

	    /**
	     * Get the field's name, as defined in the Thrift IDL.
	     */
	    @Override
	    public final String getFieldName() {
	      return _fieldName;
	    }
    }

    public static final Map<_Fields, FieldMetaData> META_DATA;
    static {
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
      // Requirement 3 is the default requirement, neither required nor optional, so a missing
      // field is not rejected when read.
      tmpMap.put(_Fields.PASSWORD, new FieldMetaData("password", (byte) 3, 
          new FieldValueMetaData((byte) 11)));
      tmpMap.put(_Fields.RATING_TYPE, new FieldMetaData("ratingType", (byte) 3, 
          new StructMetaData(TType.STRUCT, TRatingType.class)));
      // Wrapped as unmodifiable because the map is public and shared.
      META_DATA = Collections.unmodifiableMap(tmpMap);
      // Registers the map in FieldMetaData's registry keyed by class, so generic code can look up
      // the field layout of getRace_args.
      FieldMetaData.addStructMetaDataMap(getRace_args.class, META_DATA);
    }

    public getRace_args()
    {
    }

    private getRace_args(
      String password, 
        TRatingType ratingType)
    {
      this();
      this.password = password;
      this.ratingType = ratingType;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    private getRace_args(getRace_args other)
      {
      // The String reference is shared, since Java strings are immutable.
      if (other.isSetPassword()) {
        this.password = other.password;
      }
      if (other.isSetRatingType()) {
        // ratingType is rebuilt through TRatingType's copy constructor, so the copy does not hold
        // the same instance.
        this.ratingType = new TRatingType(other.ratingType);
      }
      }

    private getRace_args copy()  {
      return new getRace_args(this);
    }

    /** Returns a deep copy of this struct. */
    @Override
    public final TBase deepCopy() {
      // Returns an independent getRace_args that can be changed without affecting this one.
      return copy();
    }

    /** Clears all fields. */
    @Override
    public final void clear() {
      // Both fields return to null, their unset state.
      this.password = null;
      this.ratingType = null;
      }

    private String getPassword()
    {
      return password;
    }

    /**
     * Passing null unsets the field.
     */
    public final void setPassword(String password)
    {
      this.password = password;
    }

    private void unsetPassword() {
      this.password = null;
    }

    /** Returns true if field password is set (has been assigned a value) and false otherwise */
    public final boolean isSetPassword() {
      // Presence is just a null check on the field.
      return this.password != null;
    }

    private TRatingType getRatingType()
    {
      return ratingType;
    }

    public final void setRatingType(TRatingType ratingType)
    {
      this.ratingType = ratingType;
    }

    private void unsetRatingType() {
      this.ratingType = null;
    }

    /** Returns true if field ratingType is set (has been assigned a value) and false otherwise */
    public final boolean isSetRatingType() {
      return this.ratingType != null;
    }

    /**
     * Generic setter keyed by field: null unsets, and any other value is cast to the field's type,
     * so a value of the wrong type throws ClassCastException.
     */
    private void setFieldValue(_Fields field, Object value) {
      switch (field) {
      case PASSWORD:
        if (value == null) {
          unsetPassword();
        } else {
          setPassword((String)value);
        }
        break;

      case RATING_TYPE:
        if (value == null) {
          unsetRatingType();
        } else {
          setRatingType((TRatingType)value);
        }
        break;

      }
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
      // Casts to this struct's own _Fields; a constant from another struct's enum throws
      // ClassCastException.
      setFieldValue((_Fields) field, value);
    }

    private Object getFieldValue(_Fields field) {
      switch (field) {
      case PASSWORD:
        return getPassword();

      case RATING_TYPE:
        return getRatingType();

      }
      // Not reached for a non-null constant, since the switch covers every constant; a null field
      // throws NullPointerException from the switch first.
      throw new IllegalStateException();
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
      return getFieldValue((_Fields) field);
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    private boolean isSet(_Fields field) {
      // A null field is rejected explicitly with IllegalArgumentException.
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      case PASSWORD:
        return isSetPassword();
      case RATING_TYPE:
        return isSetRatingType();
      }
      throw new IllegalStateException();
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
      return isSet((_Fields) field);
    }

    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      // instanceof rejects other types; subclass instances are compared field by field.
      if (that instanceof getRace_args)
        return equalsTo((getRace_args)that);
      return false;
    }

    private boolean equalsTo(getRace_args that) {
      if (that == null)
        return false;

      // Two fields are equal when both are unset, or both are set with equal values; one set and
      // one unset means unequal.
      boolean this_present_password = true && this.isSetPassword();
      boolean that_present_password = true && that.isSetPassword();
      if (this_present_password || that_present_password) {
        if (!(this_present_password && that_present_password))
          return false;
        if (!this.password.equals(that.password))
          return false;
      }

      boolean this_present_ratingType = true && this.isSetRatingType();
      boolean that_present_ratingType = true && that.isSetRatingType();
      if (this_present_ratingType || that_present_ratingType) {
        if (!(this_present_ratingType && that_present_ratingType))
          return false;
        // Both are non-null here, so TRatingType.equals decides.
        if (!this.ratingType.equals(that.ratingType))
          return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      // Each presence flag is appended before its value, so an unset field and a set one
      // contribute differently, and fields enter in declaration order, matching equals.
      HashCodeBuilder builder = new HashCodeBuilder();
      
      boolean present_password = true && (isSetPassword());
      builder.append(present_password);
      if (present_password)
        builder.append(password);

      boolean present_ratingType = true && (isSetRatingType());
      builder.append(present_ratingType);
      if (present_ratingType)
        builder.append(ratingType);

      return builder.toHashCode();
    }

    @Override
    public int compareTo(Object o) {
      // An object of an unrelated type fails this cast with ClassCastException; the class check
      // below then orders a subclass instance by class name.
      getRace_args other = (getRace_args) o;
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;
      getRace_args typedOther = other;

      // Unset sorts before set because Boolean false compares below true; for example, password
      // unset here and set in other yields -1.
      lastComparison = Boolean.valueOf(isSetPassword()).compareTo(typedOther.isSetPassword());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetPassword()) {
			// Reached only when both sides are set, since their flags just compared equal.
			lastComparison = TBaseHelper.compareTo(this.password, typedOther.password);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		// The later field decides only when the earlier one tied, giving a field-by-field
		// lexicographic order.
		lastComparison = Boolean.valueOf(isSetRatingType()).compareTo(
				typedOther.isSetRatingType());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetRatingType()) {
			lastComparison = TBaseHelper.compareTo(this.ratingType, typedOther.ratingType);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
    }

    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
      // Returns null for an unknown id, as findByThriftId does.
      return _Fields.findByThriftId(fieldId);
    }

    /** Reads this struct with the scheme of the given protocol. */
    @Override
    public final void read(TProtocol iprot) throws TException {
      // The protocol reports its scheme class, TupleScheme for TTupleProtocol and StandardScheme
      // otherwise; the matching factory then makes a new scheme object for this call.
      SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /** Writes this struct with the scheme of the given protocol. */
    @Override
    public final void write(TProtocol oprot) throws TException {
      // Writing uses the same lookup, so a struct written with one protocol must be read back with
      // the same kind of protocol.
      SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString()
    {
      // Prints each field as name:value in declaration order, with null for unset fields.
      StringBuilder builder = new StringBuilder("getRace_args(");
      boolean first = true;

      builder.append("password:");
      if (password == null)
        builder.append("null");
      else
        builder.append(password);
      first = false;
      if (!first) builder.append(", ");
      builder.append("ratingType:");
      if (ratingType == null)
        builder.append("null");
      else
        builder.append(ratingType);
      first = false;
      builder.append(")");
      return builder.toString();
    }

    /**
     * Checks only the nested struct; an unset password is accepted, so a struct with every field
     * unset still validates.
     */
    public final void validate() throws TException {
      if (ratingType != null) {
		ratingType.validate();
      }
    }

    /**
     * Maps each scheme class to the factory for this struct's implementation of it; filled once in
     * the static block below.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES =	 new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
      SCHEME_FACTORIES.put(StandardScheme.class, new StandardSchemeFactory());
      SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory());
    }

    private static final class StandardSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new StandardSchemeImpl();
      }
    }

    private static final class StandardSchemeImpl extends StandardScheme
    {
      /** Reads the struct field by field. */
      @Override
      public final void read(TProtocol iprot, TBase base)
        throws TException
      {
        // The cast holds because read(TProtocol) passes this struct itself.
        getRace_args struct = (getRace_args) base;
        TField schemeField;
		iprot.readStructBegin();


        while (true)
        {
          // readFieldBegin returns the field's type and id; type 0 is STOP and ends the struct.
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == 0) {
            break;
          }
          // Dispatch is by wire id, not by name, so renaming a field leaves decoding unchanged
          // while changing an id does not.
          switch (schemeField.id)
          {
          case 1: // PASSWORD
            // An expected id with an unexpected type is skipped rather than rejected, leaving the
            // field unset.
            if (schemeField.type == 11) {
              struct.password = iprot.readString();
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // RATING_TYPE
            if (schemeField.type == 12) {
              // A new TRatingType is created and filled in place, replacing any earlier value.
              struct.ratingType = new TRatingType();
              struct.ratingType.read(iprot);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
          // Unknown ids are skipped whole, nested contents included, so this reader accepts
          // messages that carry fields it does not know.
          TProtocolUtil.skip(iprot, schemeField.type);
          }
		  iprot.readFieldEnd();
        }

        iprot.readStructEnd();

        // Validation runs after every field has been read, so it judges the struct as finally
        // decoded.
        struct.validate();
      }

      /** Writes the struct field by field. */
      @Override
      public final void write(TProtocol oprot, TBase base) throws TException
      {
        getRace_args struct = (getRace_args) base;
        // Validation comes before anything is written, so a struct that fails validation puts
        // nothing on the stream.
        struct.validate();

		oprot.writeStructBegin(STRUCT_DESC);
        // An unset field is omitted entirely rather than written as a null value.
        if (struct.password != null) {
          oprot.writeFieldBegin(PASSWORD_FIELD_DESC);
          oprot.writeString(struct.password);
          oprot.writeFieldEnd();
        }
		if (struct.ratingType != null) {
          oprot.writeFieldBegin(RATING_TYPE_FIELD_DESC);
          struct.ratingType.write(oprot);
          oprot.writeFieldEnd();
        }
        // The STOP marker is what ends the reader's loop on the other side.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

    private static final class TupleSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new TupleSchemeImpl();
      }
    }

    private static final class TupleSchemeImpl extends TupleScheme {

      /** Writes a bit set of the present fields, then those fields. */
      @Override
      public final void write(TProtocol prot, TBase base) throws TException {
        getRace_args struct = (getRace_args) base;
        // This cast holds when reached through write(TProtocol), because the scheme lookup picks
        // this scheme only for a TTupleProtocol.
        TTupleProtocol oprot = (TTupleProtocol) prot;
        // Bit i marks the field at position i in declaration order; for example, only ratingType
        // set gives bits {1}, and then only that struct follows.
        BitSet optionals = new BitSet();
        if (struct.isSetPassword()) {
          optionals.set(0);
        }
        if (struct.isSetRatingType()) {
          optionals.set(1);
        }
		// Two bits, one per field; no field ids or types are written in this scheme.
		oprot.writeBitSet(optionals, 2);
		if (struct.isSetPassword()) {
          oprot.writeString(struct.password);
        }
        if (struct.isSetRatingType()) {
          struct.ratingType.write(oprot);
        }
      }

      /** Reads the bit set of present fields, then those fields. */
      @Override
      public final void read(TProtocol prot, TBase base) throws TException {
        getRace_args struct = (getRace_args) base;
        TTupleProtocol iprot = (TTupleProtocol) prot;
        // The reader must ask for the same count, 2, and read the values in the writer's order,
        // since nothing else on the wire tells the fields apart.
        BitSet incoming = iprot.readBitSet(2);
        if (incoming.get(0)) {
		  struct.password = iprot.readString();
        }
        if (incoming.get(1)) {
		  struct.ratingType = new TRatingType();
          struct.ratingType.read(iprot);
        }
      }
    }

    /**
     * Java serialization of this struct writes its compact-protocol encoding instead of the
     * default field-by-field form; a TException becomes an IOException carrying only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
	   try {
	     write(new TCompactProtocol(new TIOStreamTransport(out)));
	   } catch (TException te) {
	     throw new IOException(te.getMessage());
	   }
	 }

	 /**
	  * Reads back the compact-protocol encoding written by writeObject into this instance.
	  */
	 private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	   try {
	     read(new TCompactProtocol(new TIOStreamTransport(in)));
	   } catch (TException te) {
	     throw new IOException(te.getMessage());
	   }
	 }

  }

  /**
   * Outcome of getRace on the wire: field 0 holds the response and field 1 the declared exception.
   * Processor fills at most one; a reply with neither set is reported by the client as a missing
   * result.
   */
  public static class getRace_result implements Serializable, Cloneable, Comparable, TBase
  {
    private static final TStruct STRUCT_DESC = new TStruct("getRace_result");

    /**
     * Id 0 holds the success value; declared exceptions take ids from 1.
     */
    private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte)12, (short)0);
    /**
     * The exception is itself a struct, type 12, written and read by TDragRacingBEException.
     */
    private static final TField DRAG_RACING_EXCEPTION_FIELD_DESC = new TField("dragRacingException", (byte)12, (short)1);

    /**
     * Set directly by the processors and read directly by Client, which share the outer class and
     * so can reach this private field.
     */
    private TFaceToFaceGetRaceResponse success;
    private TDragRacingBEException dragRacingException;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields
      implements TFieldIdEnum
    {
	    /**
	     * Id 0 is the success value and id 1 the declared exception.
	     */
	    SUCCESS((short)0, "success"),
	    DRAG_RACING_EXCEPTION((short)1, "dragRacingException");

      /**
       * Name-to-constant index filled by the static block below.
       */
      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      private final short _thriftId;
      private final String _fieldName;


static {
	     // Runs once when the enum class initializes, indexing both constants by field name.
	     for (_Fields field : EnumSet.allOf(_Fields.class)) {
	       BY_NAME.put(field.getFieldName(), field);
	     }
	   }
      /**
	     * Find the _Fields constant that matches fieldId, or null if its not found.
	     */
	    public static _Fields findByThriftId(int fieldId) {
	      // Returns null for any id other than 0 or 1.
	      switch(fieldId) {
	        case 0: // SUCCESS
	          return SUCCESS;
	        case 1: // DRAG_RACING_EXCEPTION
	          return DRAG_RACING_EXCEPTION;
	        default:
	          return null;
	      }
	    }

	    /**
	     * Find the _Fields constant that matches fieldId, throwing an exception
	     * if it is not found.
	     */
	    public static _Fields findByThriftIdOrThrow(int fieldId) {
	      _Fields fields = findByThriftId(fieldId);
	      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
	      return fields;
	    }

	    /**
	     * Find the _Fields constant that matches name, or null if its not found.
	     */
	    public static _Fields findByName(String name) {
	      return BY_NAME.get(name);
	    }

      _Fields(short thriftId, String fieldName)
      {
        this._thriftId = thriftId;
        this._fieldName = fieldName;
      }

/**
	     * Get the field's id, as defined in the Thrift IDL.
	     */
	    @Override
	    public final short getThriftFieldId() {
	      return _thriftId;
	    }

	    /**
	     * Get the field's name, as defined in the Thrift IDL.
	     */
	    @Override
	    public final String getFieldName() {
	      return _fieldName;
	    }
    }

    public static final Map<_Fields, FieldMetaData> META_DATA;
    static {
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
      // Requirement 3 is the default requirement, so an absent success field is not rejected when
      // read.
      tmpMap.put(_Fields.SUCCESS, new FieldMetaData("success", (byte) 3, 
          new StructMetaData(TType.STRUCT, TFaceToFaceGetRaceResponse.class)));
      tmpMap.put(_Fields.DRAG_RACING_EXCEPTION, new FieldMetaData("dragRacingException", (byte) 3, 
          new FieldValueMetaData((byte) 12)));
      META_DATA = Collections.unmodifiableMap(tmpMap);
      // Registers this struct's field layout in FieldMetaData's registry keyed by class.
      FieldMetaData.addStructMetaDataMap(getRace_result.class, META_DATA);
    }

    public getRace_result()
    {
    }

    private getRace_result(
      TFaceToFaceGetRaceResponse success, 
        TDragRacingBEException dragRacingException)
    {
      this();
      this.success = success;
      this.dragRacingException = dragRacingException;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    private getRace_result(getRace_result other)
      {
      if (other.isSetSuccess()) {
        // The response is rebuilt through its copy constructor, so the copy holds its own
        // instance.
        this.success = new TFaceToFaceGetRaceResponse(other.success);
      }
      if (other.isSetDragRacingException()) {
        // The exception is copied through TDragRacingBEException's copy constructor.
        this.dragRacingException = new TDragRacingBEException(other.dragRacingException);
      }
      }

    private getRace_result copy()
    {
      return new getRace_result(this);
    }

    /** Returns a deep copy of this struct. */
    @Override
    public final TBase deepCopy() {
      return copy();
    }

    /** Clears all fields. */
    @Override
    public final void clear() {
      // Both fields return to null, their unset state.
      this.success = null;
      this.dragRacingException = null;
      }

    private TFaceToFaceGetRaceResponse getSuccess()
    {
      return success;
    }

    /**
     * Private; the processors assign success directly instead of calling this.
     */
    private void setSuccess(TFaceToFaceGetRaceResponse success)
    {
      this.success = success;
    }

    private void unsetSuccess() {
      this.success = null;
    }

    /** Returns true if field success is set (has been assigned a value) and false otherwise */
    public final boolean isSetSuccess() {
      // Presence is a null check, so a null response from the handler counts as unset.
      return this.success != null;
    }

    private TDragRacingBEException getDragRacingException()
    {
      return dragRacingException;
    }

    private void setDragRacingException(TDragRacingBEException dragRacingException)
    {
      this.dragRacingException = dragRacingException;
    }

    private void unsetDragRacingException() {
      this.dragRacingException = null;
    }

    /** Returns true if field dragRacingException is set (has been assigned a value) and false otherwise */
    public final boolean isSetDragRacingException() {
      return this.dragRacingException != null;
    }

    /**
     * null unsets a field; any other value is cast to the field's type.
     */
    private void setFieldValue(_Fields field, Object value) {
      switch (field) {
      case SUCCESS:
        if (value == null) {
          unsetSuccess();
        } else {
          setSuccess((TFaceToFaceGetRaceResponse)value);
        }
        break;

      case DRAG_RACING_EXCEPTION:
        if (value == null) {
          unsetDragRacingException();
        } else {
          setDragRacingException((TDragRacingBEException)value);
        }
        break;

      }
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
      setFieldValue((_Fields) field, value);
    }

    private Object getFieldValue(_Fields field) {
      switch (field) {
      case SUCCESS:
        return getSuccess();

      case DRAG_RACING_EXCEPTION:
        return getDragRacingException();

      }
      // Not reached for a non-null constant, since the switch covers both constants.
      throw new IllegalStateException();
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
      return getFieldValue((_Fields) field);
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    private boolean isSet(_Fields field) {
      // A null field is rejected with IllegalArgumentException.
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      case SUCCESS:
        return isSetSuccess();
      case DRAG_RACING_EXCEPTION:
        return isSetDragRacingException();
      }
      throw new IllegalStateException();
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
      return isSet((_Fields) field);
    }

    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof getRace_result)
        return equalsTo((getRace_result)that);
      return false;
    }

    private boolean equalsTo(getRace_result that) {
      if (that == null)
        return false;

      // Fields match when both are unset, or both are set and equal; one set and one unset means
      // unequal.
      boolean this_present_success = true && this.isSetSuccess();
      boolean that_present_success = true && that.isSetSuccess();
      if (this_present_success || that_present_success) {
        if (!(this_present_success && that_present_success))
          return false;
	     if (!this.success.equals(that.success))
          return false;
      }

      boolean this_present_dragRacingException = true && this.isSetDragRacingException();
      boolean that_present_dragRacingException = true && that.isSetDragRacingException();
      if (this_present_dragRacingException || that_present_dragRacingException) {
        if (!(this_present_dragRacingException && that_present_dragRacingException))
          return false;
        if (!this.dragRacingException.equals(that.dragRacingException))
          return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      HashCodeBuilder builder = new HashCodeBuilder();
      
      // Presence is mixed into the hash before the value, in the same field order that equals
      // uses.
      boolean present_success = true && (isSetSuccess());
      builder.append(present_success);
      if (present_success)
        builder.append(success);

      boolean present_dragRacingException = true && (isSetDragRacingException());
      builder.append(present_dragRacingException);
      if (present_dragRacingException)
        builder.append(dragRacingException);

      return builder.toHashCode();
    }

    @Override
    public int compareTo(Object o) {
      getRace_result other = (getRace_result) o;
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;
      getRace_result typedOther = other;

      // Unset sorts before set; the value comparison runs only when both sides are set.
      lastComparison = Boolean.valueOf(isSetSuccess()).compareTo(typedOther.isSetSuccess());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetSuccess()) {
			lastComparison = TBaseHelper.compareTo(this.success, typedOther.success);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetDragRacingException()).compareTo(
				typedOther.isSetDragRacingException());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetDragRacingException()) {
			lastComparison = TBaseHelper.compareTo(this.dragRacingException, typedOther.dragRacingException);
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

    /** Reads this struct with the scheme of the given protocol. */
    @Override
    public final void read(TProtocol iprot) throws TException {
      // Picks the standard or tuple scheme from the protocol's scheme class.
      SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /** Writes this struct with the scheme of the given protocol. */
    @Override
    public final void write(TProtocol oprot) throws TException {
      SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString()
    {
      // Prints both fields, with null for unset ones.
      StringBuilder builder = new StringBuilder("getRace_result(");
      boolean first = true;

      builder.append("success:");
      if (success == null) {
        builder.append("null");
      } else {
        builder.append(success);
      }
      first = false;
      if (!first) builder.append(", ");
      builder.append("dragRacingException:");
      if (dragRacingException == null) {
        builder.append("null");
      } else {
        builder.append(dragRacingException);
      }
      first = false;
      builder.append(")");
      return builder.toString();
    }

    /**
     * Only success is validated; the exception field is not checked.
     */
    public final void validate() throws TException {
      if (success != null) {
		success.validate();
      }
    }

    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES =	 new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
      SCHEME_FACTORIES.put(StandardScheme.class, new StandardSchemeFactory());
      SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory());
    }

    private static final class StandardSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new StandardSchemeImpl();
      }
    }

    private static final class StandardSchemeImpl extends StandardScheme
    {
      /** Reads the struct field by field. */
      @Override
      public final void read(TProtocol iprot, TBase base)
        throws TException
      {
        // The cast holds because read(TProtocol) passes this struct itself.
        getRace_result struct = (getRace_result) base;
        TField schemeField;
		iprot.readStructBegin();


        while (true)
        {
          schemeField = iprot.readFieldBegin();
          // Type 0 is STOP and ends the loop.
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id)
          {
          case 0: // SUCCESS
            // Only a STRUCT-typed field 0 is taken as the response; any other type is skipped and
            // leaves success unset.
            if (schemeField.type == 12) {
              struct.success = new TFaceToFaceGetRaceResponse();
              struct.success.read(iprot);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 1: // DRAG_RACING_EXCEPTION
            // Field 1 with STRUCT type becomes the declared exception that recv_getRace rethrows.
            if (schemeField.type == 12) {
              struct.dragRacingException = new TDragRacingBEException();
              struct.dragRacingException.read(iprot);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
          // Unknown ids are skipped, nested contents included.
          TProtocolUtil.skip(iprot, schemeField.type);
          }
		  iprot.readFieldEnd();
        }

        iprot.readStructEnd();

        // Checks the decoded response once all fields have been read.
        struct.validate();
      }

      /** Writes the struct field by field. */
      @Override
      public final void write(TProtocol oprot, TBase base) throws TException
      {
        getRace_result struct = (getRace_result) base;
        // Validation before writing keeps a failing struct off the stream.
        struct.validate();

		oprot.writeStructBegin(STRUCT_DESC);
        // Only set fields are written; an empty result is just a STOP marker.
        if (struct.success != null) {
          oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
          struct.success.write(oprot);
          oprot.writeFieldEnd();
        }
		if (struct.dragRacingException != null) {
          oprot.writeFieldBegin(DRAG_RACING_EXCEPTION_FIELD_DESC);
          struct.dragRacingException.write(oprot);
          oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

    private static final class TupleSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new TupleSchemeImpl();
      }
    }

    private static final class TupleSchemeImpl extends TupleScheme {

      /** Writes a bit set of the present fields, then those fields. */
      @Override
      public final void write(TProtocol prot, TBase base) throws TException {
        getRace_result struct = (getRace_result) base;
        TTupleProtocol oprot = (TTupleProtocol) prot;
        BitSet optionals = new BitSet();
        // Bit 0 is success and bit 1 is the exception; for example, an exception-only result
        // writes bits {1} followed by the exception struct.
        if (struct.isSetSuccess()) {
          optionals.set(0);
        }
        if (struct.isSetDragRacingException()) {
          optionals.set(1);
        }
		oprot.writeBitSet(optionals, 2);
		if (struct.isSetSuccess()) {
          struct.success.write(oprot);
        }
        if (struct.isSetDragRacingException()) {
          struct.dragRacingException.write(oprot);
        }
      }

      /** Reads the bit set of present fields, then those fields. */
      @Override
      public final void read(TProtocol prot, TBase base) throws TException {
        getRace_result struct = (getRace_result) base;
        TTupleProtocol iprot = (TTupleProtocol) prot;
        // Reads the same two bits the writer wrote, then the fields in the same order.
        BitSet incoming = iprot.readBitSet(2);
        if (incoming.get(0)) {
		  struct.success = new TFaceToFaceGetRaceResponse();
          struct.success.read(iprot);
        }
        if (incoming.get(1)) {
		  struct.dragRacingException = new TDragRacingBEException();
          struct.dragRacingException.read(iprot);
        }
      }
    }

    /**
     * Java serialization writes the compact-protocol encoding; a TException becomes an IOException
     * with only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
	   try {
	     write(new TCompactProtocol(new TIOStreamTransport(out)));
	   } catch (TException te) {
	     throw new IOException(te.getMessage());
	   }
	 }

	 /**
	  * Restores this instance from the compact-protocol encoding written by writeObject.
	  */
	 private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	   try {
	     read(new TCompactProtocol(new TIOStreamTransport(in)));
	   } catch (TException te) {
	     throw new IOException(te.getMessage());
	   }
	 }

  }

  /**
   * Arguments of saveRace on the wire: password string as field 1, TRaceData struct as field 2 and
   * a 32-bit time as field 3. The two object fields are unset when null, while time keeps its
   * presence in a separate bit.
   */
  public static class saveRace_args implements Serializable, Cloneable, Comparable, TBase
  {
    private static final TStruct STRUCT_DESC = new TStruct("saveRace_args");

    private static final TField PASSWORD_FIELD_DESC = new TField("password", (byte)11, (short)1);
    private static final TField RACE_FIELD_DESC = new TField("race", (byte)12, (short)2);
    /**
     * Type 8 is I32, a 32-bit integer.
     */
    private static final TField TIME_FIELD_DESC = new TField("time", (byte)8, (short)3);

    private String password;
    private TRaceData race;
    /**
     * A primitive cannot be null, so its presence is tracked by bit TIME_ISSET_ID of
     * __isset_bitfield instead.
     */
    private int time;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields
      implements TFieldIdEnum
    {
	    /**
	     * Ids 1, 2 and 3 must agree with the descriptors above and with the reader's cases.
	     */
	    PASSWORD((short)1, "password"),
	    RACE((short)2, "race"),
	    TIME((short)3, "time");

      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      private final short _thriftId;
      private final String _fieldName;


static {
	     // Runs once when the enum class initializes, indexing all three constants by field name.
	     for (_Fields field : EnumSet.allOf(_Fields.class)) {
	       BY_NAME.put(field.getFieldName(), field);
	     }
	   }
      /**
	     * Find the _Fields constant that matches fieldId, or null if its not found.
	     */
	    public static _Fields findByThriftId(int fieldId) {
	      // Returns null for any id outside 1 to 3.
	      switch(fieldId) {
	        case 1: // PASSWORD
	          return PASSWORD;
	        case 2: // RACE
	          return RACE;
	        case 3: // TIME
	          return TIME;
	        default:
	          return null;
	      }
	    }

	    /**
	     * Find the _Fields constant that matches fieldId, throwing an exception
	     * if it is not found.
	     */
	    public static _Fields findByThriftIdOrThrow(int fieldId) {
	      _Fields fields = findByThriftId(fieldId);
	      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
	      return fields;
	    }

	    /**
	     * Find the _Fields constant that matches name, or null if its not found.
	     */
	    public static _Fields findByName(String name) {
	      return BY_NAME.get(name);
	    }

      _Fields(short thriftId, String fieldName)
      {
        this._thriftId = thriftId;
        this._fieldName = fieldName;
      }

/**
	     * Get the field's id, as defined in the Thrift IDL.
	     */
	    @Override
	    public final short getThriftFieldId() {
	      return _thriftId;
	    }

	    /**
	     * Get the field's name, as defined in the Thrift IDL.
	     */
	    @Override
	    public final String getFieldName() {
	      return _fieldName;
	    }
    }

    public static final Map<_Fields, FieldMetaData> META_DATA;
    static {
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.PASSWORD, new FieldMetaData("password", (byte) 3, 
          new FieldValueMetaData((byte) 11)));
      tmpMap.put(_Fields.RACE, new FieldMetaData("race", (byte) 3, 
          new StructMetaData(TType.STRUCT, TRaceData.class)));
      // Metadata type 8 marks time as an I32 value field with the default requirement.
      tmpMap.put(_Fields.TIME, new FieldMetaData("time", (byte) 3, 
          new FieldValueMetaData((byte) 8)));
      META_DATA = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(saveRace_args.class, META_DATA);
    }

    /**
     * Position of the time flag inside __isset_bitfield.
     */
    private static final int TIME_ISSET_ID = 0;
    /**
     * One bit per primitive field; only bit 0 is used here, and all flags start clear.
     */
    private byte __isset_bitfield = 0;

    public saveRace_args()
    {
    }

    private saveRace_args(
      String password, 
      TRaceData race, 
      int time)
    {
      this();
      this.password = password;
      this.race = race;
      this.time = time;
      // A value passed to this constructor counts as set, 0 included.
      setTimeIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    private saveRace_args(saveRace_args other)
      {
      // Copies the flag bits so the copy reports the same presence for time.
      __isset_bitfield = other.__isset_bitfield;
      if (other.isSetPassword()) {
        this.password = other.password;
      }
      if (other.isSetRace()) {
        // race is rebuilt through TRaceData's copy constructor rather than shared.
        this.race = new TRaceData(other.race);
      }
      // time is copied even when unset, so the copy keeps the stored number as well as the flag.
      this.time = other.time;
      }

    private saveRace_args copy() {
      return new saveRace_args(this);
    }

    /** Returns a deep copy of this struct. */
    @Override
    public final TBase deepCopy() {
      return copy();
    }

    /** Clears all fields. */
    @Override
    public final void clear() {
      this.password = null;
      this.race = null;
      // Clears the flag and resets time to 0, its state after construction.
      setTimeIsSet(false);
      this.time = 0;
      }

    private String getPassword()
    {
      return password;
    }

    public final void setPassword(String password)
    {
      // null unsets the password.
      this.password = password;
    }

    private void unsetPassword() {
      this.password = null;
    }

    /** Returns true if field password is set (has been assigned a value) and false otherwise */
    public final boolean isSetPassword() {
      return this.password != null;
    }

    private TRaceData getRace()
    {
      return race;
    }

    public final void setRace(TRaceData race)
    {
      // null unsets the race.
      this.race = race;
    }

    private void unsetRace() {
      this.race = null;
    }

    /** Returns true if field race is set (has been assigned a value) and false otherwise */
    public final boolean isSetRace() {
      return this.race != null;
    }

    private int getTime()
    {
      return time;
    }

    /**
     * Any value, including 0, marks time present: after setTime(0), isSetTime is true and time is
     * 0.
     */
    public final void setTime(int time)
    {
      this.time = time;
      setTimeIsSet(true);
    }

    /**
     * Clears only the flag; the old number stays in time.
     */
    private void unsetTime() {
      __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, TIME_ISSET_ID);
    }

    /** Returns true if field time is set (has been assigned a value) and false otherwise */
    public final boolean isSetTime() {
      // Presence is read from the flag bit, not from the value.
      return EncodingUtils.testBit(__isset_bitfield, TIME_ISSET_ID);
    }

    /**
     * Public so that code outside the struct can mark time present or absent without changing its
     * value.
     */
    public final void setTimeIsSet(boolean value) {
      __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, TIME_ISSET_ID, value);
    }

    private void setFieldValue(_Fields field, Object value) {
      switch (field) {
      case PASSWORD:
        if (value == null) {
          unsetPassword();
        } else {
          setPassword((String)value);
        }
        break;

      case RACE:
        if (value == null) {
          unsetRace();
        } else {
          setRace((TRaceData)value);
        }
        break;

      // A null value clears the flag; otherwise the value must be an Integer and is unboxed.
      case TIME:
        if (value == null) {
          unsetTime();
        } else {
          setTime(((Integer)value).intValue());
        }
        break;

      }
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
      setFieldValue((_Fields) field, value);
    }

    private Object getFieldValue(_Fields field) {
      switch (field) {
      case PASSWORD:
        return getPassword();

      case RACE:
        return getRace();

      case TIME:
        // Boxed so the generic getter can return an Object; the stored number is returned whether
        // or not the flag is set.
        return Integer.valueOf(getTime());

      }
      throw new IllegalStateException();
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
      return getFieldValue((_Fields) field);
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    private boolean isSet(_Fields field) {
      // A null field is rejected with IllegalArgumentException.
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      case PASSWORD:
        return isSetPassword();
      case RACE:
        return isSetRace();
      case TIME:
        return isSetTime();
      }
      throw new IllegalStateException();
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
      return isSet((_Fields) field);
    }

    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof saveRace_args)
        return equalsTo((saveRace_args)that);
      return false;
    }

    private boolean equalsTo(saveRace_args that) {
      if (that == null)
        return false;

      // An object field matches when both are unset, or both are set and equal.
      boolean this_present_password = true && this.isSetPassword();
      boolean that_present_password = true && that.isSetPassword();
      if (this_present_password || that_present_password) {
        if (!(this_present_password && that_present_password))
          return false;
        if (!this.password.equals(that.password))
          return false;
      }

      boolean this_present_race = true && this.isSetRace();
      boolean that_present_race = true && that.isSetRace();
      if (this_present_race || that_present_race) {
        if (!(this_present_race && that_present_race))
          return false;
        if (!this.race.equals(that.race))
          return false;
      }

      // time is compared by value whatever its flag says, so two structs that differ only in
      // whether time is marked set are equal.
      boolean this_present_time = true;
      boolean that_present_time = true;
      if (this_present_time || that_present_time) {
        if (!(this_present_time && that_present_time))
          return false;
        if (this.time != that.time)
          return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      HashCodeBuilder builder = new HashCodeBuilder();
      
      boolean present_password = true && (isSetPassword());
      builder.append(present_password);
      if (present_password)
        builder.append(password);

      boolean present_race = true && (isSetRace());
      builder.append(present_race);
      if (present_race)
        builder.append(race);

      // time always enters the hash, alongside its true presence marker, matching the way equals
      // treats it.
      boolean present_time = true;
      builder.append(present_time);
      if (present_time)
        builder.append(time);

      return builder.toHashCode();
    }

    @Override
    public int compareTo(Object o) {
      saveRace_args other = (saveRace_args) o;
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;
      saveRace_args typedOther = other;

      // Unset sorts before set; for example, password set here and unset in other gives 1.
      lastComparison = Boolean.valueOf(isSetPassword()).compareTo(typedOther.isSetPassword());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetPassword()) {
			lastComparison = TBaseHelper.compareTo(this.password, typedOther.password);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetRace()).compareTo(
				typedOther.isSetRace());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetRace()) {
			lastComparison = TBaseHelper.compareTo(this.race, typedOther.race);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		// Here the time flag is compared before the value.
		lastComparison = Boolean.valueOf(isSetTime()).compareTo(
				typedOther.isSetTime());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetTime()) {
			// Compares the two ints numerically; only reached when both flags are set.
			lastComparison = TBaseHelper.compareTo(this.time, typedOther.time);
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

    /** Reads this struct with the scheme of the given protocol. */
    @Override
    public final void read(TProtocol iprot) throws TException {
      // Picks the standard or tuple scheme from the protocol's scheme class.
      SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /** Writes this struct with the scheme of the given protocol. */
    @Override
    public final void write(TProtocol oprot) throws TException {
      SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString()
    {
      // Prints every field; time is printed as its stored number even when unset.
      StringBuilder builder = new StringBuilder("saveRace_args(");
      boolean first = true;

      builder.append("password:");
      if (password == null)
        builder.append("null");
      else
        builder.append(password);
      first = false;
      if (!first) builder.append(", ");
      builder.append("race:");
      if (race == null)
        builder.append("null");
      else
        builder.append(race);
      first = false;
      if (!first) builder.append(", ");
      builder.append("time:");
      builder.append(time);
      first = false;
      builder.append(")");
      return builder.toString();
    }

    /**
     * Only the nested race struct is checked; password and time have no checks.
     */
    public final void validate() throws TException {
      if (race != null) {
		race.validate();
      }
    }

    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES =	 new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
      SCHEME_FACTORIES.put(StandardScheme.class, new StandardSchemeFactory());
      SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory());
    }

    private static final class StandardSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new StandardSchemeImpl();
      }
    }

    private static final class StandardSchemeImpl extends StandardScheme
    {
      /** Reads the struct field by field. */
      @Override
      public final void read(TProtocol iprot, TBase base)
        throws TException
      {
        // The cast holds because read(TProtocol) passes this struct itself.
        saveRace_args struct = (saveRace_args) base;
        TField schemeField;
		iprot.readStructBegin();


        while (true)
        {
          schemeField = iprot.readFieldBegin();
          // Type 0 is STOP and ends the loop.
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id)
          {
          case 1: // PASSWORD
            // Only a STRING-typed field 1 is taken as the password; other types are skipped.
            if (schemeField.type == 11) {
              struct.password = iprot.readString();
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // RACE
            if (schemeField.type == 12) {
              // A fresh TRaceData is created and filled in place.
              struct.race = new TRaceData();
              struct.race.read(iprot);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // TIME
            // Reading time also raises its flag, so a round trip keeps it marked present.
            if (schemeField.type == 8) {
              struct.time = iprot.readI32();
              struct.setTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
          // Unknown ids are skipped, so extra fields from a peer do not break decoding.
          TProtocolUtil.skip(iprot, schemeField.type);
          }
		  iprot.readFieldEnd();
        }

        iprot.readStructEnd();

        // Validation runs once all fields have been read.
        struct.validate();
      }

      /** Writes the struct field by field. */
      @Override
      public final void write(TProtocol oprot, TBase base) throws TException
      {
        saveRace_args struct = (saveRace_args) base;
        // Validation comes before anything is written.
        struct.validate();

		oprot.writeStructBegin(STRUCT_DESC);
        // Password and race are written only when set.
        if (struct.password != null) {
          oprot.writeFieldBegin(PASSWORD_FIELD_DESC);
          oprot.writeString(struct.password);
          oprot.writeFieldEnd();
        }
		if (struct.race != null) {
          oprot.writeFieldBegin(RACE_FIELD_DESC);
          struct.race.write(oprot);
          oprot.writeFieldEnd();
        }
        // time is written even when its flag is clear, and the reader then marks it present; for
        // example, a struct with time never set arrives with time 0 and isSetTime true.
        oprot.writeFieldBegin(TIME_FIELD_DESC);
        oprot.writeI32(struct.time);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

    private static final class TupleSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new TupleSchemeImpl();
      }
    }

    private static final class TupleSchemeImpl extends TupleScheme {

      /** Writes a bit set of the present fields, then those fields. */
      @Override
      public final void write(TProtocol prot, TBase base) throws TException {
        saveRace_args struct = (saveRace_args) base;
        TTupleProtocol oprot = (TTupleProtocol) prot;
        // Bit i marks field i in declaration order.
        BitSet optionals = new BitSet();
        if (struct.isSetPassword()) {
          optionals.set(0);
        }
        if (struct.isSetRace()) {
          optionals.set(1);
        }
        // This scheme follows the time flag, so an unset time is left out here although the
        // standard scheme would send it.
        if (struct.isSetTime()) {
          optionals.set(2);
        }
		// Three bits, one per field; for example, password and time set with race unset gives bits
		// {0, 2}, then a string and an i32.
		oprot.writeBitSet(optionals, 3);
		if (struct.isSetPassword()) {
          oprot.writeString(struct.password);
        }
        if (struct.isSetRace()) {
          struct.race.write(oprot);
        }
        if (struct.isSetTime()) {
          oprot.writeI32(struct.time);
        }
      }

      /** Reads the bit set of present fields, then those fields. */
      @Override
      public final void read(TProtocol prot, TBase base) throws TException {
        saveRace_args struct = (saveRace_args) base;
        TTupleProtocol iprot = (TTupleProtocol) prot;
        // Reads the same three bits as the writer, then the present fields in the same order.
        BitSet incoming = iprot.readBitSet(3);
        if (incoming.get(0)) {
		  struct.password = iprot.readString();
        }
        if (incoming.get(1)) {
		  struct.race = new TRaceData();
          struct.race.read(iprot);
        }
        if (incoming.get(2)) {
		  // Reading time raises its flag, as in the standard reader.
		  struct.time = iprot.readI32();
          struct.setTimeIsSet(true);
        }
      }
    }

    /**
     * Java serialization writes the compact-protocol encoding; a TException becomes an IOException
     * with only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
	   try {
	     write(new TCompactProtocol(new TIOStreamTransport(out)));
	   } catch (TException te) {
	     throw new IOException(te.getMessage());
	   }
	 }

	 private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	   try {
	     // deserialization skips field initializers, so the isset flags are reset here
	     __isset_bitfield = 0;
	     // Reads the compact-protocol encoding into this instance, raising the time flag again if
	     // time was present.
	     read(new TCompactProtocol(new TIOStreamTransport(in)));
	   } catch (TException te) {
	     throw new IOException(te.getMessage());
	   }
	 }

  }

  /**
   * Outcome of saveRace on the wire: field 0 holds the response and field 1 the declared
   * exception. Processor fills at most one; with neither set, the client reports a missing result.
   */
  public static class saveRace_result implements Serializable, Cloneable, Comparable, TBase
  {
    private static final TStruct STRUCT_DESC = new TStruct("saveRace_result");

    /**
     * Id 0 holds the success value; the declared exception uses id 1.
     */
    private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte)12, (short)0);
    private static final TField DRAG_RACING_EXCEPTION_FIELD_DESC = new TField("dragRacingException", (byte)12, (short)1);

    /**
     * Set directly by the processors and read directly by Client.
     */
    private TFaceToFaceSaveRaceResponse success;
    private TDragRacingBEException dragRacingException;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields
      implements TFieldIdEnum
    {
	    /**
	     * Id 0 is the response and id 1 the declared exception.
	     */
	    SUCCESS((short)0, "success"),
	    DRAG_RACING_EXCEPTION((short)1, "dragRacingException");

      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      private final short _thriftId;
      private final String _fieldName;


static {
	     // Runs once when the enum class initializes, indexing both constants by field name.
	     for (_Fields field : EnumSet.allOf(_Fields.class)) {
	       BY_NAME.put(field.getFieldName(), field);
	     }
	   }
      /**
	     * Find the _Fields constant that matches fieldId, or null if its not found.
	     */
	    public static _Fields findByThriftId(int fieldId) {
	      // Returns null for any id other than 0 or 1.
	      switch(fieldId) {
	        case 0: // SUCCESS
	          return SUCCESS;
	        case 1: // DRAG_RACING_EXCEPTION
	          return DRAG_RACING_EXCEPTION;
	        default:
	          return null;
	      }
	    }

	    /**
	     * Find the _Fields constant that matches fieldId, throwing an exception
	     * if it is not found.
	     */
	    public static _Fields findByThriftIdOrThrow(int fieldId) {
	      _Fields fields = findByThriftId(fieldId);
	      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
	      return fields;
	    }

	    /**
	     * Find the _Fields constant that matches name, or null if its not found.
	     */
	    public static _Fields findByName(String name) {
	      return BY_NAME.get(name);
	    }

      _Fields(short thriftId, String fieldName)
      {
        this._thriftId = thriftId;
        this._fieldName = fieldName;
      }

/**
	     * Get the field's id, as defined in the Thrift IDL.
	     */
	    @Override
	    public final short getThriftFieldId() {
	      return _thriftId;
	    }

	    /**
	     * Get the field's name, as defined in the Thrift IDL.
	     */
	    @Override
	    public final String getFieldName() {
	      return _fieldName;
	    }
    }

    public static final Map<_Fields, FieldMetaData> META_DATA;
    static {
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
      // Requirement 3 is the default requirement; an absent success field is not rejected.
      tmpMap.put(_Fields.SUCCESS, new FieldMetaData("success", (byte) 3, 
          new StructMetaData(TType.STRUCT, TFaceToFaceSaveRaceResponse.class)));
      tmpMap.put(_Fields.DRAG_RACING_EXCEPTION, new FieldMetaData("dragRacingException", (byte) 3, 
          new FieldValueMetaData((byte) 12)));
      META_DATA = Collections.unmodifiableMap(tmpMap);
      // Registers this struct's field layout in FieldMetaData's registry keyed by class.
      FieldMetaData.addStructMetaDataMap(saveRace_result.class, META_DATA);
    }

    public saveRace_result()
    {
    }

    private saveRace_result(
      TFaceToFaceSaveRaceResponse success, 
        TDragRacingBEException dragRacingException)
    {
      this();
      this.success = success;
      this.dragRacingException = dragRacingException;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    private saveRace_result(saveRace_result other)
      {
      if (other.isSetSuccess()) {
        // The response is rebuilt through its copy constructor, so the copy holds its own
        // instance.
        this.success = new TFaceToFaceSaveRaceResponse(other.success);
      }
      if (other.isSetDragRacingException()) {
        // The exception is copied through its copy constructor.
        this.dragRacingException = new TDragRacingBEException(other.dragRacingException);
      }
      }

    private saveRace_result copy()
    {
      return new saveRace_result(this);
    }

    /** Returns a deep copy of this struct. */
    @Override
    public final TBase deepCopy() {
      return copy();
    }

    /** Clears all fields. */
    @Override
    public final void clear() {
      // Both fields return to null, their unset state.
      this.success = null;
      this.dragRacingException = null;
      }

    private TFaceToFaceSaveRaceResponse getSuccess()
    {
      return success;
    }

    /**
     * Private; the processors assign success directly instead of calling this.
     */
    private void setSuccess(TFaceToFaceSaveRaceResponse success)
    {
      this.success = success;
    }

    private void unsetSuccess() {
      this.success = null;
    }

    /** Returns true if field success is set (has been assigned a value) and false otherwise */
    public final boolean isSetSuccess() {
      // A null response from the handler counts as unset.
      return this.success != null;
    }

    private TDragRacingBEException getDragRacingException()
    {
      return dragRacingException;
    }

    private void setDragRacingException(TDragRacingBEException dragRacingException)
    {
      this.dragRacingException = dragRacingException;
    }

    private void unsetDragRacingException() {
      this.dragRacingException = null;
    }

    /** Returns true if field dragRacingException is set (has been assigned a value) and false otherwise */
    public final boolean isSetDragRacingException() {
      return this.dragRacingException != null;
    }

    /**
     * null unsets a field; any other value is cast to the field's type.
     */
    private void setFieldValue(_Fields field, Object value) {
      switch (field) {
      case SUCCESS:
        if (value == null) {
          unsetSuccess();
        } else {
          setSuccess((TFaceToFaceSaveRaceResponse)value);
        }
        break;

      case DRAG_RACING_EXCEPTION:
        if (value == null) {
          unsetDragRacingException();
        } else {
          setDragRacingException((TDragRacingBEException)value);
        }
        break;

      }
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
      setFieldValue((_Fields) field, value);
    }

    private Object getFieldValue(_Fields field) {
      switch (field) {
      case SUCCESS:
        return getSuccess();

      case DRAG_RACING_EXCEPTION:
        return getDragRacingException();

      }
      throw new IllegalStateException();
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
      return getFieldValue((_Fields) field);
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    private boolean isSet(_Fields field) {
      // A null field is rejected with IllegalArgumentException.
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      case SUCCESS:
        return isSetSuccess();
      case DRAG_RACING_EXCEPTION:
        return isSetDragRacingException();
      }
      throw new IllegalStateException();
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
      return isSet((_Fields) field);
    }

    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof saveRace_result)
        return equalsTo((saveRace_result)that);
      return false;
    }

    private boolean equalsTo(saveRace_result that) {
      if (that == null)
        return false;

      // Fields match when both are unset, or both are set and equal.
      boolean this_present_success = true && this.isSetSuccess();
      boolean that_present_success = true && that.isSetSuccess();
      if (this_present_success || that_present_success) {
        if (!(this_present_success && that_present_success))
          return false;
	     if (!this.success.equals(that.success))
          return false;
      }

      boolean this_present_dragRacingException = true && this.isSetDragRacingException();
      boolean that_present_dragRacingException = true && that.isSetDragRacingException();
      if (this_present_dragRacingException || that_present_dragRacingException) {
        if (!(this_present_dragRacingException && that_present_dragRacingException))
          return false;
        if (!this.dragRacingException.equals(that.dragRacingException))
          return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      HashCodeBuilder builder = new HashCodeBuilder();
      
      // Presence is mixed into the hash before each value, in the same order that equals uses.
      boolean present_success = true && (isSetSuccess());
      builder.append(present_success);
      if (present_success)
        builder.append(success);

      boolean present_dragRacingException = true && (isSetDragRacingException());
      builder.append(present_dragRacingException);
      if (present_dragRacingException)
        builder.append(dragRacingException);

      return builder.toHashCode();
    }

    @Override
    public int compareTo(Object o) {
      saveRace_result other = (saveRace_result) o;
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;
      saveRace_result typedOther = other;

      // Unset sorts before set; values are compared only when both sides are set.
      lastComparison = Boolean.valueOf(isSetSuccess()).compareTo(typedOther.isSetSuccess());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetSuccess()) {
			lastComparison = TBaseHelper.compareTo(this.success, typedOther.success);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetDragRacingException()).compareTo(
				typedOther.isSetDragRacingException());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetDragRacingException()) {
			lastComparison = TBaseHelper.compareTo(this.dragRacingException, typedOther.dragRacingException);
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

    /** Reads this struct with the scheme of the given protocol. */
    @Override
    public final void read(TProtocol iprot) throws TException {
      // Picks the standard or tuple scheme from the protocol's scheme class.
      SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /** Writes this struct with the scheme of the given protocol. */
    @Override
    public final void write(TProtocol oprot) throws TException {
      SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString()
    {
      StringBuilder builder = new StringBuilder("saveRace_result(");
      boolean first = true;

      builder.append("success:");
      if (success == null) {
        builder.append("null");
      } else {
        builder.append(success);
      }
      first = false;
      if (!first) builder.append(", ");
      builder.append("dragRacingException:");
      if (dragRacingException == null) {
        builder.append("null");
      } else {
        builder.append(dragRacingException);
      }
      first = false;
      builder.append(")");
      return builder.toString();
    }

    /**
     * Only success is validated; the exception field is not checked.
     */
    public final void validate() throws TException {
      if (success != null) {
		success.validate();
      }
    }

    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES =	 new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
      SCHEME_FACTORIES.put(StandardScheme.class, new StandardSchemeFactory());
      SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory());
    }

    private static final class StandardSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new StandardSchemeImpl();
      }
    }

    private static final class StandardSchemeImpl extends StandardScheme
    {
      /** Reads the struct field by field. */
      @Override
      public final void read(TProtocol iprot, TBase base)
        throws TException
      {
        // The cast holds because read(TProtocol) passes this struct itself.
        saveRace_result struct = (saveRace_result) base;
        TField schemeField;
		iprot.readStructBegin();


        while (true)
        {
          schemeField = iprot.readFieldBegin();
          // Type 0 is STOP and ends the loop.
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id)
          {
          case 0: // SUCCESS
            // Only a STRUCT-typed field 0 becomes the response; other types are skipped.
            if (schemeField.type == 12) {
              struct.success = new TFaceToFaceSaveRaceResponse();
              struct.success.read(iprot);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 1: // DRAG_RACING_EXCEPTION
            // Field 1 with STRUCT type becomes the exception that recv_saveRace rethrows.
            if (schemeField.type == 12) {
              struct.dragRacingException = new TDragRacingBEException();
              struct.dragRacingException.read(iprot);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
          // Unknown ids are skipped, nested contents included.
          TProtocolUtil.skip(iprot, schemeField.type);
          }
		  iprot.readFieldEnd();
        }

        iprot.readStructEnd();

        // Checks the decoded response once all fields have been read.
        struct.validate();
      }

      /** Writes the struct field by field. */
      @Override
      public final void write(TProtocol oprot, TBase base) throws TException
      {
        saveRace_result struct = (saveRace_result) base;
        struct.validate();

		oprot.writeStructBegin(STRUCT_DESC);
        // Only set fields are written; an empty result is just a STOP marker.
        if (struct.success != null) {
          oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
          struct.success.write(oprot);
          oprot.writeFieldEnd();
        }
		if (struct.dragRacingException != null) {
          oprot.writeFieldBegin(DRAG_RACING_EXCEPTION_FIELD_DESC);
          struct.dragRacingException.write(oprot);
          oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

    private static final class TupleSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new TupleSchemeImpl();
      }
    }

    private static final class TupleSchemeImpl extends TupleScheme {

      /** Writes a bit set of the present fields, then those fields. */
      @Override
      public final void write(TProtocol prot, TBase base) throws TException {
        saveRace_result struct = (saveRace_result) base;
        TTupleProtocol oprot = (TTupleProtocol) prot;
        BitSet optionals = new BitSet();
        // Bit 0 is success and bit 1 the exception; for example, a success-only result writes bits
        // {0}, then the response struct.
        if (struct.isSetSuccess()) {
          optionals.set(0);
        }
        if (struct.isSetDragRacingException()) {
          optionals.set(1);
        }
		oprot.writeBitSet(optionals, 2);
		if (struct.isSetSuccess()) {
          struct.success.write(oprot);
        }
        if (struct.isSetDragRacingException()) {
          struct.dragRacingException.write(oprot);
        }
      }

      /** Reads the bit set of present fields, then those fields. */
      @Override
      public final void read(TProtocol prot, TBase base) throws TException {
        saveRace_result struct = (saveRace_result) base;
        TTupleProtocol iprot = (TTupleProtocol) prot;
        // Reads the same two bits the writer wrote, then the fields in the same order.
        BitSet incoming = iprot.readBitSet(2);
        if (incoming.get(0)) {
		  struct.success = new TFaceToFaceSaveRaceResponse();
          struct.success.read(iprot);
        }
        if (incoming.get(1)) {
		  struct.dragRacingException = new TDragRacingBEException();
          struct.dragRacingException.read(iprot);
        }
      }
    }

    /**
     * Java serialization writes the compact-protocol encoding; a TException becomes an IOException
     * with only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
	   try {
	     write(new TCompactProtocol(new TIOStreamTransport(out)));
	   } catch (TException te) {
	     throw new IOException(te.getMessage());
	   }
	 }

	 /**
	  * Restores this instance from the compact-protocol encoding written by writeObject.
	  */
	 private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	   try {
	     read(new TCompactProtocol(new TIOStreamTransport(in)));
	   } catch (TException te) {
	     throw new IOException(te.getMessage());
	   }
	 }

  }

  /**
   * Argument of debugFillTop on the wire: a single TRatingType struct as field 1, absent when
   * null.
   */
  public static class debugFillTop_args implements Serializable, Cloneable, Comparable, TBase
  {
    private static final TStruct STRUCT_DESC = new TStruct("debugFillTop_args");

    /**
     * Type 12 is STRUCT with wire id 1; a reader skips this id if it arrives with any other type.
     */
    private static final TField REQUEST_FIELD_DESC = new TField("request", (byte)12, (short)1);

    private TRatingType request;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields
      implements TFieldIdEnum
    {
	    /**
	     * Id 1 must agree with REQUEST_FIELD_DESC and with the reader's case.
	     */
	    REQUEST((short)1, "request");

      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      private final short _thriftId;
      private final String _fieldName;


static {
	     // Runs once when the enum class initializes, indexing the single constant by name.
	     for (_Fields field : EnumSet.allOf(_Fields.class)) {
	       BY_NAME.put(field.getFieldName(), field);
	     }
	   }
      /**
	     * Find the _Fields constant that matches fieldId, or null if its not found.
	     */
	    public static _Fields findByThriftId(int fieldId) {
	      // Any id other than 1 yields null.
	      switch(fieldId) {
	        case 1: // REQUEST
	          return REQUEST;
	        default:
	          return null;
	      }
	    }

	    /**
	     * Find the _Fields constant that matches fieldId, throwing an exception
	     * if it is not found.
	     */
	    public static _Fields findByThriftIdOrThrow(int fieldId) {
	      _Fields fields = findByThriftId(fieldId);
	      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
	      return fields;
	    }

	    /**
	     * Find the _Fields constant that matches name, or null if its not found.
	     */
	    public static _Fields findByName(String name) {
	      return BY_NAME.get(name);
	    }

      _Fields(short thriftId, String fieldName)
      {
        this._thriftId = thriftId;
        this._fieldName = fieldName;
      }

/**
	     * Get the field's id, as defined in the Thrift IDL.
	     */
	    @Override
	    public final short getThriftFieldId() {
	      return _thriftId;
	    }

	    /**
	     * Get the field's name, as defined in the Thrift IDL.
	     */
	    @Override
	    public final String getFieldName() {
	      return _fieldName;
	    }
    }

    public static final Map<_Fields, FieldMetaData> META_DATA;
    static {
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
      // Requirement 3 is the default requirement, so an absent request is not rejected when read.
      tmpMap.put(_Fields.REQUEST, new FieldMetaData("request", (byte) 3, 
          new StructMetaData(TType.STRUCT, TRatingType.class)));
      META_DATA = Collections.unmodifiableMap(tmpMap);
      // Registers this struct's field layout in FieldMetaData's registry keyed by class.
      FieldMetaData.addStructMetaDataMap(debugFillTop_args.class, META_DATA);
    }

    public debugFillTop_args()
    {
    }

    private debugFillTop_args(
      TRatingType request)
    {
      this();
      this.request = request;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    private debugFillTop_args(debugFillTop_args other)
      {
      if (other.isSetRequest()) {
        // The request is rebuilt through TRatingType's copy constructor rather than shared.
        this.request = new TRatingType(other.request);
      }
      }

    private debugFillTop_args copy()
    {
      return new debugFillTop_args(this);
    }

    /** Returns a deep copy of this struct. */
    @Override
    public final TBase deepCopy() {
      return copy();
    }

    /** Clears all fields. */
    @Override
    public final void clear() {
      this.request = null;
      }

    private TRatingType getRequest()
    {
      return request;
    }

    public final void setRequest(TRatingType request)
    {
      // null unsets the request.
      this.request = request;
    }

    private void unsetRequest() {
      this.request = null;
    }

    /** Returns true if field request is set (has been assigned a value) and false otherwise */
    public final boolean isSetRequest() {
      return this.request != null;
    }

    /**
     * null unsets the request; any other value must be a TRatingType or the cast throws.
     */
    private void setFieldValue(_Fields field, Object value) {
      switch (field) {
      case REQUEST:
        if (value == null) {
          unsetRequest();
        } else {
          setRequest((TRatingType)value);
        }
        break;

      }
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
      setFieldValue((_Fields) field, value);
    }

    private Object getFieldValue(_Fields field) {
      switch (field) {
      case REQUEST:
        return getRequest();

      }
      // Not reached for a non-null constant, since the switch covers the only constant.
      throw new IllegalStateException();
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
      return getFieldValue((_Fields) field);
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    private boolean isSet(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      case REQUEST:
        return isSetRequest();
      }
      throw new IllegalStateException();
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
      return isSet((_Fields) field);
    }

    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof debugFillTop_args)
        return equalsTo((debugFillTop_args)that);
      return false;
    }

    private boolean equalsTo(debugFillTop_args that) {
      if (that == null)
        return false;

      // Equal when both requests are unset, or both are set and TRatingType.equals agrees.
      boolean this_present_request = true && this.isSetRequest();
      boolean that_present_request = true && that.isSetRequest();
      if (this_present_request || that_present_request) {
        if (!(this_present_request && that_present_request))
          return false;
        if (!this.request.equals(that.request))
          return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      HashCodeBuilder builder = new HashCodeBuilder();
      
      // Presence is appended before the value, matching equals.
      boolean present_request = true && (isSetRequest());
      builder.append(present_request);
      if (present_request)
        builder.append(request);

      return builder.toHashCode();
    }

    @Override
    public int compareTo(Object o) {
      debugFillTop_args other = (debugFillTop_args) o;
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;
      debugFillTop_args typedOther = other;

      // Unset sorts before set; values are compared only when both are set.
      lastComparison = Boolean.valueOf(isSetRequest()).compareTo(typedOther.isSetRequest());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetRequest()) {
			lastComparison = TBaseHelper.compareTo(this.request, typedOther.request);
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

    /** Reads this struct with the scheme of the given protocol. */
    @Override
    public final void read(TProtocol iprot) throws TException {
      // Picks the standard or tuple scheme from the protocol's scheme class.
      SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /** Writes this struct with the scheme of the given protocol. */
    @Override
    public final void write(TProtocol oprot) throws TException {
      SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString()
    {
      StringBuilder builder = new StringBuilder("debugFillTop_args(");
      boolean first = true;

      builder.append("request:");
      if (request == null) {
        builder.append("null");
      } else {
        builder.append(request);
      }
      first = false;
      builder.append(")");
      return builder.toString();
    }

    /**
     * Delegates to the nested struct's validate; an unset request passes.
     */
    public final void validate() throws TException {
      if (request != null) {
		request.validate();
      }
    }

    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES =	 new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
      SCHEME_FACTORIES.put(StandardScheme.class, new StandardSchemeFactory());
      SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory());
    }

    private static final class StandardSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new StandardSchemeImpl();
      }
    }

    private static final class StandardSchemeImpl extends StandardScheme
    {
      /** Reads the struct field by field. */
      @Override
      public final void read(TProtocol iprot, TBase base)
        throws TException
      {
        // The cast holds because read(TProtocol) passes this struct itself.
        debugFillTop_args struct = (debugFillTop_args) base;
        TField schemeField;
		iprot.readStructBegin();


        while (true)
        {
          schemeField = iprot.readFieldBegin();
          // Type 0 is STOP and ends the loop.
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id)
          {
          case 1: // REQUEST
            // Only a STRUCT-typed field 1 becomes the request; other types are skipped.
            if (schemeField.type == 12) {
              struct.request = new TRatingType();
              struct.request.read(iprot);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
          // Unknown ids are skipped whole.
          TProtocolUtil.skip(iprot, schemeField.type);
          }
		  iprot.readFieldEnd();
        }

        iprot.readStructEnd();

        // Validation runs once the field has been read.
        struct.validate();
      }

      /** Writes the struct field by field. */
      @Override
      public final void write(TProtocol oprot, TBase base) throws TException
      {
        debugFillTop_args struct = (debugFillTop_args) base;
        // Validation comes before anything is written.
        struct.validate();

		oprot.writeStructBegin(STRUCT_DESC);
        // A null request is omitted, leaving only the STOP marker.
        if (struct.request != null) {
          oprot.writeFieldBegin(REQUEST_FIELD_DESC);
          struct.request.write(oprot);
          oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

    private static final class TupleSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new TupleSchemeImpl();
      }
    }

    private static final class TupleSchemeImpl extends TupleScheme {

      /** Writes a bit set of the present fields, then those fields. */
      @Override
      public final void write(TProtocol prot, TBase base) throws TException {
        debugFillTop_args struct = (debugFillTop_args) base;
        TTupleProtocol oprot = (TTupleProtocol) prot;
        // A single bit marks whether the request follows.
        BitSet optionals = new BitSet();
        if (struct.isSetRequest()) {
          optionals.set(0);
        }
		oprot.writeBitSet(optionals, 1);
		if (struct.isSetRequest()) {
          struct.request.write(oprot);
        }
      }

      /** Reads the bit set of present fields, then those fields. */
      @Override
      public final void read(TProtocol prot, TBase base) throws TException {
        debugFillTop_args struct = (debugFillTop_args) base;
        TTupleProtocol iprot = (TTupleProtocol) prot;
        // Reads one bit, matching the writer, and then the request only if that bit is set.
        BitSet incoming = iprot.readBitSet(1);
        if (incoming.get(0)) {
		  struct.request = new TRatingType();
          struct.request.read(iprot);
        }
      }
    }

    /**
     * Java serialization writes the compact-protocol encoding; a TException becomes an IOException
     * with only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
	   try {
	     write(new TCompactProtocol(new TIOStreamTransport(out)));
	   } catch (TException te) {
	     throw new IOException(te.getMessage());
	   }
	 }

	 /**
	  * Restores this instance from the compact-protocol encoding written by writeObject.
	  */
	 private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	   try {
	     read(new TCompactProtocol(new TIOStreamTransport(in)));
	   } catch (TException te) {
	     throw new IOException(te.getMessage());
	   }
	 }

  }

  /**
   * Outcome of debugFillTop on the wire: only the declared exception, as field 1. A successful
   * call is sent as this struct with nothing set.
   */
  public static class debugFillTop_result implements Serializable, Cloneable, Comparable, TBase
  {
    private static final TStruct STRUCT_DESC = new TStruct("debugFillTop_result");

    /**
     * Id 1 as in the other result structs; there is no id 0 because the call has no return value.
     */
    private static final TField DRAG_RACING_EXCEPTION_FIELD_DESC = new TField("dragRacingException", (byte)12, (short)1);

    private TDragRacingBEException dragRacingException;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields
      implements TFieldIdEnum
    {
	    /**
	     * The only id is 1, the declared exception.
	     */
	    DRAG_RACING_EXCEPTION((short)1, "dragRacingException");

      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();
      private final short _thriftId;
      private final String _fieldName;


static {
	     // Runs once when the enum class initializes, indexing the single constant by name.
	     for (_Fields field : EnumSet.allOf(_Fields.class)) {
	       BY_NAME.put(field.getFieldName(), field);
	     }
	   }
      /**
	     * Find the _Fields constant that matches fieldId, or null if its not found.
	     */
	    public static _Fields findByThriftId(int fieldId) {
	      // Any id other than 1 yields null, id 0 included, since this result has no success
	      // field.
	      switch(fieldId) {
	        case 1: // DRAG_RACING_EXCEPTION
	          return DRAG_RACING_EXCEPTION;
	        default:
	          return null;
	      }
	    }

	    /**
	     * Find the _Fields constant that matches fieldId, throwing an exception
	     * if it is not found.
	     */
	    public static _Fields findByThriftIdOrThrow(int fieldId) {
	      _Fields fields = findByThriftId(fieldId);
	      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
	      return fields;
	    }

	    /**
	     * Find the _Fields constant that matches name, or null if its not found.
	     */
	    public static _Fields findByName(String name) {
	      return BY_NAME.get(name);
	    }

      _Fields(short thriftId, String fieldName)
      {
        this._thriftId = thriftId;
        this._fieldName = fieldName;
      }

/**
	     * Get the field's id, as defined in the Thrift IDL.
	     */
	    @Override
	    public final short getThriftFieldId() {
	      return _thriftId;
	    }

	    /**
	     * Get the field's name, as defined in the Thrift IDL.
	     */
	    @Override
	    public final String getFieldName() {
	      return _fieldName;
	    }
    }

    public static final Map<_Fields, FieldMetaData> META_DATA;
    static {
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
      // Type 12 marks the exception as a struct-valued field with the default requirement.
      tmpMap.put(_Fields.DRAG_RACING_EXCEPTION, new FieldMetaData("dragRacingException", (byte) 3, 
          new FieldValueMetaData((byte) 12)));
      META_DATA = Collections.unmodifiableMap(tmpMap);
      // Registers this struct's field layout in FieldMetaData's registry keyed by class.
      FieldMetaData.addStructMetaDataMap(debugFillTop_result.class, META_DATA);
    }

    public debugFillTop_result()
    {
    }

    private debugFillTop_result(
      TDragRacingBEException dragRacingException)
    {
      this();
      this.dragRacingException = dragRacingException;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    private debugFillTop_result(debugFillTop_result other)
      {
      if (other.isSetDragRacingException()) {
        // The exception is copied through its copy constructor.
        this.dragRacingException = new TDragRacingBEException(other.dragRacingException);
      }
      }

    private debugFillTop_result copy()
    {
      return new debugFillTop_result(this);
    }

    /** Returns a deep copy of this struct. */
    @Override
    public final TBase deepCopy() {
      return copy();
    }

    /** Clears all fields. */
    @Override
    public final void clear() {
      this.dragRacingException = null;
      }

    private TDragRacingBEException getDragRacingException()
    {
      return dragRacingException;
    }

    private void setDragRacingException(TDragRacingBEException dragRacingException)
    {
      this.dragRacingException = dragRacingException;
    }

    private void unsetDragRacingException() {
      this.dragRacingException = null;
    }

    /** Returns true if field dragRacingException is set (has been assigned a value) and false otherwise */
    public final boolean isSetDragRacingException() {
      // Unset means the call succeeded, as recv_debugFillTop reads it.
      return this.dragRacingException != null;
    }

    private void setFieldValue(_Fields field, Object value) {
      switch (field) {
      case DRAG_RACING_EXCEPTION:
        if (value == null) {
          unsetDragRacingException();
        } else {
          setDragRacingException((TDragRacingBEException)value);
        }
        break;

      }
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
      setFieldValue((_Fields) field, value);
    }

    private Object getFieldValue(_Fields field) {
      switch (field) {
      case DRAG_RACING_EXCEPTION:
        return getDragRacingException();

      }
      throw new IllegalStateException();
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
      return getFieldValue((_Fields) field);
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    private boolean isSet(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      case DRAG_RACING_EXCEPTION:
        return isSetDragRacingException();
      }
      throw new IllegalStateException();
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
      return isSet((_Fields) field);
    }

    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof debugFillTop_result)
        return equalsTo((debugFillTop_result)that);
      return false;
    }

    private boolean equalsTo(debugFillTop_result that) {
      if (that == null)
        return false;

      // Equal when both are unset, or both hold equal exceptions.
      boolean this_present_dragRacingException = true && this.isSetDragRacingException();
      boolean that_present_dragRacingException = true && that.isSetDragRacingException();
      if (this_present_dragRacingException || that_present_dragRacingException) {
        if (!(this_present_dragRacingException && that_present_dragRacingException))
          return false;
        if (!this.dragRacingException.equals(that.dragRacingException))
          return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      HashCodeBuilder builder = new HashCodeBuilder();
      
      // Presence is appended before the value, matching equals.
      boolean present_dragRacingException = true && (isSetDragRacingException());
      builder.append(present_dragRacingException);
      if (present_dragRacingException)
        builder.append(dragRacingException);

      return builder.toHashCode();
    }

    @Override
    public int compareTo(Object o) {
      debugFillTop_result other = (debugFillTop_result) o;
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;
      debugFillTop_result typedOther = other;

      // Unset sorts before set, so a success result orders before a failed one.
      lastComparison = Boolean.valueOf(isSetDragRacingException()).compareTo(typedOther.isSetDragRacingException());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetDragRacingException()) {
			lastComparison = TBaseHelper.compareTo(this.dragRacingException, typedOther.dragRacingException);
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

    /** Reads this struct with the scheme of the given protocol. */
    @Override
    public final void read(TProtocol iprot) throws TException {
      // Picks the standard or tuple scheme from the protocol's scheme class.
      SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /** Writes this struct with the scheme of the given protocol. */
    @Override
    public final void write(TProtocol oprot) throws TException {
      SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString()
    {
      StringBuilder builder = new StringBuilder("debugFillTop_result(");
      boolean first = true;

      builder.append("dragRacingException:");
      if (dragRacingException == null) {
        builder.append("null");
      } else {
        builder.append(dragRacingException);
      }
      first = false;
      builder.append(")");
      return builder.toString();
    }

    /**
     * Has an empty body: the only field is an exception, and exception fields are not validated in
     * any result struct here.
     */
    public static void validate() throws TException {
    }

    private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES =	 new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
      SCHEME_FACTORIES.put(StandardScheme.class, new StandardSchemeFactory());
      SCHEME_FACTORIES.put(TupleScheme.class, new TupleSchemeFactory());
    }

    private static final class StandardSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new StandardSchemeImpl();
      }
    }

    private static final class StandardSchemeImpl extends StandardScheme
    {
      /** Reads the struct field by field. */
      @Override
      public final void read(TProtocol iprot, TBase base)
        throws TException
      {
        // The cast holds because read(TProtocol) passes this struct itself.
        debugFillTop_result struct = (debugFillTop_result) base;
        TField schemeField;
		iprot.readStructBegin();


        while (true)
        {
          schemeField = iprot.readFieldBegin();
          // Type 0 is STOP; a success reply sends only this marker, so the loop ends at once.
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id)
          {
          case 1: // DRAG_RACING_EXCEPTION
            // A STRUCT-typed field 1 becomes the exception that recv_debugFillTop rethrows.
            if (schemeField.type == 12) {
              struct.dragRacingException = new TDragRacingBEException();
              struct.dragRacingException.read(iprot);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
          // Unknown ids are skipped whole.
          TProtocolUtil.skip(iprot, schemeField.type);
          }
		  iprot.readFieldEnd();
        }

        iprot.readStructEnd();

        debugFillTop_result.validate();
      }

      /** Writes the struct field by field. */
      @Override
      public final void write(TProtocol oprot, TBase base) throws TException
      {
        debugFillTop_result struct = (debugFillTop_result) base;
        // Called through the class because validate is static; it performs no checks.
        debugFillTop_result.validate();

		oprot.writeStructBegin(STRUCT_DESC);
        // Only a set exception is written; a success reply is an empty struct.
        if (struct.dragRacingException != null) {
          oprot.writeFieldBegin(DRAG_RACING_EXCEPTION_FIELD_DESC);
          struct.dragRacingException.write(oprot);
          oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

    private static final class TupleSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new TupleSchemeImpl();
      }
    }

    private static final class TupleSchemeImpl extends TupleScheme {

      /** Writes a bit set of the present fields, then those fields. */
      @Override
      public final void write(TProtocol prot, TBase base) throws TException {
        debugFillTop_result struct = (debugFillTop_result) base;
        TTupleProtocol oprot = (TTupleProtocol) prot;
        BitSet optionals = new BitSet();
        // Bit 0 marks a present exception.
        if (struct.isSetDragRacingException()) {
          optionals.set(0);
        }
		// One bit; a success reply writes only this bit set and nothing after it.
		oprot.writeBitSet(optionals, 1);
		if (struct.isSetDragRacingException()) {
          struct.dragRacingException.write(oprot);
        }
      }

      /** Reads the bit set of present fields, then those fields. */
      @Override
      public final void read(TProtocol prot, TBase base) throws TException {
        debugFillTop_result struct = (debugFillTop_result) base;
        TTupleProtocol iprot = (TTupleProtocol) prot;
        // Reads the one bit the writer wrote, then the exception only if it is set.
        BitSet incoming = iprot.readBitSet(1);
        if (incoming.get(0)) {
		  struct.dragRacingException = new TDragRacingBEException();
          struct.dragRacingException.read(iprot);
        }
      }
    }

    /**
     * Java serialization writes the compact-protocol encoding; a TException becomes an IOException
     * with only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
	   try {
	     write(new TCompactProtocol(new TIOStreamTransport(out)));
	   } catch (TException te) {
	     throw new IOException(te.getMessage());
	   }
	 }

	 /**
	  * Restores this instance from the compact-protocol encoding written by writeObject.
	  */
	 private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	   try {
	     read(new TCompactProtocol(new TIOStreamTransport(in)));
	   } catch (TException te) {
	     throw new IOException(te.getMessage());
	   }
	 }

  }

}
