/*
 * Plain holder for one feedback question: its server id, which keys the stored and sent answer,
 * and its text.
 */
package com.quadalin.www.nipm.list;

/**
 * Holds one feedback question.
 */
public class gen_ques_list {

    private String id;
    private String question;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
