/*
 * Declares a float clock with a time step, a time-at query for an offset, and listeners that take
 * the source.
 */
package lorvario.util.time;

import lorvario.util.lang.registry.EditableObservableList;

public interface TimeSource {

    float getTime();

    float getTimeAt(float dt);

    float getTimeStep();

    EditableObservableList<TimeSourceListener> getListeners();

    interface TimeSourceListener {

        void onTick(TimeSource ts);

    }

}
