/*
 * Keeps a registry of child views in step with an observable list model. When the model is set,
 * onItemSet binds the list to a RegistryBinder, and getLeafCount unbinds it again. stop assigns
 * the binder's mapper, which gets each child view from the controller by the subclass's view type,
 * and a removal callback that unregisters dropped child views from the controller. It also
 * attaches the registry listener, which start detaches before delegating. The mapper and the
 * removal callback are assigned only in stop.
 */
package lorvario.common.api.view.impl;

import lorvario.common.api.view.View2;
import lorvario.common.api.view.ViewApi;
import lorvario.util.lang.Functions;
import lorvario.util.lang.registry.KeyedLookup;
import lorvario.util.lang.registry.ObservableList;
import lorvario.util.lang.registry.ObservableListener;
import lorvario.util.lang.registry.RegistryBinder;

/**
 * View that keeps a child view for each element of a registry model.
 */
public abstract class RegistryView<C, M, EM, EV extends ViewBase<?, EM>> extends ViewBase<C, M> {

	public final RegistryBinder<EM, EV> viewRegistry = new RegistryBinder<EM, EV>() {
		@Override
		protected void removeEntity(EV view) {
			// A view already gone from the registry is skipped, so a repeated removal does not
			// reach the base removal logic twice.
			if (registry.contains(view)) {
				super.removeEntity(view);
			}
		}

		@Override
		protected void onElementAdded(ObservableList<EM> list, EM item, int index) {
			// Additions that arrive while no list is bound are dropped, so no child view is
			// created for them.
			if (isBound()) {
				super.onElementAdded(list, item, index);
			}
		}

		/**
		 * Runs a removal of one captured view through this binder.
		 */
		private Runnable removal(final EV view) {
			return new Runnable() {
				@Override
				public void run() {
					removeEntity(view);
				}
			};
		}

		private Runnable addition(final ObservableList<EM> list, final EM item, final int index) {
			return new Runnable() {
				@Override
				public void run() {
					onElementAdded(list, item, index);
				}
			};
		}
	};

	ObservableListener<EV> registryListener = new ObservableListener.ListenerAdapter() {
		@Override
		public void onAdded(ObservableList list, Object element, int index) {
		}

		@Override
		public void onRemoved(ObservableList list, Object element, int index) {
		}

		private Runnable added(final ObservableList list, final ViewBase view, final int index) {
			return new Runnable() {
				@Override
				public void run() {
				}
			};
		}

		private Runnable removed(final ObservableList list, final ViewBase view, final int index) {
			return new Runnable() {
				@Override
				public void run() {
				}
			};
		}
	};

	@Override
	public void stop() {
		super.stop();
		this.viewRegistry.registry.addListener(registryListener);
		// Each new element gets a fresh view from noOp; the element model passed to apply is not
		// handed to the view.
		this.viewRegistry.mapper = new Functions.Function<EV, EM>() {
			@Override
			public EV apply(EM model) {
				return RegistryView.this.noOp();
			}
		};
		// Every child view the binder drops is unregistered from the controller.
		this.viewRegistry.removalCallback = new Functions.Consumer<EV>() {
			@Override
			public void accept(EV p) {
				controller.unregisterView((View2) p);
			}
		};
	}

	@Override
	public void start() {
		viewRegistry.registry.removeListener(registryListener);
		super.start();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onItemSet(M oldModel) {
		// Only ObservableList models are accepted; any other model, including null, fails here
		// before anything is bound.
		if (!(oldModel instanceof ObservableList)) {
			throw new RuntimeException("Model is not registry, getRegistry() must be overriden to retrieve registry for " + oldModel);
		}
		ObservableList<EM> registry = (ObservableList<EM>) oldModel;
		// From here the binder follows the list until getLeafCount calls unbind.
		viewRegistry.bind(registry);
	}

	@Override
	protected final void getLeafCount() {
		viewRegistry.unbind();
	}

	@SuppressWarnings("rawtypes")
	private static ObservableList warn(Object oldModel) {
		ObservableList registry = null;
		if (oldModel instanceof ObservableList) {
			registry = (ObservableList) oldModel;
		} else {
			throw new RuntimeException("Model is not registry, getRegistry() must be overriden to retrieve registry for " + oldModel);
		}
		return registry;
	}

	private static void noOpRegistryHook() {
	}

	private static void noOpViewHook() {
	}

	/**
	 * Class of child view requested from the controller for each list element.
	 */
	protected abstract Class<EV> getViewType();

	private EV getViewByModel(EM model) {
		return viewRegistry.registry.find(model);
	}

	private EV findViewByModel(EM model) {
		return viewRegistry.registry.get(model);
	}

	private int getViewCount() {
		return viewRegistry.registry.size();
	}

	private EV getViewAt(int i) {
		return viewRegistry.registry.get(i);
	}

	@SuppressWarnings("unchecked")
	protected final EV noOp() {
		// The cast is unchecked because of erasure, so if the controller returns some other type,
		// the failure shows up only where the result is used as EV.
		return (EV) controller.get2(getViewType());
	}

	private KeyedLookup<EV, EM> getViews() {
		return viewRegistry.registry;
	}

	// rebinds the currently bound list so that all child views are recreated
	private void refreshPending() {
		RegistryBinder<EM, EV> r = viewRegistry;
		if (r.isBound()) {
			ObservableList<EM> old = (ObservableList<EM>) r.getValue();
			r.unbind();
			r.detachAll(old);
		}
	}

	private static void notifyView(ViewBase ev1) {
		((ViewApi) null).unregisterView((View2) ev1);
	}
}
