/*
 * Holds app-wide settings as public static fields: the SOAP namespace and, for each web service,
 * its endpoint URL, method name and SOAP action. It also holds social page identifiers, an ad unit
 * id and per-topic test ids. Activities read these values, for example activity_addtoscoretab
 * copies the AddToScoreBoard values into its own constants and sends TestId with each score. All
 * fields except AD_UNIT_ID are mutable, so any class can reassign them. The md5 helper turns a
 * string into a lowercase hex digest.
 */
package com.bravinor.javascriptfree;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Global {

	/**
	 * Global Variable expose
	 */

	//Namespace & SoapActionPrefix 
	
	 public static String  NAMESPACE= "http://tempuri.org/";
	 /**
	  * Copied by activity_addtoscoretab into SOAP_ACTION_PREFIX; the SOAP actions below are
	  * written out in full.
	  */
	 public static String SOAPACTIONPREFIX = "";	
	
	 //TestQuestionDetails
	 
	 public static String TestDetailsURL = "http://services.sample-host.example//TestDetails.asmx";
	 public static String TestDetailsMETHOD = "getTestDetails";
	 /**
	  * Each SOAP action is NAMESPACE followed by the method name, so a renamed method needs its
	  * action changed too.
	  */
	 public static String TestDetailsSOAPACTION = "http://tempuri.org/getTestDetails";		 		 			
	
	 //RandomQuestions
	
	 public static String QuestionsURL = "http://services.sample-host.example//QuestionDetails.asmx";
	 public static String QuestionsMETHOD = "RandQuestions";
	 public static String QuestionsSOAPACTION = "http://tempuri.org/RandQuestions";	
	 public static String NoOfQuestion = "";
	
	 //ScoreDetails
	
	 public static String AddToScoreBoardURL = "http://services.sample-host.example//ScoreDetails.asmx";
	 public static String AddToScoreBoardMETHOD = "addScore";
	 public static String AddToScoreBoardSOAPACTION = "http://tempuri.org/addScore";
	
	 //ScoreBoard
	
	 public static String ScoreBoardDetailsURL = "http://services.sample-host.example//ScoreDetails.asmx";
	 /**
	  * Shares its endpoint with AddToScoreBoardURL and differs only by method.
	  */
	 public static String ScoreBoardDetailsMETHOD = "selectAllScore";
	 public static String ScoreBoardDetailsSOAPACTION = "http://tempuri.org/selectAllScore";
	
	 
	 //Top scorer 
	  public static String TopScorerMETHOD = "selectAllScore";
	  public static String TopScorerSOAPACTION = "http://tempuri.org/selectAllScore";
	  
	 // Social Networking Pages ****Facebook  


	  public static String FacebookPage = "samplepage";
	  public static String FacebookPageId = "YOUR_FACEBOOK_PAGE_ID";
		 
	  // Twitter
	  
	  public static String TwitterPage  ="@samplehandle";
	  public static long TwitterId =  558797310;
		 	  
		 
	  //SimilarApps
		 
	  public static String SimilarAppsURL = "http://services.sample-host.example//SimilarApps.asmx";
	  public static String SimilarAppsMETHOD = "GetSimilarApps";
	  public static String SimilarAppsSOAPACTION = "http://tempuri.org/GetSimilarApps";
		 
	  public static String SimilarAppsCat = "all";
	  
	  //Admob 
	  
	  public static final String AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
	  
	  //TestId
	  public static String TestId;
	  public static String Topic1Id = "31";
	  public static String Topic2Id = "1233";
	  public static String Topic3Id = "28";
	  public static String Topic4Id = "29";
	  public static String Topic5Id = "30";
	  public static String Topic6Id = "31";
	  public static String Topic7Id = "32";
	  public static String Topic8Id = "33";
	  public static String Topic9Id = "34";
	  public static String Topic10Id = "35";
	  
	  //HashCode
 public String md5(String s) {
	    // md5 is an instance method, so callers need a Global object even though every field is
	    // static.
	    try {
	        // Create MD5 Hash
	        MessageDigest digest = java.security.MessageDigest
	                .getInstance("MD5");
	        // getBytes uses the platform default charset, so the digest of non-ASCII text depends
	        // on that charset.
	        digest.update(s.getBytes());
	        byte messageDigest[] = digest.digest();

	       
	        StringBuffer hexString = new StringBuffer();
	        // Masking with 0xFF stops sign extension, so byte -1 prints as "ff" and each of the 16
	        // digest bytes becomes two hex digits, giving 32 characters.
	        for (int i = 0; i < messageDigest.length; i++)
	            hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
	        return hexString.toString();

	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	    }
	    // Reached only when the MD5 algorithm is unavailable.
	    return "";
	}   

}
