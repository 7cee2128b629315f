/*
 * Keeps three static sets of Progress entries, each with its own add and lookup pair, so a screen
 * can fetch the listener registered for a chapter id. Each lookup scans its set and returns the
 * first match, or null. No entry is ever removed in this code.
 */
package com.evberio.clm.dto;

import java.util.HashSet;
import java.util.Set;

/**
 * 部分视频页面 使用progress 会 notifyDataSetChanged
 * 
 * 局部刷新  输入章节id 显示不同progress
 *
 */
public class ProgressLister {
	
	private static ProgressLister instance;
	
	
	private ProgressLister(){
		
	}
	
	/**
	 * 单例模式
	 * @return
	 */
	public static ProgressLister getInstance(){
		// The instance holds no state: every set and method here is static, so they work without
		// calling getInstance.
		if(instance==null){
			instance=new ProgressLister();
		}
		return instance;
	}

	/**
	 * Progress does not override equals or hashCode, so these sets compare entries by identity,
	 * and adding another Progress for a chapter id already present keeps both.
	 */
	private static Set<Progress> progress1 = new HashSet<Progress>();
	
	private static Set<Progress> progress2 = new HashSet<Progress>();
	
	private static Set<Progress> progress3 = new HashSet<Progress>();

	public static Progress getDownlistener1(String chapterid){
		Progress result=null;
		for(Progress temp:progress1){
			if(temp.getChapterid().equals(chapterid)){
				result=temp;
				break;
			}
		}
		return result;
	}
	public static void setDownlistener1(Progress progress) {
		progress1.add(progress);
	}

	public static Progress getDownlistener2(String chapterid){
		Progress result=null;
		for(Progress temp:progress2){
			if(temp.getChapterid().equals(chapterid)){
				result=temp;
				break;
			}
		}
		return result;
	}
	public static void setDownlistener2(Progress progress) {
		progress2.add(progress);
	}

	public static Progress getDownlistener3(String chapterid){
		Progress result=null;
		for(Progress temp:progress3){
			if(temp.getChapterid().equals(chapterid)){
				result=temp;
				break;
			}
		}
		return result;
	}
	public static void setDownlistener3(Progress progress) {
		progress3.add(progress);
	}
	

}
