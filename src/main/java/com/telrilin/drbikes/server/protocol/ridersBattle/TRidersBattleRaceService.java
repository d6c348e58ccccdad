/*
 * Defines the Thrift wire contract for a two-call race service: saveRace takes a password, a
 * TRaceData and an int time and returns a TSaveRaceResponse, and getRace takes a password and a
 * TRatingType and returns a TRidersBattleGetRaceResponse. On the calling side, Client and
 * AsyncClient pack the arguments into the matching *_args struct, write it under the method name,
 * then read a *_result struct back. On the serving side, Processor and AsyncProcessor look up the
 * method name, fill a fresh *_args struct, call the Iface or AsyncIface implementation and write
 * its value or its TDragRacingBEException into a *_result struct. Each struct chooses its standard
 * or tuple encoding from the protocol it is given, so both ends must use matching protocols.
 */
package com.telrilin.drbikes.server.protocol.ridersBattle;

import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.race.TSaveRaceResponse;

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
 * Only a namespace for the two interfaces and the client, processor and struct classes nested in
 * it; it has no state of its own.
 */
public final class TRidersBattleRaceService {
    /**
     * Blocking contract that Processor calls on the server; a TDragRacingBEException thrown here
     * reaches the client as that same exception, while any other exception is not caught by the
     * processor code below.
     */
    public interface Iface {
        public TSaveRaceResponse saveRace(String password, TRaceData race, int time) throws TDragRacingBEException, TException;

        public TRidersBattleGetRaceResponse getRace(String password, TRatingType ratingType) throws TDragRacingBEException, TException;

    }

    /**
     * Non-blocking contract used by AsyncProcessor: an implementation returns at once and must
     * later call onComplete or onError on resultHandler, since only those calls write a reply.
     */
    public interface AsyncIface {
        public void saveRace(String password, TRaceData race, int time, AsyncMethodCallback resultHandler) throws TException;

        public void getRace(String password, TRatingType ratingType, AsyncMethodCallback resultHandler) throws TException;

    }

    /**
     * Blocking client: each call writes the request on the output protocol and then waits on the
     * input protocol for the reply, so one Client must not be shared by threads that call it at
     * the same time.
     */
    public static final class Client extends TServiceClient implements Iface {
        /**
         * Plugs into Thrift's TServiceClientFactory so pooling or wrapper code can build Clients
         * without naming this class.
         */
        public static final class Factory implements TServiceClientFactory {
            public Factory() {
            }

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
         * Uses one protocol for both directions, which suits a single duplex transport such as a
         * socket.
         */
        public Client(TProtocol prot) {
            super(prot, prot);
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        /**
         * sendBase writes the CALL message under the name "saveRace" with the client's next
         * sequence id; recvSaveRace then blocks until the matching reply arrives or a TException
         * is raised.
         */
        @Override
        public final TSaveRaceResponse saveRace(String password, TRaceData race, int time) throws TDragRacingBEException, TException {
            saveRace_args args = new saveRace_args(password, race, time);
            sendBase("saveRace", args);
            return recvSaveRace();
        }

        private void sendSaveRace(String password, TRaceData race, int time) throws TException {
            saveRace_args args = new saveRace_args(password, race, time);
            sendBase("saveRace", args);
        }

        /**
         * receiveBase reads the reply header, raises a TApplicationException when the server
         * answered with an exception message and checks the method name and sequence id before
         * reading the result struct.
         */
        public final TSaveRaceResponse recvSaveRace() throws TDragRacingBEException, TException {
            saveRace_result result = new saveRace_result();
            receiveBase(result, "saveRace");
            // A success value wins even if an exception were also present; the server code here
            // sets only one of the two.
            if (result.isSetSuccess()) {
                return result.success;
            }
            if (result.dragRacingException != null) {
                throw result.dragRacingException;
            }
            // Code 5 is Thrift's MISSING_RESULT: the reply carried neither field, which also
            // happens when an async handler completes with null.
            throw new TApplicationException(5, "saveRace failed: unknown result");
        }

        /**
         * Same send-then-receive sequence as saveRace, with the request written under the name
         * "getRace".
         */
        @Override
        public final TRidersBattleGetRaceResponse getRace(String password, TRatingType ratingType) throws TDragRacingBEException, TException {
            getRace_args args = new getRace_args(password, ratingType);
            sendBase("getRace", args);
            return recvGetRace();
        }

        private void sendGetRace(String password, TRatingType ratingType) throws TException {
            getRace_args args = new getRace_args(password, ratingType);
            sendBase("getRace", args);
        }

        /**
         * Reads a getRace_result and returns success, throws the declared exception, or reports
         * MISSING_RESULT when both fields are empty.
         */
        public final TRidersBattleGetRaceResponse recvGetRace() throws TDragRacingBEException, TException {
            getRace_result result = new getRace_result();
            receiveBase(result, "getRace");
            if (result.isSetSuccess()) {
                return result.success;
            }
            if (result.dragRacingException != null) {
                throw result.dragRacingException;
            }
            throw new TApplicationException(5, "getRace failed: unknown result");
        }

    }

    /**
     * Non-blocking client: calls are queued on a shared TAsyncClientManager and their outcome
     * arrives on the given callback, and one client handles one call at a time.
     */
    public static final class AsyncClient extends TAsyncClient implements AsyncIface {
        public static final class Factory implements TAsyncClientFactory {
            private TAsyncClientManager clientManager;
            private TProtocolFactory protocolFactory;

            /**
             * The constructor is private, so only code nested in this outer class can create the
             * factory.
             */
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
         * The transport must be non-blocking because the manager drives reads and writes from its
         * selector thread.
         */
        public AsyncClient(TProtocolFactory protocolFactory, TAsyncClientManager clientManager, TNonblockingTransport transport) {
            super(protocolFactory, clientManager, transport);
        }

        @Override
        public final void saveRace(String password, TRaceData race, int time, AsyncMethodCallback resultHandler) throws TException {
            // checkReady throws IllegalStateException while an earlier call on this client is
            // still running, which keeps calls on the shared transport from interleaving.
            checkReady();
            saveRace_call method_call = new saveRace_call(password, race, time, resultHandler, this, ___protocolFactory, ___transport);
            // The running call is recorded before it is handed to the manager, so the client stays
            // busy until the manager finishes that call.
            ___currentMethod = method_call;
            ___manager.call(method_call);
        }

        /**
         * Holds one saveRace request until the manager is ready to write it, and decodes the reply
         * frame once the manager has read it.
         */
        public static final class saveRace_call extends TAsyncMethodCall {
            private String password;
            private TRaceData race;
            private int time;

            public saveRace_call(String password, TRaceData race, int time, AsyncMethodCallback resultHandler, TAsyncClient client, TProtocolFactory protocolFactory, TNonblockingTransport transport) throws TException {
                // The false flag marks the call as expecting a reply, so the manager reads a
                // response frame after writing the request.
                super(client, protocolFactory, transport, resultHandler, false);
                this.password = password;
                this.race = race;
                this.time = time;
            }

            /**
             * Called by the manager when it serialises the request; it rebuilds a saveRace_args
             * from the saved values, and setTime also marks time as set so the struct carries it.
             */
            @Override
            public final void write_args(TProtocol prot) throws TException {
                // Type 1 is Thrift's CALL message; the sequence id is fixed at 0 because each call
                // owns the transport alone.
                prot.writeMessageBegin(new TMessage("saveRace", (byte) 1, 0));
                saveRace_args args = new saveRace_args();
                args.setPassword(password);
                args.setRace(race);
                args.setTime(time);
                args.write(prot);
                prot.writeMessageEnd();
            }

