/*
 * Defines binary codecs for saved game data, one TypeCodec per type: bike setups, career location
 * stages, career stages, resource values, bike stats, upgrade modifiers and bank purchase values.
 * In each codec, read must consume fields in exactly the order and widths that write emits them.
 * Nested values go out through SerializeHelper.writeObject and come back through
 * SerialReader.readObject plus a cast, so the codecs chain: a location holds stages, a stage holds
 * a bike setup, further stages and a reward, and a setup holds upgrade trees and stats. Reading a
 * bike setup resolves models and upgrade info through GameApp services, which must be registered
 * before loading.
 */
package com.telrilin.bikes.storage;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.serial.SerialReader;
import cm.common.serial.SerialWriter;
import cm.common.serial.SerializeHelper;
import cm.common.serial.SerializeHelper.TypeCodec;
import cm.common.util.debug.StringUtils;

import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.logic.upgrade.ModAction;
import com.telrilin.bikes.logic.upgrade.ModType;
import com.telrilin.bikes.logic.upgrade.ModifierRarity;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.Upgrade2;
import com.telrilin.bikes.logic.upgrade.UpgradeMod;
import com.telrilin.bikes.logic.upgrade.UpgradeType;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.bank.PurchaseValues;
import com.telrilin.bikes.model.career.CareerLocationStage;
import com.telrilin.bikes.model.career.CareerStage;

import java.io.IOException;

public final class Serializers {

    /**
     * The field order here is the save format for a bike setup: model id byte, timestamp, name,
     * base level, pending level and upgrade count. Then come each upgrade's part id and recursive
     * tree, and finally the stats object.
     */
    public static final TypeCodec<BikeSetup> garageItemSerializer = new TypeCodec<BikeSetup>(BikeSetup.class) {
        @Override
        public void write(BikeSetup v, SerialWriter w) throws IOException {
            BikeSetup data = v;
            // Only the model id is stored; read resolves the full model again through BikeApi.
            w.writeByte(data.model.id);
            w.writeLong(data.timestamp);
            w.writeUTF(data.getName());
            w.writeInt(data.getBaseLevel());
            w.writeInt(data.getPendingLevel());
            w.writeInt(data.upgrades.length);
            for (Upgrade u : data.upgrades) {
                // The part id precedes each upgrade tree so that read can look up the upgrade info
                // before it fills in state and modifiers.
                w.writeInt(u.info.partId);
                writeUpgrade(u, w);
            }
            SerializeHelper.writeObject(data.stats, w);
        }

        @Override
        public BikeSetup read(SerialReader r) throws IOException {
            // The byte read here is the model id written first; the looked-up model is also used
            // below to resolve each upgrade by its part id.
            BikeModel bikeModel = GameApp.getService(BikeApi.class).findBikeById(r.readByte());
            BikeSetup result = new BikeSetup(bikeModel);
            result.timestamp = r.readLong();
            result.setName(r.readUTF());
            result.setBaseLevel(r.readInt());
            result.setPendingLevel(r.readInt());
            // The stored count sizes the array; a negative count makes the allocation throw
            // NegativeArraySizeException.
            result.upgrades = new Upgrade[r.readInt()];
            for (int i = 0; i < result.upgrades.length; i++) {
                // The Upgrade is built from the looked-up info with a null first argument, and its
                // children come from that construction, not from the stream. readUpgrade then only
                // fills in state and modifier, so the tree shape must match the one that was
                // written.
                Upgrade l1upgrade = new Upgrade(null, GameApp.getService(UpgradeApi.class).findModifierById(bikeModel, r.readInt()));
                result.upgrades[i] = l1upgrade;
                readUpgrade(l1upgrade, r);
            }
            // readObject must yield a BikeStats here, or the cast throws ClassCastException.
            result.stats = (BikeStats) r.readObject();
            return result;

        }

        private void writeBikeSetup(BikeSetup data, SerialWriter w) throws IOException {
            w.writeByte(data.model.id);
            w.writeLong(data.timestamp);
            w.writeUTF(data.getName());
            w.writeInt(data.getBaseLevel());
            w.writeInt(data.getPendingLevel());
            w.writeInt(data.upgrades.length);
            for (Upgrade u : data.upgrades) {
                w.writeInt(u.info.partId);
                writeUpgrade(u, w);
            }
            SerializeHelper.writeObject(data.stats, w);
        }

        private BikeSetup readBikeSetup(SerialReader r) throws IOException {
            BikeModel bikeModel = GameApp.getService(BikeApi.class).findBikeById(r.readByte());
            BikeSetup result = new BikeSetup(bikeModel);
            result.timestamp = r.readLong();
            result.setName(r.readUTF());
            result.setBaseLevel(r.readInt());
            result.setPendingLevel(r.readInt());
            result.upgrades = new Upgrade[r.readInt()];
            for (int i = 0; i < result.upgrades.length; i++) {
                Upgrade l1upgrade = new Upgrade(null, GameApp.getService(UpgradeApi.class).findModifierById(bikeModel, r.readInt()));
                result.upgrades[i] = l1upgrade;
                readUpgrade(l1upgrade, r);
            }
            result.stats = (BikeStats) r.readObject();
            return result;

        }


        private void writeUpgrade(Upgrade u, SerialWriter serialWriter) throws IOException {
            // Writes one upgrade tree in pre-order: this node's state and modifier, then each
            // child in full before the next sibling. For example, a root with children A and B
            // writes root, A, A's descendants, B, then B's descendants.
            serialWriter.writeEnum(u.state);
            SerializeHelper.writeObject(u.modifier, serialWriter);
            // No child count is written; the reader walks the children its own Upgrade objects
            // already hold.
            for (Upgrade children : u.children) {
                writeUpgrade(children, serialWriter);
            }
        }

        private void readUpgrade(Upgrade u, SerialReader serialReader) throws IOException {
            // Mirrors writeUpgrade node for node; if the rebuilt tree has a different number of
            // children than the written one, every later field is read out of step.
            u.state = serialReader.readEnum(Upgrade.UpgradeState.class);
            u.modifier = (Upgrade2) serialReader.readObject();
            for (Upgrade children : u.children) {
                readUpgrade(children, serialReader);
            }
        }
    };


