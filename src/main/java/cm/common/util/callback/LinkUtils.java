package cm.common.util.callback;

import cm.common.util.Callbacks;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.ElementPredicate;
import cm.common.util.array.PairMatcher;
import cm.common.util.debug.ErrorLog;
import cm.common.util.reflect.ReflectUtils2;

import java.lang.reflect.Array;
import java.util.Comparator;
import java.util.List;

/**
 * Static helpers that build arrays of linker objects and link, apply or filter input values into
 * them, index by index.
 */
public class LinkUtils
{
	/**
	 * @return The required instance.
	 */
	public static <V, T extends Acceptor<V>> T linkOne(T p_out, V p_data1)
	{
		p_out.link(p_data1);
		return p_out;
	}

	private static <V, V2, T extends BiAcceptor<V, V2>> T linkPair(T p_out, V p_data1, V2 p_data2)
	{
		p_out.link(p_data1, p_data2);
		return p_out;
	}

	private static <V, V2, T extends BiAcceptor<V, V2>> void linkPairsFromList(T[] p_outArray, V p_data1, List<V2> p_data2List)
	{
		// Checked only when assertions are enabled; otherwise a longer list overruns the array and
		// a shorter one leaves trailing elements unlinked.
		assert p_outArray.length == p_data2List.size();

		int index = 0;
		for (V2 data2 : p_data2List)
		{
			p_outArray[index].link(p_data1, data2);
			index++;
		}
	}

	private static <V, T extends Acceptor<V>> T[] linkArray(T[] p_array, V[] p_data)
	{
		assert p_array.length == p_data.length;

		for (int i = 0, LEN = p_data.length; i < LEN; ++i)
			p_array[i].link(p_data[i]);

		return p_array;
	}

	private static <V, T extends Acceptor<V>> T[] linkList(T[] p_array, List<V> p_dataList)
	{
		int size = p_dataList.size();

		// Checked only when assertions are enabled; otherwise a shorter array throws
		// ArrayIndexOutOfBoundsException and a longer one keeps its trailing elements unlinked.
		assert size == p_array.length : "size " + size + " array len " + p_array.length;

		for (int i = 0; i < size; ++i)
			p_array[i].link(p_dataList.get(i));

		return p_array;
	}

	/**
	 * Goes through the inputted arrays.
	 */
	private static <T, V> T[] applyPairwise(T[] p_arr1, V[] p_arr2, PairAcceptor<T, V> p_args)
	{
		assert p_arr2.length == p_arr1.length;

		for (int i = 0; i < p_arr2.length; i++)
		{
			p_args.acceptPair(p_arr1[i], p_arr2[i]);
		}

		return p_arr1;
	}

	/**
	 * Passes each element in the array to the acceptor.
	 */
	private static <T> T[] forEachAccept(T[] p_arr, Acceptor2<T> p_toApply)
	{
		for (T t : p_arr)
			p_toApply.accept(t);

		return p_arr;
	}

	/**
	 * Goes through inputted array and inputted list.
	 */
	private static <T, V> T[] applyWithList(T[] p_inputArr, List<V> p_matchingList, PairAcceptor<T, V> p_toApply)
	{
		assert p_inputArr.length == p_matchingList.size();

		for (int i = 0, LEN = p_matchingList.size(); i < LEN; ++i)
			p_toApply.acceptPair(p_inputArr[i], p_matchingList.get(i));

		return p_inputArr;
	}

	private static <V, T extends Acceptor<V>> T newLinked(Class<T> p_cls, V p_data)
	{
		T out = ReflectUtils2.newInstance2(p_cls);

		out.link(p_data);

		return out;
	}

	public static <V, T extends Acceptor<V>> T[] createLinkedArray(Class<T> p_linkerCls, List<V> p_dataList)
	{
		// The array is sized from the list, so every element is linked to exactly one value, in
		// list order.
		return linkList(createArray(p_linkerCls, p_dataList.size()), p_dataList);
	}