            /**
             * Only valid after the manager has read the whole reply; earlier calls get
             * IllegalStateException rather than a partial frame.
             */
            private TSaveRaceResponse getResult() throws TDragRacingBEException, TException {
                if (getState() != TAsyncMethodCall.State.RESPONSE_READ) {
                    throw new IllegalStateException("Method call not finished!");
                }
                // Wraps the buffered reply bytes in an in-memory transport so the normal blocking
                // decode path can be reused without touching the network.
                TMemoryInputTransport memoryTransport = new TMemoryInputTransport(getFrameBuffer().array());
                TProtocol prot = client.getProtocolFactory().getProtocol(memoryTransport);
                // A fresh Client starts with sequence id 0, matching the 0 written by write_args,
                // so receiveBase's id check passes; the decoded value or exception is then
                // returned or thrown.
                return (new Client(prot)).recvSaveRace();
            }
        }

        /**
         * Mirrors the async saveRace: fails fast when busy, records the call, then queues it with
         * the manager.
         */
        @Override
        public final void getRace(String password, TRatingType ratingType, AsyncMethodCallback resultHandler) throws TException {
            checkReady();
            getRace_call method_call = new getRace_call(password, ratingType, resultHandler, this, ___protocolFactory, ___transport);
            ___currentMethod = method_call;
            ___manager.call(method_call);
        }

        /**
         * Holds one getRace request's arguments until the manager writes them, then decodes the
         * buffered reply.
         */
        public static final class getRace_call extends TAsyncMethodCall {
            private String password;
            private TRatingType ratingType;

            public getRace_call(String password, TRatingType ratingType, AsyncMethodCallback resultHandler, TAsyncClient client, TProtocolFactory protocolFactory, TNonblockingTransport transport) throws TException {
                super(client, protocolFactory, transport, resultHandler, false);
                this.password = password;
                this.ratingType = ratingType;
            }

            @Override
            public final void write_args(TProtocol prot) throws TException {
                prot.writeMessageBegin(new TMessage("getRace", (byte) 1, 0));
                getRace_args args = new getRace_args();
                args.setPassword(password);
                args.setRatingType(ratingType);
                args.write(prot);
                prot.writeMessageEnd();
            }

            /**
             * Decodes the full reply frame through a throwaway Client, so the result rules match
             * recvGetRace exactly.
             */
            private TRidersBattleGetRaceResponse getResult() throws TDragRacingBEException, TException {
                if (getState() != TAsyncMethodCall.State.RESPONSE_READ) {
                    throw new IllegalStateException("Method call not finished!");
                }
                TMemoryInputTransport memoryTransport = new TMemoryInputTransport(getFrameBuffer().array());
                TProtocol prot = client.getProtocolFactory().getProtocol(memoryTransport);
                return (new Client(prot)).recvGetRace();
            }
        }

    }

    /**
     * Blocking server dispatcher: TBaseProcessor reads the method name from each request and runs
     * the matching ProcessFunction from the map built here.
     */
    public static class Processor<I extends Iface> extends TBaseProcessor<I> implements TProcessor {
        private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(Processor.class.getName());

        /**
         * Starts from an empty map, so only the two functions of this service are registered.
         */
        public Processor(I iface) {
            super(iface, getProcessMap(new HashMap<String, ProcessFunction<I, ? extends TBase>>()));
        }

        /**
         * Lets a caller supply its own map, for example one shared with other services; the two
         * entries here are added to it and replace any with the same names.
         */
        public Processor(I iface, Map<String, ProcessFunction<I, ? extends TBase>> processMap) {
            super(iface, getProcessMap(processMap));
        }

        /**
         * Fills the given map in place and returns that same map instance.
         */
        private static <I extends Iface> Map<String, ProcessFunction<I, ? extends TBase>> getProcessMap(Map<String, ProcessFunction<I, ? extends TBase>> processMap) {
            processMap.put("getRace", new getRace());
            processMap.put("saveRace", new saveRace());
            return processMap;
        }

        /**
         * Binds the "saveRace" name to the code that decodes saveRace_args and calls
         * Iface.saveRace.
         */
        public static final class saveRace<I extends Iface> extends ProcessFunction {
            public saveRace() {
                super("saveRace");
            }

            @Override
            public final TBase getResult(Object iface, TBase args) throws TException {
                return getResult((Iface) iface, (saveRace_args) args);
            }

            @Override
            public final TBase getEmptyArgsInstance() {
                return new saveRace_args();
            }

            @Override
            protected final boolean isOneway() {
                return false;
            }

            /**
             * Passes the decoded fields straight through; an unset time arrives as 0 and absent
             * objects arrive as null.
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

        /**
         * Binds the "getRace" name to the code that decodes getRace_args and calls Iface.getRace.
         */
        public static final class getRace<I extends Iface> extends ProcessFunction {
            public getRace() {
                super("getRace");
            }

            @Override
            public final TBase getResult(Object iface, TBase args) throws TException {
                return getResult((Iface) iface, (getRace_args) args);
            }

            @Override
            public final TBase getEmptyArgsInstance() {
                return new getRace_args();
            }

            @Override
            protected final boolean isOneway() {
                return false;
            }

            /**
             * Builds a getRace_result holding either the handler's value or its
             * TDragRacingBEException; a null return leaves both fields empty and the client
             * reports MISSING_RESULT.
             */
            private static getRace_result getResult(Iface iface, getRace_args args) throws TException {
                getRace_result result = new getRace_result();
                try {
                    result.success = iface.getRace(args.password, args.ratingType);
                } catch (TDragRacingBEException dragRacingException) {
                    result.dragRacingException = dragRacingException;
                }
                return result;
            }
        }

    }

    /**
     * Non-blocking server dispatcher for servers built on AbstractNonblockingServer: each function
     * starts the handler and gets back a callback that writes the reply later.
     */
    public static class AsyncProcessor<I extends AsyncIface> extends TBaseAsyncProcessor<I> {
        private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(AsyncProcessor.class.getName());

        public AsyncProcessor(I iface) {
            super(iface, getProcessMap(new HashMap<String, AsyncProcessFunction<I, ? extends TBase, ?>>()));
        }

        public AsyncProcessor(I iface, Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> processMap) {
            super(iface, getProcessMap(processMap));
        }

        /**
         * Fills the given map in place, adding or replacing the two entries for this service.
         */
        private static <I extends AsyncIface> Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> getProcessMap(Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> processMap) {
            processMap.put("getRace", new getRace());
            processMap.put("saveRace", new saveRace());
            return processMap;
        }

        /**
         * Async binding for "saveRace": start hands the decoded args to AsyncIface.saveRace, and
         * the callback from getResultHandler writes whatever the handler reports.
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
            public final AsyncMethodCallback<TSaveRaceResponse> getResultHandler(final AbstractNonblockingServer.AsyncFrameBuffer fb, final int seqid) {
                final AsyncProcessFunction fcall = this;
                return new AsyncMethodCallback() {
                    @Override
                    public final void onComplete(Object o) {
                        onComplete((TSaveRaceResponse) o);
                    }

                    // A null o leaves success unset, which the client reports as an unknown
                    // result. If writing the reply fails, fb.close() is called and nothing propagates
                    // back to the handler.
                    private void onComplete(TSaveRaceResponse o) {
                        saveRace_result result = new saveRace_result();
                        result.success = o;
                        try {
                            fcall.sendResponse(fb, result, (byte) 2, seqid);
                        } catch (Exception e) {
                            fb.close();
                        }
                    }

                    @Override
                    public final void onError(Exception e) {
                        byte msgType = 2;
                        saveRace_result result = new saveRace_result();
                        TBase msg = result;
                        // A TDragRacingBEException fills the result's exception field so the
                        // client rethrows it as the same type.
                        if (e instanceof TDragRacingBEException) {
                            result.dragRacingException = (TDragRacingBEException) e;
                        } else {
                            // Code 6 is Thrift's INTERNAL_ERROR; only the message text of the
                            // original exception reaches the client, not its type or stack trace.
                            msgType = 3;
                            msg = (TBase) new TApplicationException(6, e.getMessage());
                        }
                        try {
                            // If the reply cannot be written the connection is closed, so the
                            // client sees a transport failure instead of hanging.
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

            @Override
            public final void start(Object iface, Object args, AsyncMethodCallback resultHandler) throws TException {
                start((AsyncIface) iface, (saveRace_args) args, resultHandler);
            }

            /**
             * Returns as soon as the handler returns; the reply is written only when the handler
             * calls the callback it was given.
             */
            private static void start(AsyncIface iface, saveRace_args args, AsyncMethodCallback resultHandler) throws TException {
                iface.saveRace(args.password, args.race, args.time, resultHandler);
            }
        }