    /**
     * Stores a location enum, a short stage count and each stage as a nested object; read restores
     * the location first because it is the constructor argument.
     */
    public static final TypeCodec<CareerLocationStage> careerLocationStageSerializer = new TypeCodec<CareerLocationStage>(CareerLocationStage.class) {
        @Override
        public void write(CareerLocationStage v, SerialWriter w) throws IOException {
            CareerLocationStage obj = v;
            w.writeEnum(obj.location);
            w.writeShort(obj.stages.length);
            for (CareerStage stage : obj.stages) {
                SerializeHelper.writeObject(stage, w);
            }
        }


        @Override
        public CareerLocationStage read(SerialReader r) throws IOException {
            CareerLocationStage result = new CareerLocationStage(r.readEnum(CareerLocationStage.MapLocation.class));
            // The count is read as a signed short, so at most 32767 stages round-trip; a negative
            // value makes the array allocation throw.
            short size = r.readShort();
            result.stages = new CareerStage[size];
            for (int i = 0; i < size; i++) {
                result.stages[i] = (CareerStage) r.readObject();
            }
            return result;
        }


        private static void writeLocationStage(CareerLocationStage data, SerialWriter w) throws IOException {
            w.writeEnum(data.location);
            w.writeShort(data.stages.length);
            for (CareerStage stage : data.stages) {
                SerializeHelper.writeObject(stage, w);
            }
        }

        private static CareerLocationStage readLocationStage(SerialReader r) throws IOException {
            CareerLocationStage result = new CareerLocationStage(r.readEnum(CareerLocationStage.MapLocation.class));
            short size = r.readShort();
            result.stages = new CareerStage[size];
            for (int i = 0; i < size; i++) {
                result.stages[i] = (CareerStage) r.readObject();
            }
            return result;
        }
    };

