/*
 * Declares two remote calls, getRace and saveRace, and the Apache Thrift machinery that carries
 * them: blocking and callback client stubs, blocking and asynchronous server dispatchers, and one
 * argument struct and one result struct per call. On the client side a call fills a *_args struct,
 * writes it as a CALL message, then reads a *_result struct and returns its success value or
 * rethrows its TDragRacingBEException. On the server side a processor maps the incoming method
 * name to a handler that supplies an empty *_args to be read, invokes the user's Iface or
 * AsyncIface implementation and writes a *_result back. Each struct serializes itself through one
 * of two registered schemes, chosen by the protocol in use: a tagged field-by-field standard form,
 * or a compact tuple form led by a presence bitset. Field ids and bit positions must agree on both
 * ends, so the read and write halves of each scheme have to change together.
 */
package com.telrilin.drbikes.server.protocol.betAndRace;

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
import org.apache.thrift.TFieldRequirementType;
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
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.server.AbstractNonblockingServer;
import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TMemoryInputTransport;
import org.apache.thrift.transport.TNonblockingTransport;

/**
 * Holds no state of its own; it only groups the nested interfaces, stubs, processors and structs
 * so they are reached as TBetAndRaceRaceService.Client, TBetAndRaceRaceService.Processor and so
 * on.
 */
public final class TBetAndRaceRaceService {
  /**
   * Blocking contract of the service, implemented both by server-side business code handed to
   * Processor and by Client, which forwards each call over the wire. Checked
   * TDragRacingBEException is the declared business failure; any other TException signals a
   * transport or protocol problem.
   */
  public interface Iface {

    /**
     * Takes a password string plus TRatingType and TBet structs and returns a
     * TBetAndRaceGetRaceResponse; on the wire these become fields 1, 2 and 3 of getRace_args, and
     * the answer comes back in field 0 of getRace_result.
     */
    public TBetAndRaceGetRaceResponse getRace(String password, TRatingType ratingType, TBet bet) throws TDragRacingBEException, TException;

    /**
     * Takes a password, a TRaceData struct and an int time and returns a
     * TBetAndRaceSaveRaceResponse; time is a primitive, so it cannot be null and, in the standard
     * scheme, is sent even when the caller never marked it set.
     */
    public TBetAndRaceSaveRaceResponse saveRace(String password, TRaceData race, int time) throws TDragRacingBEException, TException;

  }

  /**
   * Callback twin of Iface: each method returns at once and the outcome is delivered later through
   * the AsyncMethodCallback, by onComplete for a result or onError for a failure. AsyncProcessor
   * calls an implementation of this interface on the server, and AsyncClient implements it on the
   * client.
   */
  public interface AsyncIface {

    /**
     * Arguments mirror Iface.getRace; the result handler replaces the return value and the checked
     * TDragRacingBEException, which arrive through the callback instead of being thrown here.
     */
    public void getRace(String password, TRatingType ratingType, TBet bet, AsyncMethodCallback resultHandler) throws TException;

    public void saveRace(String password, TRaceData race, int time, AsyncMethodCallback resultHandler) throws TException;

  }

  /**
   * Synchronous stub: each Iface method sends a request and then blocks reading the matching reply
   * on the same protocol pair. The sequence counter inherited from TServiceClient is shared by
   * both calls, so one Client must not be used by two threads at once.
   */
  public static final class Client extends TServiceClient implements Iface {
    /**
     * Lets library code that only knows TServiceClientFactory build Client instances, either on
     * one bidirectional protocol or on separate input and output protocols.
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
     * Uses the single protocol for both directions, which suits ordinary socket transports where
     * requests and replies travel on the same connection.
     */
    public Client(TProtocol prot)
    {
      this(prot, prot);
    }

    public Client(TProtocol iprot, TProtocol oprot)
    {
      super(iprot, oprot);
    }

    /**
     * A plain request/response round trip: nothing is retried, and any TException from sending or
     * receiving reaches the caller unchanged.
     */
    @Override
    public final TBetAndRaceGetRaceResponse getRace(String password, TRatingType ratingType, TBet bet) throws TDragRacingBEException, TException
    {
      send_getRace(password, ratingType, bet);
      return recv_getRace();
    }

    /**
     * Fields are copied into a fresh getRace_args without validation here; sendBase then writes a
     * CALL message named getRace with the next sequence id, serializes the struct and flushes the
     * transport.
     */
    private void send_getRace(String password, TRatingType ratingType, TBet bet) throws TException
    {
      getRace_args args = new getRace_args();
      args.setPassword(password);
      args.setRatingType(ratingType);
      args.setBet(bet);
      sendBase("getRace", args);
    }

    /**
     * receiveBase reads the reply into result, throwing a TApplicationException if the server
     * answered with an EXCEPTION message or with a sequence id that does not match the last call.
     * Public so a caller that sent separately can collect the reply later.
     */
    public final TBetAndRaceGetRaceResponse recv_getRace() throws TDragRacingBEException, TException
    {
      getRace_result result = new getRace_result();
      receiveBase(result, "getRace");
      // Success is checked before the exception field, so a reply carrying both would be treated
      // as a success.
      if (result.isSetSuccess()) {
        return result.success;
      }
      if (result.dragRacingException != null) {
        throw result.dragRacingException;
      }
      // Reached when the reply decoded but neither field was present, for example a result struct
      // from a peer whose fields use other ids; it surfaces as a MISSING_RESULT application error
      // rather than a null return.
      throw new TApplicationException(TApplicationException.MISSING_RESULT, "getRace failed: unknown result");
    }

    /**
     * Same flow as getRace; the int time is passed by value, so there is no null case for it, and
     * a caller's 0 is indistinguishable on the wire from an unset value in the standard scheme.
     */
    @Override
    public final TBetAndRaceSaveRaceResponse saveRace(String password, TRaceData race, int time) throws TDragRacingBEException, TException
    {
      send_saveRace(password, race, time);
      return recv_saveRace();
    }

    private void send_saveRace(String password, TRaceData race, int time) throws TException
    {
      saveRace_args args = new saveRace_args();
      args.setPassword(password);
      args.setRace(race);
      args.setTime(time);
      sendBase("saveRace", args);
    }

    /**
     * Mirrors recv_getRace: decode saveRace_result, prefer success, then rethrow the business
     * exception, otherwise report MISSING_RESULT.
     */
    public final TBetAndRaceSaveRaceResponse recv_saveRace() throws TDragRacingBEException, TException
    {
      saveRace_result result = new saveRace_result();
      receiveBase(result, "saveRace");
      if (result.isSetSuccess()) {
        return result.success;
      }
      if (result.dragRacingException != null) {
        throw result.dragRacingException;
      }
      throw new TApplicationException(TApplicationException.MISSING_RESULT, "saveRace failed: unknown result");
    }

  }
  /**
   * Non-blocking stub built on a shared TAsyncClientManager, whose selector thread does the
   * network I/O and fires the callbacks. A client carries one pending call at a time, tracked in
   * the inherited ___currentMethod field.
   */
  public static final class AsyncClient extends TAsyncClient implements AsyncIface {
    public static final class Factory implements TAsyncClientFactory {
      private TAsyncClientManager clientManager;
      private TProtocolFactory protocolFactory;
      private Factory(TAsyncClientManager clientManager, TProtocolFactory protocolFactory) {
        this.clientManager = clientManager;
        this.protocolFactory = protocolFactory;
      }
      @Override
      public final TAsyncClient getAsyncClient(TNonblockingTransport transport) {
        return new AsyncClient(protocolFactory, clientManager, transport);
      }
    }

    /**
     * The three arguments go straight to TAsyncClient; the protocol factory is later reused to
     * encode each outgoing call frame.
     */
    public AsyncClient(TProtocolFactory protocolFactory, TAsyncClientManager clientManager, TNonblockingTransport transport) {
      super(protocolFactory, clientManager, transport);
    }

    /**
     * Starts the request and returns immediately; the reply, or a transport failure, reaches
     * resultHandler on the manager's thread rather than the caller's.
     */
    @Override
    public final void getRace(String password, TRatingType ratingType, TBet bet, AsyncMethodCallback resultHandler) throws TException {
      // Refuses to start while another call on this client is still pending or after the client
      // has failed, so overlapping calls on one AsyncClient throw IllegalStateException instead of
      // mixing frames.
      checkReady();
      // The inherited ___protocolFactory and ___transport fill the protocolFactory and transport parameters of the call's
      // constructor, in that order.
      getRace_call method_call = new getRace_call(password, ratingType, bet, resultHandler, this, ___protocolFactory, ___transport);
      // Recording the call marks the client busy; the library clears this field when the call
      // completes or fails, which is what lets the next checkReady pass.
      this.___currentMethod = method_call;
      // Hands the call to the manager's selector thread, which asks it to write its arguments,
      // sends the frame and reads the response.
      ___manager.call(method_call);
    }

