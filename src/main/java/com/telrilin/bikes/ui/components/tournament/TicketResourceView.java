/*
 * A resource counter row that is bound to the TICKET resource when it is constructed.
 */
package com.telrilin.bikes.ui.components.tournament;

import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.ui.components.ResourceValueRow;

public final class TicketResourceView extends ResourceValueRow {
	public TicketResourceView() {
		linkResource(ResourceValue.ResourceType.TICKET);
	}
}
