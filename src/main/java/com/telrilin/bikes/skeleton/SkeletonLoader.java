/*
 * Loads Spine skeleton data through libGDX's AssetManager. getDependencies declares a texture
 * atlas sharing the skeleton file's path, so the manager loads it first, and load() then fetches
 * that atlas and reads the skeleton with the JSON or binary reader, applying an optional scale.
 */
package com.telrilin.bikes.skeleton;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

public final class SkeletonLoader extends SynchronousAssetLoader {
    public SkeletonLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    private static SkeletonData loadSkeleton(AssetManager assetManager, FileHandle file, SkeletonParameter parameter) {
        // The atlas is found by swapping the extension, e.g. riders/bike.json needs
        // riders/bike.atlas; it is already loaded because getDependencies listed it.
        TextureAtlas atlas = assetManager.get(file.pathWithoutExtension() + ".atlas", TextureAtlas.class);
        SkeletonData skeletonData;
        // Only the extension json selects the JSON reader; every other extension, such as skel, is
        // read as binary.
        if (file.extension().equals("json")) {
            SkeletonJson json = new SkeletonJson(atlas);
            // Without a parameter the reader's own default scale stays in effect.
            if (parameter != null) {
                json.setScale(parameter.scale);
            }
            skeletonData = json.readSkeletonData(file);
        } else {
            SkeletonBinary binary = new SkeletonBinary(atlas);
            if (parameter != null) {
                binary.setScale(parameter.scale);
            }
            skeletonData = binary.readSkeletonData(file);
        }
        return skeletonData;
    }

    private static Array<AssetDescriptor> buildDependencies(FileHandle file) {
        Array<AssetDescriptor> result = new Array<>();
        result.add(new AssetDescriptor(file.pathWithoutExtension() + ".atlas", TextureAtlas.class));
        return result;
    }

    @Override
    public final Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
        return buildDependencies(file);
    }

    @Override
    public final Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        // A parameter of any other AssetLoaderParameters type throws ClassCastException here.
        return loadSkeleton(assetManager, file, (SkeletonParameter) parameter);
    }

    public static final class SkeletonParameter extends AssetLoaderParameters<SkeletonData> {
        public float scale = 1.0f;

        public SkeletonParameter(float scale) {
            this.scale = scale;
        }
    }
}
