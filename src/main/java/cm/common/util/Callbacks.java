/*
 * Collects small callback interfaces, each with a single method, so callers can pass behaviour as
 * lambdas or anonymous classes, plus holder classes that keep a float, boolean or int written
 * through those interfaces. The ActionN and Task2 interfaces take no arguments in run(), so their
 * type parameters appear in no method signature. FloatHolder and IntHolder expose their value as a
 * public field, so setting it directly and calling setValue have the same effect. CallbackHelper
 * only loops a Callback over a list or an array.
 */
package cm.common.util;

import java.util.List;

@SuppressWarnings({"unused", "unchecked"})
public final class Callbacks {

    public static final class CallbackHelper{

        /**
         * Calls the callback once per element, in list iteration order; a null list throws
         * NullPointerException.
         */
        private static <T> void forEachCall(Callback<T> callback, List<T> list) {
            for (T t : list) callback.call(t);
        }
        /**
         * Varargs form of forEachCall; an empty call invokes nothing.
         */
        private static <T> void callEach(Callback<T> callback, T... arr) {
            for (T t : arr) callback.call(t);
        }
    }
    /**
     * Простейшее действие без параметров.
     */
    public interface Action2<P> {

        /**
         * Takes no arguments even though the interface declares P, so implementations get their
         * data from captured state.
         */
        void run();
    }
    /**
     * Простейшее действие без параметров.
     */
    public interface Task2<P> {

        void run();
    }

    public interface Action3<P1, P2, P3> {

        void run();
    }

    public interface Action4<P1, P2, P3, P4> {
        void run();
    }

    public interface Action5<P1, P2, P3, P4, P5> {
        void run();
    }

    public interface Action6<P1, P2, P3, P4, P5, P6> {
        void run();
    }
    /**
     * Обратная связь без результирующего значения.
     * @param <P> типа принимаемого параметра.
     */
    public interface Callback<P> {

        /**
         * The single method of the interface, taking one value and returning nothing.
         */
        void call(P value);
    }

    public interface ThrowingSupplier<R, P1> {

        /**
         * May throw any checked Exception, so callers must catch or declare it; P1 is not used by
         * get().
         */
        R get() throws Exception;
    }

    public interface ThrowingAction<P> {

        /**
         * Like Action2 but allowed to throw a checked Exception.
         */
        void run() throws Exception;
    }

    public interface ThrowingProducer<R> {

        R get() throws Exception;
    }
    /**
     * Передний вызов. Возвращает значение без входных параметров.
     * @param <R> тип возвращаемого значения.
     */
    public interface Producer <R> {

        /**
         * Returns a value without taking any input.
         */
        R call();
    }
    /**
     * Делегат. Принимает значение и возвращает результат.
     * @param <R> возвращаемый тип.
     * @param <P> принимаемый тип
     */
    public interface Transform <R, P> {

        R call(P param);
    }

    public interface Filter<P1, P2> {

        /**
         * Only P2 reaches test; P1 appears in no method signature.
         */
        boolean test(P2 value);
    }

    public interface Predicate<P> {

        boolean test(P value);
    }
    /**
     * Двойной обратный вызов.
     * {@link Callback}
     */
    public interface BiCallback<P1,P2> {

        void call(P1 p1,P2 p2);
    }

    /**
     * Связанный обработчик. Соединяет {@link Callback} и {@link Producer}.
     */
    public interface ProducerCallback<R> extends Callback<R>, Producer<R>{

    }

    /**
     * Уведомление не несущее параметров.
     */
    public interface Notifier{
        void fire();
    }

    public interface IntCounter{
        int getCount();
    }

    public interface IntSupplier{

        int getAsInt();
    }

    /**
     * Интерфейс устанавливающий состояние флагу.
     */
    public interface BooleanSetter{

        void setFlag(boolean value);
    }

    public interface BooleanCheck{

        boolean check ();
    }

    /**
     * Игнорирует устанавливаемый флаг; действие задаётся в {@link #perform()}.
     */
    public abstract static class SimpleBooleanSetter implements BooleanSetter{

        /**
         * Discards the flag value; setting the flag does not call perform, which callers invoke on
         * their own.
         */
        @Override
        public final void setFlag(boolean value) {
        }

        public abstract void perform();
    }

    public interface FloatSetter{

        void setValue(float  value);
    }

    public interface FloatFunction<R> {
        R apply(float value);
    }
    public interface FloatSupplier{
        float getFloatValue();
    }

    public interface FloatProvider<P>{

        /**
         * Returns a float and takes no argument, so P appears in no method signature.
         */
        float getWeight();
    }
    public interface IntProvider<P>{
        int getSize();
    }

    /**
     * Интерфейс возвращает данное по индексу.
     */

    public interface IndexedSupplier<P>{

        /**
         * Returns the element for the given index; what counts as a valid index is up to the
         * implementation.
         */
        P getAt(int id);
    }


    /**
     * Сеттер в интовое значение.
     */
    public interface IntSetter{
        void setValue(int mode);
    }

    /**
     * Держатель данных.
     */

    public static final class FloatHolder implements FloatSetter{

        /**
         * Public and mutable, so readers take the value straight from here.
         */
        public float value;

        @Override
        public final  void setValue(float value){
            this.value = value;
        }

        /**
         * Same effect as setValue, but callable only inside Callbacks.
         */
        private void assign(float value){
            this.value = value;
        }
    }

    public static final class BooleanHolder implements BooleanSetter{

        /**
         * Private, and only getFlag inside Callbacks reads it.
         */
        private boolean flag;

        @Override
        public final void setFlag(boolean value) {
            this.flag = value;
        }

        private boolean getFlag() {
            return flag;
        }

        private void assign(boolean value) {
            this.flag = value;
        }
    }

    public static final class IntHolder implements IntSetter{

        public int value;

        @Override
        public final void setValue(int mode) {
            value = mode;
        }

        private int getValue() {
            return value;
        }

        private void assign(int mode) {
            value = mode;
        }

        /**
         * Adds one to value, the same as increase below; at Integer.MAX_VALUE it wraps to
         * Integer.MIN_VALUE.
         */
        private void increment() {
            value++;
        }

        private void increase() {
            value++;
        }
    }

    public interface IntFloatConsumer {

        void accept(int id, float value);
    }

    public interface CharMapper{
        char map(char value);
    }

}
