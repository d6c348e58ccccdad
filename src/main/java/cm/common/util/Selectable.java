/*
 * Selectable exposes a selection flag. Selectables groups static helpers that set or read that
 * flag across arrays or lists and connect selection to models from LinkableModel or ModelHolder.
 * Exclusive selection always clears the group first and then sets one element. Model lookups
 * compare with model.equals(getModel()), so the model passed in must not be null.
 */
package cm.common.util;

import cm.common.util.array.ArrayUtils;
import cm.common.util.array.ElementPredicate;
import cm.common.util.callback.LinkableModel;
import cm.common.util.callback.ModelHolder;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Специальный интерфейс для обозначения избранного данного.
 */

public interface Selectable {

    boolean isSelected();

    void setSelected(boolean value);

    /**
     * Вспомогательные функции для групп объектов {@link Selectable}.
     */

    final class Selectables {


        /**
         * Order matters: clearing runs first, so obj ends selected even when it is also in ob; obj
         * need not be in ob.
         */
        public static void selectOnly(Selectable obj, Selectable ... ob){
            for (Selectable selectable : ob) {
                selectable.setSelected(false);
            }
            obj.setSelected(true);
        }

        public static void setAllSelected(boolean value,  Selectable ...selectableProxy) {
            for (Selectable selectable : selectableProxy) {
                selectable.setSelected(value);
            }
        }

        /**
         * Returns the first selected element in array order, or null when none is selected or the
         * array is empty.
         */
        public static <T extends Selectable> T getFirstSelected(T...elm){
            for (T e : elm) {
                if(e.isSelected()) return e;
            }
            return null;
        }

        /**
         * Возвращает модель выделенного объекта.
         * @param t массив объектов реализовавших ПровайдерМоделей.
         */
        private static <M, T  extends Selectable & LinkableModel<M>> M findSelectedModel(T ... t) {
            // The assert runs only with assertions enabled; otherwise, with several selected, the
            // first one's model is returned.
            assert countSelected(t)<=1;
            for (T element : t) {
                if (element.isSelected()) return element.getModel();
            }
            return null;
        }

        /**
         * id tracks the position of the first element whose model equals model, and only that
         * element is selected. With models [a, b, c] and model b, id is 1 and only arr[1] stays
         * selected. If nothing matches, the selection is left unchanged.
         */
        public static <M, T extends Selectable & LinkableModel<M> > void selectByModel(M model, T ... arr) {
            int id=0;
            for (T t : arr) {
                if(model.equals(t.getModel())){
                    selectIndex(id, arr);
                    break;
                }
                id++;
            }
        }


        private static <M, T extends Selectable & LinkableModel<M> > void selectByModelAndNotify(M model,Callbacks.Callback <M> callback, T ... arr) {
            selectByModel(model, arr);
            callback.call(model);
        }

        /**
         * Records each element's flag in array order, so result index i matches a[i].
         */
        private static <T extends Selectable> boolean[] snapshotSelection(T ...a){
            final int len = a.length;
            boolean[] r = new boolean[len];
            for (int i = 0; i < len; i++) {
                r[i] = a[i].isSelected();
            }
            return r;
        }

        /**
         * Возвращает выделенные значения в массиве.
         * @see  ModelHolder
         * @param arr Массив проксей моделей
         * @param <M> тип связванной модели
         * @return массив моделей
         */
        public static <M, T extends Selectable & ModelHolder<M>> M[] getSelectedModels(Class<M> clz, T ... arr){
            int id=0;
            // The array is sized by countSelected and filled in order, so with 3 of 5 selected it
            // has length 3; with none selected it is empty.
            M[] models = (M[]) Array.newInstance(clz, countSelected(arr));
            for (T selectable : arr) {
                if(selectable.isSelected()) {
                    models[id]=selectable.getModel();
                    id++;
                }
            }
            return models;
        }

        public static <T extends Selectable> int  countSelected(T ...a){
            int may = 0;
            // A null array counts as 0; a null element inside it throws NullPointerException.
            if (a!=null) for (Selectable selectable : a) {
                may+=selectable.isSelected()?1:0;
            }
            return may;
        }

