/*
 * Checks that AbstractLayout.accept, given a view that is also a LayoutListener, puts the
 * component built by createLayout on the view and calls the view's onLayoutChanged exactly once.
 */
package lorvario.common.api.layout.impl;

import static org.junit.Assert.assertEquals;

import lorvario.common.api.layout.LayoutListener;
import lorvario.common.api.view.impl.BaseView;

import org.junit.Test;

public class AbstractLayoutTest {

	static class LabelLayout extends AbstractLayout<StringBuilder, LayoutDef> {
		@Override
		protected Class<StringBuilder> onLayoutChanged() {
			return StringBuilder.class;
		}

		@Override
		protected StringBuilder createLayout() {
			return new StringBuilder("label");
		}
	}

	static class LabelView extends BaseView<StringBuilder> implements LayoutListener<StringBuilder, LayoutDef> {
		int changes;

		@Override
		public void onLayoutChanged() {
			changes++;
		}
	}

	@Test
	public void viewThatListensHearsOfItsNewLayout() {
		LabelView view = new LabelView();
		new LabelLayout().accept(new LayoutDef(), view);
		assertEquals("label", view.getComponent().toString());
		assertEquals(1, view.changes);
	}
}