        /**
         * Async binding for "getRace", built the same way as the saveRace binding above.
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
            public final AsyncMethodCallback<TRidersBattleGetRaceResponse> getResultHandler(final AbstractNonblockingServer.AsyncFrameBuffer fb, final int seqid) {
                final AsyncProcessFunction fcall = this;
                return new AsyncMethodCallback() {
                    @Override
                    public final void onComplete(Object o) {
                        onComplete((TRidersBattleGetRaceResponse) o);
                    }

                    // A null o reaches the client as an unknown result. A failed write falls back
                    // to fb.close().
                    private void onComplete(TRidersBattleGetRaceResponse o) {
                        getRace_result result = new getRace_result();
                        result.success = o;
                        try {
                            fcall.sendResponse(fb, result, (byte) 2, seqid);
                        } catch (Exception e) {
                            fb.close();
                        }
                    }

                    @Override
                    public final void onError(Exception e) {
                        byte msgType = 2;
                        getRace_result result = new getRace_result();
                        TBase msg = result;
                        if (e instanceof TDragRacingBEException) {
                            result.dragRacingException = (TDragRacingBEException) e;
                        } else {
                            msgType = 3;
                            msg = (TBase) new TApplicationException(6, e.getMessage());
                        }
                        try {
                            // A failed write closes the connection rather than leaving the client
                            // waiting.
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

            @Override
            public final void start(Object iface, Object args, AsyncMethodCallback resultHandler) throws TException {
                start((AsyncIface) iface, (getRace_args) args, resultHandler);
            }

            /**
             * Passes the fields unchanged; a field absent on the wire arrives as null.
             */
            private static void start(AsyncIface iface, getRace_args args, AsyncMethodCallback resultHandler) throws TException {
                iface.getRace(args.password, args.ratingType, resultHandler);
            }
        }

    }

    /**
     * Request struct for saveRace. password and race are unset when null, while time is a
     * primitive int, so whether it was set is tracked in a separate bit.
     */
    public static class saveRace_args implements Serializable, Cloneable, Comparable, TBase {
        private static final TStruct STRUCT_DESC = new TStruct("saveRace_args");

        /**
         * Field ids 1 to 3 and their types (11 string, 12 struct, 8 i32) are the wire contract;
         * changing either breaks peers built against the old ids.
         */
        private static final TField PASSWORD_FIELD_DESC = new TField("password", (byte) 11, (short) 1);
        private static final TField RACE_FIELD_DESC = new TField("race", (byte) 12, (short) 2);
        private static final TField TIME_FIELD_DESC = new TField("time", (byte) 8, (short) 3);

        /**
         * Maps a scheme class to a factory; read and write look up the protocol's scheme here, so
         * standard protocols and TTupleProtocol each get their own encoder.
         */
        private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEMES = new HashMap<Class<? extends IScheme>, SchemeFactory>();

        private String password;
        private TRaceData race;
        /**
         * A plain int cannot be null, so 0 means either unset or a real zero; isSetTime tells the
         * two apart.
         */
        private int time;

        /**
         * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
         */
        public enum _Fields implements TFieldIdEnum {
            /**
             * Each constant pairs a wire id with the field name used in metadata and in
             * findByName.
             */
            PASSWORD((short) 1, "password"),
            RACE((short) 2, "race"),
            TIME((short) 3, "time");

            /**
             * Filled once in the static block below from every constant, so findByName covers
             * every field.
             */
            private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();

            static {
                for (_Fields field : EnumSet.allOf(_Fields.class)) {
                    BY_NAME.put(field.getFieldName(), field);
                }
            }

            private final short _thriftId;
            private final String _fieldName;

            /**
             * Find the _Fields constant that matches fieldId, or null if its not found.
             */
            public static _Fields findByThriftId(int fieldId) {
                // Unknown ids give null rather than an exception, which lets callers treat fields
                // from a newer peer as absent.
                switch (fieldId) {
                    case 1:// PASSWORD
                        return PASSWORD;
                    case 2:// RACE
                        return RACE;
                    case 3:// TIME
                        return TIME;
                    default:
                        return null;
                }
            }

            /**
             * Find the _Fields constant that matches fieldId, throwing an exception if it is not found.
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

            /**
             * Enum constants are built before the static block runs, so BY_NAME sees each name
             * already set.
             */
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
         * Bit 0 records whether time has been set; starting at 0 means a freshly built struct has
         * no time.
         */
        private byte __isset_bitfield = 0;
        /**
         * Read-only view of per-field metadata, also registered globally under this class for
         * reflective tools.
         */
        public static final Map<_Fields, FieldMetaData> metaDataMap;

        static {
            // Both schemes are registered here; a protocol reporting any other scheme class would
            // find no factory in SCHEMES.
            SCHEMES.put(StandardScheme.class, new saveRace_argsStandardSchemeFactory());
            SCHEMES.put(TupleScheme.class, new saveRace_argsTupleSchemeFactory());

            Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
            // Requirement 3 is Thrift's default requirement, so none of these fields is mandatory
            // and validate checks none of them for presence.
            tmpMap.put(_Fields.PASSWORD, new FieldMetaData("password", (byte) 3,
                    new FieldValueMetaData((byte) 11)));
            tmpMap.put(_Fields.RACE, new FieldMetaData("race", (byte) 3,
                    new StructMetaData(TType.STRUCT, TRaceData.class)));
            tmpMap.put(_Fields.TIME, new FieldMetaData("time", (byte) 3,
                    new FieldValueMetaData((byte) 8)));
            metaDataMap = Collections.unmodifiableMap(tmpMap);
            // Registers the map in FieldMetaData's global registry keyed by class, where generic
            // Thrift tools look it up.
            FieldMetaData.addStructMetaDataMap(saveRace_args.class, metaDataMap);
        }

        /**
         * Leaves every field unset: password and race null, time 0 with its bit clear.
         */
        public saveRace_args() {
        }

        /**
         * Used by Client to build a request; time is marked set even when it is 0, so it is always
         * sent in the tuple encoding.
         */
        private saveRace_args(String password, TRaceData race, int time) {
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
            // Copies the isset bits first so the copy reports time as set exactly when the source
            // did.
            __isset_bitfield = other.__isset_bitfield;
            if (other.isSetPassword()) {
                // Strings are immutable, so sharing the reference is enough for a deep copy.
                this.password = other.password;
            }
            if (other.isSetRace()) {
                // The nested race struct is copied with its own copy constructor, so later changes
                // to the source's race do not show through.
                this.race = new TRaceData(other.race);
            }
            // Copied even when unset; the copied bit already says whether it counts.
            this.time = other.time;
        }

        @Override
        public final Object getFieldValue(TFieldIdEnum field) {
            return getFieldValue((_Fields) field);
        }

        @Override
        public final TFieldIdEnum fieldForId(int fieldId) {
            return _Fields.findByThriftId(fieldId);
        }