        private static <T extends Selectable> void notifySelected(Callbacks.Callback<T> callback, T ... arr){
            for (Selectable t : arr) {
                if(t.isSelected())callback.call((T)t);
            }
        }


        /**
         * Only sets flags to true; elements the filter rejects keep their current flag.
         */
        public static <T extends Selectable> void  selectWhere(ElementPredicate<T> filter, T ...a){
            for (T e : a) {
                if(filter.accepts(e)) e.setSelected(true);
            }
        }

        /**
         * Выделяет только те прокси, модель которых присутствует в переданном массиве моделей.
         */
        private static <M, U extends ModelHolder<M> & Selectable> void selectMatching(U[] proxies, M... models) {
            // Every proxy is cleared first, and then each is set to whether its model is among
            // models.
            setAllSelected(false, proxies);
            ElementPredicate<U> predicate = ArrayUtils.<M, U>filterByModel(models);
            for (U proxy : proxies) proxy.setSelected(predicate.accepts(proxy));
        }

        private static <T extends Selectable> void setSelectedWhere(ElementPredicate<T> accepter, T ... a) {
            // Unlike selectWhere, rejected elements are cleared, so afterwards the flags match the
            // predicate exactly.
            for (T e : a) e.setSelected(accepter.accepts(e));
        }

        private static <T extends Selectable> T getFirstSelectedIn(List<T> list) {
            for (T t : list) if(t.isSelected()) return t;
            return null;
        }

        private static  void selectExclusive(Object target, Object ...a){
            deselectAll(a);
            // If target is not Selectable, the group is left with every element cleared.
            if(target instanceof Selectable)((Selectable) target).setSelected(true);
        }

        private static  void deselectAll(Object ...a){
            for (Object o : a) {
                // Elements that are not Selectable, null included, are skipped.
                if(o instanceof Selectable)((Selectable) o).setSelected(false);
            }
        }

        public static <T extends Selectable> void selectOnlyInList(final Selectable target, final List<T> list) {
            final int size = list.size();
            // Clears by index; target need not be in the list and is selected after the clearing.
            for (int i = 0; i < size; i++)list.get(i).setSelected(false);
            target.setSelected(true);
        }



        public static void toggle(Selectable toggling) {
            toggling.setSelected(!toggling.isSelected());
        }
        public static    <M, T extends LinkableModel<M>> void selectByModelExclusive(M model,T ...arr){
            int id=0;
            // Clears all Selectable elements before searching, so when no model matches,
            // everything ends deselected, unlike selectByModel.
            deselectAll(arr);
            for (T t : arr) {
                if(model.equals(t.getModel())){
                    selectIndexObjects(id, arr);
                    break;
                }else id++;
            }
        }
        private static  <M, T extends LinkableModel<M>> M getFirstSelectedModel(T ...a){
            for (T e : a) {
                // Elements that are not Selectable are passed over; the first selected one in
                // order supplies the model.
                if(e instanceof Selectable&&((Selectable) e).isSelected())return e.getModel();
            }
            return null;
        }

        public static void selectIndex(int id, Selectable ...selectables) {
            // An empty array is a no-op. An out-of-range id fails the assert when assertions are
            // on, and otherwise throws ArrayIndexOutOfBoundsException.
            if (selectables.length > 0) {
                assert  ArrayUtils .isValidIndex(selectables, id) : "index is out or range. id = " + id + " size " + selectables.length;
                selectOnly(selectables[id], selectables);
            }
        }
        private static void selectIndexObjects(int id, Object ...selectables){
            if(selectables.length>0) {
                assert  ArrayUtils .isValidIndex(selectables, id) : "index is out or range. id = " + id + " size " + selectables.length;
                // A non-Selectable element at id leaves the whole group unchanged.
                if( selectables[id]  instanceof Selectable)
                selectExclusive(selectables[id], selectables);
            }
        }
        private static void selectIndexInList(int id, List<Selectable> selectables) {
            assert (ArrayUtils .isValidIndex(selectables, id)) : "index is out or range.";
            // List counterpart of selectIndex: clears every element, then selects the one at id.
            selectOnlyInList(selectables.get(id), selectables);
        }


    }
}