	/**
	 * @see LinkUtils#createLinkedArray(Class, List)
	 */
	public static <V, T extends Acceptor<V>> T[] createLinkedArrayWithFactory(Class<T> p_linkerCls, Callbacks.Producer<T> p_factory, List<V> p_dataList)
	{
		return linkList(createArrayWithFactory(p_linkerCls, p_factory, p_dataList.size()), p_dataList);
	}

	/**
	 * This creates from a list rather than an array.
	 */
	private static <V, T> T[] createAppliedArrayFromList(Class<T> p_cls, Callbacks.BiCallback<T, V> p_func, List<V> p_params2)
	{
		// Elements come from createArray, so each one is a fresh instance before p_func is called
		// with it and the value at the same index.
		Object[] array = createArray(p_cls, p_params2.size());

		int i = 0;
		for (Object array1 : array)
		{
			p_func.call((T) array1, p_params2.get(i));
			++i;
		}

		return (T[]) array;
	}

	/**
	 * Varargs version of {@link #createAppliedArrayFromList(Class, Callbacks.BiCallback, List)}.
	 */
	private static <V, T> T[] createAppliedArray(Class<T> p_cls, Callbacks.BiCallback<T, V> p_func, V... p_params2)
	{
		Object[] array = createArray(p_cls, p_params2.length);

		int i = 0;
		for (Object array1 : array)
		{
			p_func.call((T) array1, p_params2[i]);
			++i;
		}

		return (T[]) array;
	}

	public static <T> T[] createArray(Class<T> p_cls, int p_count)
	{
		// Array.newInstance gives the array the runtime type T[], which is why the final cast
		// holds; a negative count throws NegativeArraySizeException.
		Object[] out = (Object[]) Array.newInstance(p_cls, p_count);

		for (int i = 0; i < p_count; ++i)
			try
			{
				// Needs an accessible no-argument constructor; when instantiation fails an
				// unchecked exception is thrown with the cause attached.
				out[i] = p_cls.newInstance();
			}
			catch (InstantiationException e)
			{
				throw new RuntimeException("Cannot instantiate " + p_cls.getName(), e);
			}
			catch (IllegalAccessException e)
			{
				throw new RuntimeException("Cannot instantiate " + p_cls.getName(), e);
			}

		return (T[]) out;
	}

	/**
	 * Does not new instances nor assign values.
	 */
	public static <T> T[] createEmptyArray(Class<T> cls, int p_itemCount)
	{
		// Every slot is null, so callers must fill the array themselves before linking through it.
		return (T[]) Array.newInstance(cls, p_itemCount);
	}

	/**
	 * Creates an array of the same length as the inputted array, and assigns the classes to the new object instances of
	 * the new array.
	 */
	private static <T> T[] createArrayOfClasses(Class<T> p_superClass, Class<? extends T>... p_classes)
	{
		int len = p_classes.length;
		Object[] array = (Object[]) Array.newInstance(p_superClass, len);

		for (int i = 0; i < len; ++i)
			array[i] = ErrorLog.newInstance(p_classes[i]);

		return (T[]) array;
	}

	/**
	 * Creates a new array filled using the factory.
	 */
	private static <T> T[] createArrayWithFactory(Class<T> p_cls, Callbacks.Producer<T> p_factory, int p_count)
	{
		Object[] array = (Object[]) Array.newInstance(p_cls, p_count);

		for (int i = 0; i < p_count; ++i)
		{
			// The factory is called once per slot, so it has to return a new object each time if
			// elements must not be shared.
			array[i] = p_factory.call();
		}

		return (T[]) array;
	}

	/**
	 * An indexed supplier also works as a factory.
	 */
	private static <T> T[] createArrayByIndex(Class<T> p_cls, Callbacks.IndexedSupplier<T> p_factory, int p_count)
	{
		Object[] array = (Object[]) Array.newInstance(p_cls, p_count);

		for (int i = 0; i < p_count; ++i)
			array[i] = p_factory.getAt(i);

		return (T[]) array;
	}

