/*
 * Builds and tears down Thrift clients for the purchase-check service. createClient opens a
 * blocking socket wrapped in framed transport and binary protocol, while createAsyncClient wraps a
 * caller-supplied nonblocking transport with its own client manager. Failures to create become
 * PurchaseCheckException with NO_CONNECTION. Each client should be released with its matching
 * destroy method, which returns false instead of throwing.
 */
package com.cm.purchase.check;

import com.cm.purchase.check.exception.PurchaseCheckException;
import com.cm.purchase.check.thrift.ErrorCode;
import com.cm.purchase.check.thrift.PurchaseCheckService;

import java.io.IOException;

import org.apache.thrift.async.TAsyncClientManager;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TNonblockingTransport;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

final class DistanceStatsService
{
	/* Internal use only */
	
	public static final boolean debugEnabled = false;
	
	/**
	 * Largest frame the framed transport accepts, 1024*1024 = 1048576 bytes.
	 */
	public static final int frameSize = 1024*1024; // 1MB
	
	/**
	 * Socket timeout passed to TSocket, 50000 ms.
	 */
	public static final int timeoutMillis = 50*1000; // 50 sec
	
	/**
	 * Every blocking client connects to the shared server port from PurchaseCheckerBase.
	 */
	public static final int port = PurchaseCheckerBase.serverPort;

	
	public static PurchaseCheckService.Client createClient(final String host) throws PurchaseCheckException
	{
		PurchaseCheckLogger.debug("Client.create()");

		try
		{
			final TTransport transport = new TSocket(host, port, timeoutMillis );
			final TFramedTransport framedTransport = new TFramedTransport(transport, frameSize);
			// Binary protocol does not require strict version headers on read but writes them.
			final TBinaryProtocol protocol = new TBinaryProtocol(framedTransport, false, true);
			final PurchaseCheckService.Client client = new PurchaseCheckService.Client(protocol);
			
			PurchaseCheckLogger.debug("Trying to open client transport to "+host+":"+port);
			
			// Only the raw socket is opened, since the framed transport delegates to it, so a
			// connection failure surfaces here as TTransportException.
			transport.open();
			
			return client;
		}
		catch (TTransportException ex)
		{
			PurchaseCheckLogger.warn( "Can not create service client!", ex);
			
			throw new PurchaseCheckException(ErrorCode.NO_CONNECTION,"Can not create service client!",ex);
		}
	}
	
	public static PurchaseCheckService.AsyncClient createAsyncClient(final TNonblockingTransport transport) throws PurchaseCheckException
	{
		PurchaseCheckLogger.debug("Client.createAsync()");

		try
		{
			final TBinaryProtocol.Factory factory = new TBinaryProtocol.Factory(false, true);
			// A new client manager per call, whose constructor can throw the IOException handled
			// below.
			final TAsyncClientManager clientManager = new TAsyncClientManager();
			PurchaseCheckService.AsyncClient client = new PurchaseCheckService.AsyncClient(factory, clientManager, transport);
			
			PurchaseCheckLogger.debug("Trying to open async client transport ..");
			
			return client;
		}
		catch (IOException ex)
		{
			PurchaseCheckLogger.warn("Can not create service client!",ex);
			
			throw new PurchaseCheckException(ErrorCode.NO_CONNECTION,"Can not create async service client!",ex);
		}
	}
	
	public static boolean destroyClient(final PurchaseCheckService.Client client)
	{
		PurchaseCheckLogger.debug("Client.destroy()");

		boolean result = false;
		
		try
		{
			PurchaseCheckLogger.debug("Closing client transport!");
			// Input and output share one protocol and transport, so closing through the input side
			// releases the socket; a null client is caught and yields false.
			client.getInputProtocol().getTransport().close();
			result = true;
		}
		catch (Exception ex)
		{
			PurchaseCheckLogger.warn("Can not destroy service client!",ex);
		}
		
		return result;
	}
	
	public static boolean destroyAsyncClient(final TNonblockingTransport transport)
	{
		PurchaseCheckLogger.debug("Client.destroyAsync()");

		boolean result = false;
		
		try
		{
			PurchaseCheckLogger.debug("Closing async client transport!");
			// The caller's transport is closed directly; a null transport also ends in the catch
			// and returns false.
			transport.close();
			result = true;
		}
		catch (Exception ex)
		{
			PurchaseCheckLogger.warn("Can not destroy async service client!",ex);
		}
		
		return result;
	}
	

	
	
}
