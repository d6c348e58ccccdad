/*
 * Renders the bound value as an HTML table. It writes a heading with the value's simple class
 * name, inline CSS and a header row, then one row per node from a recursive walk that starts at
 * the root. The walk descends into ObservableList elements, into a non-simple value held by an
 * ObservableValue, or else into public instance fields in name order. The visited stack holds the
 * current path: it skips a node already on it and sets the indent depth. dump is synchronized
 * because that stack is shared instance state.
 */
package lorvario.util.html;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

import lorvario.context.impl.annotations.Lazy;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.ObservableValue;
import lorvario.util.lang.SimpleType;
import lorvario.util.lang.registry.ObservableList;
import lorvario.util.reflect.ReflectionUtils;

public final class ObjectHtmlDumper<T> extends ValuePageHandler<T> {

    /**
     * Four non-breaking spaces, written raw once per nesting level.
     */
    static final String NBSP_INDENT = "&nbsp;&nbsp;&nbsp;&nbsp;";

    /**
     * One th per entry, in the same order as the four cells dumpValue writes for each row.
     */
    static final String[] HEADERS = new String[]{
            "name",
            "type",
            "hash",
            "value",
    };

    @Lazy
    public List<String> extraNames;

    /**
     * Holds only the ancestors of the node being written. contains compares with equals, so an
     * object equal to an ancestor is also skipped.
     */
    Stack<Object> visited = new Stack<Object>();

    @Override
    protected final synchronized void dump(RequestContext req, T value) {
        // Clearing first ensures no state is left over from an earlier dump that ended with an
        // exception partway through.
        visited.clear();
        HtmlWriter html = req.html;
        // Requires a non-null bound value, since getClass is called on it.
        html.heading3(value.getClass().getSimpleName());

        html.writeStyle("table {border-spacing:0; border-collapse:collapse;}");
        html.writeStyle("table, th, td {padding:2px; border:1px solid #888; font:12px Verdana;}");
        html.writeStyle(".n{text-align:right;}");
        html.writeStyle(".h{background-color:#ccc}");
        html.writeStyle(".b{background-color:#fff0f0}");
        html.writeStyle(".o{background-color:#f0fff0}");
        html.writeStyle(".l{background-color:#f0f0ff}");

        html.openTable();
        html.openRow();
        int N = HEADERS.length;
        for (int i = 0; i < N; i++) {
            html.openHeader().text(HEADERS[i]).closeHeader();
        }
        html.closeRow();

        // The root row gets a null name, and its type is taken from the value's own class.
        dumpValue(req, value, null, null);

        html.closeTable();
    }

    private void dumpValue(RequestContext req, Object value, Class<?> type, String name) {
        // the stack guards against cycles in the object graph
        if (!visited.contains(value)) {
            visited.push(value);

            if (type == null && value != null) {
                type = value.getClass();
            }

            HtmlWriter html = req.html;

            {
                html.openRow();

                html.openCell();
                // The root makes the stack size 1, giving depth 0; a field of the root makes it 2,
                // giving one indent.
                int depth = visited.size() - 1; // exclude root object
                for (int i = 0; i < depth; i++) {
                    html.raw(NBSP_INDENT);
                }
                html.text(name);
                html.closeCell();

                // For fields this is the declared type, e.g. a field declared Object that holds a
                // String shows java.lang.Object.
                html.cellContent(type == null ? "" : type.getName());
                html.cellContent(value == null ? "" : value.hashCode());

                // Stays null (cell written from null) unless the value is simple, an
                // ObservableValue holding a simple value, or an ObservableList, whose cell shows
                // its size as a string.
                Object scalarValue = null;
                if (value != null) {
                    if (SimpleType.isSimpleType(type)) {
                        scalarValue = value;
                    } else if (ObservableValue.class.isAssignableFrom(type)) {
                        scalarValue = ((ObservableValue) LangUtils.cast(value)).getValue();
                        if (scalarValue == null || !SimpleType.isSimpleType(scalarValue.getClass())) {
                            scalarValue = null;
                        }
                    } else if (ObservableList.class.isAssignableFrom(type)) {
                        scalarValue = String.valueOf(((ObservableList) LangUtils.cast(value)).size());
                    }
                }

                html.cellContent(scalarValue);

                html.closeRow();
            }

            if (value != null) {

                // ObservableList is tested before ObservableValue, so a type that is both is
                // walked as a list; element rows are named "0", "1" and so on.
                if (ObservableList.class.isAssignableFrom(type)) {
                    ObservableList list = LangUtils.cast(value);
                    for (int i = 0, size = list.size(); i < size; i++) {
                        dumpValue(req, list.get(i), null, String.valueOf(i));
                    }
                } else if (ObservableValue.class.isAssignableFrom(type)) {
                    Object v = ((ObservableValue) LangUtils.cast(value)).getValue();
                    // A simple inner value was already shown in the value column, so only a
                    // complex one gets a child row named "value".
                    if (v != null && !SimpleType.isSimpleType(v.getClass())) {
                        dumpValue(req, v, null, "value");
                    }
                } else {
                    // The fields are copied into a new list before sorting, so the collection
                    // returned by getSortedFields is not reordered in place; they are then ordered
                    // by fieldNameComparator.
                    List<Field> fields = new ArrayList<Field>(ReflectionUtils.getSortedFields(type));
                    Collections.sort(fields, ReflectionUtils.fieldNameComparator);

                    for (Field field : fields) {
                        if (ReflectionUtils.isPublicInstanceField(field)) {
                            Class<?> fieldType = field.getType();
                            Object fieldValue = ReflectionUtils.getFieldValue(field, value);
                            dumpValue(req, fieldValue, fieldType, field.getName());
                        }
                    }
                }
            }

            // Popping after the children means siblings see only their shared ancestors on the
            // stack.
            visited.pop();
        }
    }

}
