/*
 * Models one quiz question whose options carry a checked flag, used both to show the correct
 * answers and to record the user's choices. setAnswerCorrect checks exactly the options whose keys
 * appear in correctAnswers, and doing reports whether any option is checked. calculate collects
 * the checked keys in option order into userAnswers and returns 1 for an exact ordered match, else
 * 0.
 */
package com.evberio.clm.dto;

import java.util.List;

public class Question {

	private String title;
	private String type;
	private int sequence;
	private int score;
	private List<Option> options;
	private String[] correctAnswers;
	private String[] userAnswers;// doing不会 手动设置
	
	
	
	public static final String TYPE_RADIO="Radio";
	public static final String TYPE_CHECK="Check";
	public static final String TYPE_DECIDE="Decide";
	
	/**
	 * 设置是否正确 init信息用
	 */
	public void setAnswerCorrect(){
		if(options != null && options.size()>0){
			for(Option o:options){
				o.setCheck(isOptionCheck(o));
			}
		}
	}
	/**
	 * Returns false when correctAnswers is null; otherwise true if any correct key equals this
	 * option's key.
	 */
	private boolean isOptionCheck(Option o){
		boolean result=false;
		if(correctAnswers != null){
			for(String correctAnswer:correctAnswers){
				if(correctAnswer.equals(o.getKey())){
					result=true;
				}
			}
			return result;
		}
		return result;
	}
	/**
	 * Returns false when there are no options or no correct answers, even if options are checked;
	 * otherwise true once any checked option has a non-empty key.
	 */
	public boolean doing(){
		boolean result=false;
		if(options == null || options.size()==0){
			return result;
		}
		if(correctAnswers==null || correctAnswers.length==0){
			return result;
		}
		int length=options.size();
		String[] userAns=new String[length];
		int i=0;
		for(Option o:options){
			if(o.isCheck()){
				userAns[i]=o.getKey();
				i++;
			}
		}
		for(String ans:userAns){
			if(ans!=null && ans.length()>0){
				result=true;
				return result;
			}
		}
		return result;
	}
	
	public int calculate() {
		int result=0;
		if(options == null || options.size()==0){
			return result;
		}
		if(correctAnswers==null || correctAnswers.length==0){
			return result;
		}

		// 所有选项
		int length=options.size();
		// Sized to the option count: checked keys fill the front in option order and the remaining
		// slots stay null.
		userAnswers=new String[length];
		int i=0;
		for(Option o:options){
			if(o.isCheck()){
				userAnswers[i]=o.getKey();
				i++;
			}
		}
		// Count and order must both match. With options A,B,C,D checked at B and D, correctAnswers
		// {B,D} scores 1, while {D,B} or {B} scores 0.
		if(i!=correctAnswers.length){
			return result;
		}else{
			boolean isRight=true;
			for(int m=0;m<correctAnswers.length;m++){
				if(!correctAnswers[m].equals(userAnswers[m])){
					isRight=false;
					break;
				}
			}
			if(isRight){
				// 刚好答对
				result=1;
			}
		}
		return result;
	}
	
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	

	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public List<Option> getOptions() {
		return options;
	}

	public void setOptions(List<Option> options) {
		this.options = options;
	}
	public String[] getCorrectAnswers() {
		return correctAnswers;
	}
	public void setCorrectAnswers(String[] correctAnswers) {
		this.correctAnswers = correctAnswers;
	}

	

	 
}