    /**
     * A career stage stores, in this order, its id, its bike setup, that setup's pending level a
     * second time, the distance, the following stages and the reward.
     */
    public static final TypeCodec<CareerStage> careerStageSerializer = new TypeCodec<CareerStage>(CareerStage.class) {
        @Override
        public void write(CareerStage v, SerialWriter w) throws IOException {
            CareerStage data = v;
            w.writeShort(data.id);
            SerializeHelper.writeObject(data.stageLogic, w);
            // The pending level is written again after the setup object and reapplied after it is
            // read, so the value saved here is the one the loaded setup ends with. stageLogic must
            // be non-null on both sides because it is dereferenced here and in read.
            w.writeInt(data.stageLogic.getPendingLevel());
            w.writeEnum(data.distance);
            w.writeShort(data.nextStages.length);
            // Following stages are nested objects written in full through writeObject, so a chain
            // of stages is stored recursively inside its first stage.
            for (CareerStage nextStage : data.nextStages) {
                SerializeHelper.writeObject(nextStage, w);
            }
            SerializeHelper.writeObject(data.reward, w);
        }


        @Override
        public CareerStage read(SerialReader r) throws IOException {
            CareerStage result = new CareerStage(r.readShort());
            result.stageLogic = (BikeSetup) r.readObject();
            result.stageLogic.setPendingLevel(r.readInt());
            result.distance = r.readEnum(Distance.class);
            // This is a signed short count, as in the location codec; the array is filled in the
            // order written.
            result.nextStages = new CareerStage[r.readShort()];
            for (int i = 0; i < result.nextStages.length; i++) {
                result.nextStages[i] = (CareerStage) r.readObject();
            }
            result.reward = (ResourceValue) r.readObject();
            return result;
        }


        private static void writeCareerStage(CareerStage data, SerialWriter w) throws IOException {
            w.writeShort(data.id);
            SerializeHelper.writeObject(data.stageLogic, w);
            w.writeInt(data.stageLogic.getPendingLevel());
            w.writeEnum(data.distance);
            w.writeShort(data.nextStages.length);
            for (CareerStage nextStage : data.nextStages) {
                SerializeHelper.writeObject(nextStage, w);
            }
            SerializeHelper.writeObject(data.reward, w);
        }

        private static CareerStage readCareerStage(SerialReader r) throws IOException {
            CareerStage result = new CareerStage(r.readShort());
            result.stageLogic = (BikeSetup) r.readObject();
            result.stageLogic.setPendingLevel(r.readInt());
            result.distance = r.readEnum(Distance.class);
            result.nextStages = new CareerStage[r.readShort()];
            for (int i = 0; i < result.nextStages.length; i++) {
                result.nextStages[i] = (CareerStage) r.readObject();
            }
            result.reward = (ResourceValue) r.readObject();
            return result;
        }
    };


    /**
     * Stores two fields: the resource type enum, then the amount as an int.
     */
    public static final TypeCodec<ResourceValue> resourceValueSerializer = new TypeCodec<ResourceValue>(ResourceValue.class) {
        @Override
        public ResourceValue read(SerialReader r) throws IOException {
            // Java evaluates constructor arguments left to right, so the enum is read before the
            // int, matching the write order.
            return new ResourceValue(r.readEnum(ResourceValue.ResourceType.class), r.readInt());
        }


        @Override
        public void write(ResourceValue v, SerialWriter w) throws IOException {
            ResourceValue data = v;
            w.writeEnum(data.type);
            // Only the amount's int value is stored; read passes that raw int back to the
            // ResourceValue constructor.
            w.writeInt(data.amount.getValue());
        }


        private static void writeResourceValue(ResourceValue data, SerialWriter w) throws IOException {
            w.writeEnum(data.type);
            w.writeInt(data.amount.getValue());
        }

        private static ResourceValue readResourceValue(SerialReader r) throws IOException {
            return new ResourceValue(r.readEnum(ResourceValue.ResourceType.class), r.readInt());
        }
    };


    /**
     * Stores a BikeStats as its name, a curve length byte, each curve float, then start value, end
     * value, ceiling and floor.
     */
    public static final TypeCodec<BikeStats> colorSerializer = new TypeCodec<BikeStats>(BikeStats.class) {
        @Override
        public void write(BikeStats v, SerialWriter w) throws IOException {
            BikeStats data = v;
            // An empty name is replaced with the translated text for key 303 before writing, and
            // the replacement stays on the object being saved, not only in the file.
            if (StringUtils.isEmpty(data.name)) {
                data.name = LocalizationManager.translate((short) 303);
            }
            w.writeUTF(data.name);
            w.writeByte(data.curve.length);
            for (float curve : data.curve) w.writeFloat(curve);
            w.writeFloat(data.startValue);
            w.writeFloat(data.endValue);
            w.writeFloat(data.ceiling);
            w.writeFloat(data.floor);
        }


        @Override
        public BikeStats read(SerialReader r) throws IOException {
            BikeStats result = new BikeStats();
            result.name = r.readUTF();
            // readByte returns a signed byte, so only curves of up to 127 points round-trip; a
            // stored length with its high bit set reads back negative, and the allocation throws
            // NegativeArraySizeException.
            int curveLength = r.readByte();
            result.curve = new float[curveLength];
            for (short i = 0; i < curveLength; i++) {
                result.curve[i] = r.readFloat();
            }
            result.startValue = r.readFloat();
            result.endValue = r.readFloat();
            result.ceiling = r.readFloat();
            result.floor = r.readFloat();
            return result;
        }


        private static void writeBikeStats(BikeStats data, SerialWriter w) throws IOException {
            if (StringUtils.isEmpty(data.name)) {
                data.name = LocalizationManager.translate((short) 303);
            }
            w.writeUTF(data.name);
            w.writeByte(data.curve.length);
            for (float curve : data.curve) w.writeFloat(curve);
            w.writeFloat(data.startValue);
            w.writeFloat(data.endValue);
            w.writeFloat(data.ceiling);
            w.writeFloat(data.floor);
        }

        private static BikeStats readBikeStats(SerialReader r) throws IOException {
            BikeStats result = new BikeStats();
            result.name = r.readUTF();
            int curveLength = r.readByte();
            result.curve = new float[curveLength];
            for (short i = 0; i < curveLength; i++) {
                result.curve[i] = r.readFloat();
            }
            result.startValue = r.readFloat();
            result.endValue = r.readFloat();
            result.ceiling = r.readFloat();
            result.floor = r.readFloat();
            return result;
        }
    };


