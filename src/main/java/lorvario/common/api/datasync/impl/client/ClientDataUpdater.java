/*
 * Renders a client data entry for an HTML request context through the inherited type-table dump.
 */
package lorvario.common.api.datasync.impl.client;

import lorvario.common.api.datasync.impl.TypeTableRenderer;
import lorvario.util.html.HtmlPageHandler.RequestContext;

public class ClientDataUpdater extends TypeTableRenderer<ClientDataImpl<?>> {

    private void applyData(final RequestContext ctx, final ClientDataImpl<?> data) {

        super.dump(ctx, data);

    }
}
