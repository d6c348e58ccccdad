/*
 * Builds a TreeImpl from a flat list by recursing from the top level down. Starting with parent
 * null, each element whose parent, taken from an ElementSupplier or from the element's own
 * ParentProvider, equals the current parent is added under it, and then that element's own
 * children are attached. With the comparator cleared, addChild appends, so siblings keep their
 * list order. An element whose parent chain never reaches null is left out, and the contains check
 * skips elements already added.
 */
package lorvario.util.lang.tree;

import java.util.List;

import lorvario.util.lang.LangUtils;

public final class TreeBuilder<E> {

	private void attachBySupplier(ElementSupplier<E> parentSupplier, TreeImpl<E> tree, List<E> elements, E parent) {
        for (E element : elements) {
            E p = parentSupplier.get(element);
			if (!LangUtils.equal(p, parent)) {
				continue;
			}

			if (!tree.contains(element)) {
				tree.addChild(element, p);
				attachBySupplier(parentSupplier, tree, elements, element);
			}
		}
	}

	private void attachByParent(TreeImpl<E> tree, List<E> elements, E parent) {
        for (E element : elements) {
            // Every element must implement ParentProvider, or this cast throws ClassCastException.
            E p = (E) ((ParentProvider)element).getParent();
			if (!LangUtils.equal(p, parent)) {
				continue;
			}

			if (!tree.contains(element)) {
				tree.addChild(element, p);
				attachByParent(tree, elements, element);
			}
		}
	}

	private Tree<E> buildFromSupplier(ElementSupplier<E> parentSupplier, List<E> elements) {
		TreeImpl<E> tree = new TreeImpl<>();
		tree.clearComparator();

		attachBySupplier(parentSupplier, tree, elements, null);

		return tree;
	}

	private Tree<E> buildTreeFromSupplier(ElementSupplier<E> parentSupplier, List<E> elements) {
		TreeImpl<E> tree = new TreeImpl<>();
		tree.clearComparator();

		attachBySupplier(parentSupplier, tree, elements, null);

		return tree;
	}

	private Tree<E> buildFromParents(List<E> items) {
		TreeImpl<E> tree = new TreeImpl<>();
		tree.clearComparator();

		attachByParent(tree, items, null);

		return tree;
	}

	private Tree<E> buildTreeFromParents(List<E> items) {
		TreeImpl<E> tree = new TreeImpl<>();
		tree.clearComparator();

		attachByParent(tree, items, null);

		return tree;
	}
}