	/**
	 * Creates and links an array, then sorts it by model using the comparator.
	 */
	private static <V, T extends LinkableModel<V>> T[] createSortedLinkedArray(Class<T> p_cls, Comparator<? super V> p_comparator, V... p_inputArr)
	{
		T[] array = createArray(p_cls, p_inputArr.length);

		// Linking has to happen before sorting, because the sort compares the values returned by
		// getModel.
		linkArray(array, p_inputArr);

		sortModels(array, p_comparator);

		return array;
	}

	/**
	 * Creates an array of linkers and links each to the matching input.
	 */
	public static <V, T extends Acceptor<V>> T[] createLinkedVarargArray(Class<T> p_linkerCls, V... p_inputArr)
	{
		return linkArray(createArray(p_linkerCls, p_inputArr.length), p_inputArr);
	}

	/**
	 * @see LinkUtils#createLinkedVarargArray(Class, Object[])
	 */
	public static <V, T extends Acceptor<V>> T[] createLinkedArrayWithFactoryVarargs(Class<T> p_linkerCls, Callbacks.Producer<T> p_factory, V... p_inputArr)
	{
		return linkArray(createArrayWithFactory(p_linkerCls, p_factory, p_inputArr.length), p_inputArr);
	}

	/**
	 * Creates a new array and calls the pair acceptor with each created element and the matching value.
	 */
	private static <V, T> T[] createApplyingArray(Class<T> p_cls, PairAcceptor<T, V> p_toApply, V... p_values)
	{
		Object[] array = createArray(p_cls, p_values.length);

		assert (p_values.length == array.length);

		for (int i = 0; i < p_values.length; i++)
		{
			p_toApply.acceptPair((T) array[i], p_values[i]);
		}

		return (T[]) array;
	}

	/**
	 * Creates a new array and passes each element to the acceptor.
	 */
	private static <V, T> T[] createAcceptingArray(Class<T> p_arrayLike, Acceptor2<T> p_toApply, int p_count)
	{
		return forEachAccept(createArray(p_arrayLike, p_count), p_toApply);
	}

	/**
	 * @see LinkUtils#createAcceptingArray(Class, Acceptor2, int)
	 */
	private static <V, T> T[] createAcceptingArrayWithFactory(Class<T> p_linkerCls, Callbacks.Producer<T> p_factory, Acceptor2<T> p_toApply, int p_count)
	{
		return forEachAccept(createArrayWithFactory(p_linkerCls, p_factory, p_count), p_toApply);
	}

	/**
	 * @see LinkUtils#createAcceptingArray(Class, Acceptor2, int)
	 */
	private static <V, T> T[] createAcceptingArrayFromList(Class<T> p_linkerCls, Acceptor2<T> p_toApply, List<V> p_list)
	{
		Object[] array = createArray(p_linkerCls, p_list.size());

		for (Object array1 : array)
			p_toApply.accept((T) array1);

		return (T[]) array;
	}

	/**
	 * Constructs a new array and applies the acceptor to each element and the matching list value.
	 */
	private static <V, T> T[] createApplyingArrayFromList(Class<T> p_arrayLike, PairAcceptor<T, V> p_toApply, List<V> p_matchingList)
	{
		Object[] array = createArray(p_arrayLike, p_matchingList.size());

		assert (array.length == p_matchingList.size());

		for (int i = 0, LEN = p_matchingList.size(); i < LEN; ++i)
			p_toApply.acceptPair((T) array[i], p_matchingList.get(i));

		return (T[]) array;
	}

