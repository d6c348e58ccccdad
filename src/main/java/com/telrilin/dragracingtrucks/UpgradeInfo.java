/*
 * Holds one upgrade's numbers in ProtectedInt wrappers and reads or writes them in a compact
 * binary form. When an IndexedList is shared across records, a record already present in the list
 * is written as a marker byte plus that entry's index. Reading resolves the index against the
 * reader's own list, so writer and reader must fill their lists in the same order. hash summarizes
 * most values, letting SAME_CONTENT_COMPARATOR reject differing records before comparing fields.
 */
package com.telrilin.dragracingtrucks;

import com.telrilin.dragracingtrucks.game.upgrade.UpgradeType;
import com.telrilin.dragracingtrucks.io.LittleEndianStreams;
import lorvario.util.array.ArrayUtils2;
import lorvario.util.lang.Functions;
import lorvario.util.lang.StringUtils;
import lorvario.util.lang.indexed.IndexedList;
import lorvario.util.lang.value.ProtectedInt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Comparator;

public final class UpgradeInfo {
// static
    public static enum UpgradeSubType {
        Type_A,
        Type_B,
        Type_C
    }
    /**
     * Decides whether records read by back-reference share the original's ProtectedInt objects;
     * null means share.
     */
    private static Functions.Supplier<Boolean> cacheFlag;
    /**
     * Returns 0 only when both are non-null with equal hash and equal rank, power, weight, grip,
     * durability and damping. Every other case gives -1, so it tests sameness, not order.
     */
    public static final Comparator<UpgradeInfo> SAME_CONTENT_COMPARATOR = new Comparator<UpgradeInfo>() {
        @Override
        public int compare(UpgradeInfo left, UpgradeInfo right) {
            return left != null && right != null && left.hash == right.hash &&
                    left.rank.measure() == right.rank.measure() &&
                    left.power.measure() == right.power.measure() &&
                    left.weight.measure() == right.weight.measure() &&
                    left.grip.measure() == right.grip.measure() &&
                    left.durability.measure() == right.durability.measure() &&
                    left.damping.measure() == right.damping.measure()
                        ? 0
                        : -1;

        }
    };
    private static final int HASH_SEED = 31;

// instance
    ProtectedInt id;
    ProtectedInt level;
    ProtectedInt rank;
    ProtectedInt power;
    ProtectedInt weight;
    ProtectedInt grip;
    ProtectedInt durability;
    ProtectedInt damping;
    public transient int hash;
    private transient String typeLabel;
// lifecycle
    private static void setCacheFlag(Functions.Supplier<Boolean> cacheFlag) {
        UpgradeInfo.cacheFlag = cacheFlag;
    }

    /**
     * Folds rank, power, weight, grip and damping with seed 31; durability, id and level are left
     * out. With rank 1 and the rest 0 this gives 32 times 31 four times, 29552672.
     */
    private int computeHash() {
        int result;

        result = HASH_SEED + rank.measure();
        result = HASH_SEED * result + power.measure();
        result = HASH_SEED * result + weight.measure();
        result = HASH_SEED * result + grip.measure();
        result = HASH_SEED * result + damping.measure();

        return result;
    }

    /**
     * Writes id as a short and level as an int. When addIfAbsent returns a non-negative index, the
     * marker and that index follow; otherwise the full values follow. A null localIndex always
     * writes full values.
     */
    private void writeTo(DataOutputStream out, IndexedList<UpgradeInfo> localIndex) throws IOException {
        LittleEndianStreams.writeShort(out, id.measure());
        LittleEndianStreams.writeInt(out, level.measure());

        int index;
        if (localIndex == null) {
            index = -1;
        } else {
            index = localIndex.addIfAbsent(this);
        }
        if (index < 0) {
            // Rank takes a single byte, and the reader takes a byte of 100 as the marker, so an
            // inline rank must not be 100.
            out.writeByte((byte)rank.measure());
            LittleEndianStreams.writeShort(out, power.measure());
            LittleEndianStreams.writeShort(out, weight.measure());
            LittleEndianStreams.writeShort(out, grip.measure());
            LittleEndianStreams.writeShort(out, durability.measure());
            LittleEndianStreams.writeShort(out, damping.measure());
        } else {
            // marker byte: values are taken from the indexed entry
            out.writeByte(100);
            LittleEndianStreams.writeShort(out, index);
        }
    }

    public UpgradeInfo() {
        id = new ProtectedInt();
        level = new ProtectedInt();
        rank = new ProtectedInt();
        power = new ProtectedInt();
        weight = new ProtectedInt();
        grip = new ProtectedInt();
        durability = new ProtectedInt();
        damping = new ProtectedInt();
    }