    /**
     * Stores an upgrade modifier as rarity, type, a level byte and a mod count byte, then each
     * mod's type, action and int value.
     */
    public static final TypeCodec<Upgrade2> upgradeSerializer = new TypeCodec<Upgrade2>(Upgrade2.class) {
        @Override
        public void write(Upgrade2 v, SerialWriter w) throws IOException {
            Upgrade2 data = v;
            w.writeEnum(data.rarity);
            w.writeEnum(data.type);
            w.writeByte(data.level);
            w.writeByte(data.mods.size());
            for (UpgradeMod upgradeMod : data.mods) {
                w.writeEnum(upgradeMod.type);
                w.writeEnum(upgradeMod.action);
                w.writeInt(upgradeMod.value.getValue());
            }
        }


        @Override
        public Upgrade2 read(SerialReader r) throws IOException {
            Upgrade2 result = new Upgrade2();
            result.rarity = r.readEnum(ModifierRarity.class);
            result.type = r.readEnum(UpgradeType.class);
            result.level = r.readByte();
            // The count is a signed byte: when it reads back negative the loop runs zero times, so
            // at most 127 mods round-trip.
            byte modSize = r.readByte();
            for (int i = 0; i < modSize; i++) {
                ModType type = r.readEnum(ModType.class);
                ModAction action = r.readEnum(ModAction.class);
                int value = r.readInt();
                // Mods are appended, so this relies on a new Upgrade2 starting with an empty,
                // non-null mods collection.
                result.mods.add(new UpgradeMod(type, action, value));
            }
            return result;
        }


        private static void writeUpgrade2(Upgrade2 data, SerialWriter w) throws IOException {
            w.writeEnum(data.rarity);
            w.writeEnum(data.type);
            w.writeByte(data.level);
            w.writeByte(data.mods.size());
            for (UpgradeMod upgradeMod : data.mods) {
                w.writeEnum(upgradeMod.type);
                w.writeEnum(upgradeMod.action);
                w.writeInt(upgradeMod.value.getValue());
            }
        }

        private static Upgrade2 readUpgrade2(SerialReader r) throws IOException {
            Upgrade2 result = new Upgrade2();
            result.rarity = r.readEnum(ModifierRarity.class);
            result.type = r.readEnum(UpgradeType.class);
            result.level = r.readByte();
            byte modSize = r.readByte();
            for (int i = 0; i < modSize; i++) {
                ModType type = r.readEnum(ModType.class);
                ModAction action = r.readEnum(ModAction.class);
                int value = r.readInt();
                result.mods.add(new UpgradeMod(type, action, value));
            }
            return result;
        }
    };

    /**
     * Stores a purchase as its price, offer and bonus ResourceValues, each written as a nested
     * object.
     */
    public static final TypeCodec<PurchaseValues> bankSerializer = new TypeCodec<PurchaseValues>(PurchaseValues.class) {
        @Override
        public void write(PurchaseValues v, SerialWriter w) throws IOException {
            PurchaseValues pck = v;
            SerializeHelper.writeObject(pck.getPrice(), w);
            SerializeHelper.writeObject(pck.getOffer(), w);
            SerializeHelper.writeObject(pck.getBonus(), w);
        }


        @Override
        public PurchaseValues read(SerialReader r) throws IOException {
            // The three values are read in the order written and passed by position to the
            // constructor, so swapping any two reads would swap price, offer and bonus.
            ResourceValue price = (ResourceValue) r.readObject();
            ResourceValue offer = (ResourceValue) r.readObject();
            ResourceValue bonus = (ResourceValue) r.readObject();
            return new PurchaseValues(price, offer, bonus);
        }


        private static void writePurchaseValues(PurchaseValues pck, SerialWriter w) throws IOException {
            SerializeHelper.writeObject(pck.getPrice(), w);
            SerializeHelper.writeObject(pck.getOffer(), w);
            SerializeHelper.writeObject(pck.getBonus(), w);
        }

        private static PurchaseValues readPurchaseValues(SerialReader r) throws IOException {
            ResourceValue price = (ResourceValue) r.readObject();
            ResourceValue offer = (ResourceValue) r.readObject();
            ResourceValue bonus = (ResourceValue) r.readObject();
            return new PurchaseValues(price, offer, bonus);
        }
    };
}
