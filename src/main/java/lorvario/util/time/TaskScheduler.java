/*
 * Declares a scheduler bound to a TimeSource that runs Runnables now or after a float delay,
 * optionally passing the Task to a consumer on finish, and lists its tasks and the consumers
 * registered through onCleared.
 */
package lorvario.util.time;

import lorvario.util.lang.Bindable;
import lorvario.util.lang.Functions;
import lorvario.util.lang.registry.EditableObservableList;
import lorvario.util.lang.registry.ObservableList;

public interface TaskScheduler extends Bindable<TimeSource> {

    EditableObservableList<Functions.Consumer<Task>> onCleared();

    Task schedule(Runnable task);

    Task schedule(Runnable task, Functions.Consumer<Task> onFinish);

    Task schedule(Runnable task, float delay);

    Task schedule(Runnable task, float delay, Functions.Consumer<Task> onFinish);

    boolean cancel(Task task);

    ObservableList<Task> getTasks();

    Task scheduleAfter(Runnable r, float delay);

    void runNow(Runnable r);

    void removeTask(Task task);

}
