/*
 * Provides a base for transition hooks: applyRoute checks the previous and next screen classes of
 * a ScreenContext and calls onRoute only when both checks pass. Each check uses a class list plus
 * a flag; a null list lets any screen through. Subclasses set each list once through the setters,
 * which assert it was unset, and may register notice producers once through registerNotices.
 */
package cm.common.gdx.api.screen;

import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumer;
import cm.common.gdx.notice.NoticeConsumerBase;

public abstract class ScreenRoute implements NoticeConsumer {
    Class<?>[] nextScreenTypes = null;
    Class<?>[] prevScreenTypes = null;

    boolean nextScreenExcluded;
    boolean prevScreenExcluded;
    protected boolean enabled = false;
    protected Class<?>[] consumedNotices;

    final void applyRoute(ScreenApi screenApi, ScreenApi.ScreenContext context) {
        Class<?> nextScreen = context.nextScreenType;
        Class<?> previousScreen = context.currentScreenType;

        // Classes are compared by identity, so subclasses of a listed screen do not match. The
        // start value is the flag, and a match flips it: with the flag true, as set by the
        // *Included setters, a listed screen fails and every other passes; with the flag false,
        // only listed screens pass. For example, setNextScreensIncluded(A.class) makes a
        // transition to A skip onRoute, while one to B runs it.
        boolean allowPrev = prevScreenTypes == null ? true : prevScreenExcluded;
        if (prevScreenTypes != null) {
            for (Class<?> screen : prevScreenTypes) {
                if (screen == previousScreen)
                    allowPrev = !prevScreenExcluded;
            }
        }
        boolean allowNext = nextScreenTypes == null ? true : nextScreenExcluded;
        if (nextScreenTypes != null) {
            for (Class<?> screen : nextScreenTypes) {
                if (screen == nextScreen)
                    allowNext = !nextScreenExcluded;
            }
        }
        boolean routeIsAppliable = allowPrev && allowNext;

        if (routeIsAppliable)
            onRoute(screenApi, context);
    }

    protected final void registerNotices(Class<?>... eventClasses) {
        // Can be called once per route, because the assert requires that no list is stored yet;
        // the classes are also kept in consumedNotices.
        assert consumedNotices == null;
        consumedNotices = eventClasses;
        NoticeConsumerBase.consumeEventsFor(this, eventClasses);
    }

    @Override
    public void consumeNotice(Notice notice) {
    }

    private void setNextScreensExcluded(Class<?>... nextScreenTypes) {
        assert this.nextScreenTypes == null : "Next screen types already set";
        this.nextScreenTypes = nextScreenTypes;
        nextScreenExcluded = false;
    }

    protected final void setNextScreensIncluded(Class<?>... nextScreensIncluded) {
        assert nextScreenTypes == null : "Next screen types already set";
        this.nextScreenTypes = nextScreensIncluded;
        nextScreenExcluded = true;
    }

    private void setPrevScreensExcluded(Class<?>... prevScreenTypes) {
        assert this.prevScreenTypes == null : "Previous screen types already set";
        this.prevScreenTypes = prevScreenTypes;
        prevScreenExcluded = false;
    }

    private void setPrevScreensIncluded(Class<?>... prevScreensIncluded) {
        assert prevScreenTypes == null : "Previous screen types already set";
        this.prevScreenTypes = prevScreensIncluded;
        prevScreenExcluded = true;
    }

    /**
     * Applies the same two checks as applyRoute to explicit classes instead of a context, and
     * returns the result without calling onRoute.
     */
    private boolean matchesRoute(Class<? extends Screen> nextScreen, Class<? extends Screen> prevScreen) {
        boolean allowPrev = prevScreenTypes == null ? true : prevScreenExcluded;
        if (prevScreenTypes != null) {
            for (Class<?> screen : prevScreenTypes) {
                if (screen == prevScreen)
                    allowPrev = !prevScreenExcluded;
            }
        }
        boolean allowNext = nextScreenTypes == null ? true : nextScreenExcluded;
        if (nextScreenTypes != null) {
            for (Class<?> screen : nextScreenTypes) {
                if (screen == nextScreen)
                    allowNext = !nextScreenExcluded;
            }
        }
        return allowPrev && allowNext;
    }

    public static void onStart() {
    }

    public static void onEnd() {
    }

    public abstract void onRoute(ScreenApi screenApi, ScreenApi.ScreenContext screenContext);
}
