/*
 * Loads and stores the full truck list as seven consecutive groups, each prefixed by a signed byte
 * count. Reading parses every group before touching the caller's list, reports failure by
 * returning false, and always closes the input. Writing splits the list into groups of 20, 2, 5,
 * 7, 3 and 1, then puts all remaining trucks into the last group. Upgrade indexes are shared
 * across all groups of one call and cleared at its end.
 */
package com.telrilin.dragracingtrucks;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Comparator;
import java.util.List;

import lorvario.util.array.ArrayUtils2;
import lorvario.util.dataio.FileUtils;
import lorvario.util.lang.arraymap.ObjectHasher;
import lorvario.util.lang.indexed.ComparatorIndexedList;
import lorvario.util.lang.indexed.MapIndexedList;

public final class TruckInfoSerializer implements DataSerializer {

  // upgrade lookup filled while reading trucks
  public final MapIndexedList<UpgradeInfo> upgradeIndex = new MapIndexedList<UpgradeInfo>(UpgradeInfo.SAME_CONTENT_COMPARATOR,
      new ObjectHasher() {
    @Override
    public int hash(Object obj) {
      return ((UpgradeInfo) obj).hash;
    }
  });

  @Override
  public boolean read(InputStream input, final List<TruckInfo> truckInfos) {
    try {
      final DataInputStream dataInput = FileUtils.dataInput(FileUtils.buffered(input));
      // Cleared first so that entries from an earlier read cannot be matched by this one.
      upgradeIndex.clear();
      TruckInfo[] truckInfos0 = readTrucks(dataInput);
      TruckInfo[] truckInfos1 = readTrucks(dataInput);
      TruckInfo[] truckInfos2 = readTrucks(dataInput);
      TruckInfo[] truckInfos3 = readTrucks(dataInput);
      TruckInfo[] truckInfos4 = readTrucks(dataInput);
      TruckInfo[] truckInfos5 = readTrucks(dataInput);
      TruckInfo[] truckInfos6 = readTrucks(dataInput);
      upgradeIndex.clear();

      // The caller's list is replaced only after all seven groups parse, so a failed read leaves
      // it untouched.
      truckInfos.clear();
      ArrayUtils2.addAll(truckInfos, truckInfos0);
      ArrayUtils2.addAll(truckInfos, truckInfos1);
      ArrayUtils2.addAll(truckInfos, truckInfos2);
      ArrayUtils2.addAll(truckInfos, truckInfos3);
      ArrayUtils2.addAll(truckInfos, truckInfos4);
      ArrayUtils2.addAll(truckInfos, truckInfos5);
      ArrayUtils2.addAll(truckInfos, truckInfos6);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      // Closes the caller's stream on success and failure alike.
      FileUtils.closeQuietly(input);
    }
    return true;
  }

  /**
   * A group that fails to parse fails the whole read.
   */
  private TruckInfo[] readTrucks(DataInputStream dataInput) throws IOException {
    TruckInfo[] truckInfos;
    try {
      // A negative count byte throws NegativeArraySizeException, which is wrapped below.
      int size = dataInput.readByte();
      truckInfos = new TruckInfo[size];
      for (int i = 0; i < size; i++) {
        truckInfos[i] = new TruckInfo(dataInput, upgradeIndex);
      }
    } catch (Exception e) {
      throw new IOException(e);
    }
    return truckInfos;
  }
  
  @Override
  public void write(OutputStream output, List<TruckInfo> truckInfos) {
    // Returns 0 when all six stats match, otherwise the difference of identity hash codes. For
    // example, hashes 10 and 3 give 7.
    final ComparatorIndexedList<UpgradeInfo> upgradeIndex2 = new ComparatorIndexedList<UpgradeInfo>(
        new Comparator<UpgradeInfo>() {
      @Override
      public int compare(UpgradeInfo o1, UpgradeInfo o2) {
        return compareInfo(o1, o2);
      }

      private int compareInfo(UpgradeInfo o1, UpgradeInfo o2) {
        return o1.rank.measure() == o2.rank.measure() &&
            o1.power.measure() == o2.power.measure() &&
            o1.weight.measure() == o2.weight.measure() &&
            o1.grip.measure() == o2.grip.measure() &&
            o1.durability.measure() == o2.durability.measure() &&
            o1.damping.measure() == o2.damping.measure() ? 0 : o1.hashCode() - o2.hashCode();
      }
    });
    final DataOutputStream dataOutput = new DataOutputStream(output);
    try {
      // Group starts are 0, 20, 22, 27, 34, 37 and 38. The list therefore needs at least 38
      // trucks, or get throws IndexOutOfBoundsException.
      int from = 0;
      
      int count = 20;
      from += writeTrucks(from, count, dataOutput, truckInfos, upgradeIndex2);
      
      count = 2;
      from += writeTrucks(from, count, dataOutput, truckInfos, upgradeIndex2);
      
      count = 5;
      from += writeTrucks(from, count, dataOutput, truckInfos, upgradeIndex2);
      
      count = 7;
      from += writeTrucks(from, count, dataOutput, truckInfos, upgradeIndex2);
      
      count = 3;
      from += writeTrucks(from, count, dataOutput, truckInfos, upgradeIndex2);
      
      count = 1;
      from += writeTrucks(from, count, dataOutput, truckInfos, upgradeIndex2);
      
      // Count -1 takes the remainder; for 45 trucks this last group holds 45 - 38 = 7.
      writeTrucks(from, -1, dataOutput, truckInfos, upgradeIndex2);
      
      upgradeIndex2.clear();
    } catch (IOException e) {
      // IOException is rethrown unchecked, because write declares no checked exceptions.
      throw new RuntimeException(e);
    } finally {
      FileUtils.closeQuietly(dataOutput);
    }
  }
  
  /**
   * Writes one count byte and then the trucks in that range. The count must stay within 0 to 127
   * to survive the reader's signed byte.
   */
  private static int writeTrucks(int from, int count, DataOutputStream dataOutput, List<TruckInfo> truckInfos, ComparatorIndexedList<UpgradeInfo> upgradeIndex2) throws IOException {
    if (count < 0) {
      count = truckInfos.size() - from;
    }
    dataOutput.writeByte((byte) count);
    for (int i = from; i < from + count; i++) {
      truckInfos.get(i).save(dataOutput, upgradeIndex2);
    }
    return count;
    
  }

  
}