	/**
	 * @see LinkUtils#createApplyingArrayFromList(Class, PairAcceptor, List)
	 */
	private static <V, T> T[] createFactoryApplyingArrayFromList(Class<T> p_arrayLike, Callbacks.Producer<T> p_factory, PairAcceptor<T, V> p_toApply, List<V> p_matchingList)
	{
		Object[] array = createArrayWithFactory(p_arrayLike, p_factory, p_matchingList.size());

		for (int i = 0, LEN = p_matchingList.size(); i < LEN; ++i)
			p_toApply.acceptPair((T) array[i], p_matchingList.get(i));

		return (T[]) array;
	}

	private static <V, T> T[] createFactoryApplyingArray(Class<T> p_arrayLike, Callbacks.Producer<T> p_factory, PairAcceptor<T, V> p_toApply, V... p_dataArgArray)
	{
		Object[] array = createArrayWithFactory(p_arrayLike, p_factory, p_dataArgArray.length);

		for (int i = 0, len = p_dataArgArray.length; i < len; ++i)
			p_toApply.acceptPair((T) array[i], p_dataArgArray[i]);

		return (T[]) array;
	}

	/**
	 * Collects filter data into a boolean array and {@link LinkUtils#createArray(Class, int) creates} a new array of
	 * type <code>T[]</code> with the amount determined by the amount of 'true' values. Uses the acceptor on each
	 * non-filtered value of the calling data.
	 */
	private static <V, T> T[] createFilteredApplyingArrayFromList(Class<T> p_arrayLike, PairAcceptor<T, V> p_toApply, ElementPredicate<V> p_filterFunc, List<V> p_argParams)
	{
		boolean[] collectFilter = collectFilter(p_filterFunc, p_argParams);

		// Output length is the number of accepted values, e.g. filter [true, false, true] gives 2
		// elements, receiving inputs 0 and 2.
		Object[] createdArray = createArray(p_arrayLike, ArrayUtils.countTrue(collectFilter));

		int index = 0;
		for (int i = 0, len = p_argParams.size(); i < len; ++i)
		{
			// index advances only on accepted values, so it always stays below the output length.
			if (collectFilter[i])
			{
				Object newInstance = createdArray[index];

				p_toApply.acceptPair((T) newInstance, p_argParams.get(i));

				index++;
			}
		}

		return (T[]) createdArray;
	}

	/**
	 * Creates an array of linkers for the values passing the filter and links each to its value.
	 */
	private static <V, T extends Acceptor<V>> T[] createFilteredLinkedArray(Class<T> p_linkerCls, ElementPredicate<V> p_filterFunc, V... p_inputArr)
	{
		boolean[] filter = collectFilterVarargs(p_filterFunc, p_inputArr);

		T[] array = createArray(p_linkerCls, ArrayUtils.countTrue(filter));

		int index = 0;
		for (int i = 0, len = p_inputArr.length; i < len; ++i)
		{
			if (filter[i])
			{
				array[index].link(p_inputArr[i]);

				index++;
			}
		}

		return array;
	}

	/**
	 * Like {@link #createFilteredLinkedArray(Class, ElementPredicate, Object[])}, then sorts the result by model.
	 */
	private static <V, T extends LinkableModel<V>> T[] createFilteredSortedLinkedArray(Class<T> p_cls, ElementPredicate<V> p_filterFunc, Comparator<? super V> p_comparator, V... p_inputArr)
	{
		boolean[] filter = collectFilterVarargs(p_filterFunc, p_inputArr);

		T[] array = createArray(p_cls, ArrayUtils.countTrue(filter));

		int index = 0;
		for (int i = 0, len = p_inputArr.length; i < len; ++i)
		{
			if (filter[i])
			{
				array[index].link(p_inputArr[i]);

				index++;
			}
		}

		sortModels(array, p_comparator);

		return array;
	}

