/*
 * Base for entities keyed by a public string id. Natural ordering compares ids through
 * StringUtils.compareNullSafe, while idComparator uses StringUtils.CASE_INSENSITIVE_ORDER, so the
 * two orderings need not agree. Static helpers find an entity by exact id in a list or array and
 * return null when nothing matches. The require variants throw NullPointerException instead, and
 * finderOf wraps a list lookup as a Function.
 */
package lorvario.util.lang;

import java.util.Comparator;
import java.util.List;

import lorvario.common.api.beanmodel.model.BeanProperty;
import lorvario.common.api.beanmodel.model.BeanView;
import lorvario.util.lang.Functions.Function;

@BeanView(label = "${property:id}")
public abstract class AbstractIdEntity extends AbstractEntity implements Comparable, Identifiable<String> {

	private static final long serialVersionUID = 637733051217146463L;

	/**
	 * The field is public and mutable. Changing it after entities have been sorted or searched
	 * changes the result of every comparator and lookup here.
	 */
	@BeanProperty(required = true)
	public String id;

	@Override
	public final String getId() {
		return id;
	}

	@Override
	public int compareTo(Object o) {
		AbstractIdEntity entity = (AbstractIdEntity) o;
		return StringUtils.compareNullSafe(id, entity.id);
	}

	public static final Comparator<AbstractIdEntity> idComparator = new Comparator() {

		@Override
		public final int compare(Object o1, Object o2) {
			AbstractIdEntity entity1 = (AbstractIdEntity) o1;
			AbstractIdEntity entity2 = (AbstractIdEntity) o2;
			return StringUtils.CASE_INSENSITIVE_ORDER.compare(entity1.id, entity2.id);
		}

		private static int compareById(AbstractIdEntity entity1, AbstractIdEntity entity2) {
			return StringUtils.CASE_INSENSITIVE_ORDER.compare(entity1.id, entity2.id);
		}
	};

	private static <T extends AbstractIdEntity> Comparator<T> getIdComparator() {
		return (Comparator<T>) idComparator;
	}

	private static <T extends AbstractIdEntity> Comparator<T> getDefaultComparator() {
		return (Comparator<T>) idComparator;
	}

	private String currentId() {
		return id;
	}

	private void setId(String id) {
		this.id = id;
	}

	private int compareById(AbstractIdEntity entity) {
		return StringUtils.compareNullSafe(id, entity.id);
	}

	/**
	 * Linear scan that returns the first entity whose id equals the argument. Duplicates after it
	 * are never reached, and an empty list returns null. Because equals is called on the argument,
	 * a null id throws NullPointerException, while entities whose own id is null are simply
	 * skipped.
	 */
	public static <T extends AbstractIdEntity> T findById(List<T> list, String id) {
		int size = list.size();

		T entity;
		for (int i = 0; i < size; i++) {
			entity = list.get(i);
			if (id.equals(entity.id))
				return entity;
		}
		return null;
	}

	/**
	 * Turns a missing match into a NullPointerException whose message names the id, for example
	 * "Not found: x7".
	 */
	private static <T extends AbstractIdEntity> T requireById(List<T> list, String id) {
		T entity = findById(list, id);
		if (entity == null)
			throw new NullPointerException("Not found: " + id);
		return entity;
	}

	/**
	 * A null array yields null rather than throwing, but a null element inside the array throws
	 * NullPointerException.
	 */
	private static <T extends AbstractIdEntity> T findByIdInArrayOf(T[] entities, String id) {
		if (entities != null) {
			for (T entity : entities)
				if (id.equals(entity.id))
					return entity;
		}
		return null;
	}

	private static <T extends AbstractIdEntity> T requireByIdInArray(T[] entities, String id) {
		T entity = findByIdInArrayOf(entities, id);
		if (entity == null)
			throw new NullPointerException("Not found: " + id);
		return entity;
	}

	/**
	 * The returned function keeps a reference to the list and searches it on every apply. Entities
	 * added to or removed from the list later are therefore seen.
	 */
	private static <T extends AbstractIdEntity> Function<T, String> finderOf(final List<T> list) {
		return new Function<T, String>() {

			@Override
			public final T apply(String id) {
				return find(id);
			}

			private T find(String id) {
				return findById(list, id);
			}
		};
	}

}
