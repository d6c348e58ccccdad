/*
 * Fluent HTML builder on top of XmlWriter. Each helper combines the inherited startTag, attr,
 * text, value, raw, endTag and element calls and returns the writer typed as HtmlWriter, so calls
 * chain. Open and close helpers must be paired by the caller. Single-call helpers such as
 * cellContent, headerCell or hiddenInput open and close their element themselves. Only the table,
 * header, heading3, strong, style, class and colspan helpers are public.
 */
package lorvario.util.html;

import java.io.IOException;
import java.io.Writer;

import lorvario.util.dataio.FileUtils;
import lorvario.util.lang.LangUtils;
import lorvario.util.xml.XmlWriter;

public final class HtmlWriter extends XmlWriter<HtmlWriter> {

    /**
     * Attribute names and the hidden input type value, public so callers can pass them to attr
     * directly.
     */
    public static final String ATTR_COLS = "cols";
    public static final String ATTR_METHOD = "method";
    public static final String ATTR_NAME = "name";
    public static final String ATTR_ROWS = "rows";
    public static final String ATTR_TYPE = "type";
    public static final String ATTR_VALUE = "value";
    public static final String TYPE_HIDDEN = "hidden";

    /**
     * Tag names; the heading, strong, style and list helpers use these constants, the others pass
     * literals.
     */
    public static final String TAG_A = "a";
    public static final String TAG_BODY = "body";
    public static final String TAG_BR = "br";
    public static final String TAG_DIV = "div";
    public static final String TAG_FORM = "form";
    public static final String TAG_H1 = "h1";
    public static final String TAG_H2 = "h2";
    public static final String TAG_H3 = "h3";
    public static final String TAG_HEAD = "head";
    public static final String TAG_HTML = "html";
    public static final String TAG_INPUT = "input";
    public static final String TAG_LI = "li";
    public static final String TAG_OL = "ol";
    public static final String TAG_P = "p";
    public static final String TAG_PRE = "pre";
    public static final String TAG_SCRIPT = "script";
    public static final String TAG_STRONG = "strong";
    public static final String TAG_STYLE = "style";
    public static final String TAG_TABLE = "table";
    public static final String TAG_TEXTAREA = "textarea";
    public static final String TAG_TD = "td";
    public static final String TAG_TH = "th";
    public static final String TAG_TR = "tr";
    public static final String TAG_UL = "ul";

    public HtmlWriter(Writer writer) {
        super(writer);
    }

    /**
     * The resource text is written through raw, so it reaches the output without escaping. An
     * IOException is passed to LangUtils.fail with the path in the message.
     */
    private void includeLocation(String path) {
        try {
            String code = FileUtils.readResourceString(path);
            raw(code);
        } catch (IOException e) {
            LangUtils.fail("Failed to include location: " + path, e);
        }
    }

    private HtmlWriter withId(String id) {
        // The (Object) cast makes the call bind to the attr overload taking Object, as in every
        // attribute helper here.
        return attr("id", (Object) id);
    }

    public final HtmlWriter withClass(String s) {
        return attr("class", (Object) s);
    }

    private HtmlWriter withStyle(String s) {
        return attr("style", (Object) s);
    }

    private HtmlWriter withValign(String s) {
        return attr("valign", (Object) s);
    }

    private HtmlWriter withAlign(String s) {
        return attr("align", (Object) s);
    }

    private HtmlWriter alignRight() {
        return attr("align", (Object) "right");
    }

    private HtmlWriter withRowspan(int n) {
        // The count is turned into a string first, e.g. 3 becomes "3"; withColspan does the same.
        return attr("rowspan", (Object) String.valueOf(n));
    }

    public final HtmlWriter withColspan(int n) {
        return attr("colspan", (Object) String.valueOf(n));
    }

    private HtmlWriter openAnchor() {
        return startTag("a");
    }

    private HtmlWriter closeAnchor() {
        return endTag("a");
    }

    private HtmlWriter withHref(String s) {
        return attr("href", (Object) s);
    }

    private HtmlWriter openForm() {
        return startTag("form");
    }

    private HtmlWriter openNamedForm(String title, String method) {
        return startTag("form").attr("name", (Object) title).attr("method", (Object) method);
    }

    private HtmlWriter closeForm() {
        return endTag("form");
    }

    private HtmlWriter openTextarea() {
        return startTag("textarea");
    }

    private HtmlWriter closeTextarea() {
        return endTag("textarea");
    }

    private HtmlWriter textarea(String name, int cols, int rows) {
        // Leaves the textarea open for its content; cols and rows are passed boxed as Integer
        // rather than as strings. Close it with closeTextarea.
        return startTag("textarea").attr("name", (Object) name).attr("cols", Integer.valueOf(cols)).attr("rows", Integer.valueOf(rows));
    }

