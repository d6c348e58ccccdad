/*
 * Holds fixed question and answer text keyed by an integer id. Only id 1 is filled in, so both
 * getters return null for any other id.
 */
package com.garlalin.watchandengagesdk.utils;

import java.util.HashMap;
import java.util.Map;

public class QuestionBank {
    Map<Integer, String> questionMap;
    Map<Integer, String> answerMap;
    public QuestionBank(){
        questionMap = new HashMap<Integer, String>();
        answerMap = new HashMap<Integer, String>();
        questionMap.put(1, "What is the Advertiser name?");

        answerMap.put(1, "anything");
    }

    public String getQuestion(int requesty){

        return questionMap.get(requesty);

    }
    public String getAnswer(int requesty){

        return answerMap.get(requesty);

    }

}
