package cm.common.util;

/**
 * Комбинированный обработчик.
 * Соединяет в себе {@link Trigger} и {@link Releasable}.
 */

public interface CombinedCallback extends Trigger, Releasable {

}
