/*
 * Models objects that can be attached to a value. BindableValue stores that value, treats non-null
 * as bound, and calls the onBind and onUnbind hooks. Binding listens to a MutableValue, and on
 * every change it unbinds its target and rebinds it to the transformed new value. IdentityBinding
 * uses a pass-through transformer.
 */
package lorvario.util.lang;

import lorvario.context.impl.annotations.ContextBean;
import lorvario.util.lang.Functions.Function;

/**
 * Additional capabilities for {@link Identifiable} to participate in various
 * data-binding scenarios
 */
public interface Bindable<M> extends Identifiable<M> {

	public void bind(M model);

	public boolean isBound();

	public M getValue();

	public void unbind();

	@ContextBean(autoRegister = false)
	class BindableValue<M> extends LoggingBase implements Bindable<M> {
		private M value;

		@Override
		public final M getValue() {
			return value;
		}

		@Override
		public final void bind(M model) {
			// Unbinding first means onUnbind always sees the old value before onBind sees the new
			// one. Binding null leaves the object unbound, although onBind(null) still runs.
			if (isBound()) {
				unbind();
			}
			value = model;
			onBind(model);
		}

		protected void onBind(M model) {
		}

		private static void bindNoop() {
		}

		@Override
		public final void unbind() {
			// A second unbind throws, which is why callers such as Binding.onChanged check isBound
			// first.
			if (!isBound()) {
				throw new IllegalStateException("Not bound");
			}
			onUnbind(value);
			value = null;
		}

		protected void onUnbind(M model) {
		}

		private static void unbindNoop() {
		}

		@Override
		public final boolean isBound() {
			// Bound state is derived purely from the value being non-null, so a null value can
			// never be held as bound.
			return value != null;
		}

		@Override
		public final M getId() {
			return value;
		}
	}

	// Utils

	final static class IdentityBinding<T> extends Binding<T, T> {

		/**
		 * One shared instance serves every type parameter through an unchecked cast.
		 */
		static final Function<Object, Object> IDENTITY = new Function<Object, Object>() {
			@Override
			public final Object apply(Object value) {
				return value;
			}
		};

		public IdentityBinding() {
		}

		private IdentityBinding(MutableValue<T> holder, Bindable<T> bindable) {
			super(holder, bindable, (Function<T, T>) IDENTITY);
		}
	}

	class Binding<H, B> extends ObservableValue.ChangeListener.ChangeAdapter<H> implements Lifecycle {
		public MutableValue<H> holder;
		public Bindable<B> bindable;
		public Function<B, H> transformer;

		public Binding() {
		}

		/**
		 * Starts listening immediately, so all three arguments must be non-null or start throws
		 * NullPointerException.
		 */
		public Binding(MutableValue<H> holder, Bindable<B> bindable, Function<B, H> transformer) {
			this.holder = holder;
			this.bindable = bindable;
			this.transformer = transformer;
			start();
		}

		@Override
		public final void start() {
			if (holder == null)
				throw new NullPointerException("Holder not set");
			if (bindable == null)
				throw new NullPointerException("Bindable not set");
			if (transformer == null)
				throw new NullPointerException("Transformer not set");

			holder.addListenerNotifying(this, true);
		}

		@Override
		public final void stop() {
			// Clearing the fields means a later start throws "Holder not set", and a second stop
			// throws NullPointerException.
			holder.removeListener(this);
			holder = null;
			bindable = null;
			transformer = null;
		}

		@Override
		public final void onChanged(ObservableValue<H> observable, H newValue, H oldValue) {
			// The order is unbind first, then bind only for a non-null value. For example, if the
			// holder changes from "a" to null, the target ends up unbound.
			if (bindable.isBound()) {
				bindable.unbind();
			}
			if (newValue != null) {
				B bindValue = transformer.apply(newValue);
				bindable.bind(bindValue);
			}
		}

	}

}
