/*
 * Thrift client for the game resources service. It reads prices and balances (shields, gold,
 * tickets, the whole container) and sends purchase and advert-reward requests. Each method
 * forwards its arguments to the inherited generated client and returns the server's reply. Nothing
 * is checked on this side, so every validation error comes back from the server as
 * TDragRacingBEException.
 */
package com.telrilin.drbikes.api.clients;

import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;
import com.telrilin.drbikes.server.protocol.resources.Quantity;
import com.telrilin.drbikes.server.protocol.resources.TGameResourcesService;
import com.telrilin.drbikes.server.protocol.resources.TGold;
import com.telrilin.drbikes.server.protocol.resources.TPricesResponse;
import com.telrilin.drbikes.server.protocol.resources.TResourceContainer;
import com.telrilin.drbikes.server.protocol.resources.TShields;
import com.telrilin.drbikes.server.protocol.resources.TTickets;
import com.telrilin.drbikes.server.protocol.resources.WatchAd;

import org.apache.thrift.TException;

public final class ResourcesClient extends com.telrilin.rpc.ThriftClientBase<TGameResourcesService.Client> implements TGameResourcesService.Iface {

	/**
	 * The provider is given to ThriftClientBase along with the factory, which builds the generated
	 * client.
	 */
	public ResourcesClient(com.telrilin.rpc.UrlTransport.UrlProvider mode) {
		super(new TGameResourcesService.Client.Factory(), mode);
	}

	private ResourcesClient(TGameResourcesService.Client client) {
		super(client);
	}

	/**
	 * 60000 ms is 60 seconds; THIRTY_MINUTES_MS is 30 × 60000 = 1800000 ms.
	 */
	public static final int ONE_MINUTE_MS = 60000;
	public static final int THIRTY_MINUTES_MS = 1800000;

	@Override
	public final TPricesResponse getPrices(String userId) throws TDragRacingBEException, TException {
		return client.getPrices(userId);
	}

	@Override
	public final TResourceContainer getResources(String userId) throws TDragRacingBEException, TException {
		return client.getResources(userId);
	}

	@Override
	public final TShields getShields(String userId) throws TDragRacingBEException, TException {
		return client.getShields(userId);
	}

	@Override
	public final TGold getGold(String userId) throws TDragRacingBEException, TException {
		return client.getGold(userId);
	}

	@Override
	public final TTickets getTickets(String userId) throws TDragRacingBEException, TException {
		return client.getTickets(userId);
	}

	@Override
	public final TResourceContainer purchaseResourcesForGold(String userId, GoldPack goldPack) throws TDragRacingBEException, TException {
		return client.purchaseResourcesForGold(userId, goldPack);
	}

	@Override
	public final TResourceContainer purchaseCollectibleItems(String userId, GoldPack goldPack, Quantity quantity) throws TDragRacingBEException, TException {
		return client.purchaseCollectibleItems(userId, goldPack, quantity);
	}

	@Override
	public final TResourceContainer purchaseAutoTune(String userId, GoldPack goldPack) throws TDragRacingBEException, TException {
		return client.purchaseAutoTune(userId, goldPack);
	}

	@Override
	public final TResourceContainer purchaseResourcesForReal(String userId, String purchaseData, String signature) throws TDragRacingBEException, TException {
		// The purchase data and its signature are passed through exactly as received; this client
		// does not check them.
		return client.purchaseResourcesForReal(userId, purchaseData, signature);
	}

	@Override
	public final TResourceContainer watchAdvert(String userId, WatchAd watchAd, String offerData, String signature) throws TDragRacingBEException, TException {
		// As with real purchases, the offer data and signature go to the server unchecked.
		return client.watchAdvert(userId, watchAd, offerData, signature);
	}
}
