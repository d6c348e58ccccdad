/*
 * Describes a unit of work with a three-state status that can be observed as a value, plus its
 * progress, any exception and cancellation.
 */
package lorvario.util.time;

import lorvario.util.lang.ObservableValue;
import lorvario.util.lang.pool.Clearable;

public interface Task extends Clearable {

    enum Status {
        PENDING, RUNNING, FINISHED
    }

    boolean hasStatus(Status status);

    float getProgress();

    ObservableValue<Status> getStatusValue();

    Exception getException();

    boolean isCancelled();

    boolean isFinished();

    boolean isRunning();

    void cancel();

}