	/**
	 * Maps every value passing the filter into a new, otherwise empty array.
	 */
	private static <U, M> U[] createFilteredMappedArray(Class<U> p_cls, Callbacks.Transform<U, M> p_mapper, ElementPredicate<M> p_filterFunc, M[] p_inputArr)
	{
		boolean[] filter = collectFilterVarargs(p_filterFunc, p_inputArr);

		// Uses an empty array because the mapper supplies every element; no instances are created
		// here.
		Object[] array = createEmptyArray(p_cls, ArrayUtils.countTrue(filter));

		int index = 0;
		for (int i = 0, len = p_inputArr.length; i < len; ++i)
		{
			if (filter[i])
			{
				array[index] = p_mapper.call(p_inputArr[i]);

				index++;
			}
		}

		return (U[]) array;
	}

	/**
	 * @see #createFilteredApplyingArrayFromList(Class, PairAcceptor, ElementPredicate, List)
	 */
	private static <V, T> T[] createFilteredApplyingVarargArray(Class<T> p_arrayLike, PairAcceptor<T, V> p_toApply, ElementPredicate<V> p_filterFunc, V... p_argParams)
	{
		boolean[] filter = collectFilterVarargs(p_filterFunc, p_argParams);

		Object[] array = createArray(p_arrayLike, ArrayUtils.countTrue(filter));

		int index = 0;
		for (int i = 0, len = p_argParams.length; i < len; ++i)
		{
			if (filter[i])
			{
				T newInstance = (T) array[index];
				p_toApply.acceptPair(newInstance, p_argParams[i]);

				index++;
			}
		}

		return (T[]) array;
	}

	/**
	 * @see #createFilteredApplyingVarargArray(Class, PairAcceptor, ElementPredicate, Object[])
	 */
	private static <V, T> T[] createFactoryFilteredApplyingArray(Class<T> p_arrayLike, Callbacks.Producer<T> p_factory, PairAcceptor<T, V> p_toApply, ElementPredicate<V> p_filterFunc, V... p_argParams)
	{
		boolean[] filter = collectFilterVarargs(p_filterFunc, p_argParams);

		Object[] array = createArrayWithFactory(p_arrayLike, p_factory, ArrayUtils.countTrue(filter));

		int index = 0;
		for (int i = 0, len = p_argParams.length; i < len; ++i)
		{
			if (filter[i])
			{
				T newInstance = (T) array[index];
				p_toApply.acceptPair(newInstance, p_argParams[i]);

				index++;
			}
		}

		return (T[]) array;
	}

	/**
	 * Creates and returns a new model array holding the models of all holders which pass the filter function.
	 * <p>
	 * Note: This does not link any values to the created array.
	 */
	private static <M, T extends ModelHolder<M>> M[] createFilteredModelArray(Class<M> cls, ElementPredicate<T> p_filterFunc, T... p_inputArr)
	{
		boolean[] collectFilter = collectFilterVarargs(p_filterFunc, p_inputArr);

		// Only the models of accepted holders are copied; the holders themselves never go into the
		// result.
		Object[] array = ArrayUtils.createArray(cls, ArrayUtils.countTrue(collectFilter));

		int index = 0;
		for (int i = 0, len = p_inputArr.length; i < len; i++)
		{
			if (collectFilter[i])
			{
				array[index] = p_inputArr[i].getModel();

				index++;
			}
		}

		return (M[]) array;
	}

	/**
	 * Adds all values from the inputted array to the inputted list in an unsorted fashion.
	 */
	private static <M, T extends ModelHolder<M>> void addAllModels(List<M> p_list, T[] p_inputArr)
	{
		for (T t : p_inputArr)
			p_list.add(t.getModel());
	}

	/**
	 * Generic sort method using bubble sort.
	 */
	private static <V, T extends ModelHolder<V>> void sortModels(T[] p_arr, Comparator<? super V> comparator)
	{
		boolean swapped = true;

		// For an empty or single-element array last is 0 or -1, the inner loop never runs, and the
		// sort ends after one pass.
		int last = p_arr.length - 1;

		while (swapped)
		{
			swapped = false;

			// Passes repeat until one makes no swap, so the cost is quadratic in the worst case.
			for (int i = 0; i < last; i++)
			{
				T model1 = p_arr[i];

				T model2 = p_arr[i + 1];

				V data1 = model1.getModel();
				V data2 = model2.getModel();

				int compare = comparator.compare(data1, data2);

				// Swaps only on a strictly positive result, so elements that compare equal keep
				// their relative order and the sort is stable.
				if (compare > 0)
				{
					p_arr[i] = model2;
					p_arr[i + 1] = model1;

					swapped = true;
				}
			}
		}
	}

