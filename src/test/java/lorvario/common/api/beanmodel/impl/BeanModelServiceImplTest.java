package lorvario.common.api.beanmodel.impl;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorvario.common.api.beanmodel.model.BeanModel;

import org.junit.Test;

public class BeanModelServiceImplTest {

	@Test
	public void elementModelKnowsItsPositionInTheList() {
		BeanModel<List<String>> list = new BeanModelServiceImpl().createModel(new ArrayList<String>(Arrays.asList("a", "b")));
		assertEquals(1, list.getChildAt(1).getIndex());
	}

	@Test
	public void listModelCountsItsElements() {
		BeanModel<List<String>> list = new BeanModelServiceImpl().createModel(new ArrayList<String>(Arrays.asList("a", "b", "c")));
		assertEquals(3, list.getChildCount());
		list.<String> asCollection().setChild(list.<String> getChildAt(1));
		assertEquals(Arrays.asList("a", "c"), list.getValue());
		assertEquals(2, list.getChildCount());
	}
}