    /**
     * Captures the arguments of one pending getRace so the selector thread can serialize them
     * later, after the calling method has returned.
     */
    public static final class getRace_call extends TAsyncMethodCall {
      private String password;
      private TRatingType ratingType;
      private TBet bet;
      /**
       * The trailing false tells TAsyncMethodCall the call is not oneway, so it waits for and
       * reads a response frame before completing.
       */
      public getRace_call(String password, TRatingType ratingType, TBet bet, AsyncMethodCallback resultHandler, TAsyncClient client, TProtocolFactory protocolFactory, TNonblockingTransport transport) throws TException {
        super(client, protocolFactory, transport, resultHandler, false);
        this.password = password;
        this.ratingType = ratingType;
        this.bet = bet;
      }

      /**
       * Writes the whole request envelope itself with sequence id 0; this client keeps no counter,
       * since only one call is outstanding at a time and a reply cannot be confused with another.
       */
      @Override
      public final void write_args(TProtocol prot) throws TException {
        prot.writeMessageBegin(new TMessage("getRace", TMessageType.CALL, 0));
        getRace_args args = new getRace_args();
        args.setPassword(password);
        args.setRatingType(ratingType);
        args.setBet(bet);
        args.write(prot);
        prot.writeMessageEnd();
      }

      private TBetAndRaceGetRaceResponse getResult() throws TDragRacingBEException, TException {
        if (getState() != TAsyncMethodCall.State.RESPONSE_READ) {
          throw new IllegalStateException("Method call not finished!");
        }
        TMemoryInputTransport memoryTransport = new TMemoryInputTransport(getFrameBuffer().array());
        TProtocol prot = client.getProtocolFactory().getProtocol(memoryTransport);
        return (new Client(prot)).recv_getRace();
      }
    }

    @Override
    public final void saveRace(String password, TRaceData race, int time, AsyncMethodCallback resultHandler) throws TException {
      checkReady();
      saveRace_call method_call = new saveRace_call(password, race, time, resultHandler, this, ___protocolFactory, ___transport);
      this.___currentMethod = method_call;
      ___manager.call(method_call);
    }

    /**
     * Same role as getRace_call for saveRace; time is stored as a primitive, so the value seen at
     * call time is the one later written, and it is marked set when copied into saveRace_args.
     */
    public static final class saveRace_call extends TAsyncMethodCall {
      private String password;
      private TRaceData race;
      private int time;
      public saveRace_call(String password, TRaceData race, int time, AsyncMethodCallback resultHandler, TAsyncClient client, TProtocolFactory protocolFactory, TNonblockingTransport transport) throws TException {
        super(client, protocolFactory, transport, resultHandler, false);
        this.password = password;
        this.race = race;
        this.time = time;
      }

      @Override
      public final void write_args(TProtocol prot) throws TException {
        // The message name must match the key registered in the server's process map, otherwise
        // the server cannot route the call.
        prot.writeMessageBegin(new TMessage("saveRace", TMessageType.CALL, 0));
        saveRace_args args = new saveRace_args();
        args.setPassword(password);
        args.setRace(race);
        args.setTime(time);
        args.write(prot);
        prot.writeMessageEnd();
      }

      private TBetAndRaceSaveRaceResponse getResult() throws TDragRacingBEException, TException {
        if (getState() != TAsyncMethodCall.State.RESPONSE_READ) {
          throw new IllegalStateException("Method call not finished!");
        }
        TMemoryInputTransport memoryTransport = new TMemoryInputTransport(getFrameBuffer().array());
        TProtocol prot = client.getProtocolFactory().getProtocol(memoryTransport);
        return (new Client(prot)).recv_saveRace();
      }
    }

  }

  /**
   * Blocking server dispatcher: TBaseProcessor reads the message name, looks it up in the process
   * map, reads the matching *_args, calls the handler's getResult and writes the returned *_result
   * as a REPLY. The wrapped iface is shared by every request, so it must cope with concurrent
   * calls if the server runs several threads.
   */
  public static class Processor<I extends Iface> extends TBaseProcessor<I> implements TProcessor {
    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(Processor.class.getName());
    /**
     * Starts from an empty HashMap, so this processor serves exactly getRace and saveRace.
     */
    public Processor(I iface) {
      super(iface, getProcessMap(new HashMap<String, ProcessFunction<I, ? extends TBase>>()));
    }

    /**
     * The caller's map is filled in place and used directly; an existing getRace or saveRace entry
     * is replaced, while other entries stay, which lets one processor answer extra method names.
     */
    public Processor(I iface, Map<String, ProcessFunction<I, ? extends TBase>> processMap) {
      super(iface, getProcessMap(processMap));
    }

    /**
     * Registers one handler per method name; the names must match the message names written by
     * Client and AsyncClient.
     */
    private static <I extends Iface> Map<String, ProcessFunction<I, ? extends TBase>> getProcessMap(Map<String, ProcessFunction<I, ? extends TBase>> processMap) {
      processMap.put("getRace", new getRace());
      processMap.put("saveRace", new saveRace());
      return processMap;
    }

    /**
     * Handler for getRace messages; it keeps no per-request state, so one instance serves every
     * request.
     */
    public static final class getRace<I extends Iface> extends ProcessFunction {
      public getRace() {
        super("getRace");
      }

      @Override
      public final TBase getEmptyArgsInstance() {
        return new getRace_args();
      }

      /**
       * Returning false makes the library write a reply for each call; a oneway handler would send
       * nothing back.
       */
      @Override
      protected final boolean isOneway() {
        return false;
      }

      /**
       * Bridges the untyped library entry point to the typed method below; the casts succeed
       * because the processor's iface is an Iface and the args came from getEmptyArgsInstance.
       */
      @Override
      public final TBase getResult(Object iface, TBase args) throws TException {
        return getResult((Iface) iface, (getRace_args) args);
      }

      /**
       * Unpacks the fields read off the wire, which may be null when the caller left them unset,
       * and passes them to the implementation; exactly one of success or dragRacingException ends
       * up set on a normal return.
       */
      private static getRace_result getResult(Iface iface, getRace_args args) throws TException {
        getRace_result result = new getRace_result();
        try {
          result.success = iface.getRace(args.password, args.ratingType, args.bet);
        } catch (TDragRacingBEException dragRacingException) {
          result.dragRacingException = dragRacingException;
        }
        return result;
      }
    }

    /**
     * Handler for saveRace messages; same shape as getRace, with time read from the args struct as
     * a primitive, so an absent field arrives as 0.
     */
    public static final class saveRace<I extends Iface> extends ProcessFunction {
      public saveRace() {
        super("saveRace");
      }

      @Override
      public final TBase getEmptyArgsInstance() {
        return new saveRace_args();
      }

      @Override
      protected final boolean isOneway() {
        return false;
      }

      @Override
      public final TBase getResult(Object iface, TBase args) throws TException {
        return getResult((Iface) iface, (saveRace_args) args);
      }

      /**
       * A missing time argument is passed to the implementation as 0, the default of the int
       * field, since nothing here checks isSetTime.
       */
      private static saveRace_result getResult(Iface iface, saveRace_args args) throws TException {
        saveRace_result result = new saveRace_result();
        try {
          result.success = iface.saveRace(args.password, args.race, args.time);
        } catch (TDragRacingBEException dragRacingException) {
          result.dragRacingException = dragRacingException;
        }
        return result;
      }
    }

  }

  /**
   * Asynchronous server dispatcher for non-blocking servers: the library reads the *_args, calls
   * start with a result handler bound to the request's frame buffer and sequence id, and the
   * implementation later completes that handler from any thread.
   */
  public static class AsyncProcessor<I extends AsyncIface> extends TBaseAsyncProcessor<I> {
    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(AsyncProcessor.class.getName());
    public AsyncProcessor(I iface) {
      super(iface, getProcessMap(new HashMap<String, AsyncProcessFunction<I, ? extends TBase, ?>>()));
    }

    public AsyncProcessor(I iface, Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> processMap) {
      super(iface, getProcessMap(processMap));
    }

    /**
     * Same name-to-handler table as Processor.getProcessMap, but filled with AsyncProcessFunction
     * instances; the caller's map is likewise modified in place.
     */
    private static <I extends AsyncIface> Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> getProcessMap(Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> processMap) {
      processMap.put("getRace", new getRace());
      processMap.put("saveRace", new saveRace());
      return processMap;
    }


