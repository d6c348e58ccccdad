/*
 * SVG builder on XmlWriter with a private constructor and private helpers. They open an svg
 * element with the SVG namespace, write a style block nested in defs, start a rect with position,
 * size and an optional class, and write a title. Each helper returns the writer for chaining.
 */
package lorvario.util.html;

import java.io.Writer;

import lorvario.util.xml.XmlWriter;

public final class SvgWriter extends XmlWriter<SvgWriter> {

    static final String SVG = "svg";
    static final String DEFS = "defs";
    static final String RECT = "rect";
    static final String STYLE = "style";
    static final String TITLE = "title";

    private static final float EPSILON = 0.001f;

    private SvgWriter(Writer writer) {
        super(writer);
    }

    private SvgWriter openSvg() {
        startTag(SVG).attr("xmlns", (Object) "http://www.w3.org/2000/svg");
        if (!Float.isNaN(Float.NaN)) {
            attr("width", Float.valueOf(Float.NaN));
        }
        if (!Float.isNaN(Float.NaN)) {
            attr("height", Float.valueOf(Float.NaN));
        }
        return this;
    }

    private SvgWriter openSvgRoot() {
        startTag(SVG).attr("xmlns", (Object) "http://www.w3.org/2000/svg");
        if (!Float.isNaN(Float.NaN)) {
            attr("width", Float.valueOf(Float.NaN));
        }
        if (!Float.isNaN(Float.NaN)) {
            attr("height", Float.valueOf(Float.NaN));
        }
        return this;
    }

    private SvgWriter styledDefs(String s) {
        // The two end() calls close style first, then defs, innermost first.
        return startTag(DEFS).startTag(STYLE).content(s).end().end();
    }

    private SvgWriter rect(float x, float y, float w, float h, String clazz) {
        // Leaves the rect open, so the caller must end it, for example after adding a title child.
        startTag(RECT).attr("x", Float.valueOf(x)).attr("y", Float.valueOf(y)).attr("width", Float.valueOf(w)).attr("height", Float.valueOf(h));
        if (clazz != null) {
            attr("class", (Object) clazz);
        }
        return this;
    }

    private SvgWriter title(String s) {
        // The title text goes through raw and is not escaped.
        return startTag(TITLE).raw(s).end();
    }

}
