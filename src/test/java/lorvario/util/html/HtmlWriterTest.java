/*
 * Checks that HtmlWriter's chained calls produce the expected markup with escaped text and
 * attributes, and that closing elements out of order throws.
 */
package lorvario.util.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.StringWriter;

import org.junit.Test;

public class HtmlWriterTest {

	@Test
	public void writesTableWithEscapedTextAndAttributes() {
		StringWriter out = new StringWriter();
		// The text and attribute values are escaped, a null cell content gives an empty cell, and
		// withClass and withColspan attach to the element opened just before.
		new HtmlWriter(out).heading3("R&D").openTable()
				.openRow().headerCell("a<b").closeRow()
				.openRow().withClass("x\"y").cellContent(Integer.valueOf(3)).rightCellContent(null)
				.openCell().withColspan(2).closeCell().closeRow()
				.closeTable().strong("done");
		assertEquals("<h3>R&amp;D</h3><table><tr><th>a&lt;b</th></tr>"
				+ "<tr class=\"x&quot;y\"><td>3</td><td align=\"right\"></td><td colspan=\"2\"></td></tr></table>"
				+ "<strong>done</strong>", out.toString());
	}

	@Test
	public void closingAnElementThatIsNotInnermostFails() {
		HtmlWriter html = new HtmlWriter(new StringWriter()).openTable().openRow().openCell();
		try {
			// Closing the row while a cell inside it is still open must throw
			// IllegalStateException.
			html.closeRow();
			fail();
		} catch (IllegalStateException expected) {
		}
	}
}
