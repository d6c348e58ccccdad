/*
 * Stores a tree of distinct elements as TreeNode objects. An element-free rootNode, addressed by
 * passing null, holds the top-level nodes, and nodeMap finds the node of any element. Queries
 * resolve elements through getNode and follow the childNodes and parentNode links; getNextNode and
 * TreeIterator build a depth-first pre-order walk on top of them. addChild and addChildAt link a
 * node into its parent's list and into nodeMap, and remove unlinks a whole subtree from the bottom
 * up. Both notify listeners from the last index down to the first.
 */
package lorvario.util.lang.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lorvario.util.lang.Functions;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.ListenerList;
import lorvario.util.lang.LoggingBase;

public class TreeImpl<E> extends LoggingBase implements Serializable, Tree<E> {
	private static final long serialVersionUID = -5398047375662706553L;

	/**
	 * When non-null, addChild keeps siblings ordered by it, while addChildAt ignores it; within
	 * this class only clearComparator assigns it.
	 */
	protected Comparator<E> comparator;

	/**
	 * Supplies each element's text in toString; when null, element.toString() is used.
	 */
	private Functions.Function<String, E> toStringAdapter;

	/**
	 * Holds every element of the tree once, rootNode aside. Elements are the keys, so changing an
	 * element's equals or hashCode after insertion breaks its lookups.
	 */
	private Map<E, TreeNode<E>> nodeMap = new HashMap();

    /**
     * Has no element and no parent; getNode maps null to it, so passing null to a query means the
     * top level.
     */
    private TreeNode<E> rootNode = new TreeNode();

    final ListenerList<TreeListener<E>> listeners = new ListenerList<>();

	public final Comparator<E> getComparator() {
		return comparator;
	}

	public final void clearComparator() {
		this.comparator = null;
	}

	private Functions.Function<String, E> getToStringAdapter() {
		return toStringAdapter;
	}

	private void setToStringAdapter(Functions.Function<String, E> toStringAdapter) {
		this.toStringAdapter = toStringAdapter;
	}

	/**
	 * Throws IllegalArgumentException for an element that is not in the tree.
	 */
	private TreeNode<E> getNode(Object element) {
		TreeNode<E> node;
		if (element == null) {
			node = rootNode;
		}
		else {
			node = nodeMap.get(element);
		}

		if (node == null) {
			throw new IllegalArgumentException("Element not found: " + element);
		}
		return node;
	}

	private void requireExists(E element) {
		if (nodeMap.get(element) == null) {
			throw new IllegalArgumentException("Element not found: " + element);
		}
	}

	private void requireAbsent(E element) {
		if (nodeMap.get(element) != null) {
			throw new IllegalArgumentException("Element exists: " + element);
		}
	}

	@Override
	public String toString() {
		// For a top-level a with one child b, this appends ", size=2", a line break, then
		// "\r\n|a\r\n||b". Each level adds one bar, and the indent also supplies the line break
		// before each element.
		StringBuilder b = new StringBuilder(super.toString());

		b.append(", size=" + countNodes(null));
		b.append("\r\n");
		appendNode(b, null, "\r\n");

		return b.toString();
	}

	private void appendNode(StringBuilder b, E element, String indent) {
		if (element != null) {
			b.append(indent);

			String s;
			if (toStringAdapter == null) {
				s = element.toString();
			}
			else {
				s = toStringAdapter.apply(element);
			}

			b.append(s);
		}

		int c = getChildCount(element);
		if (c > 0) {
			indent += "|";
			for (int i = 0; i < c; i++) {
				E child = getChild(element, i);
				appendNode(b, child, indent);
			}
		}
	}

	/**
	 * index must lie between 0 and the parent's child count, or ArrayList.add throws
	 * IndexOutOfBoundsException after the checks pass but before nodeMap changes.
	 */
	@Override
	public final void addChildAt(E element, E parent, int index) {
		requireAbsent(element);

		TreeNode<E> parentNode = getNode(parent);

		TreeNode<E> newNode = new TreeNode();
		newNode.setElement(element);

		// Child lists are created lazily, so a leaf may have null childNodes; readers check for
		// null or use hasChildren.
		if (parentNode.getChildNodes() == null) {
			parentNode.setChildNodes(new ArrayList());
		}
		parentNode.getChildNodes().add(index, newNode);
		newNode.setParentNode(parentNode);

		nodeMap.put(element, newNode);

		int l = listeners.size();
		if (l > 0) {
            for (l = l - 1; l >= 0; l--) {
                listeners.get(l).onNodeAdded(element);
            }
		}
	}

