/*
 * Holds process-wide settings that the activities read: the ad unit, social page ids, topic ids
 * and, for each remote call, a service URL, a method name and a SOAP action under one namespace.
 * All fields are static and most are mutable, so a value such as TestId set by one screen is seen
 * by every later reader in the same process. The md5 helper turns a string into its lowercase hex
 * digest.
 */
package com.bravinor.catfree;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Global {
	public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";    
	/**
	 * Current test id, sent by activity_addtoscoretab as the testId property, so it must be
	 * assigned before a score is saved.
	 */
	public static String TestId;
	public static String NAMESPACE = "http://tempuri.org/";
	public static String SOAPACTIONPREFIX = "";
	public static String TestDetailsURL ="http://soap.quizhub.example//TestDetails.asmx";
	public static String TestDetailsMETHOD = "getTestDetails";
	public static String TestDetailsSOAPACTION = "http://tempuri.org/getTestDetails";
	public static String QuestionsURL = "http://soap.quizhub.example//QuestionDetails.asmx";
	public static String QuestionsMETHOD = "RandQuestions"; 
    public static String QuestionsSOAPACTION="http://tempuri.org/RandQuestions";
    public static String NoOfQuestion = "";
	public static String AddToScoreBoardURL = "http://soap.quizhub.example//ScoreDetails.asmx";
	public static String AddToScoreBoardMETHOD = "addScore";
    public static String AddToScoreBoardSOAPACTION="http://tempuri.org/addScore";
	public static String ScoreBoardDetailsURL = "http://soap.quizhub.example//ScoreDetails.asmx";
	public static String ScoreBoardDetailsMETHOD = "selectAllScore"; 
    public static String ScoreBoardDetailsSOAPACTION= "http://tempuri.org/selectAllScore";
    public static String TopScorerMETHOD = "selectAllScore";
    public static String TopScorerSOAPACTION= "http://tempuri.org/selectAllScore";
    public static String FacebookPage ="quizhubpage";
    public static String FacebookPageId ="YOUR_FACEBOOK_PAGE_ID";
    public static String TwitterPage = "@QUIZHUB";
    public static long TwitterId = 558797310;
    public static String SimilarAppsURL = "http://soap.quizhub.example//SimilarApps.asmx";
	public static String SimilarAppsMETHOD = "GetSimilarApps";
    public static String SimilarAppsSOAPACTION= "http://tempuri.org/GetSimilarApps";
    public static String SimilarAppsCat = "all";
      
    public static String Topic1Id ="28";
    public static String Topic2Id ="1233";
    public static String Topic3Id ="28";
    public static String Topic4Id ="29";
    public static String Topic5Id ="30";
    public static String Topic6Id ="31";
    public static String Topic7Id ="32";
    public static String Topic8Id ="33";
    public static String Topic9Id ="34";
    public static String Topic10Id ="35";

    /**
     * Hashes the string's bytes in the platform default charset and writes each of the 16 digest
     * bytes as two hex digits, giving a 32-character string; if MD5 is unavailable it returns an
     * empty string.
     */
    public String md5(String s)
    {
    	String digestString;
		try {
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
		
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

		
			StringBuffer hexString = new StringBuffer();
			for (int i=0; i<messageDigest.length; i++)
				hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
			digestString = hexString.toString();
		
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			digestString ="";
		}
	    return digestString;
    }
}
