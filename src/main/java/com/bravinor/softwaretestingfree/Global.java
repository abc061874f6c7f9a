package com.bravinor.softwaretestingfree;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static settings shared by every screen. Each web service is called with its URL, METHOD and
 * SOAPACTION triple.
 */
public class Global {

	public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	/**
	 * All Global Strings are here to call web methods.
	 */
	public static String NAMESPACE = "http://tempuri.org/";		//Pass Namespace
	public static String SOAPACTIONPREFIX = "";		//Pass SOAP ACTION PREFIX
	public static String TestDetailsURL = "http://api.example//TestDetails.asmx";	//Pass URL for getTestDetails
	public static String TestDetailsMETHOD = "getTestDetails";	//Pass SOAP METHOD for getTestDetails
	public static String TestDetailsSOAPACTION = "http://tempuri.org/getTestDetails";   //Pass SOAP ACTION for getTestDetails

	public static String QuestionsURL = "http://api.example//QuestionDetails.asmx";	//Pass URL for getQuestions
	public static String QuestionsMETHOD = "RandQuestions";	//Pass SOAP METHOD for getQuestions
	public static String QuestionsSOAPACTION = "http://tempuri.org/RandQuestions";   //Pass SOAP ACTION for getQuestions
	public static String NoOfQuestion = "";

	public static String AddToScoreBoardURL = "http://api.example//ScoreDetails.asmx";	//Pass URL for addScore
	public static String AddToScoreBoardMETHOD = "addScore";	//Pass SOAP METHOD for addScore
	public static String AddToScoreBoardSOAPACTION = "http://tempuri.org/addScore";   //Pass SOAP ACTION for addScore

	/**
	 * Saving and listing scores use the same service URL with different methods.
	 */
	public static String ScoreBoardDetailsURL = "http://api.example//ScoreDetails.asmx";	//Pass URL for selectAllScore
	public static String ScoreBoardDetailsMETHOD = "selectAllScore";	//Pass SOAP METHOD for selectAllScore
	public static String ScoreBoardDetailsSOAPACTION = "http://tempuri.org/selectAllScore";   //Pass SOAP ACTION for selectAllScore

	/**
	 * Top scorers use the same method and action as the full scoreboard.
	 */
	public static String TopScorerMETHOD = "selectAllScore";	//Pass SOAP METHOD for top scorers
	public static String TopScorerSOAPACTION = "http://tempuri.org/selectAllScore";   //Pass SOAP ACTION for top scorers
	
	
	
	/**
	 * Null until assigned. activity_addtoscoretab sends it as the "testId" property.
	 */
	public static String TestId;

	public static String FacebookPage = "samplepage";	//Pass Facebook Page Name
	public static String FacebookPageId = "YOUR_FACEBOOK_PAGE_ID";		//Pass Facebook Page Id
	public static String TwitterPage = "@samplehandle"; // Pass Twitter Page Name
	public static long TwitterId = 0L;					//Pass Twitter Page Id

	public static String SimilarAppsURL = "http://api.example//SimilarApps.asmx";		//Pass URL for SimilarApps webservice
	public static String SimilarAppsMETHOD = "GetSimilarApps";	//Pass SOAP METHOD Name for SimilarApps webservice
	public static String SimilarAppsSOAPACTION = "http://tempuri.org/GetSimilarApps";  //Pass SOAP ACTION Name for SimilarApps webservice
	public static String SimilarAppsCat = "all";			 //Pass Similar category for SimilarApps webservice
	
	
	public static String Topic1Id = "8";
	public static String Topic2Id = "1233";
	public static String Topic3Id = "28";
	public static String Topic4Id = "29";
	public static String Topic5Id = "30";
	public static String Topic6Id = "31";
	public static String Topic7Id = "32";
	public static String Topic8Id = "33";
	public static String Topic9Id = "34";
	public static String Topic10Id = "35";

	
	
	/**
	 * Hash string using md5.
	 */
	public String md5(String s) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input hashes differently
			// per charset.
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();
	
		   	StringBuffer hexString = new StringBuffer();
		    // Masking with 0xFF turns a negative byte such as -1 into 255. Each byte gives two
		    // digits: 0x0a gives "0a" and 0xff gives "ff", so the result is 32 characters.
		    for (int i = 0; i < messageDigest.length; i++)
		    	hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
		    return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}  
		// Reached only when MD5 is unavailable. A null argument is not caught and throws.
		return "";
	}
}