        @Override
        public final void setFieldValue(TFieldIdEnum field, Object value) {
            setFieldValue((_Fields) field, value);
        }

        @Override
        public final boolean isSet(TFieldIdEnum field) {
            return isSet((_Fields) field);
        }

        @Override
        public int compareTo(Object other) {
            return compareTo((saveRace_args) other);
        }

        @Override
        public final TBase deepCopy() {
            return new saveRace_args(this);
        }

        @Override
        public final void clear() {
            this.password = null;
            this.race = null;
            // The bit is cleared and the value zeroed, so a later isSetTime and any later read see
            // a clean field.
            setTimeIsSet(false);
            this.time = 0;
        }

        private String getPassword() {
            return this.password;
        }

        /**
         * Passing null is the same as unsetting the field, because presence is just a non-null
         * test.
         */
        public final void setPassword(String password) {
            this.password = password;
        }

        private void unsetPassword() {
            this.password = null;
        }

        /**
         * Returns true if field password is set (has been assigned a value) and false otherwise
         */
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

        /**
         * Returns true if field race is set (has been assigned a value) and false otherwise
         */
        public final boolean isSetRace() {
            return this.race != null;
        }

        private static void setRaceIsSet() {
        }

        private int getTime() {
            return this.time;
        }

        /**
         * Also sets the isset bit, so an explicit setTime(0) counts as set.
         */
        public final void setTime(int time) {
            this.time = time;
            setTimeIsSet(true);
        }

        private void unsetTime() {
            // Clears only the bit; the old number stays in time but is no longer treated as set.
            __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TIME_ISSET_ID);
        }

        /**
         * Returns true if field time is set (has been assigned a value) and false otherwise
         */
        public final boolean isSetTime() {
            // Reads bit 0 of the bitfield; it is true after setTime, the three-argument
            // constructor or a read that carried field 3.
            return EncodingUtils.testBit(__isset_bitfield, __TIME_ISSET_ID);
        }

        public final void setTimeIsSet(boolean value) {
            // Public so decoders can mark time as read after assigning the field directly.
            __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TIME_ISSET_ID, value);
        }

        /**
         * Generic setter behind the TBase interface: null unsets a field, any other value is cast
         * to the field's type.
         */
        private void setFieldValue(_Fields field, Object value) {
            switch (field) {
                case PASSWORD:
                    if (value == null) {
                        unsetPassword();
                    } else {
                        setPassword((String) value);
                    }
                    break;

                case RACE:
                    if (value == null) {
                        unsetRace();
                    } else {
                        setRace((TRaceData) value);
                    }
                    break;

                case TIME:
                    if (value == null) {
                        unsetTime();
                    } else {
                        // Unboxes the Integer; a value of another type throws ClassCastException.
                        setTime((Integer) value);
                    }
                    break;

            }
        }

        /**
         * Returns time boxed as an Integer even when its bit is clear, so an unset time reads as 0
         * here.
         */
        private Object getFieldValue(_Fields field) {
            switch (field) {
                case PASSWORD:
                    return getPassword();

                case RACE:
                    return getRace();

                case TIME:
                    return getTime();

            }
            throw new IllegalStateException();
        }

        /**
         * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
         */
        private boolean isSet(_Fields field) {
            // Rejects null up front instead of failing inside the switch.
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
                return this.equalsThis((saveRace_args) that);
            return false;
        }

