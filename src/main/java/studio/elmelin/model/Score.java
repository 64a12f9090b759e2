/*
 * Carries one member's id, name and positive and negative score counts through plain setters and
 * getters, with no checks or derived values.
 */
package studio.elmelin.model;

public class Score {
	private int id;
	private String name;
	private int positive;
	private int negative;
	
	public void setId(int value){
		this.id = value;
	}
	
	public int getId(){
		return this.id;
	}

	public void setName(String value) {
		this.name = value;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setPositive(int value) {
		this.positive = value;
	}
	
	public int getPositive() {
		return this.positive;
	}

	public void setNegative(int value) {
		this.negative = value;
	}
	
	public int getNegative() {
		return this.negative;
	}	
}