    public UpgradeInfo(DataInputStream in, IndexedList<UpgradeInfo> localIndex) throws IOException {
        id = new ProtectedInt(LittleEndianStreams.readShort(in));
        level = new ProtectedInt(LittleEndianStreams.readInt(in));

        byte firstValue = (byte)in.read();
        // A first byte of 100 means the values come from localIndex, which must then be non-null
        // and already hold that index.
        if (firstValue == 100) {
            int index = LittleEndianStreams.readShort(in);

            UpgradeInfo original = localIndex.getAt(index);

            // Sharing makes this record and the original point at the same ProtectedInt objects,
            // so a setValue on one shows in both; the other branch makes independent copies.
            if (cacheFlag == null || cacheFlag.get()) {
                rank = original.rank;
                power = original.power;
                weight = original.weight;
                grip = original.grip;
                durability = original.durability;
                damping = original.damping;
            } else {
                rank = new ProtectedInt(original.rank.measure());
                power = new ProtectedInt(original.power.measure());
                weight = new ProtectedInt(original.weight.measure());
                grip = new ProtectedInt(original.grip.measure());
                durability = new ProtectedInt(original.durability.measure());
                damping = new ProtectedInt(original.damping.measure());
            }
            hash = original.hash;

        } else {
            rank = new ProtectedInt(firstValue);
            power = new ProtectedInt(LittleEndianStreams.readShort(in));
            weight = new ProtectedInt(LittleEndianStreams.readShort(in));
            grip = new ProtectedInt(LittleEndianStreams.readShort(in));
            durability = new ProtectedInt(LittleEndianStreams.readShort(in));
            damping = new ProtectedInt(LittleEndianStreams.readShort(in));

            // Uses the same formula as computeHash, so read and computed hashes agree.
            hash = (HASH_SEED + rank.measure());
            hash = HASH_SEED * hash + power.measure();
            hash = HASH_SEED * hash + weight.measure();
            hash = HASH_SEED * hash + grip.measure();
            hash = HASH_SEED * hash + damping.measure();
        }

        id.measure();
        typeLabel = makeTypeLabel();
        // Every record read, inline or by reference, is offered to localIndex, which keeps the
        // reader's list aligned with the writer's.
        if (localIndex != null) {
            localIndex.addIfAbsent(this);
        }
    }
    // properties

    public int getPower() {
        return power.measure();
    }

    public int getWeight() {
        return weight.measure();
    }




    public int getGrip() {
        return grip.measure();
    }

    public int getDurability() {
        return durability.measure();
    }

    public int getRank() {
        return rank.measure();
    }

    public int getId() {
        return id.measure();
    }

    public int getLevel() {
        return level.measure();
    }

    public int getDamping() {
        return damping.measure();
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    private UpgradeType resolveUpgradeType() {
        return UpgradeType.getUpgradeType(this);
    }

    /**
     * The last decimal digit of id picks the sub-type: id 1201 gives 1, so Type_B. Only digits 0
     * to 2 name a constant.
     */
    private UpgradeSubType getSubType() {
        return UpgradeSubType.values()[id.measure() % 100 % 10];
    }

    // implementation
    private static String makeTypeLabel() {
        return "Type ";
    }

    /**
     * Column 0 is an UpgradeType name, and its category id goes into damping. Columns 1 to 7 are
     * id, rank, power, weight, grip, durability and level, each parsed by parseIntAuto.
     */
    private void applyValues(String[] prepareRow) {
        damping.setValue(UpgradeType.valueOf(prepareRow[0]).getCategoryId());
        id.setValue(StringUtils.parseIntAuto(prepareRow[1]));
        rank.setValue(StringUtils.parseIntAuto(prepareRow[2]));
        power.setValue(StringUtils.parseIntAuto(prepareRow[3]));
        weight.setValue(StringUtils.parseIntAuto(prepareRow[4]));
        grip.setValue(StringUtils.parseIntAuto(prepareRow[5]));
        durability.setValue(StringUtils.parseIntAuto(prepareRow[6]));
        level.setValue(StringUtils.parseIntAuto(prepareRow[7]));
    }

    /**
     * Matches an UpgradeInfo against an UpgradeType when the upgrade's type equals it. Unless
     * subType is null, the last id digit must also give the same sub-type.
     */
    public static final class SubTypeFilter implements ArrayUtils2.BinaryPredicate {
        private final UpgradeSubType subType;

        private SubTypeFilter(UpgradeSubType subType) {
            this.subType = subType;
        }

        private boolean matches(UpgradeInfo target, UpgradeType subType2) {
            return (subType == null || UpgradeSubType.values()[target.id.measure() % 100 % 10] == subType) && UpgradeType.getUpgradeType(target) == subType2;
        }

        @Override
        public boolean test(Object o1, Object o2) {
            // The casts throw ClassCastException unless the arguments are an UpgradeInfo and an
            // UpgradeType.
            return matches((UpgradeInfo)o1, (UpgradeType)o2);
        }
    }
}
