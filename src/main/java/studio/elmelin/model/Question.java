/*
 * Holds a question's id and text as filled in by QuestionDatabase.loadRandomQuestion.
 */
package studio.elmelin.model;

public class Question {
	private int id;	
	public String getContent() {
		return content;
	}

	private String content;
	
	public void setContent(String value){
		this.content = value;
	}
	
	public void setId(int value){
		this.id = value;
	}
	
	public int getId(){
		return this.id;
	}
}
