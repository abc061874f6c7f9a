/*
 * Holds app-wide settings as static fields: the SOAP namespace, the URL, method name and
 * SOAPAction for each web service, social page identifiers and the topic ids, plus an instance md5
 * helper. Most fields are public and not final, so any class can read or reassign them and every
 * screen in the process sees the same values. TestId starts null and is what the score upload
 * sends as its test id.
 */
package com.bravinor.iasexamfree;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Global {
   //Android Specific
	public static String TestId;
	
	//Admob ID 
	public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	
	//SOAP Access Keys
	public static String NAMESPACE = "http://tempuri.org/";
	public static String SOAPACTIONPREFIX = "";

	public static String TestDetailsURL = "http://services.example//TestDetails.asmx";
	public static String TestDetailsMETHOD = "getTestDetails";
	/**
	 * Each SOAPAction is NAMESPACE followed by the matching METHOD value, as with getTestDetails
	 * here, so change the pair together.
	 */
	public static String TestDetailsSOAPACTION = "http://tempuri.org/getTestDetails";

	public static String QuestionsURL = "http://services.example//QuestionDetails.asmx";
	public static String QuestionsMETHOD = "RandQuestions";
	public static String QuestionsSOAPACTION = "http://tempuri.org/RandQuestions";
	public static String NoOfQuestion="";
     
	public static String AddToScoreBoardURL = "http://services.example//ScoreDetails.asmx";
	public static String AddToScoreBoardMETHOD = "addScore";
	public static String AddToScoreBoardSOAPACTION = "http://tempuri.org/addScore";

	/**
	 * Reading scores uses the same service address as adding them, with a different method.
	 */
	public static String ScoreBoardDetailsURL = "http://services.example//ScoreDetails.asmx";
	public static String ScoreBoardDetailsMETHOD = "selectAllScore";
	public static String ScoreBoardDetailsSOAPACTION = "http://tempuri.org/selectAllScore";
	
	public static String TopScorerMETHOD = "selectAllScore";
	public static String TopScorerSOAPACTION = "http://tempuri.org/selectAllScore";

	//Facebook,Twitter Access Keys 
	public static String FacebookPage = "examplepage";
	public static String FacebookPageId = "YOUR_FACEBOOK_PAGE_ID";
	public static String TwitterPage = "@EXAMPLEPAGE";
	public static long TwitterId = 0L;
	
	//Similar Apps Web Service
	public static String SimilarAppsURL = "http://services.example//SimilarApps.asmx";
	public static String SimilarAppsMETHOD = "GetSimilarApps";
	public static String SimilarAppsSOAPACTION = "http://tempuri.org/GetSimilarApps";
	public static String SimilarAppsCat = "all";
	
	//Topic Ids
	public static String Topic1Id = "1048";
	public static String Topic2Id = "1233";
	public static String Topic3Id = "28";
	public static String Topic4Id = "29";
	public static String Topic5Id = "30";
	public static String Topic6Id = "31";
	public static String Topic7Id = "32";
	public static String Topic8Id = "33";
	public static String Topic9Id = "34";
	public static String Topic10Id = "35";

	
	public Global(){
		super();
	}
	
	//hash algo
	public String md5(String s) { 
		String MD5 = "MD5"; 
		try { 
		// Create MD5 Hash 
		MessageDigest digest = java.security.MessageDigest.getInstance(MD5); 
		// getBytes uses the platform default charset, so the digest of non-ASCII text can differ
		// between devices.
		digest.update(s.getBytes()); 
		byte messageDigest[] = digest.digest(); 
		 
		// Create Hex String 
		StringBuffer hexString = new StringBuffer(); 
		for (int i=0; i<messageDigest.length; i++) 
		    hexString.append(String.format("%02x", 0xFF & messageDigest[i])); 
		return hexString.toString(); 
		 
		} catch (NoSuchAlgorithmException e) { 
		e.printStackTrace(); 
		} 
		// Reached only when MD5 is unavailable, after the stack trace is printed.
		return ""; 
		} 
	}
