package cm.common.gdx.api.common;

import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.util.Callbacks.Filter;
import cm.common.util.Callbacks.Transform;

/**
 * Maps the notices of the consumed services to analytics events. A notice whose id is a binding
 * key and that passes the binding's filter is fired again as AnalyticsApi.ANALYTICS_EVENT, with
 * the key and the notice arguments.
 */
public class EventMapperBase extends NoticeConsumerBase {
    protected Binding[] bindings;

    @Override
    public void consumeNotice(Notice notice) {
        onEvent(notice);
    }

    protected void onEvent(Notice notice) {
        if (bindings != null) {
            for (Binding binding : bindings) {
                if (notice.matchesId(binding.key) && (binding.filter == null || binding.filter.test(binding.key))) {
                    fireNotice(AnalyticsApi.ANALYTICS_EVENT, binding.key, notice.getArgs());
                }
            }
        }
    }

    public static class Binding {
        public String key;
        public Filter<Notice, String> filter;
    }

    public interface Key {
        void apply(Sink sink);
    }

    public interface Sink {
        void record(int id, String name, Transform<Object, Object> transform);

        void record(String name, Object value, Transform<Object, Object> transform);
    }
}
