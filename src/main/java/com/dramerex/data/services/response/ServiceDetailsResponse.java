/*
 * Groups two nested types, and the outer class itself holds no fields. ConsultDtos is one question
 * with its answer.
 */
package com.dramerex.data.services.response;

import java.io.Serializable;

/**
 * Service details: the price setting and the consult questions.
 */
public class ServiceDetailsResponse implements Serializable {

    public static class PriceSettingBean implements Serializable {
    }

    /**
     * Each instance is one pair of plain strings. Either may stay null, so a view must handle a
     * question without an answer.
     */
    public static class ConsultDtos implements Serializable {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
