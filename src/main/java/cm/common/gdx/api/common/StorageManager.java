/*
 * Keeps the game's storable objects, flushes them on update and tracks their versions in a
 * preferences storable. create must run before register, because create builds the collections,
 * the change listener and the preferences. Named storages are keyed by their description and get
 * the change listener, while unnamed ones only go into a list. Through that listener a version is
 * either recorded in preferences or compared with the recorded one, so that registered listeners
 * can react to a large gap.
 */
package cm.common.gdx.api.common;

import cm.common.gdx.backup.BackupFile;
import cm.common.gdx.lifecycle.GdxLifecycle;
import cm.common.gdx.lifecycle.Updatable;
import cm.common.serial.AbstractStorable;
import cm.common.serial.SerializeHelper;
import cm.common.serial.StringKeyStorable;
import cm.common.util.Callbacks.BiCallback;
import cm.common.util.Callbacks.Producer;
import cm.common.util.MathUtils;
import cm.common.util.impl.ArrayMap;

import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

public class StorageManager extends GdxLifecycle implements Updatable
{
	private Array<AbstractStorable> storageList;
	private ArrayMap<String, AbstractStorable> storages;
	
	private BiCallback<SerializeHelper, Boolean> changeListener;
	private StringKeyStorable preferences;
	private final ArrayList<BiCallback<SerializeHelper, Integer>> listeners = new ArrayList<BiCallback<SerializeHelper, Integer>>(5);
	
	/**
	 * Held until runPendingAction finds the manager ready. Setting it again replaces the previous
	 * action.
	 */
	private Runnable pendingAction;
	
	private boolean disposed;
	private boolean ready;
	private boolean paused;
	
	public final <T extends AbstractStorable> T register(T storage)
	{
		return register(storage, true);
	}
	
	public final <T extends AbstractStorable> T register(T storage, boolean named)
	{
		if(named)
		{
			assert storages.get(storage.getStorage().getDescription()) == null : "storage with specified name already exists";
			
			storages.put(storage.getStorage().getDescription(), storage);
			// Only named storages receive the change listener, so unnamed ones never touch the
			// recorded versions.
			storage.setListener(changeListener);
		}
		else
		{
			assert !storageList.contains(storage, true) : "already contains specified storage";
			storageList.add(storage);
		}
		
		// Loading happens only after the listener is attached.
		storage.load();
		
		return storage;
	}
	
	@SuppressWarnings("unchecked")
	private <T extends AbstractStorable> T getStorage(String name)
	{
		return (T) storages.get(name);
	}

	public final ArrayMap<String, AbstractStorable> getStorages()
	{
		return storages;
	}
	
	private void updateStorages()
	{
		if(storages != null)
		{
			for(int n = 0, nLen = storages.size; n < nLen; ++n)
				storages.values[n].flushIfNeeded();
		}
		
		if(storageList != null)
		{
			for(int n = 0, nLen = storageList.size; n < nLen; ++n)
				storageList.items[n].flushIfNeeded();
		}
	}
	
	private void updateStorage(String name)
	{
		getStorage(name).flushIfNeeded();
	}
	
	@Override
	public void create()
	{
		super.create();
		
		disposed = false;
		
		// The factory is global to AbstractStorable and is cleared again in dispose.
		AbstractStorable.setFactory(new Producer()
		{
			
			@Override
			public final Object call()
			{
				return new BackupFile();
			}
		});
		
		changeListener = new BiCallback<SerializeHelper, Boolean>()
		{
			
			private void handleChange(final SerializeHelper data, final Boolean updated)
			{
				final int remoteVersion = data.getVersion();
				
				// When the flag is true, the version is recorded under the storage's description.
				// Otherwise it is compared with the recorded one.
				if(updated)
				{
					assert !disposed : "Saving data on app dispose is DENIED!";
					
					preferences.put(data.getDescription(), Integer.valueOf(remoteVersion));
				}
				else
				{
					// A zero on either side counts as no version, and nothing is reported.
					// Example: with 10 recorded, data version 12 stays silent, while 20 passes the
					// recorded 10 to every listener.
					final int localVersion = preferences.getInt(data.getDescription(), 0);
					
					// notify listeners when the stored version is far from the saved one
					if(remoteVersion != 0 && localVersion != 0 && !MathUtils.inRange(remoteVersion, localVersion - 5, localVersion + 5))
					{
						for(int n = 0, nLen = listeners.size(); n < nLen; ++n)
							listeners.get(n).call(data, localVersion);
					}
				}
			}
			
			@Override
			public final void call(SerializeHelper data, Boolean updated)
			{
				handleChange(data, updated);
			}
		};
		
		storages = new ArrayMap<String, AbstractStorable>(String.class, AbstractStorable.class);
		storageList = new Array<AbstractStorable>(AbstractStorable.class);
		
		preferences = new StringKeyStorable("prs.upr", "PREFERENCES_KEY_PLACEHOLDER");
		preferences.load();
		
		// The manager counts as ready only when the preferences hold no entries after loading, and
		// this gates runPendingAction.
		ready = preferences.getBackingMap().isEmpty();
	}
	
	public final void runPendingAction()
	{
		if(ready && pendingAction != null)
		{
			pendingAction.run();
			// Cleared after running, so an action runs at most once.
			pendingAction = null;
		}
	}
	
	public final boolean isReady()
	{
		return ready;
	}
	
	public final void addListener(BiCallback<SerializeHelper, Integer> listener)
	{
		listeners.add(listener);
	}
	
	private void removeListener(BiCallback<SerializeHelper, Integer> listener)
	{
		listeners.remove(listener);
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		
		// From here on, the change listener's assertion rejects any further recording of versions.
		disposed = true;
		
		AbstractStorable.setFactory(null);
		AbstractStorable.resetInstance();
	}

	@Override
	public final void update(float delta)
	{
		// While paused nothing is flushed. The preferences storable is flushed after all
		// registered storages.
		if(!paused)
		{
			if(storages != null)
			{
				for(int n = 0, nLen = storages.size; n < nLen; ++n)
					storages.values[n].flushIfNeeded();
			}
			
			if(storageList != null)
			{
				for(int n = 0, nLen = storageList.size; n < nLen; ++n)
					storageList.items[n].flushIfNeeded();
			}
			
			if(preferences != null)
				preferences.flushIfNeeded();
		}
	}

	public final void setPendingAction(Runnable pendingAction)
	{
		this.pendingAction = pendingAction;
	}
	
	public final StringKeyStorable getPreferences()
	{
		return preferences;
	}
	
	public final void setPaused(boolean paused)
	{
		this.paused = paused;
	}
}
