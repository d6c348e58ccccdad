/*
 * Keeps a list in step with a Tree. On binding, it walks the tree in pre-order and feeds each
 * element to onNodeAdded, then registers itself as a tree listener so later additions and removals
 * reach the list. An element that filter accepts, or any element when filter is null, is converted
 * and added to target. elementMap remembers the converted item so onNodeRemoved removes exactly
 * that item.
 */
package lorvario.util.lang.tree;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lorvario.context.impl.annotations.Lazy;
import lorvario.util.lang.Bindable;
import lorvario.util.lang.Filter;
import lorvario.util.lang.Functions;
import lorvario.util.lang.registry.EditableObservableList;

/**
 * Mirrors tree elements accepted by the filter into the target list.
 */
public final class TreeMirror<T, R> extends Bindable.BindableValue implements Tree.TreeListener<T> {

	@Lazy
	Functions.Function<R, T> converter = new Functions.Function<R, T>() {
		@Override
		public final R apply(T t) {
			return (R) t;
		}
	};

	final Map<T, R> elementMap = new HashMap();
	
	@Lazy
	EditableObservableList<R> target;

	@Lazy
	Filter<T> filter;

	public TreeMirror() {
	}
	
	private TreeMirror(Tree<T> tree, EditableObservableList<R> target, Filter<T> filter, Functions.Function<R, T> converter) {
		this.target = target;
		this.filter = filter;
		this.converter = converter;
		
		bind(tree);
	}
	
	@Override
	protected final void onBind(Object o) {
		Tree tree = (Tree) o;
		
		super.onBind(tree);
		Iterator iter = tree.iterator();
		while (iter.hasNext()) {
			Object element = iter.next();
			Object parent = tree.getParent(element);
			int index = tree.indexOf(element);
			onNodeAdded((T) element);			
		}

		tree.getListeners().add(this);
	}

	
	private void attachTree(Tree<T> tree) {
		super.onBind(tree);
		Iterator<T> iter = tree.iterator();
		while (iter.hasNext()) {
			T element = iter.next();
			T parent = tree.getParent(element);
			int index = tree.indexOf(element);
			onNodeAdded(element);			
		}

		tree.getListeners().add(this);
	}
	
	@Override
	public final void onNodeAdded(T item) {
		// accept items
		if (filter == null || filter.accept(item)) {
			R newItem = converter.apply(item);
			target.add(newItem);
			elementMap.put(item, newItem);
		}
	}

	@Override
	public final void onNodeRemoved(T item) {
		R removeItem = elementMap.remove(item);
		// Elements the filter rejected were never mapped, so removing them leaves target
		// unchanged.
		if (removeItem != null) {
			target.remove(removeItem);
		}
	}

	@Override
	public final void onCleared() {
	}
}
