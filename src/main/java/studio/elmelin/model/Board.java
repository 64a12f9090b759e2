package studio.elmelin.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Random;

import studio.elmelin.data.QuestionDatabase;

public class Board {

	public Question[][] questions;
	public Category[][] categories;
	
	public void populate(Context context){
		
		QuestionDatabase data = new QuestionDatabase(context);
		
		Random rand = new Random();		
		
		questions = new Question[8][];
		categories = new Category[8][];
		
		// load categories
		ArrayList arrayList = data.loadCategories();		

		
		for (int r = 0; r<8; r++){
			questions[r] = new Question[2];
			categories[r] = new Category[2];
			
			for (int q = 0; q<2; q++){
				// select randomly category
				categories[r][q] = (Category)arrayList.get(rand.nextInt(arrayList.size()));
				boolean needCreateCategory = true;
				
				// pick again until the category is not used in earlier rounds or twice in this round
				while(needCreateCategory)
				{
					needCreateCategory = false;
					
					for(int i = 0; i < r; i++){
						if(categories[r][q] == categories[i][0]
								|| categories[r][q]== categories[i][1]
								)
						{
							categories[r][q] = (Category)arrayList.get(rand.nextInt(arrayList.size()));
							needCreateCategory = true;
							break;
						}						
					}
					
					if (q == 1){
						if(categories[r][0] == categories[r][1])
						{
							categories[r][q] = (Category)arrayList.get(rand.nextInt(arrayList.size()));
							needCreateCategory = true;
						}
					}
				}
			}
			
			// round is easy, middle, hard, very hard
			int lv = 1;
			if (r >= 7){
				lv = 5; // very hard for last round
			}else if (r >= 4){
				lv = 4; // hard for round from 5 to 7
			}else if (r == 3){
				lv = 3; // middle for round 4
			}else if (r == 2 ){
				lv = 2; // trouble for round 3
			}else{
				lv = 1; // easy for rounds 1 and 2
			}
			
			// try 7 things
			for (int i = 0; i<7; i++){
				questions[r][0] = data.loadRandomQuestion(categories[r][0].getId(), lv-i);

				if (questions[r][0]!= null){
					break;
				}else{
					questions[r][0] = data.loadRandomQuestion(categories[r][0].getId(), lv+i);
				}
				
				// exit if found any
				if (questions[r][0]!= null){
					break;
				}
			}
			
			// try 7 things
			// if fail at level, then try other levels
			for (int i = 0; i<7; i++){
				questions[r][1] = data.loadRandomQuestion(categories[r][1].getId(), lv-i);

				if (questions[r][1] != null){
					break;
				}else{
					questions[r][1] = data.loadRandomQuestion(categories[r][1].getId(), lv+i);
				}
				
				// exit if found any
				if (questions[r][1]!= null){
					break;
				}
			}
		}
	}
	
	
	
	
}