    private HtmlWriter openInput() {
        return startTag("input");
    }

    private HtmlWriter closeInput() {
        return endTag("input");
    }

    public final HtmlWriter openTable() {
        return startTag("table");
    }

    public final HtmlWriter closeTable() {
        return endTag("table");
    }

    public final HtmlWriter openRow() {
        return startTag("tr");
    }

    public final HtmlWriter closeRow() {
        return endTag("tr");
    }

    public final HtmlWriter openCell() {
        return startTag("td");
    }

    public final HtmlWriter closeCell() {
        return endTag("td");
    }

    private HtmlWriter cell(String styleClass, String s) {
        // The class is added straight after openCell, before the text, so it belongs to the td.
        return openCell().withClass(styleClass).text(s).closeCell();
    }

    public final HtmlWriter cellContent(Object value) {
        return openCell().value(value).closeCell();
    }

    public final HtmlWriter rightCellContent(Object value) {
        // Sets align="right" inline with the same attribute and value that alignRight writes.
        return openCell().attr("align", (Object) "right").value(value).closeCell();
    }

    public final HtmlWriter openHeader() {
        return startTag("th");
    }

    public final HtmlWriter closeHeader() {
        return endTag("th");
    }

    public final HtmlWriter headerCell(String s) {
        return openHeader().text(s).closeHeader();
    }

    /**
     * Writes one th per name in the given order; with no names it writes nothing and returns the
     * writer.
     */
    private HtmlWriter headerCells(String... names) {
        for (String name : names) {
            headerCell(name);
        }
        return this;
    }

    private HtmlWriter heading1(String s) {
        return element(TAG_H1, s);
    }

    private HtmlWriter heading2(String s) {
        return element(TAG_H2, s);
    }

    public final HtmlWriter heading3(String s) {
        return element(TAG_H3, s);
    }

    /**
     * Produces the same output as heading3.
     */
    private HtmlWriter heading3Text(String s) {
        return element(TAG_H3, s);
    }

    public final HtmlWriter strong(String s) {
        return element(TAG_STRONG, s);
    }

    private HtmlWriter openOrderedList() {
        return startTag(TAG_OL);
    }

    private HtmlWriter closeOrderedList() {
        return endTag(TAG_OL);
    }

    private HtmlWriter openUnorderedList() {
        return startTag(TAG_UL);
    }

    private HtmlWriter closeUnorderedList() {
        return endTag(TAG_UL);
    }

    private HtmlWriter openListItem() {
        return startTag("li");
    }

    private HtmlWriter closeListItem() {
        return endTag("li");
    }

    private HtmlWriter openPre() {
        return startTag("pre");
    }

    private HtmlWriter closePre() {
        return endTag("pre");
    }

    private HtmlWriter preformatted(Object value) {
        return startTag("pre").value(value).endTag("pre");
    }

    private HtmlWriter openStyle() {
        return startTag(TAG_STYLE);
    }

    private HtmlWriter closeStyle() {
        return LangUtils.cast(endTag(TAG_STYLE));
    }

    public final HtmlWriter writeStyle(String css) {
        // The CSS goes through raw, so characters such as ">" in selectors are written unescaped
        // inside the style element.
        return LangUtils.cast(LangUtils.cast(startTag(TAG_STYLE).raw(css).endTag(TAG_STYLE)));
    }

    private HtmlWriter openDiv() {
        return startTag("div");
    }

    private HtmlWriter closeDiv() {
        return endTag("div");
    }

    private HtmlWriter openHtml() {
        return startTag("html");
    }

    private HtmlWriter closeHtml() {
        return endTag("html");
    }

    private HtmlWriter openHead() {
        return startTag("head");
    }

    private HtmlWriter closeHead() {
        return endTag("head");
    }

    private HtmlWriter openBody() {
        return startTag("body");
    }

    private HtmlWriter closeBody() {
        return endTag("body");
    }

    private HtmlWriter lineBreak() {
        // Written as literal markup through raw, not through startTag and endTag.
        return raw("<br/>");
    }

    private HtmlWriter openScript() {
        return startTag("script");
    }

    private HtmlWriter closeScript() {
        return endTag("script");
    }

    private HtmlWriter script(String script) {
        return element("script", script);
    }

    private HtmlWriter submitButton() {
        // The input is opened, given type="submit" and closed in one chain.
        return startTag("input").attr("type", (Object) "submit").endTag("input");
    }

    private HtmlWriter hiddenInput(String name, String value) {
        // Attributes are written in the order type, name, value.
        return startTag("input").attr("type", (Object) "hidden").attr("name", (Object) name).attr("value", (Object) value).endTag("input");
    }

}
