/*
 * Holds app-wide settings and shared state for the SOAP web-service calls: a common namespace,
 * plus an endpoint, a method name and a SOAP action for each service, along with social and topic
 * identifiers. Each SOAP action is built once, when the class loads, so reassigning NAMESPACE
 * later changes none of them. Activities read these static fields directly, and TestId is read
 * when a score is sent, so it must be set before that. md5 is a separate helper that turns a
 * string into lowercase hex.
 */
package com.bravinor.javaprogrammingfree;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Global {

	//Ads 
	public static final String AD_UNIT_ID 					= "YOUR_AD_UNIT_ID";
	public static String NAMESPACE							= "http://tempuri.org/";
	public static String SOAPACTIONPREFIX					= "";
	
	//Test Details
	public static String TestDetailsURL 					= "http://services.example//TestDetails.asmx";
	public static String TestDetailsMETHOD 					= "getTestDetails";
	/**
	 * NAMESPACE already ends with a slash, and that slash is the only separator between it and the
	 * method name.
	 */
	public static String TestDetailsSOAPACTION 				= NAMESPACE + TestDetailsMETHOD;
	public static String TestId;
	
	//Questions - Random
	public static String QuestionsURL 						= "http://services.example//QuestionDetails.asmx";
	public static String QuestionsMETHOD 					= "RandQuestions";
	public static String QuestionsSOAPACTION 				= NAMESPACE + QuestionsMETHOD;
	public static String NoOfQuestion						= "";
	
	//AddToScoreBoard
    public static String AddToScoreBoardURL 				= "http://services.example//ScoreDetails.asmx";
    public static String AddToScoreBoardMETHOD 				= "addScore";
    public static String AddToScoreBoardSOAPACTION 			= NAMESPACE + AddToScoreBoardMETHOD;
    
	//ScoreBoard
	public static String ScoreBoardDetailsURL 				= "http://services.example//ScoreDetails.asmx";
	public static String ScoreBoardDetailsMETHOD 			= "selectAllScore";
	public static String ScoreBoardDetailsSOAPACTION 		= NAMESPACE + ScoreBoardDetailsMETHOD;
	
	//TopScorer
	public static String TopScorerMETHOD 					= "selectAllScore";
	public static String TopScorerSOAPACTION 				= NAMESPACE + TopScorerMETHOD;
	
	//Social
	public static String FacebookPage 						= "samplepage";
	public static String FacebookPageId 					= "YOUR_FACEBOOK_PAGE_ID";
	
	public static String TwitterPage						= "@SAMPLEPAGE";
	public static long TwitterId 							= 558797310;
	
	//SimilarApps
    public static String SimilarAppsURL 					= "http://services.example//SimilarApps.asmx";
    public static String SimilarAppsMETHOD 					= "GetSimilarApps";
    public static String SimilarAppsSOAPACTION 				= NAMESPACE + SimilarAppsMETHOD;
    public static String SimilarAppsCat						= "all";
    
    public static String Topic1Id							= "7";
    public static String Topic2Id							= "1233";
    public static String Topic3Id							= "28";
    public static String Topic4Id							= "29";
    public static String Topic5Id							= "30";
    public static String Topic6Id							= "31";
    public static String Topic7Id							= "32";
    public static String Topic8Id							= "33";
    public static String Topic9Id							= "34";
    public static String Topic10Id							= "35";
    
    /**
     * An MD5 digest is 16 bytes, so the result is 32 hex characters. The bytes come from the
     * platform default charset, so non-ASCII input can hash differently across devices.
     */
    public String md5(String s) {
        MessageDigest digest;
        try {
                digest = MessageDigest.getInstance("MD5");
                digest.update(s.getBytes());
                byte[] messageDigest = digest.digest();
 
                // Create Hex String
                StringBuffer hexString = new StringBuffer();
                // Masking with 0xFF maps a negative byte to 0 to 255 before formatting. For
                // example, byte -1 becomes 255 and prints ff, and byte 5 prints 05 because of the
                // zero padding.
                for (int i = 0; i < messageDigest.length; i++)
                    hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
                return hexString.toString();
 
        } catch (NoSuchAlgorithmException e) {
        	e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, so callers get an empty string instead of an
        // exception.
        return "";
    }

}
