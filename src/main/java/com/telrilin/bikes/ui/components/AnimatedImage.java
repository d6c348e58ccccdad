package com.telrilin.bikes.ui.components;

import cm.common.gdx.api.assets.RegionDescriptor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Animated image
 *
 */
public class AnimatedImage extends CImage {
    /**
     * Seconds accumulated from act deltas since start, or since the last step in step mode.
     */
    private float stateTime = 0;
    private TextureRegion[] frames;
    /**
     * frameIndex is a position in frameIndices; currentFrame is the index into frames shown at
     * that position.
     */
    private int frameIndex = 0;
    private int[] frameIndices;
    private boolean looping = false;
    private int currentFrame = 0;
    private AnimationHelper listener;
    private boolean playing;
    private boolean stepMode = false;
    private float frameDuration;
    private float[] frameDurations;

	public AnimatedImage(RegionDescriptor regionDescriptor) {
		super();
		setImage(regionDescriptor);
	}
	
	/**
	 * @param columns 
	 * Creates clear animator (use setFrames() to setup this animation)
	 */
	private void setColumns(int columns) {
		setGrid(columns, 1); //modifies setRegions()
	}
	
	/**
	 * @param rows 
	 * Creates clear animator (use setFrames() to setup this animation)
	 */
	private void setRows(int rows) {
		setGrid(1, rows); //modifies setRegions()
	}

	/**
	 * @param columns
	 * @param rows
	 * Creates clear animator
	 */
	public final void setGrid(int columns, int rows) {
		// Needs a current region, or getCurrentRegion returns null and this throws. Tile size
		// truncates, e.g. 360 by 60 with 6 columns gives 60 by 60 tiles; leftover pixels are
		// dropped. The actor then shrinks to one tile.
		setRegions(getCurrentRegion().split((int) (getWidth() / columns), (int) (getHeight() / rows)));
		setRegion(frames[0]);
		setSize((int)getWidth() / columns, (int)getHeight() / rows);
	}
	
	/**
	 * @param columns
	 * @param rows
	 * @param width 
	 * @param height 
	 * Creates clear animator with new size
	 */
	private void setGridAndSize(int columns, int rows, int width, int height) {
		// Tile size still comes from the current actor size; width and height only set the final
		// size.
		setRegions(getCurrentRegion().split((int) (getWidth() / columns), (int) (getHeight() / rows)));
		setRegion(frames[0]);
		setSize(width, height);
	}
	
	/**
	 * Changes animation frame
	 * @param frame frame number
	 * @return current frame region
	 */
	private TextureRegion setFrame(int frame) {
		// Frames past the end are ignored and the region stays; a negative frame would throw.
		if (frames != null && frame < frames.length) { 
			setRegion(frames[frame]);
			currentFrame = frame;
		}
		return getCurrentRegion();
	} 
	
	private boolean isStepMode() {
		return stepMode;
	}

 
	/**
	 * Set one frame step: after each frame move to next
	 */
	private void setStepMode(boolean step) {
		stepMode = step;
	}
	
	private int advanceFrame(float time, boolean loop) {
		float frameDuration = this.frameDuration;
		if (frameDurations != null) {
			frameDuration = frameDurations[frameIndex];
		}
		int newFrameIndex;
		
		if (!stepMode) newFrameIndex = (int) (time / frameDuration);
		else {
			// past frame duration? so move foward with the frame
			if (time > frameDuration) {
				stateTime = 0;
				newFrameIndex = frameIndex+1;
			} else {
				newFrameIndex = frameIndex;
			}
		}
		
		if (!loop) {
			if (newFrameIndex > frameIndices.length-1) {
				newFrameIndex = frameIndex;
				stop();
			} else {
				newFrameIndex = Math.min(frameIndices.length-1, newFrameIndex);
				frameIndex = newFrameIndex; 
				newFrameIndex = currentFrame = frameIndices[newFrameIndex];
			}
		} else {
			newFrameIndex = newFrameIndex % frameIndices.length;
			frameIndex = newFrameIndex; 
			newFrameIndex = currentFrame = frameIndices[newFrameIndex];
		}
		
		return newFrameIndex;
	}
	
	/**
	 * @return most recent frame
	 */
	private int getCurrentFrame() {
		return currentFrame;
	}
	
	private boolean isPlaying() {
		return playing;
	}

