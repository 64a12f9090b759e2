/*
 * Holds one answer row: its id, its text and the IsAnswer column value. The id has a setter but no
 * getter.
 */
package studio.elmelin.model;

public class Answer {

	private int id;	
	public String getContent() {
		return content;
	}

	private String content;
	private int isAnswer;
			
	public void setId(int value){
		this.id = value;
	}
	
	public void setContent(String value){		
		this.content = value;
	}
	
	public int getIsAnswer() {
		return isAnswer;
	}

	public void setIsAnswer(int isAnswer) {
		this.isAnswer = isAnswer;
	}

	

}
