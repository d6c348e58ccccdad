/*
 * Holder with one untyped public field for a layout's content.
 */
package lorvario.common.api.layout;

public class LayoutResource {
    public Object content;
}
