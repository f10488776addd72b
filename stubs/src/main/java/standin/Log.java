// Stand-in game: the game's log (Global.getLogger); writes to standard error.
package standin;

public class Log {
	private final String name;

	public Log(Class<?> c) {
		this.name = c.getSimpleName();
	}

	public void error(Object message) {
		System.err.println("ERROR " + name + " - " + message);
	}
}
