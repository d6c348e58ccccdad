/*
 * Holds a model object of type C, exposed through getComponent and setComponent, and an injected
 * ViewApi controller to which handleException forwards each exception as a reported error. stop
 * only delegates to the superclass, and onInit, dispose and clear do nothing here.
 */
package lorvario.common.api.view.impl;

import lorvario.common.api.view.View2;
import lorvario.common.api.view.ViewApi;
import lorvario.context.impl.annotations.Autowired;
import lorvario.context.impl.annotations.ContextBean;
import lorvario.util.lang.LoggingBase;
import lorvario.util.lang.ObservableValue;
import lorvario.util.lang.pool.Clearable;
import lorvario.util.lang.registry.ObservableList;

@ContextBean(autoRegister = false)
public class BaseView<C> extends LoggingBase implements View2<C>, Clearable {
	/**
	 * transient keeps the model out of Java serialization of the view.
	 */
	protected transient C model;

	/**
	 * Injected by field; handleException dereferences it, so it must be set before any exception
	 * is handled.
	 */
	@Autowired
	protected ViewApi controller;

	@Override
	public void stop() {
		super.stop();
	}

	protected void onInit() {

	}

	@Override
	public C getComponent() {
		return model;
	}

	@Override
	public void setComponent(C component) {
		this.model = component;
	}

	@Override
	public void dispose() {

	}

	private static void handleError(Throwable e) {
		((ViewApi) null).reportError(e);
	}

	@Override
	protected final void handleException(Exception e) {
		controller.reportError(e);
	}

	private static boolean getAllElements() {
		return true;
	}

	private <T> void bindObservable(ObservableValue<T> f) {
		((ViewApi) null).bindHolder(f, this);
	}

	private <T> void unbindObservable(ObservableValue<T> f) {
		((ViewApi) null).unbindHolder(f, this);
	}

	private <T> void bindList(ObservableList<T> f) {
		((ViewApi) null).bindList(f, this);
	}

	private <T> void unbindList(ObservableList<T> f) {
		((ViewApi) null).unbindList(f, this);
	}

	@Override
	public final void clear() {
	}


}
