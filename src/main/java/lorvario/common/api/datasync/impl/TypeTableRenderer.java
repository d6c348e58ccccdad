/*
 * Renders an HTML debug page for a DataImpl: a heading with the root type's name, inline table
 * styles, then one row per typeList entry.
 */
package lorvario.common.api.datasync.impl;

import lorvario.util.html.HtmlWriter;
import lorvario.util.html.ValuePageHandler;
import lorvario.util.html.HtmlPageHandler.RequestContext;

public class TypeTableRenderer<T extends DataImpl<?>> extends ValuePageHandler<T> {

	static final String INDENT = "&nbsp;&nbsp;&nbsp;&nbsp;";

	@Override
	protected void dump(RequestContext c, T v) {
		HtmlWriter w = c.html;

		w.heading3(v.typeInfo.type.getName());
		w.writeStyle("table {border-spacing:0; border-collapse:collapse;}");
		w.writeStyle("table, th, td {padding:2px; border:1px solid #888; font:12px Verdana; vertical-align:top}");

		w.strong("meta");
		w.openTable();
		w.openRow().headerCell("#").headerCell("type").headerCell("cls").headerCell("hash").headerCell("simple type").headerCell("runtime")
				.headerCell("properties").closeRow();

		// Rows follow typeList order and show the index, name, classifier, hash, simple type, a
		// "+" when the type is runtime, and an ordered list of property names.
		int size = v.typeList.size();
		for (int i = 0; i < size; i++) {
			TypeInfo t = v.typeList.get(i);
			w.openRow();
			w.rightCellContent(t.index);
			w.cellContent((Object) t.type.getName());
			w.cellContent(t.classifier);
			w.rightCellContent(t.hash);
			w.cellContent(t.simpleType);
			w.cellContent((Object) (t.runtime ? "+" : ""));

			w.openCell();

			if (t.properties != null) {
				w.startTag("ol");

				for (PropertyInfo p : t.properties) {
					w.startTag("li");
					// Null slots left by index padding render as empty items, which keeps each
					// list position equal to its property index.
					if (p != null)
						w.text(p.name);
					w.endTag("li");
				}

				w.endTag("ol");
			}
			w.closeCell();
			w.closeRow();
		}

		w.closeTable();
	}

}
