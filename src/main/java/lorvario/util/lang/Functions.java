package lorvario.util.lang;

/**
 * Small callback interfaces. Note that Function takes the result type first and the parameter type
 * second.
 */
public final class Functions {

	public interface Function<R, P> {

		public R apply(P p);
	}

	public interface ThrowingSupplier<R> {

		public R call() throws Exception;
	}

	public interface Supplier<R> {

		public R get();
	}

	public interface ResultThrowing<R, P> {

		public R call() throws Exception;
	}

	public interface ThrowingAction<P> {

		public void perform() throws Exception;
	}

	public interface Action2 {

		public void perform();

	}

	public interface BiAction<P1, P2> {

		public void accept(P1 p1, P2 p2);
	}

	public interface Consumer<P> {

		public void accept(P p1);
	}
}
