/*
 * Holds one tree position: the element, its parent node and a child list that stays null until a
 * first child is added. The getters return the fields as they are; only hasChildren treats a null
 * list and an empty list alike.
 */
package lorvario.util.lang.tree;

import java.io.Serializable;
import java.util.List;

public class TreeNode<E> implements Serializable {
	private static final long serialVersionUID = -2360326635486974082L;

	protected E element;

	protected List<TreeNode<E>> childNodes;

	protected TreeNode<E> parentNode;
		
	public final E getElement() {
		return element;
	}

	public final void setElement(E element) {
		this.element = element;
	}

	public final List<TreeNode<E>> getChildNodes() {
		return childNodes;
	}

	public final void setChildNodes(List<TreeNode<E>> childNodes) {
		this.childNodes = childNodes;
	}

	public final TreeNode<E> getParentNode() {
		return parentNode;
	}

	public final void setParentNode(TreeNode<E> parentNode) {
		this.parentNode = parentNode;
	}

	public final boolean hasChildren() {
		return childNodes != null && childNodes.size() > 0;
	}	
}
