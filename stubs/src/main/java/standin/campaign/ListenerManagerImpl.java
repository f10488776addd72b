// Stand-in game: the sector's listeners; the caller playing the game's part calls getListeners(type) and reports to them.
package standin.campaign;

import java.util.ArrayList;
import java.util.List;

import com.fs.starfarer.api.campaign.listeners.ListenerManagerAPI;

public class ListenerManagerImpl implements ListenerManagerAPI {
	private final List<Object> listeners = new ArrayList<Object>();

	public void addListener(Object listener) { if (!listeners.contains(listener)) listeners.add(listener); }

	public boolean hasListenerOfClass(Class<?> c) {
		for (Object l : listeners) if (c.isInstance(l)) return true;
		return false;
	}

	public void removeListenerOfClass(Class<?> c) {
		for (Object l : new ArrayList<Object>(listeners)) if (c.isInstance(l)) listeners.remove(l);
	}

	public <T> List<T> getListeners(Class<T> c) {
		List<T> out = new ArrayList<T>();
		for (Object l : listeners) if (c.isInstance(l)) out.add(c.cast(l));
		return out;
	}
}
