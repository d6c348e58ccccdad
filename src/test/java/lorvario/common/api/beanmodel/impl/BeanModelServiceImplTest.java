/*
 * Tests of the model trees built by BeanModelServiceImpl: a list gives one child per element that
 * knows its index, setChild through the collection view edits the backing list and the child count
 * follows it, and an object's public fields become named children of which only the list field is
 * a collection.
 */
package lorvario.common.api.beanmodel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorvario.common.api.beanmodel.model.BeanModel;
import lorvario.common.api.beanmodel.model.BeanNamedModel;

import org.junit.Test;

public class BeanModelServiceImplTest {

	public static class Shelf {
		public String label = "top";
		public List<String> books = new ArrayList<String>();
	}

	@Test
	public void elementModelKnowsItsPositionInTheList() {
		BeanModel<List<String>> list = new BeanModelServiceImpl().createModel(new ArrayList<String>(Arrays.asList("a", "b")));
		assertEquals(1, list.getChildAt(1).getIndex());
	}

	@Test
	public void listModelCountsItsElements() {
		BeanModel<List<String>> list = new BeanModelServiceImpl().createModel(new ArrayList<String>(Arrays.asList("a", "b", "c")));
		assertEquals(3, list.getChildCount());
		// Passing the existing child at index 1 to setChild leaves ["a", "c"], so the backing list
		// itself is edited and the count drops from 3 to 2.
		list.<String> asCollection().setChild(list.<String> getChildAt(1));
		assertEquals(Arrays.asList("a", "c"), list.getValue());
		assertEquals(2, list.getChildCount());
	}

	@Test
	public void onlyCollectionModelsAreCollections() {
		BeanNamedModel<Shelf> shelf = new BeanModelServiceImpl().createModel(new Shelf()).asNamedModel();
		assertFalse(shelf.getChildByName("label").isCollection());
		assertTrue(shelf.getChildByName("books").isCollection());
	}
}
