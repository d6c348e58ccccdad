package lorvario.util.lang.tree;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import lorvario.util.lang.ListenerList;

public interface Tree<E> extends Iterable<E> {

    /**
     * TreeImpl counts the descendants of element, excluding element itself. null counts the whole
     * tree.
     */
    int countNodes(E element);

    E getChild(E element, int index);

    /**
     * Collects all leaves of the tree to the result list, also resets the list as well.
     * If an element passed, collects all leaves for its subtree.
     */
	List<E> getLeavesInto(E element, List<E> result);

    /**
     * Collects all leaves of the tree to the result list, also resets the list as well.
     */
    List<E> getAllLeaves(List<E> result);

    ListenerList<TreeListener<E>> getListeners();

    /**
     * Adds an element with specified parent to the tree.
     * If a comparator was set, element added to the parent with sorted manner
     * @param element a child element
     * @param parent a parent of the newly added child
     */
    void addChild(E element, E parent);

    /**
     * Just adds a node to the tree, it doesn't use a comparator
     * @param element node to add
     * @param parent a parent of the newly added child
     * @param index the order of the child node for its parent
     */
    void addChildAt(E element, E parent, int index);

    void addAll(Collection<E> elements, E parent);

    int getChildCount(E parent);

    Comparator<E> getComparator();

    void removeChild(E parent, int index);

    E getNextSibling(E element);

    void clearComparator();

    E getPreviousSibling(E element);

    void clear();

    boolean contains(E element);

    E getParent(E element);

    Iterator<E> nodeIterator();

    int indexOf(E element);

    /**
     * TreeImpl returns the first top-level element, or null when the tree is empty.
     */
    E getRoot();

    void remove(E element);

    List<E> getElements();

    List<E> getAllElements();

	List<E> getPath(E element);

	int getLeafCount();

    int getDepth(E element);

    int getLeafTotal();

    /**
     * Pre-order successor. null yields the root, and a null result marks the end.
     */
    E getNextNode(E element);

	List<E> getRootLeaves();

    List <E> getChildren(E element);

	E getFirstChild(E element);

    void fireChanged(E element);

    void removeChildren(E element);

    List<E> getLeaves(E parent);

    int countNodes();

    /**
     * TreeImpl calls onNodeAdded after the node is linked. For a removed subtree it calls
     * onNodeRemoved once per element, descendants first.
     */
    interface TreeListener<E> {

        void onNodeAdded(E item);

		void onNodeRemoved(E item);

        void onCleared();

        /**
         * Ignores every event, for places that need a listener but no reaction.
         */
        final class NoOpTreeListener<E> implements TreeListener<E> {

            @Override
            public final void onNodeAdded(E item) {}

			@Override
			public final void onNodeRemoved(E item) {}

            @Override
            public final void onCleared() {}
        }
	}
}
