/*
 * Renders a server data object as an HTML page. The superclass first writes its type table, then a
 * "data" table follows with one row per DataNode. The table is filled by a depth-first recursion
 * from the root node, and each row is indented by its depth. The hash column shows the target's
 * hashCode, the same value the writer sends as the object's ref.
 */
package lorvario.common.api.datasync.impl.server;

import java.io.IOException;

import lorvario.common.api.datasync.impl.DataImpl;
import lorvario.common.api.datasync.impl.PropertyInfo;
import lorvario.common.api.datasync.impl.TypeClassifier;
import lorvario.common.api.datasync.impl.TypeInfo;
import lorvario.common.api.datasync.impl.TypeTableRenderer;
import lorvario.util.html.HtmlPageHandler;
import lorvario.util.html.HtmlWriter;
import lorvario.util.lang.StringUtils;

public class ServerDataDumper extends TypeTableRenderer {

	/**
	 * Four non-breaking spaces are emitted for each level of depth, so a node at depth 2 gets
	 * eight.
	 */
	static final String INDENT2 = "&nbsp;&nbsp;&nbsp;&nbsp;";

	private void renderBody(HtmlPageHandler.RequestContext ctx, Object params)
			throws IOException {
		dumpServerData(ctx, (ServerDataImpl<?>) params);
	}

	@Override
	protected final void dump(HtmlPageHandler.RequestContext ctx, DataImpl data) {
		// The cast assumes the page was bound to a ServerDataImpl; any other DataImpl throws
		// ClassCastException.
		dumpServerData(ctx, (ServerDataImpl<?>) data);
	}

	private void dumpServerData(HtmlPageHandler.RequestContext ctx,
			ServerDataImpl<?> serverData) {
		super.dump(ctx, serverData);

		HtmlWriter html = ctx.html;
		html.strong("data");
		html.openTable();
		html.openRow()
		.headerCell("name")
		.headerCell("type")
		.headerCell("cls")
		.headerCell("target")
		.headerCell("hash")
		.closeRow();
		dumpNode(serverData.rootNode, 0, html);
		html.closeTable();
	}

	private void dumpNode(DataNode node, int depth, HtmlWriter html) {
		html.openRow();

		PropertyInfo propertyInfo = node.propertyInfo;
		TypeInfo typeInfo = propertyInfo.typeInfo;
		html.openCell();
		for (int i = 0; i < depth; i++) {
			html.raw(INDENT2);
		}
		// The root's PropertyInfo is created without a name, so a blank name is shown as ".".
		html.text(StringUtils.isBlank((CharSequence) propertyInfo.name) ? "."
				: propertyInfo.name);
		html.closeCell();
		html.cellContent((Object) typeInfo.type.getSimpleName());
		html.cellContent(typeInfo.classifier);
		// Only SIMPLE values are printed directly; any other non-null target shows ".", and a null
		// target shows an empty cell.
		html.cellContent(typeInfo.classifier == TypeClassifier.SIMPLE ? node.target
				: node.target == null ? "" : ".");
		html.rightCellContent(node.target == null ? "" : (Object) Integer.valueOf(node.target.hashCode()));
		html.closeRow();

		// Leaf nodes keep a null children list, so the recursion stops there.
		if (node.children != null) {
			for (DataNode child : node.children) {
				dumpNode(child, depth + 1, html);
			}
		}
	}
}
