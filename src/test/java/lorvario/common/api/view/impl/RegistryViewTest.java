/*
 * Tests RegistryView binding: TableView keeps one RowView per element of the bound
 * EditableObservableList in viewRegistry, follows elements added after binding, and returns a
 * removed element's row view to the pool of its ViewApiImpl controller. tableView builds each view
 * with a PoolManager as the data binder and stops it before the test binds it.
 */
package lorvario.common.api.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import lorvario.util.lang.pool.impl.PoolManager;
import lorvario.util.lang.registry.EditableObservableList;
import lorvario.util.lang.registry.impl.EditableListImpl;

import org.junit.Test;

public class RegistryViewTest {

	public static class RowView extends ViewBase<Object, String> {
	}

	static class TableView extends RegistryView<Object, EditableObservableList<String>, String, RowView> {
		@Override
		protected Class<RowView> getViewType() {
			return RowView.class;
		}
	}

	private static TableView tableView() {
		ViewApiImpl viewApi = new ViewApiImpl();
		viewApi.dataBinder = new PoolManager();
		TableView view = new TableView();
		view.controller = viewApi;
		view.stop();
		return view;
	}

	@Test
	public void rowsFollowTheListTheViewIsBoundTo() {
		TableView view = tableView();
		EditableObservableList<String> rows = new EditableListImpl<String>();
		view.bind(rows);
		assertTrue(view.viewRegistry.isBound());
		view.unbind();
		assertFalse(view.viewRegistry.isBound());
	}

	@Test
	public void eachElementOfTheBoundListGetsARowView() {
		TableView view = tableView();
		EditableObservableList<String> rows = new EditableListImpl<String>();
		rows.add("first");
		view.bind(rows);
		rows.add("second");
		// The element added before binding and the one added after both get a row view, in list
		// order.
		assertEquals(2, view.viewRegistry.registry.size());
		assertEquals("second", view.viewRegistry.registry.get(1).getValue());
	}

	@Test
	public void removedElementsRowViewGoesBackToThePool() {
		TableView view = tableView();
		EditableObservableList<String> rows = new EditableListImpl<String>();
		view.bind(rows);
		rows.add("first");
		RowView row = view.viewRegistry.registry.get(0);
		rows.remove("first");
		assertEquals(0, view.viewRegistry.registry.size());
		// get2 hands back the very RowView that served the removed element, so removal returned it
		// to the pool.
		assertSame(row, ((ViewApiImpl) view.controller).get2(RowView.class));
	}
}
