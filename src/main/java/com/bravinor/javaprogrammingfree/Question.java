/*
 * Holds one question as eleven strings set by the constructor and read only through getters, so an
 * instance never changes once built; DbHelper turns it into a row and back.
 */
package com.bravinor.javaprogrammingfree;

/**
 * One quiz question: its text, four options, the answer (the text of the right option) and the
 * image fields of the question and of each option.
 */
public class Question {
	private String QUESTION;
	private String OPTA;
	private String OPTB;
	private String OPTC;
	private String OPTD;
	private String ANSWER;
	private String OPTAIMG;
	private String OPTBIMG;
	private String OPTCIMG;
	private String OPTDIMG;
	private String QUESTIONIMG;

	/**
	 * Parameter order is question, options A to D, answer, four option images, question image,
	 * matching DbHelper's COLUMNS; all are strings, so a swapped argument still compiles.
	 */
	public Question(String qUESTION, String oPTA, String oPTB, String oPTC, String oPTD,
			String aNSWER, String oPTAIMG, String oPTBIMG, String oPTCIMG, String oPTDIMG,
			String qUESTIONIMG) {
		QUESTION = qUESTION;
		OPTA = oPTA;
		OPTB = oPTB;
		OPTC = oPTC;
		OPTD = oPTD;
		ANSWER = aNSWER;
		OPTAIMG = oPTAIMG;
		OPTBIMG = oPTBIMG;
		OPTCIMG = oPTCIMG;
		OPTDIMG = oPTDIMG;
		QUESTIONIMG = qUESTIONIMG;
	}

	public String getQUESTION() {
		return QUESTION;
	}

	public String getOPTA() {
		return OPTA;
	}

	public String getOPTB() {
		return OPTB;
	}

	public String getOPTC() {
		return OPTC;
	}

	public String getOPTD() {
		return OPTD;
	}

	public String getANSWER() {
		return ANSWER;
	}

	public String getOPTAIMG() {
		return OPTAIMG;
	}

	public String getOPTBIMG() {
		return OPTBIMG;
	}

	public String getOPTCIMG() {
		return OPTCIMG;
	}

	public String getOPTDIMG() {
		return OPTDIMG;
	}

	public String getQUESTIONIMG() {
		return QUESTIONIMG;
	}
}