	/**
	 * Sorts using bubble sort.
	 */
	private static <V, T extends ModelHolder<V>> void sortModelList(List<T> p_list, Comparator<? super V> comparator)
	{
		// A null list is left alone; an empty one ends after one pass, like sortModels.
		if (p_list == null)
			return;

		boolean swapped = true;

		int last = p_list.size() - 1;

		while (swapped)
		{
			swapped = false;

			for (int i = 0; i < last; i++)
			{
				T model1 = p_list.get(i);

				T model2 = p_list.get(i + 1);

				V data1 = model1.getModel();
				V data2 = model2.getModel();

				int compare = comparator.compare(data1, data2);

				if (compare > 0)
				{
					// Needs a list that supports set; an unmodifiable list throws
					// UnsupportedOperationException here.
					p_list.set(i, model2);
					p_list.set(i + 1, model1);

					swapped = true;
				}
			}
		}
	}

	private static <V, T extends ModelHolder<V>> V getModelAt(T[] p_arr, int p_index)
	{
		T holder = ArrayUtils.getOrNull(p_arr, p_index);

		// A null holder yields a null model instead of throwing.
		return holder == null ? null : holder.getModel();
	}

	public static <M, T extends LinkableModel<M>> T findByModel(M p_model, T[] p_arr)
	{
		for (int i = 0, len = p_arr.length; i < len; i++)
		{
			T model = p_arr[i];

			// equals is called on p_model, so a null search value throws NullPointerException; a
			// holder whose model is null simply does not match.
			if (p_model.equals(model.getModel()))
				return model;
		}

		return null;
	}

	/**
	 * @see #findByModel(Object, LinkableModel[])
	 */
	private static <M, T extends LinkableModel<M>> T findByModelWithComparator(M p_model, T[] p_arr, PairMatcher<M, M> p_comparator)
	{
		for (int i = 0, len = p_arr.length; i < len; i++)
		{
			T model = p_arr[i];

			// The search value goes first and the held model second, in case the matcher is not
			// symmetric.
			if (p_comparator.matches(p_model, model.getModel()))
				return model;
		}

		return null;
	}

	private static <M, T extends LinkableModel<M>> int indexOfModel(M data, T[] p_arr)
	{
		int index = 0;

		for (T t : p_arr)
		{
			// Returns the index of the first equal model, or -1 when none matches; a null search
			// value throws.
			if (data.equals(t.getModel()))
				return index;

			++index;
		}

		return -1;
	}

	/**
	 * Creates an array of linkers for the list values passing the filter and links each to its value.
	 */
	private static <V, T extends Acceptor<V>> T[] createFilteredLinkedArrayFromList(Class<T> p_linkerCls, ElementPredicate<V> p_filterFunc, List<V> p_dataList)
	{
		boolean[] filter = collectFilter(p_filterFunc, p_dataList);

		T[] array = createArray(p_linkerCls, ArrayUtils.countTrue(filter));

		int index = 0;
		for (int i = 0, len = p_dataList.size(); i < len; ++i)
		{
			if (filter[i])
			{
				array[index].link(p_dataList.get(i));

				index++;
			}
		}

		return array;
	}

	/**
	 * Links the value to each non-null acceptor.
	 */
	public static <T> void linkToEach(T value, Acceptor<T>... acceptors)
	{
		for (int i = 0; i < acceptors.length; i++)
		{
			Acceptor<T> t = acceptors[i];

			// Null acceptors are skipped, so callers can pass optional targets.
			if (t != null)
				t.link(value);
		}
	}