        /**
         * Two objects fields are equal when both are absent, or both present with equal values;
         * one present and one absent makes the structs unequal.
         */
        private boolean equalsThis(saveRace_args that) {
            if (that == null)
                return false;

            boolean thisPresentPassword = this.isSetPassword();
            boolean thatPresentPassword = that.isSetPassword();
            if (thisPresentPassword || thatPresentPassword) {
                if (!(thisPresentPassword && thatPresentPassword))
                    return false;
                if (!this.password.equals(that.password))
                    return false;
            }

            boolean thisPresentRace = this.isSetRace();
            boolean thatPresentRace = that.isSetRace();
            if (thisPresentRace || thatPresentRace) {
                if (!(thisPresentRace && thatPresentRace))
                    return false;
                if (!this.race.equals(that.race))
                    return false;
            }

            // time is compared by value without looking at its bit, so an unset 0 equals a set 0
            // here.
            boolean thisPresentTime = true;
            boolean thatPresentTime = true;
            if (thisPresentTime || thatPresentTime) {
                if (!(thisPresentTime && thatPresentTime))
                    return false;
                if (this.time != that.time)
                    return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Appends a presence flag before each present value, so null and set fields hash
            // differently, matching the rules in equalsThis.
            HashCodeBuilder builder = new HashCodeBuilder();

            boolean present_password = isSetPassword();
            builder.append(present_password);
            if (present_password)
                builder.append(password);

            boolean present_race = isSetRace();
            builder.append(present_race);
            if (present_race)
                builder.append(race);

            // time always goes into the hash, consistent with equalsThis ignoring its bit.
            boolean present_time = true;
            builder.append(present_time);
            if (present_time)
                builder.append(time);

            return builder.toHashCode();
        }

        /**
         * Orders field by field in wire-id order: a set field sorts after an unset one, and the
         * first differing value decides.
         */
        private int compareTo(saveRace_args other) {
            if (!getClass().equals(other.getClass())) {
                return getClass().getName().compareTo(other.getClass().getName());
            }

            int lastComparison = 0;

            // Boolean order puts false before true, so a struct without a password sorts ahead of
            // one with a password.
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
            // Unlike equals, this step uses time's isset bit, so an unset 0 and a set 0 compare as
            // different.
            lastComparison = Boolean.valueOf(isSetTime()).compareTo(other.isSetTime());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetTime()) {
                lastComparison = TBaseHelper.compareTo(this.time, other.time);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            return 0;
        }

        @Override
        public final void read(TProtocol iprot) throws TException {
            SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
        }

        @Override
        public final void write(TProtocol oprot) throws TException {
            // Encoding uses the scheme the protocol reports, so both ends must use the same
            // protocol family.
            SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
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
            sb.append(this.time);
            first = false;
            sb.append(")");
            return sb.toString();
        }

        /**
         * Checks no field for presence; it only asks a non-null race to validate itself and passes
         * on its TException.
         */
        public final void validate() throws TException {
            // check for sub-struct validity
            if (race != null) {
                race.validate();
            }
        }

        /**
         * Java serialization of this struct goes through Thrift's compact protocol; a TException
         * is rethrown as an IOException keeping only its message.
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
                // Java deserialization does not run field initializers, so the bitfield is zeroed
                // here before the compact read sets bits for the fields it finds.
                __isset_bitfield = 0;
                read(new TCompactProtocol(new TIOStreamTransport(in)));
            } catch (TException te) {
                throw new IOException(te.getMessage());
            }
        }

        /**
         * Hands out a new standard encoder each time one is requested.
         */
        private static final class saveRace_argsStandardSchemeFactory implements SchemeFactory {
            @Override
            public final IScheme getScheme() {
                return new saveRace_argsStandardScheme();
            }
        }

        /**
         * Field-tagged encoding: each present field is written with its id and type, so readers
         * can skip fields they do not know.
         */
        private static final class saveRace_argsStandardScheme extends StandardScheme {

            @Override
            public final void write(TProtocol oprot, TBase struct) throws TException {
                write(oprot, (saveRace_args) struct);
            }

            @Override
            public final void read(TProtocol iprot, TBase struct) throws TException {
                read(iprot, (saveRace_args) struct);
            }

            /**
             * Reads field headers until the stop marker, assigning each known field whose type
             * matches and skipping everything else.
             */
            private static void read(TProtocol iprot, saveRace_args struct) throws TException {
                TField schemeField;
                iprot.readStructBegin();
                while (true) {
                    schemeField = iprot.readFieldBegin();
                    // Type 0 is Thrift's STOP marker, which ends the struct.
                    if (schemeField.type == 0) {
                        break;
                    }
                    // Fields may arrive in any order; each is matched by its id, not by position.
                    switch (schemeField.id) {
                        case 1: // PASSWORD
                            // A field with the right id but a different type is skipped rather
                            // than misread.
                            if (schemeField.type == 11) {
                                struct.password = iprot.readString();
                            } else {
                                TProtocolUtil.skip(iprot, schemeField.type);
                            }
                            break;
                        case 2: // RACE
                            if (schemeField.type == 12) {
                                // A new TRaceData is built for each read, so no earlier race
                                // object is reused.
                                struct.race = new TRaceData();
                                struct.race.read(iprot);
                            } else {
                                TProtocolUtil.skip(iprot, schemeField.type);
                            }
                            break;
                        case 3: // TIME
                            if (schemeField.type == 8) {
                                struct.time = iprot.readI32();
                                // Sets the bit only when field 3 was actually present, so an
                                // absent time stays unset.
                                struct.setTimeIsSet(true);
                            } else {
                                TProtocolUtil.skip(iprot, schemeField.type);
                            }
                            break;
                        default:
                            // Ids this struct does not define are skipped whole, so a newer peer's
                            // extra fields do no harm.
                            TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    iprot.readFieldEnd();
                }
                iprot.readStructEnd();

                // Validation runs after the whole struct is read, so a bad nested race raises
                // TException only once reading has finished.
                struct.validate();
            }

            /**
             * Validates before writing anything, so an invalid race raises TException before any
             * bytes reach the protocol.
             */
            private static void write(TProtocol oprot, saveRace_args struct) throws TException {
                struct.validate();

                oprot.writeStructBegin(STRUCT_DESC);
                // Null objects are left out entirely, which a reader then sees as unset.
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
                // time is written every time, even when its bit is clear, so an unset time goes
                // out as 0.
                oprot.writeFieldBegin(TIME_FIELD_DESC);
                oprot.writeI32(struct.time);
                oprot.writeFieldEnd();
                // The stop marker tells the reader the struct has ended.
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

        /**
         * Compact positional encoding for TTupleProtocol: a presence bitmap followed by the
         * present values in field order, with no per-field tags, so both ends must share the exact
         * field list.
         */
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
             * Sets bit 0 for password, 1 for race and 2 for time, writes the bitmap, then the
             * present values in that order.
             */
            private static void write(TProtocol prot, saveRace_args struct) throws TException {
                TTupleProtocol oprot = (TTupleProtocol) prot;
                // Example: password and time set with race null gives bits 0 and 2, so the bitmap
                // is written, then the string, then the i32.
                BitSet optionals = new BitSet();
                if (struct.isSetPassword()) {
                    optionals.set(0);
                }
                if (struct.isSetRace()) {
                    optionals.set(1);
                }
                if (struct.isSetTime()) {
                    optionals.set(2);
                }
                // A width of 3 fixes the bitmap to this struct's three fields; the reader uses the
                // same width.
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

            /**
             * Reads the three-bit bitmap and then only the flagged values, in the same order as
             * write.
             */
            private static void read(TProtocol prot, saveRace_args struct) throws TException {
                TTupleProtocol iprot = (TTupleProtocol) prot;
                // Fields whose bit is clear keep their current values; no defaults are applied.
                BitSet incoming = iprot.readBitSet(3);
                if (incoming.get(0)) {
                    struct.password = iprot.readString();
                }
                if (incoming.get(1)) {
                    struct.race = new TRaceData();
                    struct.race.read(iprot);
                }
                if (incoming.get(2)) {
                    struct.time = iprot.readI32();
                    struct.setTimeIsSet(true);
                }
            }
        }

    }

    /**
     * Reply struct for saveRace: id 0 holds the handler's response and id 1 the declared
     * exception, and the server code here fills at most one of them.
     */
    public static class saveRace_result implements Serializable, Cloneable, Comparable, TBase {
        private static final TStruct STRUCT_DESC = new TStruct("saveRace_result");

        /**
         * Id 0 for the return value and id 1 for the exception are fixed on the wire; both are
         * structs (type 12).
         */
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        private static final TField DRAG_RACING_EXCEPTION_FIELD_DESC = new TField(
                "dragRacingException", (byte) 12, (short) 1);

        private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEMES = new HashMap<Class<? extends IScheme>, SchemeFactory>();

        /**
         * Neither field has an isset bit; each is present exactly when it is non-null.
         */
        private TSaveRaceResponse success;
        private TDragRacingBEException dragRacingException;

        /**
         * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
         */
        public enum _Fields implements TFieldIdEnum {
            /**
             * SUCCESS uses id 0, which findByThriftId maps back to this constant.
             */
            SUCCESS((short) 0, "success"),
            DRAG_RACING_EXCEPTION((short) 1, "dragRacingException");

            private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();

            static {
                for (_Fields field : EnumSet.allOf(_Fields.class)) {
                    BY_NAME.put(field.getFieldName(), field);
                }
            }

            private final short _thriftId;
            private final String _fieldName;

            /**
             * Find the _Fields constant that matches fieldId, or null if its not found.
             */
            public static _Fields findByThriftId(int fieldId) {
                switch (fieldId) {
                    case 0: // SUCCESS
                        return SUCCESS;
                    case 1: // DRAG_RACING_EXCEPTION
                        return DRAG_RACING_EXCEPTION;
                    default:
                        return null;
                }
            }

            /**
             * Find the _Fields constant that matches fieldId, throwing an exception if it is not found.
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

        public static final Map<_Fields, FieldMetaData> metaDataMap;

        static {
            // Registers the standard and tuple encoders for this reply struct.
            SCHEMES.put(StandardScheme.class, new saveRace_resultStandardSchemeFactory());
            SCHEMES.put(TupleScheme.class, new saveRace_resultTupleSchemeFactory());

            Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
            tmpMap.put(_Fields.SUCCESS, new FieldMetaData("success", (byte) 3,
                    new StructMetaData(TType.STRUCT, TSaveRaceResponse.class)));
            // The exception field's metadata records only the struct type code, with no class,
            // unlike the success field's StructMetaData.
            tmpMap.put(_Fields.DRAG_RACING_EXCEPTION, new FieldMetaData("dragRacingException",
                    (byte) 3, new FieldValueMetaData((byte) 12)));
            metaDataMap = Collections.unmodifiableMap(tmpMap);
            FieldMetaData.addStructMetaDataMap(saveRace_result.class, metaDataMap);
        }

        public saveRace_result() {
        }

        /**
         * Private and not called in the code above; replies are filled by assigning the fields
         * directly.
         */
        private saveRace_result(TSaveRaceResponse success, TDragRacingBEException dragRacingException) {
            this();
            this.success = success;
            this.dragRacingException = dragRacingException;
        }

        /**
         * Performs a deep copy on <i>other</i>.
         */
        private saveRace_result(saveRace_result other) {
            if (other.isSetSuccess()) {
                this.success = new TSaveRaceResponse(other.success);
            }
            if (other.isSetDragRacingException()) {
                this.dragRacingException = new TDragRacingBEException(other.dragRacingException);
            }
        }

        @Override
        public final Object getFieldValue(TFieldIdEnum field) {
            return getFieldValue((_Fields) field);
        }

        @Override
        public final TFieldIdEnum fieldForId(int fieldId) {
            return _Fields.findByThriftId(fieldId);
        }

        @Override
        public final void setFieldValue(TFieldIdEnum field, Object value) {
            setFieldValue((_Fields) field, value);
        }

        @Override
        public final boolean isSet(TFieldIdEnum field) {
            return isSet((_Fields) field);
        }

        @Override
        public int compareTo(Object other) {
            return compareTo((saveRace_result) other);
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

        private TSaveRaceResponse getSuccess() {
            return this.success;
        }

        private void setSuccess(TSaveRaceResponse success) {
            this.success = success;
        }

        private void unsetSuccess() {
            this.success = null;
        }

        /**
         * Returns true if field success is set (has been assigned a value) and false otherwise
         */
        public final boolean isSetSuccess() {
            // recvSaveRace checks this before the exception field, so success takes priority.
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

        /**
         * Returns true if field dragRacingException is set (has been assigned a value) and false otherwise
         */
        public final boolean isSetDragRacingException() {
            return this.dragRacingException != null;
        }

        private static void setDragRacingExceptionIsSet() {
        }

        /**
         * Generic setter: null clears a field, any other value is cast to that field's type.
         */
        private void setFieldValue(_Fields field, Object value) {
            switch (field) {
                case SUCCESS:
                    if (value == null) {
                        unsetSuccess();
                    } else {
                        setSuccess((TSaveRaceResponse) value);
                    }
                    break;

                case DRAG_RACING_EXCEPTION:
                    if (value == null) {
                        unsetDragRacingException();
                    } else {
                        setDragRacingException((TDragRacingBEException) value);
                    }
                    break;

            }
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

        /**
         * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
         */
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
                return this.equalsThis((saveRace_result) that);
            return false;
        }

        /**
         * The same both-absent-or-both-equal rule as the args struct, applied to the response and
         * the exception.
         */
        private boolean equalsThis(saveRace_result that) {
            if (that == null)
                return false;

            boolean thisPresentSuccess = this.isSetSuccess();
            boolean thatPresentSuccess = that.isSetSuccess();
            if (thisPresentSuccess || thatPresentSuccess) {
                if (!(thisPresentSuccess && thatPresentSuccess))
                    return false;
                if (!this.success.equals(that.success))
                    return false;
            }

            boolean thisPresentDragRacingException = this.isSetDragRacingException();
            boolean thatPresentDragRacingException = that.isSetDragRacingException();
            if (thisPresentDragRacingException || thatPresentDragRacingException) {
                if (!(thisPresentDragRacingException && thatPresentDragRacingException))
                    return false;
                if (!this.dragRacingException.equals(that.dragRacingException))
                    return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            HashCodeBuilder builder = new HashCodeBuilder();

            // The leading true does not change the result; each flag is simply whether the field
            // is non-null.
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

        /**
         * Orders by success and then by the exception, with unset before set at each step.
         */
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
        public final void read(TProtocol iprot) throws TException {
            SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
        }

        @Override
        public final void write(TProtocol oprot) throws TException {
            SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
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
         * Validates a present success value only; the exception field is not checked.
         */
        public final void validate() throws TException {
            // check for sub-struct validity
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
         * No isset bits exist here, so the compact read alone restores the state.
         */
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
            public final void write(TProtocol oprot, TBase struct) throws TException {
                write(oprot, (saveRace_result) struct);
            }

            @Override
            public final void read(TProtocol iprot, TBase struct) throws TException {
                read(iprot, (saveRace_result) struct);
            }

            /**
             * Builds whichever of success or exception appears on the wire and skips unknown or
             * mistyped fields.
             */
            private static void read(TProtocol iprot, saveRace_result struct) throws TException {
                TField schemeField;
                iprot.readStructBegin();
                while (true) {
                    schemeField = iprot.readFieldBegin();
                    if (schemeField.type == 0) {
                        break;
                    }
                    switch (schemeField.id) {
                        // A struct-typed field 0 becomes a new TSaveRaceResponse read in place.
                        case 0: // SUCCESS
                            if (schemeField.type == 12) {
                                struct.success = new TSaveRaceResponse();
                                struct.success.read(iprot);
                            } else {
                                TProtocolUtil.skip(iprot, schemeField.type);
                            }
                            break;
                        case 1: // DRAG_RACING_EXCEPTION
                            // Field 1 is read into a new TDragRacingBEException, which
                            // recvSaveRace then throws.
                            if (schemeField.type == 12) {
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

                // Checks the nested success struct once the stop marker has been reached.
                struct.validate();
            }

            /**
             * Validates first, then writes only non-null fields, so an empty reply is just the
             * stop marker.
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
             * Writes a two-bit bitmap (bit 0 success, bit 1 exception) followed by the present
             * structs.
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

            private static void read(TProtocol prot, saveRace_result struct) throws TException {
                TTupleProtocol iprot = (TTupleProtocol) prot;
                // Reads the two-bit bitmap and builds only the flagged structs, in the same order
                // as write.
                BitSet incoming = iprot.readBitSet(2);
                if (incoming.get(0)) {
                    struct.success = new TSaveRaceResponse();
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
     * Request struct for getRace; both fields are objects, so presence is a non-null check and no
     * isset bits are kept.
     */
    public static class getRace_args implements Serializable, Cloneable, Comparable, TBase {
        private static final TStruct STRUCT_DESC = new TStruct("getRace_args");

        /**
         * Id 1 is a string and id 2 a struct; these ids and types must match the server's view of
         * the request.
         */
        private static final TField PASSWORD_FIELD_DESC = new TField("password", (byte) 11, (short) 1);
        private static final TField RATING_TYPE_FIELD_DESC = new TField("ratingType", (byte) 12, (short) 2);

        private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEMES = new HashMap<Class<? extends IScheme>, SchemeFactory>();

        /**
         * null means not sent; the server receives it as null.
         */
        private String password;
        private TRatingType ratingType;

        /**
         * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
         */
        public enum _Fields implements TFieldIdEnum {
            /**
             * Constants map wire ids 1 and 2 to the field names used by the metadata and name
             * lookups.
             */
            PASSWORD((short) 1, "password"),
            RATING_TYPE((short) 2, "ratingType");

            private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();

            static {
                for (_Fields field : EnumSet.allOf(_Fields.class)) {
                    BY_NAME.put(field.getFieldName(), field);
                }
            }

            private final short _thriftId;
            private final String _fieldName;

            /**
             * Find the _Fields constant that matches fieldId, or null if its not found.
             */
            public static _Fields findByThriftId(int fieldId) {
                switch (fieldId) {
                    case 1: // PASSWORD
                        return PASSWORD;
                    case 2: // RATING_TYPE
                        return RATING_TYPE;
                    default:
                        return null;
                }
            }

            /**
             * Find the _Fields constant that matches fieldId, throwing an exception if it is not found.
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

        public static final Map<_Fields, FieldMetaData> metaDataMap;

        static {
            SCHEMES.put(StandardScheme.class, new getRace_argsStandardSchemeFactory());
            SCHEMES.put(TupleScheme.class, new getRace_argsTupleSchemeFactory());

            Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
            // Both fields use the default requirement, so validate never rejects a missing
            // password or rating type.
            tmpMap.put(_Fields.PASSWORD, new FieldMetaData("password", (byte) 3,
                    new FieldValueMetaData((byte) 11)));
            tmpMap.put(_Fields.RATING_TYPE, new FieldMetaData("ratingType", (byte) 3,
                    new StructMetaData(TType.STRUCT, TRatingType.class)));
            metaDataMap = Collections.unmodifiableMap(tmpMap);
            FieldMetaData.addStructMetaDataMap(getRace_args.class, metaDataMap);
        }

        public getRace_args() {
        }

        /**
         * Used by Client; null arguments simply leave their fields unset and out of the encoding.
         */
        private getRace_args(String password, TRatingType ratingType) {
            this();
            this.password = password;
            this.ratingType = ratingType;
        }

        /**
         * Performs a deep copy on <i>other</i>.
         */
        private getRace_args(getRace_args other) {
            if (other.isSetPassword()) {
                this.password = other.password;
            }
            if (other.isSetRatingType()) {
                this.ratingType = new TRatingType(other.ratingType);
            }
        }

        @Override
        public final Object getFieldValue(TFieldIdEnum field) {
            return getFieldValue((_Fields) field);
        }

        @Override
        public final TFieldIdEnum fieldForId(int fieldId) {
            return _Fields.findByThriftId(fieldId);
        }

        @Override
        public final void setFieldValue(TFieldIdEnum field, Object value) {
            setFieldValue((_Fields) field, value);
        }

        @Override
        public final boolean isSet(TFieldIdEnum field) {
            return isSet((_Fields) field);
        }

        @Override
        public int compareTo(Object other) {
            return compareTo((getRace_args) other);
        }

        @Override
        public final TBase deepCopy() {
            return new getRace_args(this);
        }

        @Override
        public final void clear() {
            // Nulls both fields, leaving the struct as a freshly built one.
            this.password = null;
            this.ratingType = null;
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

        /**
         * Returns true if field password is set (has been assigned a value) and false otherwise
         */
        public final boolean isSetPassword() {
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

        /**
         * Returns true if field ratingType is set (has been assigned a value) and false otherwise
         */
        public final boolean isSetRatingType() {
            // Presence is a non-null test, so setRatingType(null) unsets the field.
            return this.ratingType != null;
        }

        private static void setRatingTypeIsSet() {
        }

        /**
         * Generic setter: null clears a field, any other value is cast to the field's type.
         */
        private void setFieldValue(_Fields field, Object value) {
            switch (field) {
                case PASSWORD:
                    if (value == null) {
                        unsetPassword();
                    } else {
                        setPassword((String) value);
                    }
                    break;

                case RATING_TYPE:
                    if (value == null) {
                        unsetRatingType();
                    } else {
                        setRatingType((TRatingType) value);
                    }
                    break;

            }
        }

        private Object getFieldValue(_Fields field) {
            switch (field) {
                case PASSWORD:
                    return getPassword();

                case RATING_TYPE:
                    return getRatingType();

            }
            throw new IllegalStateException();
        }

        /**
         * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
         */
        private boolean isSet(_Fields field) {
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
        public boolean equals(Object that) {
            if (that == null)
                return false;
            if (that instanceof getRace_args)
                return this.equalsThis((getRace_args) that);
            return false;
        }

        /**
         * Applies the both-absent-or-both-equal rule to password and then to ratingType.
         */
        private boolean equalsThis(getRace_args that) {
            if (that == null)
                return false;

            boolean thisPresentPassword = this.isSetPassword();
            boolean thatPresentPassword = that.isSetPassword();
            if (thisPresentPassword || thatPresentPassword) {
                if (!(thisPresentPassword && thatPresentPassword))
                    return false;
                if (!this.password.equals(that.password))
                    return false;
            }

            boolean thisPresentRatingType = this.isSetRatingType();
            boolean thatPresentRatingType = that.isSetRatingType();
            if (thisPresentRatingType || thatPresentRatingType) {
                if (!(thisPresentRatingType && thatPresentRatingType))
                    return false;
                if (!this.ratingType.equals(that.ratingType))
                    return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            HashCodeBuilder builder = new HashCodeBuilder();

            // Presence flags go into the hash ahead of values, keeping it in line with equalsThis.
            boolean present_password = isSetPassword();
            builder.append(present_password);
            if (present_password)
                builder.append(password);

            boolean present_ratingType = isSetRatingType();
            builder.append(present_ratingType);
            if (present_ratingType)
                builder.append(ratingType);

            return builder.toHashCode();
        }

        /**
         * Orders by password presence and value, then by ratingType presence and value.
         */
        private int compareTo(getRace_args other) {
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
            return 0;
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
            sb.append(")");
            return sb.toString();
        }

        /**
         * Only a non-null ratingType is validated; password is never checked.
         */
        public final void validate() throws TException {
            // check for sub-struct validity
            if (ratingType != null) {
                ratingType.validate();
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
         * There are no isset bits to reset, so reading the compact form restores every field.
         */
        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            try {
                read(new TCompactProtocol(new TIOStreamTransport(in)));
            } catch (TException te) {
                throw new IOException(te.getMessage());
            }
        }

        private static final class getRace_argsStandardSchemeFactory implements SchemeFactory {
            @Override
            public final IScheme getScheme() {
                return new getRace_argsStandardScheme();
            }
        }

        private static final class getRace_argsStandardScheme extends StandardScheme {

            @Override
            public final void write(TProtocol oprot, TBase struct) throws TException {
                write(oprot, (getRace_args) struct);
            }

            @Override
            public final void read(TProtocol iprot, TBase struct) throws TException {
                read(iprot, (getRace_args) struct);
            }

            /**
             * Accepts password and ratingType in any order and skips unknown or mistyped fields
             * until the stop marker.
             */
            private static void read(TProtocol iprot, getRace_args struct) throws TException {
                TField schemeField;
                iprot.readStructBegin();
                while (true) {
                    schemeField = iprot.readFieldBegin();
                    if (schemeField.type == 0) {
                        break;
                    }
                    switch (schemeField.id) {
                        case 1: // PASSWORD
                            if (schemeField.type == 11) {
                                struct.password = iprot.readString();
                            } else {
                                TProtocolUtil.skip(iprot, schemeField.type);
                            }
                            break;
                        case 2: // RATING_TYPE
                            // A struct-typed field 2 becomes a new TRatingType read in place.
                            if (schemeField.type == 12) {
                                struct.ratingType = new TRatingType();
                                struct.ratingType.read(iprot);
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

                // The nested rating type is validated once the whole struct has been read.
                struct.validate();
            }

            /**
             * Validates, then writes only non-null fields, so an empty request carries just the
             * stop marker.
             */
            private static void write(TProtocol oprot, getRace_args struct) throws TException {
                struct.validate();

                oprot.writeStructBegin(STRUCT_DESC);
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
             * Bit 0 marks password and bit 1 ratingType; the values follow in that order.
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
                oprot.writeBitSet(optionals, 2);
                if (struct.isSetPassword()) {
                    oprot.writeString(struct.password);
                }
                if (struct.isSetRatingType()) {
                    struct.ratingType.write(oprot);
                }
            }

            /**
             * Reads the two-bit bitmap and then only the flagged values, leaving unflagged fields
             * untouched.
             */
            private static void read(TProtocol prot, getRace_args struct) throws TException {
                TTupleProtocol iprot = (TTupleProtocol) prot;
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

    }

    /**
     * Reply struct for getRace, laid out like saveRace_result: id 0 is the response and id 1 the
     * declared exception.
     */
    public static class getRace_result implements Serializable, Cloneable, Comparable, TBase {
        private static final TStruct STRUCT_DESC = new TStruct("getRace_result");

        /**
         * The id and type pairs are the reply's wire contract and must stay in step with the
         * reading side.
         */
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        private static final TField DRAG_RACING_EXCEPTION_FIELD_DESC = new TField(
                "dragRacingException", (byte) 12, (short) 1);

        private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEMES = new HashMap<Class<? extends IScheme>, SchemeFactory>();

        /**
         * Each field counts as set when it is non-null; there are no isset bits.
         */
        private TRidersBattleGetRaceResponse success;
        private TDragRacingBEException dragRacingException;

        /**
         * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
         */
        public enum _Fields implements TFieldIdEnum {
            /**
             * Ids 0 and 1 map back to these constants through findByThriftId.
             */
            SUCCESS((short) 0, "success"),
            DRAG_RACING_EXCEPTION((short) 1, "dragRacingException");

            private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();

            static {
                for (_Fields field : EnumSet.allOf(_Fields.class)) {
                    BY_NAME.put(field.getFieldName(), field);
                }
            }

            private final short _thriftId;
            private final String _fieldName;

            /**
             * Find the _Fields constant that matches fieldId, or null if its not found.
             */
            public static _Fields findByThriftId(int fieldId) {
                switch (fieldId) {
                    case 0: // SUCCESS
                        return SUCCESS;
                    case 1: // DRAG_RACING_EXCEPTION
                        return DRAG_RACING_EXCEPTION;
                    default:
                        return null;
                }
            }

            /**
             * Find the _Fields constant that matches fieldId, throwing an exception if it is not found.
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

        public static final Map<_Fields, FieldMetaData> metaDataMap;

        static {
            SCHEMES.put(StandardScheme.class, new getRace_resultStandardSchemeFactory());
            SCHEMES.put(TupleScheme.class, new getRace_resultTupleSchemeFactory());

            Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
            // The success entry names its struct class, while the exception entry records only the
            // struct type code.
            tmpMap.put(_Fields.SUCCESS, new FieldMetaData("success", (byte) 3,
                    new StructMetaData(TType.STRUCT, TRidersBattleGetRaceResponse.class)));
            tmpMap.put(_Fields.DRAG_RACING_EXCEPTION, new FieldMetaData("dragRacingException",
                    (byte) 3, new FieldValueMetaData((byte) 12)));
            metaDataMap = Collections.unmodifiableMap(tmpMap);
            FieldMetaData.addStructMetaDataMap(getRace_result.class, metaDataMap);
        }

        public getRace_result() {
        }

        /**
         * Private and not called by the client or processor code above, which assign the fields
         * directly.
         */
        private getRace_result(TRidersBattleGetRaceResponse success, TDragRacingBEException dragRacingException) {
            this();
            this.success = success;
            this.dragRacingException = dragRacingException;
        }

        /**
         * Performs a deep copy on <i>other</i>.
         */
        private getRace_result(getRace_result other) {
            if (other.isSetSuccess()) {
                this.success = new TRidersBattleGetRaceResponse(other.success);
            }
            if (other.isSetDragRacingException()) {
                this.dragRacingException = new TDragRacingBEException(other.dragRacingException);
            }
        }

        @Override
        public final Object getFieldValue(TFieldIdEnum field) {
            return getFieldValue((_Fields) field);
        }

        @Override
        public final TFieldIdEnum fieldForId(int fieldId) {
            return _Fields.findByThriftId(fieldId);
        }

        @Override
        public final void setFieldValue(TFieldIdEnum field, Object value) {
            setFieldValue((_Fields) field, value);
        }

        @Override
        public final boolean isSet(TFieldIdEnum field) {
            return isSet((_Fields) field);
        }

        @Override
        public int compareTo(Object other) {
            return compareTo((getRace_result) other);
        }

        @Override
        public final TBase deepCopy() {
            return new getRace_result(this);
        }

        /**
         * Nulls both fields; an empty result makes recvGetRace report MISSING_RESULT.
         */
        @Override
        public final void clear() {
            this.success = null;
            this.dragRacingException = null;
        }

        private TRidersBattleGetRaceResponse getSuccess() {
            return this.success;
        }

        private void setSuccess(TRidersBattleGetRaceResponse success) {
            this.success = success;
        }

        private void unsetSuccess() {
            this.success = null;
        }

        /**
         * Returns true if field success is set (has been assigned a value) and false otherwise
         */
        public final boolean isSetSuccess() {
            // recvGetRace checks this before the exception field.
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

        /**
         * Returns true if field dragRacingException is set (has been assigned a value) and false otherwise
         */
        public final boolean isSetDragRacingException() {
            return this.dragRacingException != null;
        }

        private static void setDragRacingExceptionIsSet() {
        }

        /**
         * Generic setter: null clears a field, any other value is cast to that field's type.
         */
        private void setFieldValue(_Fields field, Object value) {
            switch (field) {
                case SUCCESS:
                    if (value == null) {
                        unsetSuccess();
                    } else {
                        setSuccess((TRidersBattleGetRaceResponse) value);
                    }
                    break;

                case DRAG_RACING_EXCEPTION:
                    if (value == null) {
                        unsetDragRacingException();
                    } else {
                        setDragRacingException((TDragRacingBEException) value);
                    }
                    break;

            }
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

        /**
         * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
         */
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
                return this.equalsThis((getRace_result) that);
            return false;
        }

        /**
         * Equal only when each field is absent on both sides or present with equal values.
         */
        private boolean equalsThis(getRace_result that) {
            if (that == null)
                return false;

            boolean thisPresentSuccess = this.isSetSuccess();
            boolean thatPresentSuccess = that.isSetSuccess();
            if (thisPresentSuccess || thatPresentSuccess) {
                if (!(thisPresentSuccess && thatPresentSuccess))
                    return false;
                if (!this.success.equals(that.success))
                    return false;
            }

            boolean thisPresentDragRacingException = this.isSetDragRacingException();
            boolean thatPresentDragRacingException = that.isSetDragRacingException();
            if (thisPresentDragRacingException || thatPresentDragRacingException) {
                if (!(thisPresentDragRacingException && thatPresentDragRacingException))
                    return false;
                if (!this.dragRacingException.equals(that.dragRacingException))
                    return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            HashCodeBuilder builder = new HashCodeBuilder();

            // The true && prefix has no effect; the flag is just whether success is non-null.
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

        /**
         * Unset sorts before set for success, then for the exception, with the first difference
         * deciding.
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
        public final void read(TProtocol iprot) throws TException {
            SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
        }

        @Override
        public final void write(TProtocol oprot) throws TException {
            SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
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
         * Only a present success is validated; the exception is written or read without checks.
         */
        public final void validate() throws TException {
            // check for sub-struct validity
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
         * Restores both fields from the compact encoding; a TException becomes an IOException with
         * the same message.
         */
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
            public final void write(TProtocol oprot, TBase struct) throws TException {
                write(oprot, (getRace_result) struct);
            }

            @Override
            public final void read(TProtocol iprot, TBase struct) throws TException {
                read(iprot, (getRace_result) struct);
            }

            /**
             * Reads until the stop marker, building a new response or exception for each
             * struct-typed field it knows.
             */
            private static void read(TProtocol iprot, getRace_result struct) throws TException {
                TField schemeField;
                iprot.readStructBegin();
                while (true) {
                    schemeField = iprot.readFieldBegin();
                    if (schemeField.type == 0) {
                        break;
                    }
                    switch (schemeField.id) {
                        // Field 0 is decoded into a fresh TRidersBattleGetRaceResponse.
                        case 0: // SUCCESS
                            if (schemeField.type == 12) {
                                struct.success = new TRidersBattleGetRaceResponse();
                                struct.success.read(iprot);
                            } else {
                                TProtocolUtil.skip(iprot, schemeField.type);
                            }
                            break;
                        // Field 1 becomes a TDragRacingBEException that recvGetRace then throws.
                        case 1: // DRAG_RACING_EXCEPTION
                            if (schemeField.type == 12) {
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

                // Validation runs only after the reply has been read completely.
                struct.validate();
            }

            /**
             * Writes only non-null fields after validating, ending with the stop marker.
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
             * Sets bit 0 for success and bit 1 for the exception, writes the bitmap, then the
             * present structs in bit order.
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

            /**
             * Mirrors write: a two-bit bitmap, then only the flagged structs, read in the same
             * order.
             */
            private static void read(TProtocol prot, getRace_result struct) throws TException {
                TTupleProtocol iprot = (TTupleProtocol) prot;
                BitSet incoming = iprot.readBitSet(2);
                if (incoming.get(0)) {
                    struct.success = new TRidersBattleGetRaceResponse();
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