	/**
	 * Advances image
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		if (playing) {
			// stateTime is read before delta is added, so the first tick after start shows
			// position 0.
			float deltaLocal = stateTime;
			boolean loop = looping;
			float frameDuration = this.frameDuration;
			if (frameDurations != null) {
				// When frameDurations is set it overrides frameDuration and needs an entry for
				// every position in frameIndices.
				frameDuration = frameDurations[frameIndex];
			}
				int newFrameIndex;
				
				// Time mode: 0.1 s at 0.03 s per frame gives position 3. Step mode advances one
				// position after each frame's own duration and resets stateTime.
				if (!stepMode) newFrameIndex = (int) (deltaLocal / frameDuration);
				else {
					// past frame duration? so move foward with the frame
					if (deltaLocal > frameDuration) {
						stateTime = 0;
						newFrameIndex = frameIndex+1;
					} else {
						newFrameIndex = frameIndex;
					}
				}
				
				// Without looping, running past the last position stops and rewinds frameIndex,
				// but the region last shown stays on screen.
				if (!loop) {
					if (newFrameIndex > frameIndices.length-1) {
						newFrameIndex = frameIndex;
						stop();
					} else {
						newFrameIndex = Math.min(frameIndices.length-1, newFrameIndex);
						frameIndex = newFrameIndex; 
						newFrameIndex = currentFrame = frameIndices[newFrameIndex];
					}
				} else {
					// Looping wraps, e.g. position 37 of 36 becomes 1.
					newFrameIndex = newFrameIndex % frameIndices.length;
					frameIndex = newFrameIndex; 
					newFrameIndex = currentFrame = frameIndices[newFrameIndex];
				}
				
			int frame = newFrameIndex;
			// Indices beyond frames are skipped, keeping the previous region; with no frames set
			// nothing is drawn from here.
			if (frames != null && frame < frames.length) { 
				setRegion(frames[frame]);
				currentFrame = frame;
			}
			getCurrentRegion();
			stateTime += delta;
		}
	}
	
	/**
	 * Setup animator
	 * @param frameDuration duration for all frames in the animation
	 * @param frames frame sequence (indices)
	 */
	private void setFrames(float frameDuration, int... frames) {
		this.frameDuration = frameDuration;
		this.frameIndices = frames;
		start(false);
	}
	
	/**
	 * Setup animator
	 * @param frameDurations duration for frame in the animation
	 * @param frames frame sequence (indices)
	 */
	private void setFrameDurations(float[] frameDurations, int[] frames) {
		assert frameDurations.length == frames.length;
		this.frameDurations = frameDurations;
		this.frameIndices = frames;
		start(false);
	}	
	
	/**
	 * Stop animation and reset to the first frame
	 */
	public final void stop() {
		// Leaves the displayed region and currentFrame unchanged.
		playing = false;
		stateTime = 0;
		frameIndex = 0;
	}
	
	private void animate(boolean loop, int numberOfFrames, float ... frameDurations) {
		this.frameDurations = frameDurations;
		frameIndices = new int[numberOfFrames];
		for (int i = 0; i < numberOfFrames; i++) {
			frameIndices[i] = i;
		}
		
		start(loop);
		// start does not reset stepMode, so it stays on for later setFrames calls.
		stepMode = true;
	} 
	
	/**
	 * Setup default animator
	 * @param frameDuration duration for all frames in the animation
	 * @param frames frame sequence (indices)
	 */
	private void setFrameInterval(float frameDuration, int... frames) {
		this.frameDuration = frameDuration;
		this.frameIndices = frames;
		start(false);
	}
	
	/**
	 * Start animation
	 */
	private void start(boolean loop) {
		playing = true;
		stateTime = 0;
		frameIndex = 0;
		looping = loop;
	}
	
	public final void startDefault() {
		// 36 frames at 0.03 s each, 1.08 s per loop; frames needs at least 36 entries or the later
		// ones are skipped.
		frameDuration = 0.03f;
		frameIndices = new int [36];
		int indexingArrays = 0;
		for (int i = 0; i <= 35;i++ ) {
			frameIndices[indexingArrays] = i;
			indexingArrays++;
		}
		
		start(true);
	}
	
	private void setListener(AnimationHelper listener) {
		this.listener = listener;
	}
	
	private void setRegions(TextureRegion[][] regions) {
		// Flattened row by row; every row is assumed as long as the first, and an empty outer
		// array throws.
		this.frames = new TextureRegion[regions.length * regions[0].length];
		int index = 0;
		for (int i = 0; i < regions.length; i++) {
			for (int j = 0; j < regions[i].length; j++) {
				frames[index++] = regions[i][j];
			}
		}
	}
	
	private TextureRegion getCurrentRegion() {
		Drawable d = getDrawable();
		// Null unless the drawable is a TextureRegionDrawable.
		return d instanceof TextureRegionDrawable ? ((TextureRegionDrawable) d).getRegion() : null;
	}
	 
	private void setRegion(TextureRegion region) {
		setDrawable(new TextureRegionDrawable(region));
	}
}
