/*
 * Holds app-wide settings as public static fields: the SOAP namespace, each web service's
 * endpoint, method name and SOAP action, social page names, topic ids, and values that other code
 * fills in at run time, such as TestId. Most fields are not final, so any class can change them.
 * Readers see a change unless they first copied the value into a final field of their own. md5 is
 * the only method, and because it is not static it needs a Global instance.
 */
package com.bravinor.generalsciencefree;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Global {
	public static String	NAMESPACE = "http://tempuri.org/";
	/**
	 * TestId has no initializer, so it is null until some code assigns it; the score upload reads
	 * it when it builds the request.
	 */
	public static String TestId;
	public static String SOAPACTIONPREFIX = "";
	
	public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	
	
	
	public static String TestDetailsURL = "http://api.sample-host.example//TestDetails.asmx";
	public static String TestDetailsMETHOD = "getTestDetails"; 
	/**
	 * Each SOAP action string is NAMESPACE with the method name appended, so renaming a method
	 * means changing both fields.
	 */
	public static String TestDetailsSOAPACTION = "http://tempuri.org/getTestDetails";
	
	public static String QuestionsURL = "http://api.sample-host.example//QuestionDetails.asmx";
	public static String QuestionsMETHOD = "RandQuestions"; 
	public static String QuestionsSOAPACTION = "http://tempuri.org/RandQuestions";
	public static String NoOfQuestion = "";
	
	public static String AddToScoreBoardURL = "http://api.sample-host.example//ScoreDetails.asmx";
	public static String AddToScoreBoardMETHOD = "addScore"; 
	public static String AddToScoreBoardSOAPACTION = "http://tempuri.org/addScore";
	
	public static String ScoreBoardDetailsURL = "http://api.sample-host.example//ScoreDetails.asmx";
	public static String ScoreBoardDetailsMETHOD = "selectAllScore";
	public static String ScoreBoardDetailsSOAPACTION = "http://tempuri.org/selectAllScore";
	
	public static String TopScorerMETHOD = "selectAllScore";
	public static String TopScorerSOAPACTION = "http://tempuri.org/selectAllScore";
	
	
	public static String FacebookPage = "samplepage";
	public static String FacebookPageId = "FACEBOOK_PAGE_ID";
	public static String TwitterPage = "@SAMPLEHANDLE";
	public static long TwitterId = 558797310;
	
	public static String SimilarAppsURL = "http://api.sample-host.example//SimilarApps.asmx";
	public static String SimilarAppsMETHOD = "GetSimilarApps"; 
	public static String SimilarAppsSOAPACTION = "http://tempuri.org/GetSimilarApps";
	public static String SimilarAppsCat = "all";
	
	
	public static String Topic1Id = "9";
	public static String Topic2Id = "1233";
	public static String Topic3Id = "28";
	public static String Topic4Id = "29";
	public static String Topic5Id = "30";
	public static String Topic6Id = "31";
	public static String Topic7Id = "32";
	public static String Topic8Id = "33";
	public static String Topic9Id = "34";
	public static String Topic10Id = "35";
	
	// Hex digest, two digits a byte
	public String md5(String in) {
	    String result;
	    try {
	        MessageDigest digest = MessageDigest.getInstance("MD5");
	        // getBytes uses the platform default charset, and a null input throws
	        // NullPointerException here, outside the catch.
	        digest.update(in.getBytes());
	        byte[] messageDigest = digest.digest();
	        StringBuffer hexString = new StringBuffer();
	        for (int i = 0; i < messageDigest.length; i++) {
	            // Masking with 0xff turns a signed byte into 0..255, so -1 becomes 255 and prints
	            // as ff; a 16-byte MD5 digest gives 32 characters.
	            hexString.append(String.format("%02x", messageDigest[i] & 0xff));
	        }
	        result = hexString.toString();
	    } catch (NoSuchAlgorithmException e) {
	    	e.printStackTrace();
	    	// If MD5 is unavailable, the method returns an empty string instead of throwing.
	    	result = "";
	    }
	    return result;
	}
	
	
}
