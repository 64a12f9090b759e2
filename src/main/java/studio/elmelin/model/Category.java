/*
 * Holds a category's id and name as loaded from the Category table by QuestionDatabase.
 */
package studio.elmelin.model;

public class Category {

	private int id;	
	private String name;
	
	public int getId(){
		return this.id;
	}
	
	public void setName(String value){		
		this.name = value;
	}
	
	public void setId(int value){
		this.id = value;
	}
	
	public String getName(){
		return this.name;
	}
}
