/*
 * Records the constant names of each enum it is shown in a stored file and, with assertions on,
 * fails when a later check finds constants removed or renamed in place. check creates one shared
 * instance on first use. checkEnum compares the current names with the stored list, accepts
 * constants appended at the end, and then saves and commits the new list.
 */
package lorvario.common.serial;

import java.util.Arrays;

import lorvario.util.lang.LangUtils;

/**
 * Assuring indexes alteration fir for enum using in Serial.
 * Constants in enum must be sorted as they were at the moment:
 * public static<T extends Enum<?>> boolean check(T value)
 * is first invoked.
 * Otherwise assertion error will be thrown
 */

public class EnumModificationChecker {

    private static EnumModificationChecker instance;

    public static<T extends Enum<?>> boolean check(T value) {
        if (instance == null) {
            instance = new EnumModificationChecker();
        }
        return instance.checkEnum(value);
    }

    private SerializableMapEntry store = new SerializableMapEntry("EnumModificationAssertHelper.bin");

    private EnumModificationChecker() {  }

    private <T extends Enum<?>> boolean checkEnum(T value) {

        // Names are gathered in declaration order, so each name's array index equals the
        // constant's ordinal.
        Object[] ebv = value.getDeclaringClass().getEnumConstants();
        String [] nv = new String[ebv.length];
        int i = 0;
        for (Object e : ebv) {
            nv[i++] = ((Enum)e).name();
        }
        // For a constant with its own class body, getClass is an anonymous subclass rather than
        // the enum type, so its names are stored under a separate key.
        String name = value.getClass().toString();
        String [] pv = (String[]) store.read(name, String[].class);
        // On first sight the names are stored and committed without any comparison.
        if (pv == null) {
            store.setValue(name, nv);
            store.commit();
        } else {
            // Fewer names than before means a constant was removed; stored A,B,C with current A,B
            // fails here.
            assert pv.length <= nv.length : "Enum modifyed, some constant(s) removed in class " + name + '\n'+
                    "now:\n" + Arrays.toString(nv) + '\n' +
                    "before:\n" + Arrays.toString(pv);
            // Old positions are checked only when the lists differ. Stored A,B with current A,X,B
            // fails at index 1 because B moved, while current A,B,C passes and is saved.
            if (!Arrays.equals(nv, pv)) {
                for (i = 0; i < pv.length; i++) {
                    assert nv[i].equals(pv[i]) : "Constant id: " + i  + " name: " + nv[i] + " renamed to: " + pv[i];
                }
                store.setValue(name, nv);
                store.commit();
            }
        }
        return true;
    }

    private static <T extends Enum<T>> boolean checkClass(Class<T> type) {
        // Any constant will do, since checkEnum reads every constant of the declaring class.
        return check(LangUtils.randomConstant(type));
    }

    private static <T extends Enum<?>> String[] namesOf(T value) {
        Object[] ebv = value.getDeclaringClass().getEnumConstants();
        String [] nv = new String[ebv.length];
        int i = 0;
        for (Object e : ebv) {
            nv[i++] = ((Enum)e).name();
        }

        return nv;
    }

    private static boolean checkToString(Object value) {
        // Null values and non-enums pass; an enum whose toString differs from its name fails when
        // assertions are on.
        if(value != null && value.getClass().isEnum()) {
            Enum e = (Enum) value;
            assert (e.name().equals(e.toString())) : "toString enum method overrided " + value.getClass();
        }
        return true;
    }
}