	@Override
	public final void addChild(E element, E parent) {
		// Without a comparator the new element goes last. With one, it goes before the first
		// sibling it compares less than or equal to: adding 5 among 3, 5, 8 gives index 1, ahead
		// of the equal 5.
		int index = getChildCount(parent);
		if (comparator != null) {
			int count = getChildCount(parent);
			// sorted insert
			for(index = 0; index < count; index++) {
				E other = getChild(parent, index);
				if (comparator.compare(element, other) <= 0) {
					break;
				}
			}
		}

		requireAbsent(element);

		TreeNode<E> parentNode = getNode(parent);

		TreeNode<E> newNode = new TreeNode();
		newNode.setElement(element);

		if (parentNode.getChildNodes() == null) {
			parentNode.setChildNodes(new ArrayList());
		}
		parentNode.getChildNodes().add(index, newNode);
		newNode.setParentNode(parentNode);

		nodeMap.put(element, newNode);

		int l = listeners.size();
		if (l > 0) {
            for (l = l - 1; l >= 0; l--) {
                listeners.get(l).onNodeAdded(element);
            }
		}
	}

	@Override
	public final void remove(E element) {
        requireExists(element);

		// Children are removed from the last index down, each one recursively, so listeners hear
		// of descendants before their ancestor, and no node is unlinked while it still has
		// children.
		int c = getChildCount(element);
		// deep first
		for(int i = c - 1; i >= 0; i--) {
			E child = getChild(element, i);
            remove(child);
		}

		TreeNode<E> node = getNode(element);

		E parent = getParent(element);
		int index = indexOf(element);

		// Nodes added here always get a parent node, with rootNode as the parent of the top level,
		// so getParentNode is non-null.
		node.getParentNode().getChildNodes().remove(node);

		nodeMap.remove(element);

		int l = listeners.size();
		if (l > 0) {
            for (l = l - 1; l >= 0; l--) {
                listeners.get(l).onNodeRemoved(element);
            }
		}
	}

	@Override
	public final void removeChild(E element, int index) {
		E child = getChild(element, index);
        remove(child);
	}

	@Override
	public final boolean contains(E element) {
		// Reports null as absent, although other queries treat null as the root.
		return element != null && nodeMap.get(element) != null;
	}

    @Override
    public final void fireChanged(E element) {
        requireExists(element);

        int l = listeners.size();
        if (l > 0) {
            for (l = l - 1; l >= 0; l--) {
                listeners.get(l);
            }
        }
    }

	@Override
	public final E getChild(E element, int n) {
		// For a node that has never had children the list is null, so this throws
		// NullPointerException; callers check getChildCount first.
		return getNode(element).getChildNodes().get(n).getElement();
	}

	@Override
	public final int getChildCount(E element) {
		TreeNode<E> node = getNode(element);
		return node.getChildNodes() == null ? 0 : node.getChildNodes().size();
	}

	@Override
	public final E getParent(E element) {
		TreeNode node = getNode(element);
		return node.getParentNode() == null ? null : (E) node.getParentNode().getElement();
	}

	@Override
	public final int countNodes() {
		return countNodes(null);
	}

	@Override
	public final int countNodes(E element) {
		TreeNode<E> node = getNode(element);
		int c = node.getChildNodes() == null ? 0 : node.getChildNodes().size();

		int count = c;
		for(int i = c - 1; i >= 0; i--) {
			count += countNodes(getChild(element, i));
		}

		return count;
	}

	@Override
	public final int indexOf(E element) {
		TreeNode<E> node = getNode(element);
		// For null this throws NullPointerException, because rootNode has no parent node.
		return node.getParentNode().getChildNodes().indexOf(node);
	}

	@Override
	public final void clear() {
		// Repeatedly removes the first top-level element until none remain; each remove takes its
		// whole subtree and fires onNodeRemoved, and onCleared is not called here.
		while (getChildCount(null) > 0) {
			E child = getChild(null, 0);
			remove(child);
		}

		assert nodeMap.isEmpty();
	}

	@Override
	public final List<E> getPath(E element) {
		List<E> path = new LinkedList();
		// The loop ends when getParent returns null above a top-level element, so the path runs
		// from the top-level ancestor down to element; an element not in the tree gives an empty
		// list.
		while (contains(element)) {
			path.add(0, element);
			element = getParent(element);
		}

		return path;
	}

	@Override
	public final void addAll(Collection<E> items, E parent) {
		if (items != null) {
			for (E item : items) {
				addChild(item, parent);
			}
		}
	}

	@Override
	public final int getDepth(E element) {
		E parent = getParent(element);
		return parent == null ? 0 : getDepth(parent) + 1;
	}

	@Override
	public final E getNextSibling(E element) {
		int index = indexOf(element);
		E parent = getParent(element);
		if (index < getChildCount(parent) - 1) {
			return getChild(parent, index + 1);
		}
		return null;
	}

	@Override
	public final E getPreviousSibling(E element) {
		int index = indexOf(element);
		E parent = getParent(element);
		if (index > 0) {
			return getChild(parent, index - 1);
		}
		return null;
	}

	@Override
	public final Iterator<E> nodeIterator() {
		return new TreeIterator(this);
	}

