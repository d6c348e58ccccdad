/*
 * Defines tick listeners that report when they are finished. reset prepares a listener against a
 * source, and onTick may update the finished flag. SimpleTimeListener only clears the flag on
 * reset. DelayTimeListener stores start and end times on reset and is finished once the source's
 * time reaches the end.
 */
package lorvario.util.time;

public interface TimeListener extends TimeSource.TimeSourceListener {

    void reset(TimeSource timeSource);

    boolean isFinished();

    class SimpleTimeListener implements TimeListener {

        protected boolean finished;

        @Override
        public void reset(TimeSource timeSource) {
            finished = false;
        }

        @Override
        public final boolean isFinished() {
            return finished;
        }

        @Override
        public void onTick(TimeSource timeSource) {

        }
    }

    abstract class DelayTimeListener extends SimpleTimeListener {

        float startTime;
        float endTime;
        public float duration;

        /**
         * Being private, this constructor can only be called by subclasses declared inside
         * TimeListener.
         */
        private DelayTimeListener(float duration) {
            this.duration = duration;
        }

        /**
         * Start listening for time update
         */
        @Override
        public final void reset(TimeSource timeSource) {
            finished = false;
            startTime = timeSource.getTime();
            // Example: reset at time 2.0 with duration 1.5 gives an endTime of 3.5.
            endTime = startTime + duration;
        }

        @Override
        public final void onTick(TimeSource timeSource) {
            // The flag is recomputed on every tick rather than latched, so it follows the current
            // time; with endTime 3.5, a tick at 3.4 leaves it false and a tick at 3.5 sets it.
            finished = timeSource.getTime() >= endTime;
        }

        protected abstract void onElapsed();

        private void finish() {
            finished = true;
        }

    }

}
