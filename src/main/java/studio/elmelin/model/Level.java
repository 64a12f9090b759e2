/*
 * Wraps a single int level value with a getter and a setter.
 */
package studio.elmelin.model;

public class Level {
	private int level;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