	/**
	 * Assumes all acceptors will be used. The callback is for convenience.
	 */
	private static <T> Callbacks.Callback<T> linkAllConsumer(final Acceptor<T>... acceptors)
	{
		return new Callbacks.Callback<T>()
		{
			@Override
			public final void call(T value)
			{
				// Unlike linkToEach, a null entry here throws, and the varargs array is captured
				// as given, so later changes to it show up in this callback.
				for (Acceptor<T> a : acceptors)
					a.link(value);
			}
		};
	}

	/**
	 * Wraps a single acceptor in a callback.
	 */
	private static <T> Callbacks.Callback<T> linkConsumer(final Acceptor<T> acceptor)
	{
		return new Callbacks.Callback<T>()
		{
			@Override
			public final void call(T value)
			{
				acceptor.link(value);
			}
		};
	}

	/**
	 * Iterates through a list of <code>V</code> and assigns the boolean value at the matching filter array.
	 * <p>
	 * If a null filter is inputted, the inputted data is taken with no restraints.
	 * <p>
	 * Returns a boolean array of the attached filter values of the data.
	 */
	public static <V> boolean[] collectFilter(ElementPredicate<V> p_filter, List<V> p_link)
	{
		boolean[] output = new boolean[p_link.size()];

		// A null filter accepts every value, giving an all-true array as long as the list.
		if (p_filter == null)
			ArrayUtils.fillBooleans(true, output);
		else
			for (int i = 0, LEN = p_link.size(); i < LEN; ++i)
				output[i] = p_filter.accepts(p_link.get(i));

		return output;
	}

	/**
	 * Collects the filter information from varargs into a new boolean array using the set mode.
	 *
	 * @see #collectFilter(ElementPredicate, List)
	 * @see ArrayUtils.FilterMode
	 */
	public static <V> boolean[] collectFilterVarargs(ElementPredicate<V> p_filter, V... p_link)
	{
		boolean[] output = new boolean[p_link.length];

		return collectFilterWithMode(ArrayUtils.FilterMode.Set, p_filter, output, p_link);
	}

	/**
	 * Collects the filter information from varargs into the given array using the set mode, and returns that array.
	 *
	 * @see ArrayUtils.FilterMode
	 */
	private static <V> boolean[] collectFilterWithArray(ElementPredicate<V> p_filter, boolean[] output, V... p_link)
	{
		return collectFilterWithMode(ArrayUtils.FilterMode.Set, p_filter, output, p_link);
	}

	/**
	 * Sets, ors or ands the filter results into the given array depending on the mode. A null filter fills the array
	 * with true.
	 */
	public static <V> boolean[] collectFilterWithMode(ArrayUtils.FilterMode mode, ElementPredicate<V> p_filter, boolean[] output, V... p_link)
	{
		if (p_filter == null)
		{
			// A null filter always overwrites the output with true, which is only meaningful in
			// Set mode.
			assert mode == ArrayUtils.FilterMode.Set;

			ArrayUtils.fillBooleans(true, output);
		}
		else
		{
			// Length is only checked when a filter is present and assertions are enabled.
			assert p_link.length == output.length : "Incorrect collect filter data boolean array size.";

			//for each in p_link
			switch (mode)
			{
				case Set: //default
					// Set overwrites any earlier content of output.
					for (int i = 0, LEN = p_link.length; i < LEN; ++i)
						output[i] = p_filter.accepts(p_link[i]);
					break;
				case Or:
					for (int i = 0, LEN = p_link.length; i < LEN; ++i)
						output[i] |= p_filter.accepts(p_link[i]);
					break;
				case And:
					for (int i = 0, LEN = p_link.length; i < LEN; ++i)
						output[i] &= p_filter.accepts(p_link[i]);
					break;
			}
		}

		return output;
	}
}