	@Override
	public Iterator<E> iterator() {
		return new TreeIterator(this);
	}

	@Override
	public final E getRoot() {
		// Returns the first top-level element; any later top-level elements are reached through
		// getNextNode.
		return countNodes(null) > 0 ? getChild(null, 0) : null;
	}

	/**
	 * Pre-order successor: the first child, else the next sibling, else the next sibling of the
	 * nearest ancestor that has one, and null after the last node. For a with children b and c,
	 * the walk goes a, b, c and then null.
	 */
	@Override
	public final E getNextNode(E element) {
		E node = null;

		if (element == null) {
			node = getRoot();
		}
		else {
			if (getChildCount(element) > 0) {
				node = getChild(element, 0);
			}
			else {
				node = getNextSibling(element);
				if (node == null) {
					node = getNextAncestorSibling(element);
				}
			}
		}

		return node;
	}

	private E getNextAncestorSibling(E element) {
		E sibling = null;
		E parent = getParent(element);
		if (parent != null) {
			sibling = getNextSibling(parent);
			if (sibling == null) {
				sibling = getNextAncestorSibling(parent);
			}
		}

		return sibling;
	}

    @Override
    public final List<E> getChildren(E element) {
        int size = getChildCount(element);
        ArrayList<E> children = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            children.add(getChild(element, i));
        }

        return children;
    }

    /**
     * Walks in pre-order and skips null, so a walk from the root returns only real elements.
     */
    private List<E> collectElements(E element, List<E> result) {
        if (element != null) {
            result.add(element);
        }

        int size = getChildCount(element);
        for (int i = 0; i < size; i++) {
            collectElements(getChild(element, i), result);
        }

        return result;
    }

    @Override
    public final List<E> getElements() {
        return collectElements(null, new ArrayList<>());
    }

    @Override
	public final List<E> getAllElements() {
		return collectElements(null, new ArrayList<>());
	}

	@Override
	public final void removeChildren(E element) {
        E e = getFirstChild(element);
        while (e != null) {
            remove(e);

            e = getFirstChild(element);
        }
    }

    @Override
    public final E getFirstChild(E element) {
        TreeNode<E> node = getNode(element);
        return LangUtils.isEmpty(node.getChildNodes()) ? null : node.getChildNodes().get(0).getElement();
    }

    @Override
    public final ListenerList<TreeListener<E>> getListeners() {
        return listeners;
    }

	@Override
	public final int getLeafTotal() {
		return countLeaves(getNode(null));
	}

    @Override
    public final int getLeafCount() {
        return countLeaves(getNode(null));
    }

    /**
     * rootNode is excluded, so an empty tree has 0 leaves rather than 1.
     */
    private int countLeaves(TreeNode<E> element) {
        int count = 0;
        if (!element.hasChildren()) {
            if (element != rootNode) {
                count++;
            }
        }
        else {
            for (TreeNode<E> childNode : element.childNodes) {
                count += countLeaves(childNode);
            }
        }

        return count;
    }

	@Override
	public final List<E> getLeavesInto(E element, List<E> result) {
        // A null result gets a new list; a given list is cleared first, so its earlier contents
        // are lost.
        if (result == null) {
            result = new ArrayList();
        }
        else {
            result.clear();
        }

        collectLeaves(getNode(element), result);

        return result;
	}

    @Override
	public final List<E> getAllLeaves(List<E> result) {
		return getLeavesInto(null, result);
	}

    @Override
    public final List<E> getLeaves(E element) {
        return getLeavesInto(element, null);
    }

    @Override
    public final List<E> getRootLeaves() {
        return this.<List>getLeavesInto(null, null);
    }

    private void collectLeaves(TreeNode<E> element, List<E> result) {
        if (element.hasChildren()) {
            for (TreeNode<E> childNode : element.childNodes) {
                collectLeaves(childNode, result);
            }
        }
        else if (element != rootNode) {
            result.add(element.element);
        }
    }

	/**
	 * Holds the next element to return, computed ahead in the constructor and after each next.
	 * Each step derives the successor from current, so removing current from the tree makes the
	 * next step throw IllegalArgumentException from getNode.
	 */
	protected final class TreeIterator implements Iterator<E> {
		Tree<E> tree;
		E start;
		E current;

		public TreeIterator(Tree tree) {
			this.tree = tree;
			start = null;
			current = null;

			advance();
		}

		private void advance() {
			if (current == null) {
				current = tree.getRoot();
			}
			else {
				current = tree.getNextNode(current);
			}

			if (LangUtils.equal((Object) null, current)) {
				current = null;
			}
		}

		@Override
		public final boolean hasNext() {
			return current != null;
		}

		@Override
		public final E next() {
			if (current == null) {
				LangUtils.notAllowed();
			}

			E result = current;
			advance();
			return result;
		}

		@Override
		public final void remove() {
			LangUtils.notAllowed();
		}		
	}
}
