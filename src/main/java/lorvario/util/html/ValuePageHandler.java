/*
 * Page handler that keeps one value in a Bindable delegate and renders each request by passing the
 * currently bound value to dump, which subclasses override. The Bindable methods forward to the
 * delegate and are final.
 */
package lorvario.util.html;

import java.io.IOException;

import lorvario.context.impl.annotations.ContextBean;
import lorvario.util.lang.Bindable;

@ContextBean(autoRegister = false)
public class ValuePageHandler<T> extends HtmlPageHandler implements Bindable<T> {

    /**
     * All binding state lives here; the handler's own methods only forward to it.
     */
    Bindable<T> delegate = new Bindable.BindableValue<T>();

    public ValuePageHandler() {
    }

    @Override
    public final T getId() {
        return delegate.getId();
    }

    @Override
    public final boolean isBound() {
        return delegate.isBound();
    }

    @Override
    public final T getValue() {
        return delegate.getValue();
    }

    @Override
    public final void bind(T value) {
        delegate.bind(value);
    }

    @Override
    public final void unbind() {
        delegate.unbind();
    }

    @Override
    protected final void render(RequestContext req) throws IOException {
        // The value is read on every request, so rebinding changes what later pages show.
        dump(req, getValue());
    }

    protected void dump(RequestContext req, T value) throws IOException {
    }

}
