/*
 * Orders bean models by descriptor, then by name when descriptors compare equal, so sorting groups
 * models that share a descriptor.
 */
package lorvario.common.api.beanmodel.impl;

import java.util.Comparator;

import lorvario.common.api.beanmodel.model.BeanModel;

public final class BeanModelComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        // Raw Comparator: an argument that is not a BeanModel throws ClassCastException.
        BeanModel m1 = (BeanModel) o1;
        BeanModel m2 = (BeanModel) o2;
        return compareBeans(m1, m2);
    }

    private static int compareBeans(BeanModel<?> m1, BeanModel<?> m2) {
        int r = m1.getDescriptor().compareTo(m2.getDescriptor());
        if (r == 0)
            r = m1.getName().compareTo(m2.getName());
        return r;
    }
}