    /**
     * Async handler for getRace; it builds a per-request callback so the response can be written
     * whenever the implementation finishes.
     */
    public static final class getRace<I extends AsyncIface> extends AsyncProcessFunction {
      public getRace() {
        super("getRace");
      }

      @Override
      public final Object getEmptyArgsInstance() {
        return new getRace_args();
      }

      @Override
      public final AsyncMethodCallback<TBetAndRaceGetRaceResponse> getResultHandler(final AbstractNonblockingServer.AsyncFrameBuffer fb, final int seqid) {
        // Kept in a local because inside the anonymous callback this refers to the callback, and
        // sendResponse is a method of the enclosing function object.
        final AsyncProcessFunction fcall = this;
        return new AsyncMethodCallback() { 
          @Override
          public final void onComplete(Object o) {
            // The implementation must pass a TBetAndRaceGetRaceResponse, or null; any other object
            // fails this cast with a ClassCastException on the caller's thread.
            onComplete((TBetAndRaceGetRaceResponse) o);
          }
          private void onComplete(TBetAndRaceGetRaceResponse o) {
            // Wraps the value in a result struct; a null value leaves success unset, which the
            // client reports as MISSING_RESULT.
            getRace_result result = new getRace_result();
            result.success = o;
            try {
              fcall.sendResponse(fb,result, TMessageType.REPLY,seqid);
            } catch (Exception e) {
              // the response could not be written, so the frame buffer is closed
              fb.close();
            }
          }
          // Chooses between a normal REPLY that carries the business exception and an EXCEPTION
          // message, so the client sees either a TDragRacingBEException or a
          // TApplicationException.
          @Override
          public final void onError(Exception e) {
            byte msgType = TMessageType.REPLY;
            TBase msg;
            getRace_result result = new getRace_result();
            // The business exception travels inside the result struct, in the same place a
            // blocking Processor puts it, so both server styles look the same to the client.
            if (e instanceof TDragRacingBEException) {
                        result.dragRacingException = (TDragRacingBEException) e;
                        msg = result;
            }
             else 
            {
              // Any other failure becomes an INTERNAL_ERROR application exception with the
              // original message and no stack trace; Client.recv_getRace's receiveBase throws it
              // as a TApplicationException.
              msgType = TMessageType.EXCEPTION;
              msg = (TBase)new TApplicationException(TApplicationException.INTERNAL_ERROR, e.getMessage());
            }
            try {
              fcall.sendResponse(fb,msg,msgType,seqid);
            } catch (Exception ex) {
              // If even the error reply cannot be written, the connection is closed so the client
              // fails instead of waiting forever.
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
       * Library entry point; the casts rely on the processor having been built with an AsyncIface
       * and on args coming from getEmptyArgsInstance.
       */
      @Override
      public final void start(Object iface, Object args, AsyncMethodCallback resultHandler) throws TException {
        start((AsyncIface) iface, (getRace_args) args, resultHandler);
      }

      /**
       * Returns as soon as the implementation returns; the response is sent later, when
       * resultHandler is completed.
       */
      private static void start(AsyncIface iface, getRace_args args, AsyncMethodCallback resultHandler) throws TException {
        iface.getRace(args.password, args.ratingType, args.bet,resultHandler);
      }
    }

    /**
     * Async handler for saveRace, identical in flow to getRace; a missing time argument reaches
     * the implementation as 0.
     */
    public static final class saveRace<I extends AsyncIface> extends AsyncProcessFunction {
      public saveRace() {
        super("saveRace");
      }

      @Override
      public final Object getEmptyArgsInstance() {
        return new saveRace_args();
      }

      @Override
      public final AsyncMethodCallback<TBetAndRaceSaveRaceResponse> getResultHandler(final AbstractNonblockingServer.AsyncFrameBuffer fb, final int seqid) {
        final AsyncProcessFunction fcall = this;
        return new AsyncMethodCallback() { 
          @Override
          public final void onComplete(Object o) {
            onComplete((TBetAndRaceSaveRaceResponse) o);
          }
          private void onComplete(TBetAndRaceSaveRaceResponse o) {
            // As for getRace, a null response leaves success unset and the client then reports a
            // missing result.
            saveRace_result result = new saveRace_result();
            result.success = o;
            try {
              fcall.sendResponse(fb,result, TMessageType.REPLY,seqid);
            } catch (Exception e) {
              // the response could not be written, so the frame buffer is closed
              fb.close();
            }
          }
          @Override
          public final void onError(Exception e) {
            // Same split as getRace's onError: TDragRacingBEException goes back as a REPLY inside
            // saveRace_result, anything else as an INTERNAL_ERROR EXCEPTION message.
            byte msgType = TMessageType.REPLY;
            TBase msg;
            saveRace_result result = new saveRace_result();
            if (e instanceof TDragRacingBEException) {
                        result.dragRacingException = (TDragRacingBEException) e;
                        msg = result;
            }
             else 
            {
              msgType = TMessageType.EXCEPTION;
              msg = (TBase)new TApplicationException(TApplicationException.INTERNAL_ERROR, e.getMessage());
            }
            try {
              fcall.sendResponse(fb,msg,msgType,seqid);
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

      @Override
      public final void start(Object iface, Object args, AsyncMethodCallback resultHandler) throws TException {
        start((AsyncIface) iface, (saveRace_args) args, resultHandler);
      }

      private static void start(AsyncIface iface, saveRace_args args, AsyncMethodCallback resultHandler) throws TException {
        iface.saveRace(args.password, args.race, args.time,resultHandler);
      }
    }

  }

  /**
   * Argument struct of getRace, carried in CALL messages. A field counts as set exactly when it is
   * non-null, so no separate presence bits are kept.
   */
  public static class getRace_args implements Serializable, Cloneable, Comparable, TBase {
    /**
     * Struct name written at the start of the struct by protocols that record names.
     */
    private static final TStruct STRUCT_DESC = new TStruct("getRace_args");

    /**
     * Field ids 1, 2 and 3 and their wire types are the contract with the peer; changing an id or
     * a type breaks compatibility with existing clients or servers.
     */
    private static final TField PASSWORD_FIELD_DESC = new TField("password", TType.STRING, (short)1);
    private static final TField RATING_TYPE_FIELD_DESC = new TField("ratingType", TType.STRUCT, (short)2);
    private static final TField BET_FIELD_DESC = new TField("bet", TType.STRUCT, (short)3);

    /**
     * Maps a scheme class to the factory that serializes this struct in that style; read and write
     * look up the entry for the protocol in use.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();

    private String password;
    private TRatingType ratingType;
    private TBet bet;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements TFieldIdEnum {
      PASSWORD((short)1, "password"),
      RATING_TYPE((short)2, "ratingType"),
      BET((short)3, "bet");

      /**
       * Filled once in the static block below from every constant, so findByName costs one hash
       * lookup.
       */
      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();

      static {
        // EnumSet.allOf covers every constant, so adding a field to the enum is enough to make it
        // findable by name.
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          BY_NAME.put(field.getFieldName(), field);
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, or null if its not found.
       */
      public static _Fields findByThriftId(int fieldId) {
        // Ids not listed return null, which callers such as fieldForId pass on rather than
        // treating as an error.
        switch(fieldId) {
          case 1: // PASSWORD
            return PASSWORD;
          case 2: // RATING_TYPE
            return RATING_TYPE;
          case 3: // BET
            return BET;
          default:
            return null;
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, throwing an exception
       * if it is not found.
       */
      public static _Fields findByThriftIdOrThrow(int fieldId) {
        // For callers that treat an unknown id as a programming error: for example
        // findByThriftIdOrThrow(4) throws IllegalArgumentException with the message "Field 4
        // doesn't exist!".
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

      /**
       * The numeric id used on the wire and the name used for lookups and metadata; both are fixed
       * per constant.
       */
      private final short _thriftId;
      private final String _fieldName;

      _Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
      }

      @Override
      public final short getThriftFieldId() {
        return _thriftId;
      }

      @Override
      public final String getFieldName() {
        return _fieldName;
      }
    }

    /**
     * Describes each field's name, requirement level and value type for code that inspects structs
     * generically; every field here is DEFAULT, meaning neither required nor optional.
     */
    public static final Map<_Fields, FieldMetaData> META_DATA_MAP;
    static {
      // Scheme registration happens in the same static block, so both schemes exist before any
      // instance can be read or written.
      schemes.put(StandardScheme.class, new getRace_argsStandardSchemeFactory());
      schemes.put(TupleScheme.class, new getRace_argsTupleSchemeFactory());
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.PASSWORD, new FieldMetaData("password", TFieldRequirementType.DEFAULT, 
          new FieldValueMetaData(TType.STRING)));
      tmpMap.put(_Fields.RATING_TYPE, new FieldMetaData("ratingType", TFieldRequirementType.DEFAULT, 
          new StructMetaData(TType.STRUCT, TRatingType.class)));
      tmpMap.put(_Fields.BET, new FieldMetaData("bet", TFieldRequirementType.DEFAULT, 
          new StructMetaData(TType.STRUCT, TBet.class)));
      // Wrapped so callers cannot change the shared metadata after class initialization.
      META_DATA_MAP = Collections.unmodifiableMap(tmpMap);
      // Publishes the metadata in the library's global registry, keyed by this class, where
      // generic tools can find it.
      FieldMetaData.addStructMetaDataMap(getRace_args.class, META_DATA_MAP);
    }

    /**
     * Leaves every field null, that is unset; the standard and tuple readers fill instances made
     * this way.
     */
    public getRace_args() {
    }

    private getRace_args(
      String password,
      TRatingType ratingType,
      TBet bet)
    {
      this();
      this.password = password;
      this.ratingType = ratingType;
      this.bet = bet;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    private getRace_args(getRace_args other) {
      // Unset fields stay null in the copy; the password String is shared because strings are
      // immutable, while the two nested structs are rebuilt through their copy constructors so
      // later edits to one copy do not affect the other.
      if (other.isSetPassword()) {
        this.password = other.password;
      }
      if (other.isSetRatingType()) {
        this.ratingType = new TRatingType(other.ratingType);
      }
      if (other.isSetBet()) {
        this.bet = new TBet(other.bet);
      }
    }

    /**
     * Returns a fully independent copy, built by the private copy constructor above.
     */
    @Override
    public final TBase deepCopy() {
      return new getRace_args(this);
    }

    /**
     * Resets every field to unset, so the instance can be refilled and reused.
     */
    @Override
    public final void clear() {
      this.password = null;
      this.ratingType = null;
      this.bet = null;
    }

    private String getPassword() {
      return this.password;
    }

    public final void setPassword(String password) {
      this.password = password;
    }

    private void unsetPassword() {
      this.password = null;
    }

    /** Returns true if field password is set (has been assigned a value) and false otherwise */
    public final boolean isSetPassword() {
      // A null value and an unset field are the same thing here, so setPassword(null) also clears
      // it.
      return this.password != null;
    }

    private static void setPasswordIsSet() {
    }

    private TRatingType getRatingType() {
      return this.ratingType;
    }

    public final void setRatingType(TRatingType ratingType) {
      this.ratingType = ratingType;
    }

    private void unsetRatingType() {
      this.ratingType = null;
    }

    /** Returns true if field ratingType is set (has been assigned a value) and false otherwise */
    public final boolean isSetRatingType() {
      return this.ratingType != null;
    }

    private static void setRatingTypeIsSet() {
    }

    private TBet getBet() {
      return this.bet;
    }

    public final void setBet(TBet bet) {
      this.bet = bet;
    }

    private void unsetBet() {
      this.bet = null;
    }

    /** Returns true if field bet is set (has been assigned a value) and false otherwise */
    public final boolean isSetBet() {
      return this.bet != null;
    }

    private static void setBetIsSet() {
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
      setFieldValue((_Fields) field, value);
    }

    /**
     * Null clears the field; otherwise the value is cast to the field's type, so a wrong type
     * fails with ClassCastException.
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

      case BET:
        if (value == null) {
          unsetBet();
        } else {
          setBet((TBet)value);
        }
        break;

      }
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
      return getFieldValue((_Fields) field);
    }

    /**
     * Returns the stored reference, not a copy, so changes to a returned struct show up in this
     * one.
     */
    private Object getFieldValue(_Fields field) {
      switch (field) {
      case PASSWORD:
        return getPassword();

      case RATING_TYPE:
        return getRatingType();

      case BET:
        return getBet();

      }
      // Unreachable with the current three constants; it guards against a new enum constant being
      // added without a matching case.
      throw new IllegalStateException();
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
      return isSet((_Fields) field);
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    private boolean isSet(_Fields field) {
      // Unlike getFieldValue, an explicit null check turns a null argument into
      // IllegalArgumentException instead of a NullPointerException from the switch.
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      case PASSWORD:
        return isSetPassword();
      case RATING_TYPE:
        return isSetRatingType();
      case BET:
        return isSetBet();
      }
      throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof getRace_args)
        return this.isEqualTo((getRace_args)that);
      return false;
    }

    /**
     * Field by field: two unset fields count as equal, one set and one unset as different, and two
     * set fields are compared with equals.
     */
    private boolean isEqualTo(getRace_args that) {
      if (that == null)
        return false;

      boolean this_present_password = true && this.isSetPassword();
      boolean that_present_password = true && that.isSetPassword();
      // The block runs when at least one side has the field; for example password "a" against an
      // unset password fails the inner check and returns false.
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
        if (!this.ratingType.equals(that.ratingType))
          return false;
      }

      boolean this_present_bet = true && this.isSetBet();
      boolean that_present_bet = true && that.isSetBet();
      if (this_present_bet || that_present_bet) {
        if (!(this_present_bet && that_present_bet))
          return false;
        if (!this.bet.equals(that.bet))
          return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      // Mixes the same presence flags and values that isEqualTo compares, in the same order, so
      // equal structs get equal hash codes.
      HashCodeBuilder builder = new HashCodeBuilder();

      boolean present_password = true && (isSetPassword());
      builder.append(present_password);
      if (present_password)
        builder.append(password);

      boolean present_ratingType = true && (isSetRatingType());
      builder.append(present_ratingType);
      if (present_ratingType)
        builder.append(ratingType);

      boolean present_bet = true && (isSetBet());
      builder.append(present_bet);
      if (present_bet)
        builder.append(bet);

      return builder.toHashCode();
    }

    @Override
    public int compareTo(Object other) {
      return compareTo((getRace_args) other);
    }

    /**
     * Orders by field id: presence first, then value, stopping at the first difference. Reached
     * only for getRace_args or a subclass, because the cast in compareTo(Object) fails for any
     * other type.
     */
    private int compareTo(getRace_args other) {
      // Different classes are ordered by class name, so getRace_args and a subclass still compare
      // consistently.
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;

      // Boolean ordering puts unset before set: if this has a password and other does not,
      // TRUE.compareTo(FALSE) gives 1 and this sorts after other.
      lastComparison = Boolean.valueOf(isSetPassword()).compareTo(other.isSetPassword());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetPassword()) {
        // TBaseHelper compares the strings lexicographically, so "abc" sorts before "abd".
        lastComparison = TBaseHelper.compareTo(this.password, other.password);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = Boolean.valueOf(isSetRatingType()).compareTo(other.isSetRatingType());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetRatingType()) {
        lastComparison = TBaseHelper.compareTo(this.ratingType, other.ratingType);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = Boolean.valueOf(isSetBet()).compareTo(other.isSetBet());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetBet()) {
        lastComparison = TBaseHelper.compareTo(this.bet, other.bet);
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

    private static _Fields fieldForThriftId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }

    @Override
    public final void read(TProtocol iprot) throws TException {
      // The scheme factory is chosen by the key iprot.getScheme() returns. Only StandardScheme and
      // TupleScheme are registered, so any other key makes get return null.
      schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
      // Same lookup as read, on the output protocol; validate runs inside the chosen scheme before
      // any bytes are written.
      schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
      // Every field is printed, unset ones as null, with nested structs rendered through their own
      // toString.
      StringBuilder sb = new StringBuilder("getRace_args(");
      boolean first = true;

      sb.append("password:");
      if (this.password == null) {
        sb.append("null");
      } else {
        sb.append(this.password);
      }
      first = false;
      if (!first) sb.append(", ");
      sb.append("ratingType:");
      if (this.ratingType == null) {
        sb.append("null");
      } else {
        sb.append(this.ratingType);
      }
      first = false;
      if (!first) sb.append(", ");
      sb.append("bet:");
      if (this.bet == null) {
        sb.append("null");
      } else {
        sb.append(this.bet);
      }
      first = false;
      sb.append(")");
      return sb.toString();
    }

    /**
     * No field of this struct is required, so the check only recurses into the nested structs,
     * which may enforce their own rules and throw TException.
     */
    public final void validate() throws TException {
      // validate nested structs
      if (ratingType != null) {
        ratingType.validate();
      }
      if (bet != null) {
        bet.validate();
      }
    }

    /**
     * Java serialization is routed through Thrift: the struct is written in the compact protocol
     * to the object stream, and a TException is rethrown as IOException carrying only its message.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
      try {
        write(new TCompactProtocol(new TIOStreamTransport(out)));
      } catch (TException te) {
        throw new IOException(te.getMessage());
      }
    }

    /**
     * Counterpart of writeObject; the stream must hold compact-protocol bytes written by it, since
     * the same field ids are read back.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
        read(new TCompactProtocol(new TIOStreamTransport(in)));
      } catch (TException te) {
        throw new IOException(te.getMessage());
      }
    }

    /**
     * Hands out a new scheme object on each call; the schemes keep no state, so this costs an
     * allocation but nothing more.
     */
    private static final class getRace_argsStandardSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new getRace_argsStandardScheme();
      }
    }

    private static final class getRace_argsStandardScheme extends StandardScheme {

      @Override
      public final void read(TProtocol iprot, TBase struct) throws TException {
        read(iprot, (getRace_args) struct);
      }

      @Override
      public final void write(TProtocol oprot, TBase struct) throws TException {
        write(oprot, (getRace_args) struct);
      }

      /**
       * Reads tagged fields in any order until the STOP marker; a field seen twice simply
       * overwrites the earlier value.
       */
      private static void read(TProtocol iprot, getRace_args struct) throws TException {
        TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          // STOP ends the struct; without this check the loop would try to read past it.
          if (schemeField.type == TType.STOP) { 
            break;
          }
          switch (schemeField.id) {
            case 1: // PASSWORD
              if (schemeField.type == TType.STRING) {
                struct.password = iprot.readString();
              } else { 
                // A known id with an unexpected wire type is skipped rather than misread, leaving
                // the field unset.
                TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 2: // RATING_TYPE
              if (schemeField.type == TType.STRUCT) {
                struct.ratingType = new TRatingType();
                struct.ratingType.read(iprot);
              } else { 
                TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 3: // BET
              if (schemeField.type == TType.STRUCT) {
                struct.bet = new TBet();
                struct.bet.read(iprot);
              } else { 
                TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            default:
              // Unknown ids are skipped, so a peer that sends extra fields can still be read.
              TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Validation runs after all fields are read, so nested structs are checked in their final
        // state.
        struct.validate();
      }

      private static void write(TProtocol oprot, getRace_args struct) throws TException {
        // Validating before writeStructBegin means an invalid nested struct aborts the write
        // before any of this struct's bytes reach the protocol.
        struct.validate();

        oprot.writeStructBegin(STRUCT_DESC);
        // Unset fields are left out entirely, so the reader leaves them null as well.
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
        if (struct.bet != null) {
          oprot.writeFieldBegin(BET_FIELD_DESC);
          struct.bet.write(oprot);
          oprot.writeFieldEnd();
        }
        // The STOP marker is what ends the reader's loop, so it must follow the last field.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

    private static final class getRace_argsTupleSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new getRace_argsTupleScheme();
      }
    }

    private static final class getRace_argsTupleScheme extends TupleScheme {

      @Override
      public final void write(TProtocol prot, TBase struct) throws TException {
        write(prot, (getRace_args) struct);
      }

      @Override
      public final void read(TProtocol prot, TBase struct) throws TException {
        read(prot, (getRace_args) struct);
      }

      /**
       * Writes a presence bitset and then only the set values, with no field headers. The cast
       * requires a TTupleProtocol, which holds because this scheme is picked only for protocols
       * that report TupleScheme.
       */
      private static void write(TProtocol prot, getRace_args struct) throws TException {
        TTupleProtocol oprot = (TTupleProtocol) prot;
        BitSet optionals = new BitSet();
        if (struct.isSetPassword()) {
          optionals.set(0);
        }
        if (struct.isSetRatingType()) {
          optionals.set(1);
        }
        if (struct.isSetBet()) {
          optionals.set(2);
        }
        // Bit 0 is password, bit 1 ratingType and bit 2 bet. For example with password and bet set
        // and ratingType null, bits 0 and 2 are written, followed by the string and the TBet.
        oprot.writeBitSet(optionals, 3);
        // Values follow in bit order; the reader relies on that order because there are no ids or
        // types in between.
        if (struct.isSetPassword()) {
          oprot.writeString(struct.password);
        }
        if (struct.isSetRatingType()) {
          struct.ratingType.write(oprot);
        }
        if (struct.isSetBet()) {
          struct.bet.write(oprot);
        }
      }

      /**
       * Must mirror write exactly: same width, same bit meanings and same value order. There is no
       * validate call here, unlike the standard reader.
       */
      private static void read(TProtocol prot, getRace_args struct) throws TException {
        TTupleProtocol iprot = (TTupleProtocol) prot;
        // Reads the 3-bit presence set; in the example above, bits 0 and 2 mean a string then a
        // TBet are read, and ratingType stays null.
        BitSet incoming = iprot.readBitSet(3);
        if (incoming.get(0)) {
          struct.password = iprot.readString();
        }
        if (incoming.get(1)) {
          struct.ratingType = new TRatingType();
          struct.ratingType.read(iprot);
        }
        if (incoming.get(2)) {
          struct.bet = new TBet();
          struct.bet.read(iprot);
        }
      }
    }

  }

  /**
   * Reply struct of getRace: success under id 0 or the business exception under id 1, each
   * counting as set when non-null.
   */
  public static class getRace_result implements Serializable, Cloneable, Comparable, TBase {
    private static final TStruct STRUCT_DESC = new TStruct("getRace_result");

    /**
     * Id 0 holds the return value and id 1 the declared exception; Client.recv_getRace relies on
     * these ids when it decodes replies.
     */
    private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short)0);
    private static final TField DRAG_RACING_EXCEPTION_FIELD_DESC = new TField("dragRacingException", TType.STRUCT, (short)1);

    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();

    private TBetAndRaceGetRaceResponse success;
    private TDragRacingBEException dragRacingException;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements TFieldIdEnum {
      SUCCESS((short)0, "success"),
      DRAG_RACING_EXCEPTION((short)1, "dragRacingException");

      /**
       * Same name index as in getRace_args, covering success and dragRacingException.
       */
      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();

      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          BY_NAME.put(field.getFieldName(), field);
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, or null if its not found.
       */
      public static _Fields findByThriftId(int fieldId) {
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

      private final short _thriftId;
      private final String _fieldName;

      _Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
      }

      @Override
      public final short getThriftFieldId() {
        return _thriftId;
      }

      @Override
      public final String getFieldName() {
        return _fieldName;
      }
    }

    public static final Map<_Fields, FieldMetaData> META_DATA_MAP;
    static {
      schemes.put(StandardScheme.class, new getRace_resultStandardSchemeFactory());
      schemes.put(TupleScheme.class, new getRace_resultTupleSchemeFactory());
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.SUCCESS, new FieldMetaData("success", TFieldRequirementType.DEFAULT, 
          new StructMetaData(TType.STRUCT, TBetAndRaceGetRaceResponse.class)));
      tmpMap.put(_Fields.DRAG_RACING_EXCEPTION, new FieldMetaData("dragRacingException", TFieldRequirementType.DEFAULT, 
          new FieldValueMetaData(TType.STRUCT)));
      META_DATA_MAP = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(getRace_result.class, META_DATA_MAP);
    }

    public getRace_result() {
    }

    private getRace_result(
      TBetAndRaceGetRaceResponse success,
      TDragRacingBEException dragRacingException)
    {
      this();
      this.success = success;
      this.dragRacingException = dragRacingException;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    private getRace_result(getRace_result other) {
      // Both parts are rebuilt through their copy constructors, so the copy shares no mutable
      // object with the original.
      if (other.isSetSuccess()) {
        this.success = new TBetAndRaceGetRaceResponse(other.success);
      }
      if (other.isSetDragRacingException()) {
        this.dragRacingException = new TDragRacingBEException(other.dragRacingException);
      }
    }

    @Override
    public final TBase deepCopy() {
      return new getRace_result(this);
    }

    @Override
    public final void clear() {
      this.success = null;
      this.dragRacingException = null;
    }

    private TBetAndRaceGetRaceResponse getSuccess() {
      return this.success;
    }

    private void setSuccess(TBetAndRaceGetRaceResponse success) {
      this.success = success;
    }

    private void unsetSuccess() {
      this.success = null;
    }

    /** Returns true if field success is set (has been assigned a value) and false otherwise */
    public final boolean isSetSuccess() {
      // recv_getRace checks this first to decide between returning the value and looking for an
      // exception.
      return this.success != null;
    }

    private static void setSuccessIsSet() {
    }

    private TDragRacingBEException getDragRacingException() {
      return this.dragRacingException;
    }

    private void setDragRacingException(TDragRacingBEException dragRacingException) {
      this.dragRacingException = dragRacingException;
    }

    private void unsetDragRacingException() {
      this.dragRacingException = null;
    }

    /** Returns true if field dragRacingException is set (has been assigned a value) and false otherwise */
    public final boolean isSetDragRacingException() {
      return this.dragRacingException != null;
    }

    private static void setDragRacingExceptionIsSet() {
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
      setFieldValue((_Fields) field, value);
    }

    private void setFieldValue(_Fields field, Object value) {
      switch (field) {
      case SUCCESS:
        if (value == null) {
          unsetSuccess();
        } else {
          setSuccess((TBetAndRaceGetRaceResponse)value);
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
    public final Object getFieldValue(TFieldIdEnum field) {
      return getFieldValue((_Fields) field);
    }

    /**
     * Gives back the stored objects themselves; the exception is returned as a value, not thrown.
     */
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
    public final boolean isSet(TFieldIdEnum field) {
      return isSet((_Fields) field);
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    private boolean isSet(_Fields field) {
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
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof getRace_result)
        return this.isEqualTo((getRace_result)that);
      return false;
    }

    /**
     * Same presence-then-value rule as getRace_args, applied to success and dragRacingException.
     */
    private boolean isEqualTo(getRace_result that) {
      if (that == null)
        return false;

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
    public int compareTo(Object other) {
      return compareTo((getRace_result) other);
    }

    /**
     * The response is compared first, then the exception; an unset field sorts before a set one.
     */
    private int compareTo(getRace_result other) {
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
      lastComparison = Boolean.valueOf(isSetDragRacingException()).compareTo(other.isSetDragRacingException());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetDragRacingException()) {
        lastComparison = TBaseHelper.compareTo(this.dragRacingException, other.dragRacingException);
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

    private static _Fields fieldForThriftId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }

    @Override
    public final void read(TProtocol iprot) throws TException {
      schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
      schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("getRace_result(");
      boolean first = true;

      sb.append("success:");
      if (this.success == null) {
        sb.append("null");
      } else {
        sb.append(this.success);
      }
      first = false;
      if (!first) sb.append(", ");
      sb.append("dragRacingException:");
      if (this.dragRacingException == null) {
        sb.append("null");
      } else {
        sb.append(this.dragRacingException);
      }
      first = false;
      sb.append(")");
      return sb.toString();
    }

    /**
     * Only success is checked; nothing is required at this level.
     */
    public final void validate() throws TException {
      // validate nested structs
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

    private static final class getRace_resultStandardSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new getRace_resultStandardScheme();
      }
    }

    private static final class getRace_resultStandardScheme extends StandardScheme {

      @Override
      public final void read(TProtocol iprot, TBase struct) throws TException {
        read(iprot, (getRace_result) struct);
      }

      @Override
      public final void write(TProtocol oprot, TBase struct) throws TException {
        write(oprot, (getRace_result) struct);
      }

      /**
       * Same tagged-field loop as getRace_args: both ids may appear, unknown ids and wrong types
       * are skipped, then the struct is validated.
       */
      private static void read(TProtocol iprot, getRace_result struct) throws TException {
        TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == TType.STOP) { 
            break;
          }
          switch (schemeField.id) {
            case 0: // SUCCESS
              if (schemeField.type == TType.STRUCT) {
                struct.success = new TBetAndRaceGetRaceResponse();
                struct.success.read(iprot);
              } else { 
                TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 1: // DRAG_RACING_EXCEPTION
              if (schemeField.type == TType.STRUCT) {
                struct.dragRacingException = new TDragRacingBEException();
                struct.dragRacingException.read(iprot);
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
       * Writes whichever of success and dragRacingException is present; a result with neither
       * becomes an empty struct that the client reports as MISSING_RESULT.
       */
      private static void write(TProtocol oprot, getRace_result struct) throws TException {
        struct.validate();

        oprot.writeStructBegin(STRUCT_DESC);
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

    private static final class getRace_resultTupleSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new getRace_resultTupleScheme();
      }
    }

    private static final class getRace_resultTupleScheme extends TupleScheme {

      @Override
      public final void write(TProtocol prot, TBase struct) throws TException {
        write(prot, (getRace_result) struct);
      }

      @Override
      public final void read(TProtocol prot, TBase struct) throws TException {
        read(prot, (getRace_result) struct);
      }

      /**
       * Two presence bits, bit 0 for success and bit 1 for the exception, followed by the set
       * values in that order.
       */
      private static void write(TProtocol prot, getRace_result struct) throws TException {
        TTupleProtocol oprot = (TTupleProtocol) prot;
        BitSet optionals = new BitSet();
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

      private static void read(TProtocol prot, getRace_result struct) throws TException {
        TTupleProtocol iprot = (TTupleProtocol) prot;
        // Reads the 2-bit set and then the structs whose bits are on; for example a set holding
        // only bit 1 yields just the exception.
        BitSet incoming = iprot.readBitSet(2);
        if (incoming.get(0)) {
          struct.success = new TBetAndRaceGetRaceResponse();
          struct.success.read(iprot);
        }
        if (incoming.get(1)) {
          struct.dragRacingException = new TDragRacingBEException();
          struct.dragRacingException.read(iprot);
        }
      }
    }

  }

  /**
   * Argument struct of saveRace. Password and race count as set when non-null; time is a primitive
   * int, so its presence is tracked in a separate bit.
   */
  public static class saveRace_args implements Serializable, Cloneable, Comparable, TBase {
    private static final TStruct STRUCT_DESC = new TStruct("saveRace_args");

    private static final TField PASSWORD_FIELD_DESC = new TField("password", TType.STRING, (short)1);
    private static final TField RACE_FIELD_DESC = new TField("race", TType.STRUCT, (short)2);
    /**
     * Time travels as a 32-bit integer under id 3; readers skip an id 3 field of any other type.
     */
    private static final TField TIME_FIELD_DESC = new TField("time", TType.I32, (short)3);

    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();

    private String password;
    private TRaceData race;
    private int time;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements TFieldIdEnum {
      PASSWORD((short)1, "password"),
      RACE((short)2, "race"),
      TIME((short)3, "time");

      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();

      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          BY_NAME.put(field.getFieldName(), field);
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, or null if its not found.
       */
      public static _Fields findByThriftId(int fieldId) {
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

      private final short _thriftId;
      private final String _fieldName;

      _Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
      }

      @Override
      public final short getThriftFieldId() {
        return _thriftId;
      }

      @Override
      public final String getFieldName() {
        return _fieldName;
      }
    }

    // isset id assignments
    private static final int __TIME_ISSET_ID = 0;
    /**
     * Bit 0 set means time was assigned; for example setTime(42) turns 0 into 1, and unsetTime
     * turns it back to 0 while leaving 42 in the field.
     */
    private byte __isset_bitfield = 0;
    public static final Map<_Fields, FieldMetaData> META_DATA_MAP;
    static {
      schemes.put(StandardScheme.class, new saveRace_argsStandardSchemeFactory());
      schemes.put(TupleScheme.class, new saveRace_argsTupleSchemeFactory());
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.PASSWORD, new FieldMetaData("password", TFieldRequirementType.DEFAULT, 
          new FieldValueMetaData(TType.STRING)));
      tmpMap.put(_Fields.RACE, new FieldMetaData("race", TFieldRequirementType.DEFAULT, 
          new StructMetaData(TType.STRUCT, TRaceData.class)));
      tmpMap.put(_Fields.TIME, new FieldMetaData("time", TFieldRequirementType.DEFAULT, 
          new FieldValueMetaData(TType.I32)));
      META_DATA_MAP = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(saveRace_args.class, META_DATA_MAP);
    }

    public saveRace_args() {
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
      setTimeIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    private saveRace_args(saveRace_args other) {
      // The presence bits are copied first, so the copy reports time as set exactly when the
      // original does.
      __isset_bitfield = other.__isset_bitfield;
      if (other.isSetPassword()) {
        this.password = other.password;
      }
      if (other.isSetRace()) {
        this.race = new TRaceData(other.race);
      }
      // Copied even when unset, so the copy also keeps whatever stale value the field held.
      this.time = other.time;
    }

    @Override
    public final TBase deepCopy() {
      return new saveRace_args(this);
    }

    /**
     * Both the bit and the value are reset, so after clear time reads as unset and 0.
     */
    @Override
    public final void clear() {
      this.password = null;
      this.race = null;
      // Clearing the bit alone would leave the old number in place; the next line also zeroes it.
      setTimeIsSet(false);
      this.time = 0;
    }

    private String getPassword() {
      return this.password;
    }

    public final void setPassword(String password) {
      this.password = password;
    }

    private void unsetPassword() {
      this.password = null;
    }

    /** Returns true if field password is set (has been assigned a value) and false otherwise */
    public final boolean isSetPassword() {
      return this.password != null;
    }

    private static void setPasswordIsSet() {
    }

    private TRaceData getRace() {
      return this.race;
    }

    public final void setRace(TRaceData race) {
      this.race = race;
    }

    private void unsetRace() {
      this.race = null;
    }

    /** Returns true if field race is set (has been assigned a value) and false otherwise */
    public final boolean isSetRace() {
      return this.race != null;
    }

    private static void setRaceIsSet() {
    }

    private int getTime() {
      return this.time;
    }

    /**
     * Assigning a value also marks it set, even for 0, which is how an explicit 0 is told apart
     * from unset.
     */
    public final void setTime(int time) {
      this.time = time;
      setTimeIsSet(true);
    }

    private void unsetTime() {
      // Only the flag is cleared; the stored number stays and is still what getTime returns.
      __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TIME_ISSET_ID);
    }

    /** Returns true if field time is set (has been assigned a value) and false otherwise */
    public final boolean isSetTime() {
      // EncodingUtils.testBit reads bit 0 of the byte; for a bitfield of 1 this returns true, for
      // 0 false.
      return EncodingUtils.testBit(__isset_bitfield, __TIME_ISSET_ID);
    }

    public final void setTimeIsSet(boolean value) {
      // Sets or clears bit 0 without touching any other bit, leaving room for further primitive
      // fields.
      __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TIME_ISSET_ID, value);
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
      setFieldValue((_Fields) field, value);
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

      case TIME:
        if (value == null) {
          unsetTime();
        } else {
          // The value is unboxed from Integer, so a Long or String here fails with
          // ClassCastException.
          setTime((Integer)value);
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
      case PASSWORD:
        return getPassword();

      case RACE:
        return getRace();

      case TIME:
        // Boxed because the generic accessor returns Object; an unset time still yields its stored
        // number.
        return Integer.valueOf(getTime());

      }
      throw new IllegalStateException();
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
      return isSet((_Fields) field);
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    private boolean isSet(_Fields field) {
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
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof saveRace_args)
        return this.isEqualTo((saveRace_args)that);
      return false;
    }

    private boolean isEqualTo(saveRace_args that) {
      if (that == null)
        return false;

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
        // Race equality is decided by TRaceData's own isEqualTo, not by the equals method used for
        // password.
        if (!this.race.isEqualTo(that.race))
          return false;
      }

      // Both flags are fixed to true, so time values are compared whether or not they were marked
      // set; two structs with time 0, one set and one unset, count as equal.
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

      // Time always contributes, matching isEqualTo, which also compares it regardless of its set
      // flag.
      boolean present_time = true;
      builder.append(present_time);
      if (present_time)
        builder.append(time);

      return builder.toHashCode();
    }

    @Override
    public int compareTo(Object other) {
      return compareTo((saveRace_args) other);
    }

    private int compareTo(saveRace_args other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;

      lastComparison = Boolean.valueOf(isSetPassword()).compareTo(other.isSetPassword());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetPassword()) {
        lastComparison = TBaseHelper.compareTo(this.password, other.password);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = Boolean.valueOf(isSetRace()).compareTo(other.isSetRace());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetRace()) {
        lastComparison = TBaseHelper.compareTo(this.race, other.race);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      // Unlike isEqualTo, ordering does look at the set flag: an unset time sorts before a set one
      // even when both values are 0.
      lastComparison = Boolean.valueOf(isSetTime()).compareTo(other.isSetTime());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetTime()) {
        // Numeric comparison, so time 5 sorts before time 12.
        lastComparison = TBaseHelper.compareTo(this.time, other.time);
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

    private static _Fields fieldForThriftId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }

    @Override
    public final void read(TProtocol iprot) throws TException {
      // Picks the standard or tuple scheme matching the protocol, exactly as in the other structs.
      schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
      schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("saveRace_args(");
      boolean first = true;

      sb.append("password:");
      if (this.password == null) {
        sb.append("null");
      } else {
        sb.append(this.password);
      }
      first = false;
      if (!first) sb.append(", ");
      sb.append("race:");
      if (this.race == null) {
        sb.append("null");
      } else {
        sb.append(this.race);
      }
      first = false;
      if (!first) sb.append(", ");
      sb.append("time:");
      // Time is printed as a number even when unset; toString does not show its set flag.
      sb.append(this.time);
      first = false;
      sb.append(")");
      return sb.toString();
    }

    /**
     * Only the nested race struct is checked; password and time have no requirement level that
     * would need a check.
     */
    public final void validate() throws TException {
      // validate nested structs
      if (race != null) {
        race.validate();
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
        // Starts from a cleared bitfield so time counts as set only if the stream actually
        // contains it.
        __isset_bitfield = 0;
        read(new TCompactProtocol(new TIOStreamTransport(in)));
      } catch (TException te) {
        throw new IOException(te.getMessage());
      }
    }

    private static final class saveRace_argsStandardSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new saveRace_argsStandardScheme();
      }
    }

    private static final class saveRace_argsStandardScheme extends StandardScheme {

      @Override
      public final void read(TProtocol iprot, TBase struct) throws TException {
        read(iprot, (saveRace_args) struct);
      }

      @Override
      public final void write(TProtocol oprot, TBase struct) throws TException {
        write(oprot, (saveRace_args) struct);
      }

      /**
       * Tagged-field loop as in getRace_args; time sets its presence bit only when it arrives with
       * the I32 type.
       */
      private static void read(TProtocol iprot, saveRace_args struct) throws TException {
        TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == TType.STOP) { 
            break;
          }
          switch (schemeField.id) {
            case 1: // PASSWORD
              if (schemeField.type == TType.STRING) {
                struct.password = iprot.readString();
              } else { 
                TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 2: // RACE
              if (schemeField.type == TType.STRUCT) {
                struct.race = new TRaceData();
                struct.race.read(iprot);
              } else { 
                TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 3: // TIME
              if (schemeField.type == TType.I32) {
                struct.time = iprot.readI32();
                // Marking the bit after the read keeps isSetTime true for any time the peer sent,
                // 0 included.
                struct.setTimeIsSet(true);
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
       * Password and race are written only when non-null; time is written unconditionally, as
       * shown below.
       */
      private static void write(TProtocol oprot, saveRace_args struct) throws TException {
        struct.validate();

        oprot.writeStructBegin(STRUCT_DESC);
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
        // No isSetTime check here, so an unset time goes out as its current value; for example
        // after clear a 0 is sent, and the reader then marks it set.
        oprot.writeFieldBegin(TIME_FIELD_DESC);
        oprot.writeI32(struct.time);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

    private static final class saveRace_argsTupleSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new saveRace_argsTupleScheme();
      }
    }

    private static final class saveRace_argsTupleScheme extends TupleScheme {

      @Override
      public final void write(TProtocol prot, TBase struct) throws TException {
        write(prot, (saveRace_args) struct);
      }

      @Override
      public final void read(TProtocol prot, TBase struct) throws TException {
        read(prot, (saveRace_args) struct);
      }

      /**
       * Three presence bits: 0 password, 1 race, 2 time; unlike the standard scheme, an unset time
       * is left out here.
       */
      private static void write(TProtocol prot, saveRace_args struct) throws TException {
        TTupleProtocol oprot = (TTupleProtocol) prot;
        BitSet optionals = new BitSet();
        if (struct.isSetPassword()) {
          optionals.set(0);
        }
        if (struct.isSetRace()) {
          optionals.set(1);
        }
        // Here the set flag is honoured, so a round trip through this scheme keeps an unset time
        // unset, while the standard scheme turns it into a set value.
        if (struct.isSetTime()) {
          optionals.set(2);
        }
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

      private static void read(TProtocol prot, saveRace_args struct) throws TException {
        TTupleProtocol iprot = (TTupleProtocol) prot;
        // The width of 3 must match the writer; the values then follow in bit order: string,
        // TRaceData, then int.
        BitSet incoming = iprot.readBitSet(3);
        if (incoming.get(0)) {
          struct.password = iprot.readString();
        }
        if (incoming.get(1)) {
          struct.race = new TRaceData();
          struct.race.read(iprot);
        }
        if (incoming.get(2)) {
          // Setting the flag after reading mirrors the standard reader, so both schemes report
          // time as set after receiving it.
          struct.time = iprot.readI32();
          struct.setTimeIsSet(true);
        }
      }
    }

  }

  /**
   * Reply struct of saveRace, with the same layout as getRace_result: success under id 0 and the
   * business exception under id 1.
   */
  public static class saveRace_result implements Serializable, Cloneable, Comparable, TBase {
    private static final TStruct STRUCT_DESC = new TStruct("saveRace_result");

    private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short)0);
    private static final TField DRAG_RACING_EXCEPTION_FIELD_DESC = new TField("dragRacingException", TType.STRUCT, (short)1);

    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();

    /**
     * Holds the implementation's return value; AsyncProcessor leaves it null when the
     * implementation completes with null.
     */
    private TBetAndRaceSaveRaceResponse success;
    private TDragRacingBEException dragRacingException;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements TFieldIdEnum {
      SUCCESS((short)0, "success"),
      DRAG_RACING_EXCEPTION((short)1, "dragRacingException");

      private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();

      static {
        for (_Fields field : EnumSet.allOf(_Fields.class)) {
          BY_NAME.put(field.getFieldName(), field);
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, or null if its not found.
       */
      public static _Fields findByThriftId(int fieldId) {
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

      private final short _thriftId;
      private final String _fieldName;

      _Fields(short thriftId, String fieldName) {
        _thriftId = thriftId;
        _fieldName = fieldName;
      }

      @Override
      public final short getThriftFieldId() {
        return _thriftId;
      }

      @Override
      public final String getFieldName() {
        return _fieldName;
      }
    }

    public static final Map<_Fields, FieldMetaData> META_DATA_MAP;
    static {
      schemes.put(StandardScheme.class, new saveRace_resultStandardSchemeFactory());
      schemes.put(TupleScheme.class, new saveRace_resultTupleSchemeFactory());
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.SUCCESS, new FieldMetaData("success", TFieldRequirementType.DEFAULT, 
          new StructMetaData(TType.STRUCT, TBetAndRaceSaveRaceResponse.class)));
      tmpMap.put(_Fields.DRAG_RACING_EXCEPTION, new FieldMetaData("dragRacingException", TFieldRequirementType.DEFAULT, 
          new FieldValueMetaData(TType.STRUCT)));
      META_DATA_MAP = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(saveRace_result.class, META_DATA_MAP);
    }

    public saveRace_result() {
    }

    private saveRace_result(
      TBetAndRaceSaveRaceResponse success,
      TDragRacingBEException dragRacingException)
    {
      this();
      this.success = success;
      this.dragRacingException = dragRacingException;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    private saveRace_result(saveRace_result other) {
      // Both parts are rebuilt through their copy constructors, so edits to the copy do not reach
      // the original.
      if (other.isSetSuccess()) {
        this.success = new TBetAndRaceSaveRaceResponse(other.success);
      }
      if (other.isSetDragRacingException()) {
        this.dragRacingException = new TDragRacingBEException(other.dragRacingException);
      }
    }

    @Override
    public final TBase deepCopy() {
      return new saveRace_result(this);
    }

    @Override
    public final void clear() {
      this.success = null;
      this.dragRacingException = null;
    }

    private TBetAndRaceSaveRaceResponse getSuccess() {
      return this.success;
    }

    private void setSuccess(TBetAndRaceSaveRaceResponse success) {
      this.success = success;
    }

    private void unsetSuccess() {
      this.success = null;
    }

    /** Returns true if field success is set (has been assigned a value) and false otherwise */
    public final boolean isSetSuccess() {
      // Checked first by recv_saveRace, ahead of the exception field.
      return this.success != null;
    }

    private static void setSuccessIsSet() {
    }

    private TDragRacingBEException getDragRacingException() {
      return this.dragRacingException;
    }

    private void setDragRacingException(TDragRacingBEException dragRacingException) {
      this.dragRacingException = dragRacingException;
    }

    private void unsetDragRacingException() {
      this.dragRacingException = null;
    }

    /** Returns true if field dragRacingException is set (has been assigned a value) and false otherwise */
    public final boolean isSetDragRacingException() {
      return this.dragRacingException != null;
    }

    private static void setDragRacingExceptionIsSet() {
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
      setFieldValue((_Fields) field, value);
    }

    private void setFieldValue(_Fields field, Object value) {
      switch (field) {
      case SUCCESS:
        if (value == null) {
          unsetSuccess();
        } else {
          setSuccess((TBetAndRaceSaveRaceResponse)value);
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
    public final Object getFieldValue(TFieldIdEnum field) {
      return getFieldValue((_Fields) field);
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
    public final boolean isSet(TFieldIdEnum field) {
      return isSet((_Fields) field);
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    private boolean isSet(_Fields field) {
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
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof saveRace_result)
        return this.isEqualTo((saveRace_result)that);
      return false;
    }

    /**
     * Presence-then-value comparison of the response and the exception, as in getRace_result.
     */
    private boolean isEqualTo(saveRace_result that) {
      if (that == null)
        return false;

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
    public int compareTo(Object other) {
      return compareTo((saveRace_result) other);
    }

    private int compareTo(saveRace_result other) {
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
      lastComparison = Boolean.valueOf(isSetDragRacingException()).compareTo(other.isSetDragRacingException());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetDragRacingException()) {
        lastComparison = TBaseHelper.compareTo(this.dragRacingException, other.dragRacingException);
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

    private static _Fields fieldForThriftId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }

    @Override
    public final void read(TProtocol iprot) throws TException {
      schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
      schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("saveRace_result(");
      boolean first = true;

      sb.append("success:");
      if (this.success == null) {
        sb.append("null");
      } else {
        sb.append(this.success);
      }
      first = false;
      if (!first) sb.append(", ");
      sb.append("dragRacingException:");
      if (this.dragRacingException == null) {
        sb.append("null");
      } else {
        sb.append(this.dragRacingException);
      }
      first = false;
      sb.append(")");
      return sb.toString();
    }

    /**
     * Recurses into the response when present; the exception is not validated.
     */
    public final void validate() throws TException {
      // validate nested structs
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

    private static final class saveRace_resultStandardSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new saveRace_resultStandardScheme();
      }
    }

    private static final class saveRace_resultStandardScheme extends StandardScheme {

      @Override
      public final void read(TProtocol iprot, TBase struct) throws TException {
        read(iprot, (saveRace_result) struct);
      }

      @Override
      public final void write(TProtocol oprot, TBase struct) throws TException {
        write(oprot, (saveRace_result) struct);
      }

      /**
       * Reads tagged fields until STOP, skipping unknown ids and mismatched types, then validates
       * the decoded response.
       */
      private static void read(TProtocol iprot, saveRace_result struct) throws TException {
        TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == TType.STOP) { 
            break;
          }
          switch (schemeField.id) {
            case 0: // SUCCESS
              if (schemeField.type == TType.STRUCT) {
                struct.success = new TBetAndRaceSaveRaceResponse();
                struct.success.read(iprot);
              } else { 
                TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 1: // DRAG_RACING_EXCEPTION
              if (schemeField.type == TType.STRUCT) {
                struct.dragRacingException = new TDragRacingBEException();
                struct.dragRacingException.read(iprot);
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
       * Validates, then writes each present field with its header and ends with STOP so the
       * reader's loop terminates.
       */
      private static void write(TProtocol oprot, saveRace_result struct) throws TException {
        struct.validate();

        oprot.writeStructBegin(STRUCT_DESC);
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

    private static final class saveRace_resultTupleSchemeFactory implements SchemeFactory {
      @Override
      public final IScheme getScheme() {
        return new saveRace_resultTupleScheme();
      }
    }

    private static final class saveRace_resultTupleScheme extends TupleScheme {

      @Override
      public final void write(TProtocol prot, TBase struct) throws TException {
        write(prot, (saveRace_result) struct);
      }

      @Override
      public final void read(TProtocol prot, TBase struct) throws TException {
        read(prot, (saveRace_result) struct);
      }

      /**
       * Bit 0 marks success and bit 1 the exception, followed by the present structs in that
       * order.
       */
      private static void write(TProtocol prot, saveRace_result struct) throws TException {
        TTupleProtocol oprot = (TTupleProtocol) prot;
        BitSet optionals = new BitSet();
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

      /**
       * Mirror of the tuple write: reads the 2-bit set and then the success and exception structs
       * whose bits are on, in that order.
       */
      private static void read(TProtocol prot, saveRace_result struct) throws TException {
        TTupleProtocol iprot = (TTupleProtocol) prot;
        BitSet incoming = iprot.readBitSet(2);
        if (incoming.get(0)) {
          struct.success = new TBetAndRaceSaveRaceResponse();
          struct.success.read(iprot);
        }
        if (incoming.get(1)) {
          struct.dragRacingException = new TDragRacingBEException();
          struct.dragRacingException.read(iprot);
        }
      }
    }

  }

}
